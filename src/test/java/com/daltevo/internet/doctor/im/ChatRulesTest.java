package com.daltevo.internet.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.ChoosePatiendActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the chat rests on: MsgViewUtil's status check, the panel by role, the incoming filter. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ImJobs {
    /** 开处方 needs a consultation in progress: patient_2001's order still waits, so the reply's message shows and nothing opens. */
    @Test
    public void prescribingWithoutConsultationInProgressShowsTheReason() throws Exception {
        start("1");
        P2PMessageActivity chat = open("patient_2001");
        action(chat, "开处方").performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该患者暂无进行中的问诊", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /** The assistant's panel has 协助购药 in place of the doctor's actions; it opens the patient picker for the chat's account. */
    @Test
    public void assistantPanelOffersPurchaseHelp() throws Exception {
        start("2");
        P2PMessageActivity chat = open("patient_2002");
        LinearLayout panel = chat.findViewById(R.id.nim_message_actions);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) titles.add(((TextView) panel.getChildAt(i)).getText().toString());
        assertEquals(List.of("协助购药", "快捷回复", "患教资料", "投诉"), titles);
        action(chat, "协助购药").performClick();
        Intent pick = next(chat);
        assertEquals(ChoosePatiendActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("patient_2002", pick.getStringExtra("userid"));
    }

    /** "问诊已拒绝" and type-001 messages are dropped on arrival; the rest is kept and counted unread. */
    @Test
    public void refusedAndType001MessagesAreDropped() throws Exception {
        MsgService service = start("1");
        service.receive("patient_2002", "问诊已拒绝", null);
        service.receive("patient_2002", "[系统]", "{\"customMessageType\":\"001\"}");
        service.receive("patient_2002", "医生在吗", null);
        assertEquals(1, service.getTotalUnreadCount());
        RecyclerView list = open("patient_2002").findViewById(R.id.nim_message_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
