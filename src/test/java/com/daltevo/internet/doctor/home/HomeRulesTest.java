/*
 * Checks how the home screens turn BackEnd's data into visible state: badge counts, red points,
 * the filter each status tab sends, and the grid entries an assistant sees. Each test edits
 * BackEnd's sections after logging in and before building the screen, so the screen works from the
 * edited data when it is set up.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.accepts.AcceptsActivity;
import com.daltevo.internet.doctor.adapter.AcceptsAdapter;
import com.daltevo.internet.doctor.helper.activity.MainHeActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the home screens apply: badge counts, red points, status tabs, assistant entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeJobs {
    @Test
    public void badgesCapAt99AndHideAtZeroAndTheRedPointFollowsUnreadMessages() throws Exception {
        loggedIn("10001", "1");
        // 150 waiting prescriptions is over the cap, so num shows 99+ rather than 150.
        BackEnd.section("home").getJSONObject("waitCheckPresCount").put("10001", "150");
        // With AO1001 at status "4", qjz_num is expected GONE. Marking every message readType "1"
        // leaves msg_num GONE while xjnum stays VISIBLE.
        order("AO1001").put("status", "4");
        for (Object m : BackEnd.section("home").getJSONArray("messages")) ((JSONObject) m).put("readType", "1");

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "99+".equals(a.num.getText().toString()));
        assertEquals(View.GONE, a.qjz_num.getVisibility());
        assertEquals(View.VISIBLE, a.xjnum.getVisibility());
        assertEquals(View.GONE, a.msg_num.getVisibility());
    }

    @Test
    public void statusTabsFilterTheOrders() throws Exception {
        loggedIn("10001", "1");
        // The extra result is false; the first tab lists one order, AO1002.
        AcceptsActivity a = Robolectric.buildActivity(AcceptsActivity.class, new Intent().putExtra("result", false)).setup().get();
        AcceptsAdapter adapter = (AcceptsAdapter) a.rv_video_live.getAdapter();
        await(() -> adapter.getMyLiveList().size() == 1);
        assertEquals("AO1002", adapter.getMyLiveList().get(0).getAskOrderId());

        // Each tab switch reloads the list, so the waits check the rows' content, not only that a
        // click happened.
        click(a.lin_yjs);
        await(() -> "AO1003".equals(adapter.getMyLiveList().get(0).getAskOrderId()));
        click(a.lin_qb);
        await(() -> adapter.getMyLiveList().size() == 3);
        // The last paging request's first query entry must be askOrderStatus=-1, which is what the
        // lin_qb tab sends.
        assertEquals("askOrderStatus=-1", BackEnd.last("paging/ask/order").query.entrySet().iterator().next().toString());
    }

    @Test
    public void assistantOfOtherProfessionGetsNoCabinetOrPurchaseEntries() throws Exception {
        loggedIn("10003", "2");
        // Setting assistant 10003's profession to 其他 after login is what leaves the grid with five
        // entries.
        BackEnd.find("doctors", "doctorId", "10003").getJSONObject("info").put("profession", "其他");
        MainHeActivity a = Robolectric.buildActivity(MainHeActivity.class).setup().get();
        await(() -> a.gv_icon.getAdapter() != null);
        assertEquals(5, a.gv_icon.getAdapter().getCount());
    }
}
