package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.GrabSingleActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.adapter.GrabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: an open quick consultation is grabbed and becomes the doctor's order in consultation. */
@RunWith(RobolectricTestRunner.class)
public class GrabJobTest extends HomeJobs {
    @Test
    public void openConsultationIsGrabbed() throws Exception {
        loggedIn("10001", "1");
        MainActivity home = doctorHome();
        click(home.rel_qd);
        GrabSingleActivity g = open(GrabSingleActivity.class, home);
        GrabAdapter adapter = (GrabAdapter) g.recy_grab.getAdapter();
        await(() -> adapter.getMyLiveList().size() == 1);
        assertEquals("刘洋", adapter.getMyLiveList().get(0).getPatientName());

        g.onItemClickListener(true, 0, adapter.getMyLiveList());
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, next(g)).setup().get();
        await(() -> d.tv_jd.getVisibility() == View.VISIBLE);
        click(d.tv_jd);
        await(() -> "接诊中".equals(d.tv_statue.getText().toString()));
        assertEquals("10001", order("AO1004").getString("doctorId"));
    }
}
