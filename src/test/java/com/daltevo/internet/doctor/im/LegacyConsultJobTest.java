/*
 * Exercises the older Easemob-based screens under Robolectric with a legacy login. Private helpers
 * chain the path. chatIntent opens the chat with customer_c3002, and orderList taps its 视频 prompt
 * and confirms the dialog to reach the loaded order list. summary taps the first row's 咨询总结, and
 * saveSummary fills two fields by faking picker results, then confirms the save. The tests build
 * on these to check the saved summary, leaving unsaved, prescribing, the patient details, a
 * referral, and that a recreated chat sends the summary card only once.
 */
package com.daltevo.internet.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.alibaba.fastjson.JSON;
import com.daltevo.internet.doctor.activity.DrTaoDrugsSearch;
import com.daltevo.internet.doctor.activity.FamilyMembersActivity;
import com.daltevo.internet.doctor.activity.NewSumSubmitActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalDocContantActivity;
import com.daltevo.internet.doctor.activity.OnlineSendOrderActivity;
import com.daltevo.internet.doctor.activity.PersonInfoActivity;
import com.daltevo.internet.doctor.activity.SumActivity;
import com.daltevo.internet.doctor.activity.tyt.SearchDrugsActivity;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.ui.OrderListActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The legacy screens: from the Easemob chat with a patient to a consultation summary (saved, then opened by its id), and to a referral. */
@RunWith(RobolectricTestRunner.class)
public class LegacyConsultJobTest extends ImJobs {
    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given one.
     * It returns null when none matches, and callers click the result directly, so a missing label
     * ends in a NullPointerException.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The intent of the chat with patient C3002, as the patient lists open it. */
    private Intent chatIntent() {
        // Name is the display name, 赵强, that the order row and the summary later show;
        // customer_c3002 is also the conversation whose messages the last test counts.
        return new Intent(app, ChatActivity.class).putExtra("userId", "customer_c3002").putExtra("chatType", EMMessage.ChatType.Chat).putExtra("Name", "赵强");
    }

    /** From the chat's 视频 prompt to the order list, its rows loaded. */
    private OrderListActivity orderList() throws Exception {
        // The legacy login must be in place before the chat activity is built.
        legacyLoggedIn(10001);
        return orderList(Robolectric.buildActivity(ChatActivity.class, chatIntent()).setup().get());
    }

