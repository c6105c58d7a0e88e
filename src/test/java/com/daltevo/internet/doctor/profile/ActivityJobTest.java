/*
 * Claims a platform activity in Robolectric. The first row of the center list opens the detail
 * screen. Claiming flips tv_lq's text and writes a claim under the doctor's id in BackEnd's
 * profile section. lin_ycy then switches the list to the claimed entries. The status helper lays
 * the list out before reading a row and returns an empty string while the row has no holder, so it
 * can be polled inside await.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.ActivityCenterActivity;
import com.daltevo.internet.doctor.activity.home.ActivityDetailActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open a platform activity, read its rules, claim it and find it among the claimed. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobTest extends ProfileJobs {
    @Test
    public void claimAnActivity() throws Exception {
        loggedIn("10001", "1");
        ActivityCenterActivity center = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        // More than one row must arrive before row 0 is used.
        await(() -> center.rv_activity.getAdapter().getItemCount() > 1);
        // findViewHolderForAdapterPosition returns a holder only for laid-out rows.
        layOut(center.rv_activity);
        click(center.rv_activity.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_look));
        ActivityDetailActivity detail = open(next(center));
        // The detail loads after opening, so the test waits for 领取 before reading the name and
        // rules.
        await(() -> "领取".contentEquals(detail.tv_lq.getText()));
        assertEquals("问诊月度奖励", detail.tv_name.getText().toString());
        assertEquals("每位医生 【订单支付完成】 达到 【每月】 【10单】", detail.tv_gz.getText().toString());
        click(detail.tv_lq);
        await(() -> "已领取".contentEquals(detail.tv_lq.getText()));
        // Claims are kept per doctor id; the first claim for 10001 names act1.
        assertEquals("act1", BackEnd.section("profile").getJSONObject("activityClaims").getJSONArray("10001").getJSONObject(0).getString("activityId"));

        click(center.lin_ycy);
        await(() -> center.rv_activity.getAdapter().getItemCount() == 2 && "进行中".equals(status(center, 0))); // the claimed one and the end-of-list row
        assertEquals("进行中", status(center, 0));
    }

    /**
     * Reads the tv_statue text of one row, or "" if that row is not laid out.
     */
    private static String status(ActivityCenterActivity center, int row) {
        layOut(center.rv_activity);
        RecyclerView.ViewHolder h = center.rv_activity.findViewHolderForAdapterPosition(row);
        // A null holder gives "" instead of throwing, so the polling caller keeps waiting.
        return h == null ? "" : ((TextView) h.itemView.findViewById(R.id.tv_statue)).getText().toString();
    }
}
