/*
 * Drives the grab screens through Robolectric against BackEnd's data, then checks both what the
 * screens show and what BackEnd stored. Each test logs a doctor in with the JobSteps helpers. It
 * then builds each screen either directly or from the Intent the previous screen started, taken
 * with next. Before acting, it waits on the adapter's list, since the lists fill only after
 * replies are handled. Grabs are made by calling onItemClickListener with true and a row index
 * rather than by tapping a row. The outcome is read back from BackEnd's home and presc sections.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OnlLineHospitalPhoneCenterActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.GrabSingleActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.adapter.GrabAdapter;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** An open quick consultation is grabbed and becomes the doctor's order in consultation; an open prescription is grabbed for the doctor's audit, and 刷新 after a second page shows page 1 again, each once; in the older 接诊中心, 立即接单 takes a request and opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GrabJobTest extends HomeJobs {
    @Test
    public void openConsultationIsGrabbed() throws Exception {
        loggedIn("10001", "1");
        MainActivity home = doctorHome();
        // Tapping rel_qd on the home tab is what starts GrabSingleActivity; open then builds that
        // screen from the Intent the home tab started.
        click(home.rel_qd);
        GrabSingleActivity g = open(GrabSingleActivity.class, home);
        GrabAdapter adapter = (GrabAdapter) g.recy_grab.getAdapter();
        // Doctor 10001 with role "1" has exactly one open consultation, and checking the size
        // before get(0) keeps the read from running ahead of the reply.
        await(() -> adapter.getMyLiveList().size() == 1);
        assertEquals("刘洋", adapter.getMyLiveList().get(0).getPatientName());

        // Calls the row handler directly with true and row 0; the Intent it starts is handed by
        // next(g) to OrderDetailsActivity.
        g.onItemClickListener(true, 0, adapter.getMyLiveList());
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, next(g)).setup().get();
        await(() -> d.tv_jd.getVisibility() == View.VISIBLE);
        click(d.tv_jd);
        // The status text turning to 接诊中 shows that the grab went through, and the stored order
        // AO1004, which is the row grabbed, now carries doctorId 10001.
        await(() -> "接诊中".equals(d.tv_statue.getText().toString()));
        assertEquals("10001", order("AO1004").getString("doctorId"));
    }

    @Test
    public void olderRequestIsTakenAndItsChatOpens() throws Exception {
        // The older screens log in with legacyLoggedIn and a numeric id, not with loggedIn's id
        // and role strings.
        legacyLoggedIn(10001);
        OnlLineHospitalPhoneCenterActivity center = Robolectric.buildActivity(OnlLineHospitalPhoneCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.list_my_order);
        // The adapter is set only once the reply arrives, so it is checked for null before
        // getCount; three requests are listed.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.relativeLayout2)); // 立即接单 of 赵强's request
        // getView(0, null, list) inflates row 0 afresh, and clicking its relativeLayout2 starts
        // the chat. The chat Intent carries userId customer_c3002, and the first phoneCenter entry
        // is left with status "102".
        Intent chat = next(center);
        assertEquals("customer_c3002", chat.getStringExtra("userId"));
        assertEquals("102", BackEnd.section("home").getJSONArray("phoneCenter").getJSONObject(0).getString("status"));
    }

    @Test
    public void openPrescriptionIsGrabbed() throws Exception {
        loggedIn("10001", "1");
        GrabSingleActivity g = Robolectric.buildActivity(GrabSingleActivity.class).setup().get();
        // lin1 switches the grab list to prescriptions, which is why the list now holds two rows
        // with RX8003 first.
        click(g.lin1);
        GrabAdapter adapter = (GrabAdapter) g.recy_grab.getAdapter();
        await(() -> adapter.getMyLiveList().size() == 2);
        assertEquals("RX8003", adapter.getMyLiveList().get(0).getPresId());

        g.onItemClickListener(true, 0, adapter.getMyLiveList());
        PrescriptionActivity p = Robolectric.buildActivity(PrescriptionActivity.class, next(g)).setup().get();
        // Waiting for the prescription-info request keeps the next assertion from passing merely
        // because the screen had not loaded yet.
        await(() -> BackEnd.last("doctor/prescription/info/queryDoctorPrescriptionInfo") != null);
        assertNull(shown(p.getWindow().getDecorView(), "审核通过")); // approve/refuse come only once it is taken
        click(p.tv_jd);
        await(() -> p.tv_jd.getVisibility() == View.GONE);
        // The list is laid out before shown searches it, since a RecyclerView creates row views
        // only during layout.
        layOut(p.rv_video_live);
        assertNotNull(shown(p.rv_video_live, "头孢克肟胶囊")); // the grabbed prescription's drug, on its sheet
        // RX8003's auditDoctorId in BackEnd's presc section must now be the grabbing doctor's id.
        assertEquals("10001", BackEnd.section("presc").getJSONArray("prescriptions").stream().map(o -> (JSONObject) o)
                .filter(o -> "RX8003".equals(o.getString("prescriptionId"))).findFirst().get().getString("auditDoctorId"));
    }

    @Test
    public void reloadAfterASecondPageShowsEachPrescriptionOnce() throws Exception {
        loggedIn("10001", "1");
        JSONArray all = BackEnd.section("presc").getJSONArray("prescriptions");
        // RX8003 serves as the template, so each copy is open just like it; new JSONObject(true)
        // keeps field order, and the copies are numbered RX9100 (i=0) through RX9117 (i=17).
        JSONObject open = all.stream().map(o -> (JSONObject) o).filter(o -> "RX8003".equals(o.getString("prescriptionId"))).findFirst().get();
        for (int i = 0; i < 18; i++) all.add(new JSONObject(true).fluentPutAll(open).fluentPut("prescriptionId", "RX9" + (100 + i))); // 20 open: two full pages
        GrabSingleActivity g = Robolectric.buildActivity(GrabSingleActivity.class).setup().get();
        GrabAdapter adapter = (GrabAdapter) g.recy_grab.getAdapter();
        // The first page holds 10 of the 20.
        await(() -> adapter.getMyLiveList().size() == 10);
        layOut(g.refresh_layout);
        g.refresh_layout.autoLoadMore();
        await(() -> {
            // Idling the main looper 100 ms in each poll lets work that the load-more posted with
            // a delay run, so page 2 can be appended.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return adapter.getMyLiveList().size() == 20;
        });
        assertEquals(20, adapter.getMyLiveList().size());
        click(g.tv_sdsx); // 刷新
        // Waiting for any size other than 20, rather than for 10, makes a reload that appended
        // again (say to 30) end the wait and fail below instead of timing out.
        await(() -> adapter.getMyLiveList().size() != 20);
        assertEquals(10, adapter.getMyLiveList().size()); // page 1 again, nothing shown twice
        // Ten distinct prescription ids show that none of the ten rows repeats another.
        assertEquals(10, adapter.getMyLiveList().stream().map(Accepts.DataList::getPresId).distinct().count());
    }
}
