/*
 * Walks from the home screen through 更多 and 我的服务 to the treatment records and checks each tab.
 * 生物医药 lists two orders, 检查单 one check whose report opens, and 检验单 none. On the orders tab a name
 * filter is then applied. Each tab change swaps the list's adapter or visibility, so each read
 * waits for that change first.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.biological.BioRecordActivity;
import com.daltevo.internet.doctor.activity.home.MyServiceActivity;
import com.daltevo.internet.doctor.activity.home.check.TheReportActivity;
import com.daltevo.internet.doctor.adapter.JcjyRecordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The treatment records list biomedical orders and a paid check by its tab, each with its content, and the check's report opens; a name search narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest extends PrescJobs {
    @Test
    public void paidCheckIsListedAndItsReportOpens() throws Exception {
        MainActivity home = tab(launched());
        await(() -> home.tv_name.length() > 0); // the doctor's record, with the certification 更多 asks for
        click(home.tv_more);
        MyServiceActivity services = open(next(home));
        // The 诊疗记录 tile may lie outside the grid's visible area; requesting its rectangle on
        // screen scrolls it into view before the tap.
        TextView tile = shown(services.gv2, "诊疗记录"); // the tile of 我的服务, scrolled to
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        tap(tile);
        BioRecordActivity a = open(next(services));
        await(() -> a.tdf_cf_common_record.getAdapter() != null && a.tdf_cf_common_record.getAdapter().getCount() == 2);
        View bio = a.tdf_cf_common_record.getAdapter().getView(0, null, a.tdf_cf_common_record);
        // Row 0 is the first biomedical order, its content prefixed with 订单内容:.
        assertEquals("订单内容:重组人干扰素", ((TextView) bio.findViewById(R.id.record_zd)).getText().toString());
        click(shown(a.getWindow().getDecorView(), "检查单"));
        // The 检查单 tab puts a JcjyRecordAdapter on the list, so waiting for that type marks the
        // switch.
        await(() -> a.tdf_cf_common_record.getAdapter() instanceof JcjyRecordAdapter);
        ListAdapter rows = a.tdf_cf_common_record.getAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, a.tdf_cf_common_record);
        assertEquals("检查项目:血常规", ((TextView) row.findViewById(R.id.tv_project)).getText().toString());
        // lin_bg opens the report; its intent is read straight from the shadow and built into
        // TheReportActivity, which lists one item.
        row.findViewById(R.id.lin_bg).performClick();
        TheReportActivity report = Robolectric.buildActivity(TheReportActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(1, report.tdf_cf_common_record.getAdapter().getCount());

        click(shown(a.getWindow().getDecorView(), "检验单"));
        // The 检验单 tab has no records in the fixture, so the empty background shows.
        await(() -> a.no_data_bg.getVisibility() == View.VISIBLE);
        click(shown(a.getWindow().getDecorView(), "生物医药"));
        await(() -> a.tdf_cf_common_record.getVisibility() == View.VISIBLE);
        // Back on 生物医药 the list is visible again and the empty note is gone.
        assertNull(shown(a.getWindow().getDecorView(), "没有诊疗记录哦~"));
        a.et_name.getText().append("王芳"); // typed: the name search narrows the two orders to hers
        await(() -> a.tdf_cf_common_record.getAdapter().getCount() == 1);
        assertEquals(1, a.tdf_cf_common_record.getAdapter().getCount());
        View hers = a.tdf_cf_common_record.getAdapter().getView(0, null, a.tdf_cf_common_record);
        // The remaining row's name starts with the typed name.
        assertTrue(((TextView) hers.findViewById(R.id.record_name)).getText().toString().startsWith("王芳"));
    }
}