    /** From `chat`'s 视频 prompt to the order list, its rows loaded. */
    private OrderListActivity orderList(ChatActivity chat) throws Exception {
        // 视频 raises a dialog; its submit_sum button is what starts the order list.
        withText(chat.getWindow().getDecorView(), "视频").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_sum).performClick();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, next(chat)).setup().get();
        // Rows come from the back end asynchronously; the adapter is set only once they arrive.
        await(() -> orders.<ListView>findViewById(R.id.list_fragment_order_all).getAdapter() != null);
        return orders;
    }

    /** The first order's 咨询总结 tapped: its summary screen. */
    private NewSumSubmitActivity summary(OrderListActivity orders) throws Exception {
        ListView list = orders.findViewById(R.id.list_fragment_order_all);
        // A row built with no convertView; its tv_sent_im is the 咨询总结 action.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sent_im).performClick();
        return Robolectric.buildActivity(NewSumSubmitActivity.class, next(orders)).setup().get();
    }

    /** The summary's diagnosis and advice filled in, then saved and sent. */
    private void saveSummary(NewSumSubmitActivity summary) throws Exception {
        click(summary.findViewById(R.id.new_sum_ll_cbjy));
        // Stands in for the opened screen returning its text; request code 3 feeds the field later
        // shown as sum_cbjy, and code 4 below feeds the one shown as sum_cljy.
        shadowOf(summary).receiveResult(next(summary), 3, new Intent().putExtra("result", "考虑原发性高血压"));
        click(summary.findViewById(R.id.new_sum_ll_cljy));
        shadowOf(summary).receiveResult(next(summary), 4, new Intent().putExtra("result", "低盐饮食，一周后复查血压"));
        click(summary.findViewById(R.id.tv_more_common));
        // tv_more_common only asks; the save happens when submit_sum_two confirms, and the
        // activity finishes once the save completes, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_sum_two).performClick();
        await(summary::isFinishing);
    }

    @Test
    public void chatOpensTheOrderListAndItsSummary() throws Exception {
        OrderListActivity orders = orderList();
        ListView list = orders.findViewById(R.id.list_fragment_order_all);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("赵强", ((TextView) row.findViewById(R.id.tv_pa_name)).getText().toString());
        TextView sum = row.findViewById(R.id.tv_sent_im);
        assertEquals("咨询总结", sum.getText().toString());
        sum.performClick();

        NewSumSubmitActivity summary = Robolectric.buildActivity(NewSumSubmitActivity.class, next(orders)).setup().get();
        // This screen joins name, sex and age with four spaces, unlike the single spaces of the IM
        // cards.
        assertEquals("赵强    男    52岁", ((TextView) summary.findViewById(R.id.name_sex_age)).getText().toString());
        assertEquals("头晕一周，血压偏高", ((TextView) summary.findViewById(R.id.new_sum_submit_zs)).getText().toString());
        saveSummary(summary);
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast after saving carries the new summary's id as SumID; the summary
        // screen is then opened by that id alone.
        String id = sent.get(sent.size() - 1).getStringExtra("SumID"); // the id the chat's summary card carries
        SumActivity shown = Robolectric.buildActivity(SumActivity.class, new Intent().putExtra("id", id)).setup().get();
        TextView name = shown.findViewById(R.id.sum_name);
        // SumActivity loads the summary by id asynchronously; the name stays empty until it
        // arrives.
        await(() -> name.getText().length() > 0);
        // The four fields are joined with spaces only to compare them in one assert: name, sex and
        // the two texts entered in saveSummary.
        assertEquals("赵强 男 考虑原发性高血压 低盐饮食，一周后复查血压", name.getText() + " " + ((TextView) shown.findViewById(R.id.sum_sex)).getText() + " "
                + ((TextView) shown.findViewById(R.id.sum_cbjy)).getText() + " " + ((TextView) shown.findViewById(R.id.sum_cljy)).getText());
    }

    @Test
    public void leavingAnUnsavedSummaryAsksThenCloses() throws Exception {
        OrderListActivity orders = orderList();
        NewSumSubmitActivity summary = summary(orders);
        click(summary.findViewById(R.id.new_sum_ll_cbjy));
        shadowOf(summary).receiveResult(next(summary), 3, new Intent().putExtra("result", "考虑原发性高血压"));
        // With a field changed, back asks first; confirming with tv_ok finishes the screen without
        // saving.
        click(summary.findViewById(R.id.im_back_common));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(summary.isFinishing());
    }

    /** The summary's 处方 opens the drug hub for the order; after a quick drug list there, its search still looks drugs up for that order. */
    @Test
    public void summaryPrescribesForTheOrder() throws Exception {
        OrderListActivity orders = orderList();
        NewSumSubmitActivity summary = summary(orders);
        click(summary.findViewById(R.id.new_sum_ll_yyjcf));
        TaoYiTangActivity hub = open(next(summary));
        View screen = hub.getWindow().getDecorView();
        await(() -> shown(screen, "我的常用药") != null);
        tap(shown(screen, "我的常用药"));
        assertEquals(DrTaoDrugsSearch.class.getName(), nextName(hub));
        tap(shown(screen, "搜索"));
        SearchDrugsActivity search = open(next(hub));
        ((EditText) search.findViewById(R.id.et_content)).setText("硝苯");
        RecyclerView names = search.findViewById(R.id.rv_drug_names);
        await(() -> names.getAdapter().getItemCount() > 0);
        assertEquals(1, names.getAdapter().getItemCount());
        // The drug search's last back-end call must carry the order id the summary was opened
        // with, its OrderID extra.
        assertEquals(summary.getIntent().getStringExtra("OrderID"), BackEnd.last("MedicineInfoController/selectMedicineInfoByBefore").param("orderId"));
    }

    /** The summary's patient row opens the patient's details: the drug allergy shows, and opens, under its own name. */
    @Test
    public void patientDetailsNameTheDrugAllergy() throws Exception {
        NewSumSubmitActivity summary = summary(orderList());
        click(summary.findViewById(R.id.person_click));
        PersonInfoActivity info = open(next(summary));
        View screen = info.getWindow().getDecorView();
        await(() -> shown(screen, "青霉素") != null);
        // The value's parent row holds the label as its first child, so the allergy is checked
        // under its own heading.
        ViewGroup row = (ViewGroup) shown(screen, "青霉素").getParent();
        assertEquals("药物过敏史", ((TextView) row.getChildAt(0)).getText().toString());
        click(row);
        // Tapping the row opens a screen titled by that heading.
        assertEquals("药物过敏史", next(info).getStringExtra("Title"));
    }

    /** On the patient details, at a phone's size, the past history shows beside its row's arrow, and a finger on it opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void patientDetailsShowThePastHistory() throws Exception {
        NewSumSubmitActivity summary = summary(orderList());
        click(summary.findViewById(R.id.person_click));
        PersonInfoActivity info = open(next(summary));
        View screen = info.getWindow().getDecorView();
        await(() -> shown(screen, "高血压") != null);
        tap(shown(screen, "高血压"));
        assertEquals("既往史", next(info).getStringExtra("Title"));
    }

    @Test
    public void referralPicksAFamilyMemberThenAColleague() throws Exception {
        legacyLoggedIn(10001);
        // Adds 10002 as an enabled colleague of 10001 in the fake back end before the chat opens,
        // so the colleague list has a row to pick.
        BackEnd.section("orders").getJSONArray("colleagues").add(JSON.parseObject("{\"doctorId\":\"10001\",\"targetDoctorId\":\"10002\",\"enable\":\"1\"}"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent()).setup().get();
        withText(chat.getWindow().getDecorView(), "预约转诊").performClick();

        FamilyMembersActivity family = Robolectric.buildActivity(FamilyMembersActivity.class, next(chat)).setup().get();
        GridView members = family.findViewById(R.id.gv_list);
        // Two family members load; position 1, the second, is picked.
        await(() -> members.getAdapter().getCount() == 2);
        members.performItemClick(null, 1, 1);

        OnlienHospitalDocContantActivity colleagues = Robolectric.buildActivity(OnlienHospitalDocContantActivity.class, next(family)).setup().get();
        ListView docs = colleagues.findViewById(R.id.lv_contact);
        await(() -> docs.getAdapter() != null);
        docs.performItemClick(null, 0, 0);
        Intent send = next(colleagues);
        assertEquals(OnlineSendOrderActivity.class.getName(), send.getComponent().getClassName());
        // The intent that sends the referral carries the picked colleague, the transfer id and the
        // patient's customer id.
        assertEquals("10002", send.getStringExtra("sendDocId"));
        assertEquals("C3005", send.getStringExtra("transferId"));
        assertEquals("c3002", send.getStringExtra("cusID"));
    }

    /** The phone turned in the chat, then a summary saved: the patient gets its card once. */
    @Test
    public void turnedChatSendsTheSummaryOnce() throws Exception {
        legacyLoggedIn(10001);
        // recreate() tears the chat down and builds it again, as turning the phone does, before
        // the summary path starts from it.
        OrderListActivity orders = orderList(Robolectric.buildActivity(ChatActivity.class, chatIntent()).setup().recreate().get());
        NewSumSubmitActivity summary = summary(orders);
        // Messages already in the conversation before saving, so the assert counts only what the
        // save adds.
        int sent = EMClient.getInstance().chatManager().getConversation("customer_c3002").getAllMessages().size();
        saveSummary(summary);
        // Exactly one new message: a recreated chat must not send the summary card twice.
        assertEquals(sent + 1, EMClient.getInstance().chatManager().getConversation("customer_c3002").getAllMessages().size());
    }
}
