/*
 * Drives the doctor's consultation screens under Robolectric against the BackEnd test data. Each
 * test logs in, opens an activity, clicks its views and waits on their text, then checks both the
 * screen and the order record kept in a BackEnd section. Where a test needs other data, it edits
 * the section before the screen is opened, so that the screen loads the edited data. The layout
 * and detail helpers let the tests reach rows and buttons that only exist once a view has been
 * sized or an order has loaded.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.OnlLineHospitalOrdersInfoActivity;
import com.daltevo.internet.doctor.activity.home.accepts.AcceptsActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.adapter.AcceptsAdapter;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** A consultation order of the back end is listed, opened, started and its patient reminded; another is refused; one in consultation is waived. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationJobTest extends HomeJobs {
    /**
     * Measures and lays out the view at a fixed 480 by 1600 pixels. A RecyclerView that has had no
     * layout has no child rows, so getChildAt(0) would return null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    /**
     * setup() takes the activity through create, start and resume. The label of btn1 depends on
     * the order's status: "退诊" for a waiting order and "发起语音" for one in consultation. Waiting for
     * the expected label shows that the order has loaded.
     */
    private static OrderDetailsActivity detail(Intent intent, String firstLabel) throws Exception {
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        await(() -> firstLabel.equals(d.btn1.getText().toString()));
        return d;
    }

    @Test
    public void newOrderIsListedOpenedAndStarted() throws Exception {
        loggedIn("10001", "1");
        // The clone of AO1001 carries all of that order's fields. It has to be in the askOrders
        // section before doctorHome runs, or the list would not load it.
        JSONObject added = order("AO1001").clone();
        added.put("askOrderId", "AO9001");
        added.put("patientName", "周敏");
        BackEnd.section("home").getJSONArray("askOrders").add(added);

        MainActivity home = doctorHome();
        click(home.lin_qjz);
        AcceptsActivity a = open(AcceptsActivity.class, home);
        AcceptsAdapter adapter = (AcceptsAdapter) a.rv_video_live.getAdapter();
        // Two rows are expected, AO1001 and the added AO9001. The added order comes second, at
        // index 1.
        await(() -> adapter.getMyLiveList().size() == 2);
        List<Accepts.DataList> rows = adapter.getMyLiveList();
        assertEquals("周敏", rows.get(1).getPatientName());

        a.onItemClickListener(true, 1, rows);
        Intent open = next(a);
        assertEquals("AO9001", open.getStringExtra("orderid"));
        OrderDetailsActivity d = detail(open, "退诊");
        assertEquals("待接诊", d.tv_statue.getText().toString());
        click(d.btn2);
        await(() -> "接诊中".equals(d.tv_statue.getText().toString()));
        // Once the doctor starts the order, the BackEnd record holds status "3" and the screen
        // shows 接诊中.
        assertEquals("3", order("AO9001").getString("status"));

        click(shown(d.getWindow().getDecorView(), "患者上线助手"));
        await(() -> "30".equals(d.tv_remind.getText().toString()));
        // The remind call's first argument is the order's id.
        assertEquals("AO9001", BackEnd.last("doctor/reception/remind/patient/online").arg(0));
        assertEquals("30", d.tv_remind.getText().toString()); // the countdown, the button held until it ends
    }

    @Test
    public void waitingOrderIsRefusedWithAReason() throws Exception {
        loggedIn("10001", "1");
        OrderDetailsActivity d = detail(new Intent().putExtra("type", "1").putExtra("orderid", "AO1001"), "退诊");
        click(d.btn1);
        // the reasons' popup opens a second after they arrive
        await(() -> {
            // The popup is posted with a delay. Each check advances the main looper's clock by 100
            // ms so that the delayed post can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView reasons = popup.getContentView().findViewById(R.id.recy_why);
        layout(reasons);
        reasons.getChildAt(0).performClick();
        // The view is laid out again after the pick so that the reasons list is up to date before
        // submit is clicked.
        layout(reasons);
        popup.getContentView().findViewById(R.id.submit).performClick();
        await(d::isFinishing);

        assertTrue(d.isFinishing());
        assertEquals("6", order("AO1001").getString("status"));
        // Status "6" is the refused order. "103001" is the code of the first reason, the one
        // picked above.
        assertEquals("103001", order("AO1001").getString("refuseType"));
    }

    @Test
    public void orderInConsultationIsWaived() throws Exception {
        loggedIn("10001", "1");
        OrderDetailsActivity d = detail(new Intent().putExtra("type", "1").putExtra("orderid", "AO1002"), "发起语音");
        click(d.title2);
        // Tapping title2 opens a confirmation dialog. Its tv_sure button confirms the waiver.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(() -> "已免单".equals(d.title2.getText().toString()));
        assertEquals("1", order("AO1002").getString("free"));
    }

    /** (legacy) 我的订单's detail of an order for a family member: the contact row shows the contact's name and phone, the patient row the patient's. */
    @Test
    public void olderOrderShowsItsContact() throws Exception {
        legacyLoggedIn(10001);
        // The phone set on the legacy order record is the one expected in tv_pa_phone below.
        BackEnd.section("im").getJSONArray("legacyOrders").getJSONObject(1).fluentPut("serverType", "图文咨询").fluentPut("phone", "13900000055");
        OnLineHosOrdersBeen order = new OnLineHosOrdersBeen();
        order.setOrderId("LO5002");
        order.setServerType("图文咨询");
        OnlLineHospitalOrdersInfoActivity a = Robolectric.buildActivity(OnlLineHospitalOrdersInfoActivity.class, new Intent().putExtra("cardErmItem", order)).setup().get();
        TextView contactPhone = a.findViewById(R.id.tv_pa_al_phone);
        // The contact phone is filled once the order detail has loaded, so the test waits for it
        // before reading the four fields.
        await(() -> contactPhone.length() > 0);
        assertEquals("赵小明 13900000055 赵强 13900000012", ((TextView) a.findViewById(R.id.tv_pa_name)).getText() + " " + ((TextView) a.findViewById(R.id.tv_pa_phone)).getText()
                + " " + ((TextView) a.findViewById(R.id.tv_pa_al_name)).getText() + " " + contactPhone.getText());
    }
}
