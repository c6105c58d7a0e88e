/*
 * Drives one chat end to end on the NIM stack under Robolectric. The client, the init manager and
 * the UI kit are started, and the view holder for the code-5 report card is registered. A P2P chat
 * is opened from the intent the kit fires, and a text is typed and sent. Then the recent-contact
 * query and two incoming messages are checked. Each step that posts to the main looper is followed
 * by idle, so its results land before the asserts.
 */
package com.daltevo.internet.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.NIMInitManager;
import com.daltevo.internet.doctor.session.extension.RedPacketReportsAttachment;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderReports;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A doctor opens a chat with a patient, sends a text, and gets the patient's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatJobTest {
    private static void idle() {
        // Runs the tasks queued on the main looper; callbacks and list updates wait until this is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int row, int id) {
        // A RecyclerView creates no child rows until it is measured and laid out, so without this
        // getChildAt would return null; 720 by 2000 pixels gives room for the rows read here.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void sendTextAndReceiveMessages() {
        Application app = RuntimeEnvironment.getApplication();
        NIMClient.init(app, new LoginInfo("doctor_1", "token"), null);
        NIMInitManager.getInstance().init(true);
        NimUIKit.init(app, new UIKitOptions());
        // Without this, the code-5 card would not get the layout whose tv_name is read below.
        NimUIKit.registerMsgItemViewHolder(RedPacketReportsAttachment.class, MsgViewHolderReports.class);
        MsgService service = NIMClient.getService(MsgService.class);

        NimUIKit.startP2PSession(app, "patient_1");
        // startP2PSession only fires an intent; the activity is built from that intent.
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.nim_message_input)).setText("您好，请描述症状");
        chat.findViewById(R.id.nim_message_send).performClick();
        idle();
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        assertEquals("您好，请描述症状", text(list, 0, R.id.nim_message_item_text_body));

        List<RecentContact> recents = new ArrayList<>();
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                // Runs only once idle drains the looper, so the list stays empty until then.
                recents.addAll(result);
            }
        });
        idle();
        assertEquals("patient_1", recents.get(0).getContactId());
        assertEquals("您好，请描述症状", recents.get(0).getContent());

        service.receive("patient_1", "[报到]", "{\"customMessageType\":5,\"msg\":{\"name\":\"李四\",\"sex\":\"2\",\"age\":\"8\"}}");
        // Two messages arrive but the unread total is 1: patient_1's card shows in the open chat
        // as row 1, while the count expects one unread message.
        service.receive("patient_2", "医生在吗", null);
        idle();
        assertEquals("李四 女 8岁", text(list, 1, R.id.tv_name));
        assertEquals(1, service.getTotalUnreadCount());
    }
}
