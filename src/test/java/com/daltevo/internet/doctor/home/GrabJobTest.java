package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.GrabSingleActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.adapter.GrabAdapter;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: an open quick consultation is grabbed and becomes the doctor's order in consultation; an open prescription is grabbed for the doctor's audit. */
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

    @Test
    public void openPrescriptionIsGrabbed() throws Exception {
        loggedIn("10001", "1");
        GrabSingleActivity g = Robolectric.buildActivity(GrabSingleActivity.class).setup().get();
        click(g.lin1);
        GrabAdapter adapter = (GrabAdapter) g.recy_grab.getAdapter();
        await(() -> adapter.getMyLiveList().size() == 2);
        assertEquals("RX8003", adapter.getMyLiveList().get(0).getPresId());

        g.onItemClickListener(true, 0, adapter.getMyLiveList());
        PrescriptionActivity p = Robolectric.buildActivity(PrescriptionActivity.class, next(g)).setup().get();
        await(() -> BackEnd.last("doctor/prescription/info/queryDoctorPrescriptionInfo") != null);
        click(p.tv_jd);
        await(() -> p.tv_jd.getVisibility() == View.GONE);
        assertEquals("10001", BackEnd.section("presc").getJSONArray("prescriptions").stream().map(o -> (JSONObject) o)
                .filter(o -> "RX8003".equals(o.getString("prescriptionId"))).findFirst().get().getString("auditDoctorId"));
    }
}
