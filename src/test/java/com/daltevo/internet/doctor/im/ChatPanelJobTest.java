/*
 * Covers the chat a doctor reaches from the 待回复 list. @Before logs in as role "1" and delivers a
 * code-9 visit card from patient_2002 with the nick 赵强. It then opens the chat by tapping that
 * list row and leaves the activity in chat. Each test acts on the card or on one button of the
 * action panel. It checks the intent the tap fires or, for quick reply, the text written into the
 * input.
 */
package com.daltevo.internet.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.MessageListActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.center.FastReplyActivity;
import com.daltevo.internet.doctor.activity.home.accepts.AddCaseaActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.session.extension.CustomAttachParser;
import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From 待回复 into the chat with a patient; the visit card and the panel's actions. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelJobTest extends ImJobs {
    private P2PMessageActivity chat;

    /** A patient's visit card arrives; the doctor opens 待回复 and taps the patient. */
    @Before
    public void chatWithPatient() throws Exception {
        MsgService service = start("1");
        String card = "{\"name\":\"赵强\",\"sex\":\"1\",\"age\":\"52\",\"diseaseTxt\":\"头晕\",\"askOrderId\":\"AO1002\",\"serviceType\":\"1\"}";
        // packData wraps the card in the same customMessageType/msg shape the parser reads; code 9
        // is the visit card, whose name line is later joined as 赵强 男 52岁.
        service.receive("patient_2002", "赵强", "[问诊]", CustomAttachParser.packData(9, JSON.parseObject(card))); // sent with the patient's nick

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // The list fills asynchronously, so the test polls until its adapter exists and holds
        // exactly the one conversation.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A row built with no convertView gives the bound view without laying out the ListView.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("赵强", ((TextView) row.findViewById(R.id.name)).getText().toString()); // 待回复 names the patient, not the IM account
        row.findViewById(R.id.rel_m).performClick();
        chat = Robolectric.buildActivity(P2PMessageActivity.class, next(list)).setup().get();
        assertEquals("赵强", ((TextView) chat.findViewById(R.id.nim_message_title)).getText().toString());
    }

    @Test
    public void visitCardOpensTheOrderAndPrescribingFindsThePatient() throws Exception {
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        // Measured and laid out so that the RecyclerView creates the card's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        View card = list.getChildAt(0);
        assertEquals("图文问诊", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("赵强 男 52岁", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.rel_detail).performClick();
        Intent order = next(chat);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        // The card's askOrderId travels as the "orderid" extra; the record screen below reads it
        // as "orderId", with a capital I.
        assertEquals("AO1002", order.getStringExtra("orderid"));

        action(chat, "开处方").performClick();
        assertEquals(PrescTypeActivity.class.getName(), next(chat).getComponent().getClassName());
        // 开处方 leaves the patient and the order in the static SoftApplication.prescribing, which
        // stays set after the tap for the next screen to read.
        assertEquals("赵强", SoftApplication.prescribing.getPatientName());
        assertEquals("AO1002", SoftApplication.prescribing.getAskDiagnoseOrderId());

        action(chat, "写病历").performClick();
        Intent record = next(chat);
        assertEquals(AddCaseaActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("AO1002", record.getStringExtra("orderId"));
    }

    @Test
    public void quickReplyPickedGoesIntoTheInput() throws Exception {
        action(chat, "快捷回复").performClick();
        FastReplyActivity replies = Robolectric.buildActivity(FastReplyActivity.class, next(chat)).setup().get();
        // The reply list loads asynchronously; two entries are expected before one is picked.
        await(() -> replies.listView.getAdapter().getCount() == 2);
        Thread.sleep(510);
        // Position 1 is the second reply, whose text is expected in the chat input.
        replies.listView.performItemClick(null, 1, 1);
        EditText input = chat.findViewById(R.id.nim_message_input);
        // The text reaches the chat after the pick, so the test polls until the input is no longer
        // empty.
        await(() -> input.length() > 0);
        assertEquals("请按时服药，如有不适及时复诊。", input.getText().toString());
    }

    @Test
    public void educationAndComplaintOpenTheirPages() throws Exception {
        action(chat, "患教资料").performClick();
        Intent education = next(chat);
        assertEquals(WebViewStaticsShowActivity.class.getName(), education.getComponent().getClassName());
        // The token and doctorId in the URL are the ones start("1") logged in with.
        assertTrue(education.getStringExtra("url").contains("patientEducation/index?token=tk-im&doctorId=10001"));
        assertEquals("patient_2002", education.getStringExtra("patientId"));
        action(chat, "投诉").performClick();
        assertTrue(next(chat).getStringExtra("url").contains("helpFeedback/index?token=tk-im&doctorId=10001&userType=1"));
    }
}
