/*
 * Checks prescription records on both record screens. On the newer one, a row of the 未通过 tab is
 * bound by hand. Its buttons start the rewrite, which leaves the refused drugs and patient in
 * SoftApplication statics, or open the slip. Typing in the name box filters that list. On the
 * legacy screen, a ListView row opens its detail slip.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.application.SoftApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A refused prescription is found under its tab and written again; the legacy record list shows its rows, one opens its slip. */
@RunWith(RobolectricTestRunner.class)
public class PrescRecordsJobTest extends PrescJobs {
    /**
     * tv_again starts the rewrite with entrance 1. The refused prescription's drug is at the head
     * of cFjlist, which logIn emptied, and its patient is in SoftApplication.prescribing.
     */
    @Test
    public void refusedPrescriptionIsWrittenAgain() throws Exception {
        PerdcRecordActivity a = Robolectric.buildActivity(PerdcRecordActivity.class).setup().get();
        RecyclerView rv = a.tdf_cf_common_record;
        RecyclerView.ViewHolder row = firstRefusedRow(a);
        click(row.itemView.findViewById(R.id.tv_again));
        Intent again = next(a);
        assertEquals(XyPrescDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("1", again.getStringExtra("entrance"));
        assertEquals("M101", SoftApplication.cFjlist.get(0).getGoodsId());
        assertEquals("P2001", SoftApplication.prescribing.getPatientId());
        a.et_name.getText().append("王"); // typed: no refused prescription is for a 王, the list gives way to the empty note
        await(() -> a.no_data_bg.getVisibility() == android.view.View.VISIBLE && rv.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, rv.getVisibility());

        // The legacy record screen, in another package, lists two records in a ListView, and row
        // 1's record_ll opens its slip.
        com.daltevo.internet.doctor.activity.PerdcRecordActivity legacy = Robolectric.buildActivity(com.daltevo.internet.doctor.activity.PerdcRecordActivity.class).setup().get();
        ListView list = legacy.findViewById(R.id.tdf_cf_common_record);
        await(() -> list.getAdapter().getCount() == 2);
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.record_ll));
        com.daltevo.internet.doctor.activity.PerdcRecordDescActivity slip = Robolectric.buildActivity(com.daltevo.internet.doctor.activity.PerdcRecordDescActivity.class, next(legacy)).setup().get();
        // The slip fills asynchronously, so its name is awaited before the diagnosis is read.
        await(() -> "陈静".contentEquals(((android.widget.TextView) slip.findViewById(R.id.detail_name)).getText()));
        assertEquals("湿疹", ((android.widget.TextView) slip.findViewById(R.id.pre_lc_zd_detail)).getText().toString());
    }

    /**
     * tv_detail opens the prescription slip, whose drug list must show RX8101's drug.
     */
    @Test
    public void refusedPrescriptionOpensWithItsDrugs() throws Exception {
        PerdcRecordActivity a = Robolectric.buildActivity(PerdcRecordActivity.class).setup().get();
        RecyclerView.ViewHolder row = firstRefusedRow(a);
        click(row.itemView.findViewById(R.id.tv_detail));
        PrescriptionActivity slip = open(next(a));
        // layOut gives the RecyclerView its rows so that shown can search them.
        layOut(slip.rv_video_live);
        assertNotNull(shown(slip.rv_video_live, "硝苯地平控释片")); // RX8101's drug, from its medicine list (it has no detail list)
    }

    /** The 未通过 tab's first row, bound as the list shows it. */
    private RecyclerView.ViewHolder firstRefusedRow(PerdcRecordActivity a) throws Exception {
        // settle lets the first load land before the tab is tapped.
        settle();
        click(shown(a.getWindow().getDecorView(), "未通过"));
        RecyclerView rv = a.tdf_cf_common_record;
        // Waits until the first item has view type 0, the type whose holder carries tv_again and
        // tv_detail.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getAdapter().getItemViewType(0) == 0);
        // The holder is created and bound outside layout, so its buttons work without the
        // RecyclerView having laid out any rows.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        return row;
    }
}
