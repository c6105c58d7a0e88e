package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.AssistAdapter;
import com.daltevo.internet.doctor.adapter.InvitationAdapter;
import com.daltevo.internet.doctor.bean.Icon;
import com.daltevo.internet.doctor.helper.activity.AssistActivity;
import com.daltevo.internet.doctor.helper.activity.DataStatisticalActivity;
import com.daltevo.internet.doctor.helper.activity.HeOrderDetailActivity;
import com.daltevo.internet.doctor.helper.activity.HomeHeActivity;
import com.daltevo.internet.doctor.helper.activity.InvitaStatiActivity;
import com.daltevo.internet.doctor.helper.activity.MainHeActivity;
import com.daltevo.internet.doctor.helper.activity.TheOrderActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.session.extension.CustomAttachParser;
import com.daltevo.internet.doctor.util.AppInit;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** From the assistant's home, the assisted purchases (one bought again) and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class AssistantJobTest extends HomeJobs {
    /** The 首页 tab of the stored assistant's HomeHeActivity, its entry `title` tapped. */
    private static MainHeActivity entry(String title) throws Exception {
        loggedIn("10003", "2");
        HomeHeActivity home = launched();
        MainHeActivity a = tab(home);
        await(() -> a.gv_icon.getAdapter() != null);
        assertNotNull(shown(home.getWindow().getDecorView(), "李华"));
        List<Icon> icons = new ArrayList<>();
        for (int i = 0; i < a.gv_icon.getAdapter().getCount(); i++) icons.add((Icon) a.gv_icon.getAdapter().getItem(i));
        for (int i = 0; i < icons.size(); i++) if (icons.get(i).getTitle().equals(title)) a.onItemClickListener(i, icons);
        return a;
    }

    @Test
    public void assistedPurchaseIsListedAndItsOrderOpened() throws Exception {
        AssistActivity a = open(AssistActivity.class, entry("协助购药记录"));
        AssistAdapter rows = (AssistAdapter) a.rv_audit.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        assertEquals("孙丽", rows.getMyLiveList().get(0).getPatientName());

        a.onItemClickListenerDe(false, 0, rows.getMyLiveList());
        HeOrderDetailActivity d = open(HeOrderDetailActivity.class, a);
        assertEquals("HA3001", d.detail_dd_number.getText().toString());
        assertEquals("孙丽", d.detail_name.getText().toString());
    }

    /** A record bought without a prescription whose drugs come only as its detail lines: 查看详情 opens its order with them. */
    @Test
    public void recordOfDetailLinesOnlyOpensItsOrder() throws Exception {
        BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003").getJSONObject(0).remove("medicineList");
        AssistActivity a = open(AssistActivity.class, entry("协助购药记录"));
        AssistAdapter rows = (AssistAdapter) a.rv_audit.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        a.onItemClickListenerDe(false, 0, rows.getMyLiveList());
        HeOrderDetailActivity d = open(HeOrderDetailActivity.class, a);
        layOut(d.rv_video_live);
        assertNotNull(shown(d.rv_video_live, "头孢克肟胶囊"));
    }

    /** 重新提交 of an order that lists one drug on two lines buys the two lines' count, not more. */
    @Test
    public void resubmittedOrderBuysItsOwnCount() throws Exception {
        JSONObject record = BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003").getJSONObject(0);
        record.put("status", "2");
        record.getJSONArray("detailList").add(record.getJSONArray("detailList").getJSONObject(0).clone().fluentPut("medicineNum", "1"));
        AssistActivity a = open(AssistActivity.class, entry("协助购药记录"));
        click(a.lin_ycl);
        AssistAdapter rows = (AssistAdapter) a.rv_audit.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        a.onItemClickListenerDe(false, 0, rows.getMyLiveList());
        HeOrderDetailActivity d = open(HeOrderDetailActivity.class, a);
        click(d.tv_submit);
        XyPrescDetailActivity order = open(XyPrescDetailActivity.class, d);
        click(order.tv_next);
        await(() -> "购药成功".equals(toast()));
        int bought = 0;
        for (Object line : BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003").getJSONObject(0).getJSONArray("detailList"))
            bought += ((JSONObject) line).getIntValue("medicineNum");
        assertEquals(3, bought); // 2 and 1 of 头孢克肟胶囊
    }

    @Test
    public void assistedPurchaseIsBoughtAgain() throws Exception {
        buyAgain();
        await(() -> "购药成功".equals(toast()));
        JSONObject bought = BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003").getJSONObject(0);
        assertEquals("孙丽", bought.getString("patientName"));
        assertEquals("M202", bought.getJSONArray("detailList").getJSONObject(0).getString("medicineDirId"));
    }

    /** 提交订单 of more than the stock, with 确定 on the stock notice: the order is bought with the stock's count. */
    @Test
    public void orderOverStockIsBoughtWithTheStock() throws Exception {
        BackEnd.section("presc").getJSONArray("medicines").getJSONObject(3).put("stock", 1); // M202, the record buys 2
        buyAgain();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(() -> "购药成功".equals(toast()));
        assertEquals("购药成功", toast());
        assertEquals("1", BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003").getJSONObject(0).getJSONArray("detailList").getJSONObject(0).getString("medicineNum"));
    }

    /** A patient's 协助购药 card in the chat: 查看详情 opens its prescription with its own drugs, none of a record opened before. */
    @Test
    public void assistCardOpensItsPrescriptionOnly() throws Exception {
        MainHeActivity a = assistantHome();
        JSONArray records = BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003");
        records.getJSONObject(0).put("rxFlag", "1"); // HA3001 on a prescription
        MsgService im = NIMClient.getService(MsgService.class);
        im.receive("patient_2005", "[协助购药]", card("HA3001", "头孢克肟胶囊"));
        a.onItemClickListener2("patient_2005");
        P2PMessageActivity chat = open(next(a));
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        layOut(list);
        click(list.getChildAt(0).findViewById(R.id.look_detail));
        PrescriptionActivity first = open(next(chat));
        layOut(first.rv_video_live);
        assertNotNull(shown(first.rv_video_live, "头孢克肟胶囊"));

        records.add(0, JSON.parseObject("{\"orderId\": \"HA3002\", \"prescriptionNo\": \"NOHA3002\", \"status\": \"1\", \"rxFlag\": \"1\", \"patientId\": \"P2005\", \"patientName\": \"孙丽\", \"patientAge\": \"45\", \"patientSex\": \"2\","
                + " \"diagnosis\": \"头痛\", \"detailList\": [{\"medicineDirId\": \"M203\", \"medicineDirName\": \"布洛芬缓释胶囊\", \"medicineNum\": \"1\", \"rxFlag\": \"0\"}]}"));
        im.receive("patient_2005", "[协助购药]", card("HA3002", "布洛芬缓释胶囊"));
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        click(list.getChildAt(1).findViewById(R.id.look_detail));
        PrescriptionActivity second = open(next(chat));
        layOut(second.rv_video_live);
        assertNull(shown(second.rv_video_live, "头孢克肟胶囊")); // HA3001's drug is not on HA3002's prescription
    }

    /** The card of a purchase without a prescription whose drugs come only as its detail lines: 查看详情 opens its order. */
    @Test
    public void assistCardOfDetailLinesOnlyOpensItsOrder() throws Exception {
        MainHeActivity a = assistantHome();
        BackEnd.section("home").getJSONObject("assistRecords").getJSONArray("10003").getJSONObject(0).remove("medicineList");
        NIMClient.getService(MsgService.class).receive("patient_2005", "[协助购药]", card("HA3001", "头孢克肟胶囊"));
        a.onItemClickListener2("patient_2005");
        P2PMessageActivity chat = open(next(a));
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        layOut(list);
        click(list.getChildAt(0).findViewById(R.id.look_detail));
        HeOrderDetailActivity d = open(next(chat));
        assertEquals("HA3001", d.detail_dd_number.getText().toString());
    }

    /** A 协助购药 card as the patient's side sends it. */
    private static String card(String purchaseId, String drug) {
        return CustomAttachParser.packData(6, new JSONObject().fluentPut("patientName", "孙丽").fluentPut("patientSex", "2").fluentPut("patientAge", "45")
                .fluentPut("patientId", "P2005").fluentPut("purchaseId", purchaseId).fluentPut("date", "2026-12-14")
                .fluentPut("content", "[{\"medicineName\": \"" + drug + "\", \"medicineNum\": \"1\"}]"));
    }

    /** 药品目录 only browses: its rows offer no - 0 + stepper. */
    @Test
    public void catalogueRowsShowNoStepper() throws Exception {
        AddMedicineActivity c = open(AddMedicineActivity.class, entry("药品目录"));
        await(() -> c.rv_video_live.getAdapter().getItemCount() > 2);
        layOut(c.rv_video_live);
        assertNull(shown(c.rv_video_live, "+"));
    }

    /** 删除 on a row of the home's recent chats deletes that patient's chat, not another one. */
    @Test
    public void deletedChatRowIsTheChatDeleted() throws Exception {
        loggedIn("10003", "2");
        AppInit.initYunXin(RuntimeEnvironment.getApplication()); // the IM kit started as the app starts it
        MsgService chats = NIMClient.getService(MsgService.class);
        chats.receive("patient_1", "医生在吗", null);
        chats.receive("patient_2", "我想买药", null); // the newer chat, listed first
        MainHeActivity a = tab(launched());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the recent chats load a moment after the screen shows
        await(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 2);
        layOut(a.listView);
        for (int i = 0; i < a.listView.getChildCount(); i++)
            if (shown(a.listView.getChildAt(i), "我想买药") != null) click(a.listView.getChildAt(i).findViewById(R.id.ll_menu1_drug)); // its 删除

        MainHeActivity again = tab(launched());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> again.listView.getAdapter() != null);
        layOut(again.listView);
        assertNotNull(shown(again.listView, "医生在吗")); // patient_1's chat is kept
        assertNull(shown(again.listView, "我想买药"));
    }

    @Test
    public void orderAndInvitationStatisticsAreShown() throws Exception {
        DataStatisticalActivity s = open(DataStatisticalActivity.class, entry("数据分析"));
        click(s.rel_dd);
        TheOrderActivity t = open(TheOrderActivity.class, s);
        await(() -> t.rv_data.getAdapter().getItemCount() > 2);
        assertEquals(3, t.rv_data.getAdapter().getItemCount()); // two orders and the end-of-list row
        t.et_name.setText("周");
        click(t.tv_search);
        await(() -> t.rv_data.getAdapter().getItemCount() == 2);
        layOut(t.rv_data);
        assertNotNull(shown(t.rv_data, "￥36.5")); // 周军's order alone, its amount (fen) in yuan
        t.et_name.setText("吴");
        click(t.tv_search);
        await(() -> shown(t.getWindow().getDecorView(), "暂无订单") != null);
        assertNotNull(shown(t.getWindow().getDecorView(), "暂无订单")); // no order for a 吴: the empty note in the list's place

        JSONArray seen = BackEnd.section("home").getJSONObject("invitedPatients").getJSONArray("10003"); // 9 and 5 days ago, whatever today is
        seen.getJSONObject(0).put("checkInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 9 * 86400000L)));
        seen.getJSONObject(1).put("checkInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * 86400000L)));
        click(s.rel_yy);
        InvitaStatiActivity v = open(InvitaStatiActivity.class, s);
        click(shown(v.getWindow().getDecorView(), "今天"));
        click(shown(v.getWindow().getDecorView(), "查询"));
        await(() -> shown(v.getWindow().getDecorView(), "暂无记录") != null);
        assertNotNull(shown(v.getWindow().getDecorView(), "暂无记录")); // nobody came today: the empty note in the list's place
        click(shown(v.getWindow().getDecorView(), "上月"));
        click(shown(v.getWindow().getDecorView(), "查询"));
        InvitationAdapter invited = (InvitationAdapter) v.rv_data.getAdapter();
        await(() -> invited.getMyLiveList().size() == 2);
        assertEquals("周军", invited.getMyLiveList().get(1).getPatientName());
        click(shown(v.getWindow().getDecorView(), "上周"));
        click(shown(v.getWindow().getDecorView(), "查询"));
        await(() -> invited.getMyLiveList().size() == 1);
        assertEquals("周军", invited.getMyLiveList().get(0).getPatientName()); // 孙丽 came before the week asked
    }

    @Test
    public void invitedPatientsEndWithTheEndOfListRow() throws Exception {
        JSONArray seen = BackEnd.section("home").getJSONObject("invitedPatients").getJSONArray("10003"); // 9 and 5 days ago, whatever today is
        seen.getJSONObject(0).put("checkInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 9 * 86400000L)));
        seen.getJSONObject(1).put("checkInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * 86400000L)));
        DataStatisticalActivity s = open(DataStatisticalActivity.class, entry("数据分析"));
        click(s.rel_yy);
        InvitaStatiActivity v = open(InvitaStatiActivity.class, s);
        click(shown(v.getWindow().getDecorView(), "上月"));
        click(shown(v.getWindow().getDecorView(), "查询"));
        await(() -> v.rv_data.getAdapter().getItemCount() > 2);
        layOut(v.rv_data);
        assertNotNull(shown(v.rv_data, "周军   男   60岁    137****8830")); // the last patient keeps his row
        assertNotNull(shown(v.rv_data, "已经滑至最底部了")); // two patients, less than a page: the end-of-list row below them
    }

    /** 再次购买 of the assistant's record, then 提交订单. */
    private static void buyAgain() throws Exception {
        AssistActivity a = open(AssistActivity.class, entry("协助购药记录"));
        AssistAdapter rows = (AssistAdapter) a.rv_audit.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        a.onItemClickListener(false, 0, rows.getMyLiveList());
        XyPrescDetailActivity order = open(XyPrescDetailActivity.class, a);
        click(order.tv_next);
    }

    /** The assistant logged in, with the IM kit started as the app starts it, at home once its status has loaded. */
    private static MainHeActivity assistantHome() throws Exception {
        loggedIn("10003", "2");
        SharedPrefHelper2.getInstance(RuntimeEnvironment.getApplication()).setIsRole("2");
        AppInit.initYunXin(RuntimeEnvironment.getApplication());
        MainHeActivity a = tab(launched());
        await(() -> a.gv_icon.getAdapter() != null);
        return a;
    }
}
