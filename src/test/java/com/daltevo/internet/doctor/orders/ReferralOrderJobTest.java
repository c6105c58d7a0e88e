/*
 * Checks LeftActivity's referral order lists and the order detail screen against the BackEnd
 * sections. The 我发出的 list lives in a RightFragment found among the activity's fragments. Its
 * GridView rows are read only after the ViewPager has slid to that page and the grid is laid out.
 * Cancelling and confirming are judged by the status the back end holds afterwards, and a recreate
 * checks the list survives the activity being rebuilt.
 */
package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.LeftActivity;
import com.daltevo.internet.doctor.activity.OnlLineShowlOrderInfoActivity;
import com.daltevo.internet.doctor.fragment.RightFragment;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A sent referral order shows under 我发出的 and is cancelled there; a completed one can't be; a colleague's transfer is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ReferralOrderJobTest extends OrderJobs {
    @Test
    public void sentReferralShownAndCancelled() throws Exception {
        legacyLoggedIn(10001);
        LeftActivity orders = Robolectric.buildActivity(LeftActivity.class).setup().get();
        click(shown(orders.getWindow().getDecorView(), "我发出的"));
        Fragment sent = null;
        // The last RightFragment among the manager's fragments is kept; if there is none, sent
        // stays null and the next line fails.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f instanceof RightFragment) sent = f;
        GridView grid = sent.getView().findViewById(R.id.conpon_list_new);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        ViewPager pager = orders.findViewById(R.id.id_page_vp);
        // At most 60 frames of 16 ms, about a second of simulated time, are run. Each is followed
        // by computeScroll to advance the slide, and the loop stops once the pager has scrolled a
        // full page width.
        for (int i = 0; i < 60 && pager.getScrollX() < pager.getWidth(); i++) { // the frames of its slide to 我发出的
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // Laying out creates the grid's child rows that getChildAt reads below.
        layOut(grid);
        assertEquals("赵强", ((TextView) grid.getChildAt(0).findViewById(R.id.hzname)).getText().toString());
        assertEquals("李华", ((TextView) grid.getChildAt(0).findViewById(R.id.yxdoc)).getText().toString());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.new_yz).getVisibility());
        assertNull(shown(grid.getChildAt(1), "取消订单")); // completed

        tap(shown(grid.getChildAt(0), "取消订单")); // the word sits in the control that cancels
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(shown(confirm.getWindow().getDecorView(), "是否取消订单！"));
        tap(shown(confirm.getWindow().getDecorView(), "确定"));
        await(() -> "取消成功".equals(toast()));
        // Element 0 of the referrals array is taken as the order in the first grid row, the one
        // just cancelled.
        JSONObject z = BackEnd.section("orders").getJSONArray("referrals").getJSONObject(0);
        assertEquals("已取消", z.getString("transferDiseaseStatus"));
    }

    @Test
    public void colleaguesTransferIsConfirmed() throws Exception {
        legacyLoggedIn(10001);
        // Opened straight on order TZ8001 with flag true, without passing through a list.
        OnlLineShowlOrderInfoActivity order = Robolectric.buildActivity(OnlLineShowlOrderInfoActivity.class, new Intent().putExtra("orderID", "TZ8001").putExtra("flag", true)).setup().get();
        await(() -> "血压控制不佳，请协助调整用药".contentEquals(((TextView) order.findViewById(R.id.tv_main_info)).getText()));
        assertEquals(View.VISIBLE, order.findViewById(R.id.lin1).getVisibility());
        click(order.findViewById(R.id.tv_sure));
        // The test waits for the screen to finish before reading the stored status.
        await(order::isFinishing);
        JSONObject t = BackEnd.section("orders").getJSONArray("transfers").getJSONObject(0);
        // After confirming, the transfer's orderStatus is expected as the string 2.
        assertEquals("2", t.getString("orderStatus"));
    }

    /** Turned while open, the referral orders are built again by the system and 我发出的 still lists the sent ones. */
    @Test
    public void sentReferralsStayAfterTurning() throws Exception {
        legacyLoggedIn(10001);
        ActivityController<LeftActivity> c = Robolectric.buildActivity(LeftActivity.class).setup();
        c.recreate(); // as the system does when the device turns
        // c.get() is called again because recreate replaces the activity instance; a reference
        // taken before it would point at the destroyed one.
        click(shown(c.get().getWindow().getDecorView(), "我发出的"));
        Fragment sent = null;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f instanceof RightFragment) sent = f;
        GridView grid = sent.getView().findViewById(R.id.conpon_list_new);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
