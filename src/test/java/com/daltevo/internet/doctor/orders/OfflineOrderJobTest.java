package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.ISTrueOrderCFActivity;
import com.daltevo.internet.doctor.activity.OrderCenterActivity;
import com.daltevo.internet.doctor.activity.OrderCenterExceptionActivity;
import com.daltevo.internet.doctor.activity.OrderDetailActivityKT;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.fragment.OnLineDocFragment;
import com.daltevo.internet.doctor.fragment.SendOrderFragmentKT;
import com.daltevo.internet.doctor.fragment.OrderCenterFragment;
import com.daltevo.internet.doctor.fragment.MyOrderTabThreeFragment;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

/** From the 在线问诊 page's tile the doctor applies to join, then an offline order of the stand-in's data is shown, taken (called) and cancelled (免单); one in consultation is reported as an exception; a dispatched one is taken and its prescription opened for audit. */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderJobTest extends OrderJobs {
    @Test
    public void offlineOrderShownCalledAndCancelled() throws Exception {
        legacyLoggedIn(10001);
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setUserLevel(3); // certified
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnLineDocFragment page = new OnLineDocFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> ((TextView) page.getView().findViewById(R.id.tv_count4)).length() > 0 && page.getView().findViewById(R.id.rel_seting_14).isShown());
        click(page.getView().findViewById(R.id.rel_seting_14)); // the offline clinic's tile, shown to its activity's doctors
        ISTrueOrderCFActivity apply = open(next(home));
        click(apply.findViewById(R.id.shenqing_jiaru)); // 申请加入
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure));
        assertEquals("02", BackEnd.find("doctors", "doctorId", "10001").getJSONObject("info").getString("offlineStatus"));
        OrderCenterActivity center = open(next(apply));
        OrderCenterFragment grab = page(center, OrderCenterFragment.class);
        RecyclerView list = grab.getView().findViewById(R.id.rv_video_live);
        await(() -> list.getAdapter().getItemCount() > 1);
        layOut(list);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) if (list.getChildAt(i).findViewById(R.id.order_center_card_jiedan) != null) row = list.getChildAt(i);
        assertEquals("姓名：王芳", ((TextView) row.findViewById(R.id.order_center_card_name)).getText().toString());

        click(row.findViewById(R.id.order_center_card_jiedan));
        OrderDetailActivityKT detail = open(next(center));
        assertEquals("10001", offline("OF1001").getString("doctorId"));
        await(() -> "王芳".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        OrderCenterActivity taken = Robolectric.buildActivity(OrderCenterActivity.class, new Intent().putExtra("PageSystem", 1)).setup().get();
        View takenPage = page(taken, MyOrderTabThreeFragment.class).getView();
        RecyclerView mine = takenPage.findViewById(R.id.rv_video_live);
        await(() -> mine.getAdapter().getItemCount() > 2);
        layOut(mine);
        assertNotNull(shown(mine, "姓名：王芳      36岁      女")); // now in consultation, her sex as a word

        TextView free = shown(detail.getWindow().getDecorView(), "免单");
        assertTrue(free.getHeight() > 0); // below the status-bar spacer, not cut to its height
        click(free);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(shown(confirm.getWindow().getDecorView(), "确定")); // the one 确定 of its own dialog
        await(() -> "免单成功".equals(toast()));
        assertEquals("-1", offline("OF1001").getString("getType"));
    }

    /** On a taken order the doctor picks the line not marked 联通 without having allowed calls: the permission is asked for, and the bound number is called once it is allowed. */
    @Test
    public void callOnThePlainLineAsksForThePermissionFirst() throws Exception {
        legacyLoggedIn(10001);
        OrderDetailActivityKT detail = Robolectric.buildActivity(OrderDetailActivityKT.class, new Intent().putExtra("OrderId", "OF1001").putExtra("OrderPushType", "2")
                .putExtra("Url", "").putExtra("DiseaseId", "D1001").putExtra("PRESC_SESC", "")).setup().get();
        await(() -> "王芳".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        detail.callPhoneLines(); // as the order's call check does once it succeeds
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // 线路二, the 移动 line
        await(() -> shadowOf(detail).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction()); // asked, not yet called
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:13900000011", next(detail).getDataString());
    }

    /** 接单 on one order, its loading box closed while the reply is on its way, then 接单 on another: the reply opens the first order. */
    @Test
    public void orderTakenWhileAnotherIsTappedOpensItself() throws Exception {
        legacyLoggedIn(10001);
        BackEnd.section("orders").getJSONArray("offline").add(JSON.parseObject(offline("OF1001").toJSONString()).fluentPut("id", "OF1009").fluentPut("name", "李强").fluentPut("diseaseId", "D1009"));
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        OrderCenterFragment grab = page(center, OrderCenterFragment.class);
        RecyclerView list = grab.getView().findViewById(R.id.rv_video_live);
        await(() -> list.getAdapter().getItemCount() > 2);
        layOut(list);

        click(((View) shown(list, "姓名：王芳").getParent()).findViewById(R.id.order_center_card_jiedan));
        ShadowDialog.getLatestDialog().onBackPressed(); // the loading box, closed
        Thread.sleep(500); // past the list's guard against double taps (1 s)
        click(((View) shown(list, "姓名：李强").getParent()).findViewById(R.id.order_center_card_jiedan));
        assertEquals("已经提交处理，请稍候...", toast());
        assertEquals("OF1001", next(center).getStringExtra("OrderId"));
    }

    @Test
    public void orderInConsultationShowsItsCallsAndIsReported() throws Exception {
        legacyLoggedIn(10001);
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, new Intent().putExtra("PageSystem", 1)).setup().get();
        MyOrderTabThreeFragment inConsultation = page(center, MyOrderTabThreeFragment.class);
        RecyclerView list = inConsultation.getView().findViewById(R.id.rv_video_live);
        await(() -> list.getAdapter().getItemCount() > 1);
        layOut(list);
        View row = list.getChildAt(1);
        assertEquals("姓名：孙丽      45岁      女", ((TextView) row.findViewById(R.id.my_order_tab_one_name)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.ll_container_record)).getChildCount());

        click(row.findViewById(R.id.my_order_tab_one_wenti));
        OrderCenterExceptionActivity report = open(next(center));
        ((EditText) report.findViewById(R.id.add_content)).setText("患者未到店");
        click(report.findViewById(R.id.order_exception_go));
        await(report::isFinishing);
        assertEquals("4", offline("OF1003").getString("getType"));
        assertEquals("患者未到店", offline("OF1003").getString("reason"));
    }

    @Test
    public void dispatchedOrderIsTakenAndItsPrescriptionOpenedForAudit() throws Exception {
        legacyLoggedIn(10001);
        offline("OF1005").put("addTime", String.valueOf(System.currentTimeMillis())); // dispatched just now
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        SendOrderFragmentKT dispatch = page(center, SendOrderFragmentKT.class);
        View on = dispatch.getView().findViewById(R.id.tv_btn_set);
        await(on::isShown);
        click(on); // 开启接单模式
        RecyclerView list = dispatch.getView().findViewById(R.id.rv_order);
        await(() -> list.getAdapter().getItemCount() == 5); // the open order, the expired one, header, title and end rows
        layOut(list);
        assertEquals("陈静", ((TextView) list.getChildAt(1).findViewById(R.id.order_center_card_name2)).getText().toString());

        click(list.getChildAt(1).findViewById(R.id.order_center_card_jiedan));
        OrderDetailActivityKT detail = open(next(center));
        assertEquals("1", offline("OF1005").getString("getType"));
        click(detail.findViewById(R.id.tv_btn)); // 去处理
        assertEquals("LR2", next(detail).getStringExtra("PRESC_SESC"));
    }

    /** Back to the order centre, then left again while its 派单 list reloads: the late reply finds the page gone and the app goes on. */
    @Test
    public void orderCentreLeftWhileItsDispatchListReloads() throws Exception {
        legacyLoggedIn(10001);
        ActivityController<OrderCenterActivity> center = Robolectric.buildActivity(OrderCenterActivity.class).setup();
        SendOrderFragmentKT dispatch = page(center.get(), SendOrderFragmentKT.class);
        await(dispatch.getView().findViewById(R.id.tv_btn_set)::isShown);
        int sent = BackEnd.REQUESTS.size();
        synchronized (BackEnd.class) { // a slow back end: it answers once the screen is gone
            center.pause().resume(); // back on the screen: the list reloads
            center.pause().stop().destroy(); // and left at once
        }
        await(() -> BackEnd.REQUESTS.stream().skip(sent).anyMatch(r -> "5".equals(r.query.get("getType"))));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the reply comes
        assertTrue(center.get().isDestroyed());
    }

    /** The order centre's tab page of class `type`. */
    private static <T extends Fragment> T page(FragmentActivity center, Class<T> type) {
        for (Fragment d : center.getSupportFragmentManager().getFragments())
            for (Fragment f : d.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static JSONObject offline(String id) {
        for (Object o : BackEnd.section("orders").getJSONArray("offline")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }
}
