/*
 * Follows one order from the list of orders in consultation, through writing its record, to
 * reading it back in the order detail. Each screen is built from the Intent the previous one
 * started. The diagnosis picker's result is handed back to the record screen with receiveResult,
 * since Robolectric does not pass results between activities built separately. The final checks
 * read both BackEnd's stored status and the fields OrderDetailsActivity shows for AO1002.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.accepts.AcceptsActivity;
import com.daltevo.internet.doctor.activity.home.accepts.AcceptsDetailActivity;
import com.daltevo.internet.doctor.adapter.AcceptsAdapter;
import com.daltevo.internet.doctor.activity.home.accepts.AddCaseaActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.DiagnosisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The doctor writes the medical record of an order in consultation, with a diagnosis searched for, and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordJobTest extends HomeJobs {
    @Test
    public void recordWrittenForAnOrderIsReadBackInItsDetail() throws Exception {
        loggedIn("10001", "1");
        MainActivity home = doctorHome();
        click(home.lin_dclxj);
        AcceptsActivity list = open(AcceptsActivity.class, home);
        AcceptsAdapter rows = (AcceptsAdapter) list.rv_video_live.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        // onItemXxjClickListener with false and row 0 starts AddCaseaActivity for AO1002; zs
        // starting with 血压 shows the order's existing text was loaded into it.
        list.onItemXxjClickListener(false, 0, rows.getMyLiveList());
        AddCaseaActivity c = open(AddCaseaActivity.class, list);
        await(() -> c.zs.getText().toString().startsWith("血压"));

        click(c.rel_zd);
        // The picker's Intent is kept in pick because receiveResult must be given the Intent that
        // started the picker.
        Intent pick = shadowOf(c).getNextStartedActivity();
        DiagnosisActivity dx = Robolectric.buildActivity(DiagnosisActivity.class, pick).setup().get();
        // Typing 高血压 runs the search; two matches are awaited before the first row's custom_name
        // is clicked to pick it.
        dx.tag_zhenduan_tv.setText("高血压");
        await(() -> dx.recyclerView.getAdapter().getCount() == 2);
        dx.recyclerView.getAdapter().getView(0, null, dx.recyclerView).findViewById(R.id.custom_name).performClick();
        // title2 finishes the picker with a result code and Intent, which receiveResult then
        // passes to c; the pick later shows as 原发性高血压.
        click(dx.title2);
        shadowOf(c).receiveResult(pick, shadowOf(dx).getResultCode(), shadowOf(dx).getResultIntent());
        c.zy.setText("血压 160/100mmHg，伴头晕");
        c.jy.setText("低盐饮食，规律服药");
        click(c.tv_next);

        // tv_next starts AcceptsDetailActivity, whose tv_save submits the record and finishes the
        // screen, leaving AO1002 stored with status "4".
        AcceptsDetailActivity s = Robolectric.buildActivity(AcceptsDetailActivity.class, next(c)).setup().get();
        click(s.tv_save);
        await(s::isFinishing);
        assertEquals("4", order("AO1002").getString("status"));

        // The detail is opened fresh with type "1" and orderid AO1002, so its values come from
        // BackEnd rather than from the screens above.
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("type", "1").putExtra("orderid", "AO1002")).setup().get();
        await(() -> "问诊已结束".equals(d.tv_statue.getText().toString()));
        assertEquals("原发性高血压", d.tv_zd.getText().toString());
        assertEquals("血压 160/100mmHg，伴头晕", d.tv_zy.getText().toString());
        assertEquals("低盐饮食，规律服药", d.tv_jy.getText().toString());
    }
}
