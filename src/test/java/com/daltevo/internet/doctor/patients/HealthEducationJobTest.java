/*
 * Walks the health-education path under Robolectric with one saved article in the seeded data.
 * HealthEducationCenterActivity lists it, and a click starts HealthEducationH5Activity with the
 * intent the center started. The article's collect toggle is pressed to un-save it, which empties
 * the back end's collected list. The send button then broadcasts the article link with the chat
 * action, and both screens finish.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.HealthEducationCenterActivity;
import com.daltevo.internet.doctor.activity.HealthEducationH5Activity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** From a chat's 患教资料, a saved article opens, is un-saved, and is sent into the chat. */
@RunWith(RobolectricTestRunner.class)
public class HealthEducationJobTest extends PatientJobs {
    @Test
    public void savedArticleOpensAndIsSentToTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is a static, so it is set before either screen is built and stays set for the
        // rest of the process.
        Constant.FLAGH5 = true; // as ChatFragment opens it
        HealthEducationCenterActivity center = Robolectric.buildActivity(HealthEducationCenterActivity.class).setup().get();
        ListView saved = center.findViewById(R.id.content_list);
        // Waits for the one saved article to load before row 0 is clicked.
        await(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
        shadowOf(saved).performItemClick(0);
        HealthEducationH5Activity article = Robolectric.buildActivity(HealthEducationH5Activity.class, next(center)).setup().get();
        assertEquals("高血压患者的日常饮食", ((TextView) article.findViewById(R.id.titleMiddle)).getText().toString());
        TextView collect = article.findViewById(R.id.tv_collect);
        // A saved article shows 取消收藏, so pressing it un-saves.
        assertEquals("取消收藏", collect.getText().toString());
        click(collect);
        // contentEquals compares the label's CharSequence without a toString; the text flips only
        // once the un-save reply is handled.
        await(() -> "收藏".contentEquals(collect.getText()));
        assertTrue(BackEnd.section("patients").getJSONArray("collected").isEmpty());

        click(article.findViewById(R.id.tv_send));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the share sent by the button just pressed.
        Intent share = sent.get(sent.size() - 1);
        assertEquals("com.daltevo.internet.doctor.wenzhang", share.getAction());
        assertEquals("http://articles.example:8181/article/N1.html", share.getStringExtra("TDFSendInfomationMessage"));
        assertTrue(center.isFinishing() && article.isFinishing());
    }
}
