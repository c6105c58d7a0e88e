/*
 * Logs a doctor in and checks that the home screens show the BackEnd test data's figures. The
 * first test covers the 首页 tab: its counts, badges, service tiles and the 更多 page, then a switch
 * to the 我的 tab. The second covers the legacy home's doctor card and newest order. Both tests wait
 * for one loaded value before reading the others.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.daltevo.DalteVoMainActivity;
import com.daltevo.internet.doctor.activity.home.MyServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After log-in the doctor's home, tab 首页, (and the legacy home) shows the counts and statistics of the back end. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest extends HomeJobs {
    @Test
    public void doctorHomeShowsCountsAndStatisticsOfTheBackEnd() throws Exception {
        loggedIn("10001", "1");
        HomeActivity home = launched();
        MainActivity a = tab(home);
        // Waiting for "57" shows that the statistics have arrived. The other fields are read only
        // after that.
        await(() -> "57".equals(a.tv_jzrc.getText().toString()));
        assertNotNull(shown(home.getWindow().getDecorView(), "请接诊"));

        assertEquals("张明", a.tv_name.getText().toString());
        assertEquals("1", a.qjz_num.getText().toString());
        assertEquals("1", a.xjnum.getText().toString());
        assertEquals("3", a.num.getText().toString());
        // Each badge's text line must be centred in its view. The midpoint of the line's left and
        // right edges must lie within 1 px of half the badge width.
        for (TextView badge : new TextView[]{a.qjz_num, a.xjnum, a.num}) // each count in the middle of its red circle
            assertEquals(badge.getWidth() / 2f, (badge.getLayout().getLineLeft(0) + badge.getLayout().getLineRight(0)) / 2, 1f);
        assertEquals("128", a.tv_rzts.getText().toString());
        assertEquals("36", a.tv_hzrs.getText().toString());
        assertEquals(View.VISIBLE, a.msg_num.getVisibility());
        assertEquals(View.VISIBLE, a.rel_qd.getVisibility());
        assertTrue(a.tv_qdname.getText().toString().startsWith("刘洋"));
        assertEquals(View.VISIBLE, a.ll_gg.getVisibility());
        assertEquals(2, a.rv_video_live.getAdapter().getCount());
        assertEquals(4, a.gv1.getAdapter().getCount());
        android.widget.ImageView pic = a.gv1.getChildAt(0).findViewById(R.id.pic); // a 我的服务 tile's picture, at its size
        // The picture is checked only once it has a drawable and no layout is pending. Otherwise
        // its height could still be 0.
        await(() -> pic.getDrawable() != null && !pic.isLayoutRequested());
        assertTrue(pic.isShown() && pic.getHeight() > 0 && pic.getHeight() <= a.gv1.getHeight());
        click(shown(home.getWindow().getDecorView(), "更多"));
        MyServiceActivity services = open(next(a));
        // 我想调整 sits above the tiles and switches the page to edit mode. The 完成 label is the sign
        // that edit mode is on.
        tap(shown(services.getWindow().getDecorView(), "我想调整")); // above the tiles: edit mode
        assertNotNull(shown(services.getWindow().getDecorView(), "完成"));

        // Switching the home to the 我的 tab gives a PersonalcenterActivity. 请接诊 belongs only to 首页,
        // so it must no longer be shown.
        assertTrue(tab(home, "我的") instanceof PersonalcenterActivity);
        assertNotNull(shown(home.getWindow().getDecorView(), "服务设置"));
        assertNull(shown(home.getWindow().getDecorView(), "请接诊"));
    }

    @Test
    public void legacyHomeShowsTheDoctorCountsAndNewestOrder() throws Exception {
        legacyLoggedIn(10001);
        DalteVoMainActivity a = Robolectric.buildActivity(DalteVoMainActivity.class).setup().get();
        TextView name = a.findViewById(R.id.zhonghehome_doctor_name), patient = a.findViewById(R.id.patient_name);
        // The doctor's name and the newest order's patient are both awaited, so that neither load
        // is read before it lands.
        await(() -> "张明".equals(name.getText().toString()) && "王芳".equals(patient.getText().toString()));

        assertEquals("示例市第一人民医院", ((TextView) a.findViewById(R.id.zhonghehome_doctor_hospital)).getText().toString());
        assertEquals("认证医生", ((TextView) a.findViewById(R.id.zhonghehome_doctor_type)).getText().toString());
        assertEquals("36", ((TextView) a.findViewById(R.id.servers_user_count)).getText().toString());
        assertEquals("128", ((TextView) a.findViewById(R.id.line_work_count)).getText().toString());
        // The amount is shown with two decimals.
        assertEquals("256.50", ((TextView) a.findViewById(R.id.money_count)).getText().toString());
        assertEquals("图文订单", ((TextView) a.findViewById(R.id.order_type)).getText().toString());
        assertEquals("30.0元", ((TextView) a.findViewById(R.id.order_money)).getText().toString());
    }
}
