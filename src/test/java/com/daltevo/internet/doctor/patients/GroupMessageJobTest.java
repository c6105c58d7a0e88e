/*
 * Drives the group-messaging screens under Robolectric against the BackEnd's patients data, with
 * doctor 10001 logged in by PatientJobs before each test. The first test picks the group at
 * position 1 in GroupingActivity and moves on to AmassActivity with the intent the grouping screen
 * started. There it fills a title, a text and one picked image, submits, and reads the message the
 * back end stored. The second turns the same group on and off before its patients reply and checks
 * that the late reply leaves SoftApplication.data empty. The third sends through
 * SendingGroupMessageActivity and checks that GroupSendingActivity lists the message after a pause
 * and resume.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.GroupSendingActivity;
import com.daltevo.internet.doctor.activity.SendingGroupMessageActivity;
import com.daltevo.internet.doctor.activity.services.AmassActivity;
import com.daltevo.internet.doctor.activity.services.GroupingActivity;
import com.daltevo.internet.doctor.adapter.MineRadioAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A message with a title, text and an image goes to the patients of a group, and not to those of a group taken off again; on the older screens a sent one is listed. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageJobTest extends PatientJobs {
    @Test
    public void messageWithTextAndImageIsSentToAGroup() throws Exception {
        GroupingActivity g = Robolectric.buildActivity(GroupingActivity.class, new Intent().putExtra("entrance", "3")).setup().get();
        // Waits until the adapter holds two rows, so that position 1 exists for the click below.
        await(() -> g.rv_video_live.getAdapter().getItemCount() == 2);
        // Calls the item listener directly with position 1 and the adapter's own list, as a row
        // tap would; picking the group sets off the request for its patients.
        g.onItemClickListener(1, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList());
        // Waits until SoftApplication.data holds one entry before title2 is clicked; clicking with
        // it empty only toasts a prompt, as the second test shows.
        await(() -> SoftApplication.data.size() == 1);
        click(g.title2);

        ActivityController<AmassActivity> c = Robolectric.buildActivity(AmassActivity.class).setup();
        // Delivers the grouping screen's intent to the already set-up AmassActivity through
        // newIntent rather than building the activity with it; the name asserted next comes from
        // that intent.
        c.newIntent(next(g));
        AmassActivity a = c.get();
        assertEquals("李华", a.yaoqing_show.getText().toString());
        assertFalse(a.hjzl.isShown() || a.recyclerView.isShown()); // 患教资料's row and the picture grid wait for their options
        tap(a.tag_name_tv); // the 标题 field under the title bar
        a.tag_name_tv.setText("复诊提醒");
        // Clicked before the image result is delivered, in the order a user would turn on pictures
        // and then pick one.
        click(a.lin_tp);
        a.et_feed.setText("请下周一来复诊");
        // A real 8x8 PNG in the activity's cache dir gives the ImageItem path a readable file for
        // the upload.
        File img = new File(a.getCacheDir(), "x.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = img.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Hands the picked item back as if the image picker returned it, under REQUEST_CODE_SELECT
        // with result code 1004 and the list in extra_result_items.
        shadowOf(a).callOnActivityResult(AmassActivity.REQUEST_CODE_SELECT, 1004, new Intent().putExtra("extra_result_items", picked));
        click(shown(a.getWindow().getDecorView(), "提交"));
        // Finishing marks the send as done; only then is the stored message read.
        await(a::isFinishing);

        // Reads the first stored message from the patients section of the back end's data.
        JSONObject sent = BackEnd.section("patients").getJSONArray("sent").getJSONObject(0);
        assertEquals("请下周一来复诊", sent.getString("content"));
        assertEquals("复诊提醒", sent.getString("title"));
        // Only P2001, the patient of the group at position 1, is a recipient.
        assertEquals("[\"P2001\"]", sent.getJSONArray("patientIdList").toJSONString());
        assertEquals(1, sent.getJSONArray("imgList").size());
        assertEquals("消息已发送", toast());
    }

    @Test
    public void aGroupTakenOffBeforeItsPatientsArriveGetsNoMessage() throws Exception {
        GroupingActivity g = Robolectric.buildActivity(GroupingActivity.class, new Intent().putExtra("entrance", "3")).setup().get();
        await(() -> g.rv_video_live.getAdapter().getItemCount() == 2);
        g.onItemClickListener(1, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList());
        // A second call at once deselects the group while its patient request may still be in
        // flight.
        g.onItemClickListener(1, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList()); // off again at once
        // Makes sure the group's patient request went out, so its reply can still arrive after the
        // deselect.
        await(() -> BackEnd.REQUESTS.stream().anyMatch(r -> r.path.endsWith("getPatientList/10001")));
        // The sleep gives the reply time to come back off the main thread, and idling the main
        // looper then runs its callback before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle(); // the group's late reply
        click(g.title2);
        // With no patients kept, the submit only toasts the prompt to pick patients.
        assertEquals("请选择邀请患者", toast());
        assertEquals(0, SoftApplication.data.size());
    }

    @Test
    public void olderGroupMessageIsListedAsSent() throws Exception {
        ActivityController<GroupSendingActivity> sent = Robolectric.buildActivity(GroupSendingActivity.class).setup();
        ListView list = sent.get().findViewById(R.id.lv_group_sending);
        // Two older messages are listed before the new one is sent.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Names and ids go in as comma-joined strings; the two ids give the two recipients counted
        // below.
        SendingGroupMessageActivity s = Robolectric.buildActivity(SendingGroupMessageActivity.class, // as SelectGroupContactsActivity starts it
                new Intent().putExtra("sendPersons", "李华,刘洋").putExtra("sendID", "P2001,P2004")).setup().get();
        ((EditText) s.findViewById(R.id.et_mes_content)).setText("明天上午停诊");
        click(s.findViewById(R.id.tv_send_mes));
        await(s::isFinishing);
        // Pause then resume makes the list screen reload, which is how it picks up the message
        // just sent.
        sent.pause().resume();
        await(() -> list.getAdapter().getCount() == 3);
        // Position 2 is the third and newest row; getView builds it fresh, so its texts can be
        // read without a layout pass.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("明天上午停诊 2位收信人", ((TextView) row.findViewById(R.id.tv_send_content)).getText() + " " + ((TextView) row.findViewById(R.id.tv_person_num)).getText());
    }
}
