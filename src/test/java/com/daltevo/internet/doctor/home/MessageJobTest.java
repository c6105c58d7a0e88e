/*
 * Covers the newer message centre (MsgCenterActivity leading to MsgWzhenActivity) and the older
 * SystemMessageActivity and MsgActivity. Read state is checked in BackEnd's data: readType in the
 * home messages for the newer screens, and isRead in the profile messages for the older one. Rows
 * are laid out before being tapped so their views exist, and each check on stored data waits until
 * the request behind it has been handled.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.MsgActivity;
import com.daltevo.internet.doctor.activity.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.daltevo.SystemMessageActivity;
import com.daltevo.internet.doctor.activity.home.MsgCenterActivity;
import com.daltevo.internet.doctor.activity.home.MsgWzhenActivity;
import com.daltevo.internet.doctor.adapter.MsgCenterAdapter;
import com.daltevo.internet.doctor.adapter.MsgDetailAdapter;
import com.daltevo.internet.doctor.server.BackEnd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message centre flags the unread type; reading the message clears its flag; the older system messages open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest extends HomeJobs {
    @Test
    public void unreadConsultationMessageIsOpenedAndRead() throws Exception {
        loggedIn("10001", "1");
        MainActivity home = doctorHome();
        click(home.iv_msg);
        MsgCenterActivity c = open(MsgCenterActivity.class, home);
        MsgCenterAdapter types = (MsgCenterAdapter) c.recy_teplate.getAdapter();
        // The first of the three types carries messageFlag "1", the flag the centre sets on the
        // type that has unread messages.
        await(() -> types.getMyLiveList().size() == 3);
        assertEquals(3, types.getMyLiveList().size()); // 问诊提醒, 订单提醒, 系统通知
        assertEquals("1", types.getMyLiveList().get(0).getMessageFlag());

        // onItemClickListener(0, "1") opens the type at row 0 by starting MsgWzhenActivity.
        c.onItemClickListener(0, "1");
        MsgWzhenActivity w = Robolectric.buildActivity(MsgWzhenActivity.class, next(c)).setup().get();
        MsgDetailAdapter rows = (MsgDetailAdapter) w.rv_msgd.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        assertEquals("新问诊订单", rows.getMyLiveList().get(0).getTitle());
        layOut(w.rv_msgd);
        click((View) shown(w.rv_msgd, "新问诊订单").getParent()); // the row a user taps
        // Waiting first for the updateMessageHaveRead request and then for readType "1" keeps the
        // two in order: the request is sent, then its effect is stored.
        await(() -> BackEnd.last("updateMessageHaveRead") != null);
        await(() -> "1".equals(BackEnd.section("home").getJSONArray("messages").getJSONObject(0).getString("readType")));
        assertEquals("1", BackEnd.section("home").getJSONArray("messages").getJSONObject(0).getString("readType"));
    }

    /** A ticked row marked read leaves nothing ticked: 已读 again asks for a row instead of sending none. */
    @Test
    public void tickedRowIsMarkedReadAndNothingStaysTicked() throws Exception {
        loggedIn("10001", "1");
        // Opened directly with type "1" instead of through the centre.
        MsgWzhenActivity w = Robolectric.buildActivity(MsgWzhenActivity.class, new Intent().putExtra("type", "1")).setup().get();
        MsgDetailAdapter rows = (MsgDetailAdapter) w.rv_msgd.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        tap(w.title2); // 编辑
        tap(w.rv_msgd.getChildAt(0).findViewById(R.id.check_box));
        // sent records how many requests existed before 已读, so the later check looks only at
        // requests sent after it.
        int sent = BackEnd.REQUESTS.size();
        tap(w.tv_read);
        await(() -> "1".equals(BackEnd.section("home").getJSONArray("messages").getJSONObject(0).getString("readType")));
        assertEquals("1", BackEnd.section("home").getJSONArray("messages").getJSONObject(0).getString("readType"));
        await(() -> BackEnd.REQUESTS.stream().skip(sent).anyMatch(r -> r.query.containsKey("current"))); // the read's reply handled: the list asked for anew
        // The reload must bring the list back to one row before the second 已读, which then finds
        // nothing ticked and shows the toast instead of sending a request.
        await(() -> rows.getMyLiveList().size() == 1);
        tap(w.tv_read);
        assertEquals("请至少选择一条消息", toast());
    }

    @Test
    public void legacySystemMessageOpensItsScreenAndIsRead() throws Exception {
        legacyLoggedIn(10001);
        SystemMessageActivity a = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.rv_video_live);
        // Row 0 on screen is the third stored message, so the click below sets isRead at index 2;
        // more than two rows must be loaded for that index to exist.
        await(() -> rows.getAdapter().getItemCount() > 2);
        layOut(rows);
        assertEquals("处方审核不通过：剂量过大", ((TextView) rows.getChildAt(0).findViewById(R.id.user_manger_new)).getText().toString());
        click(rows.getChildAt(0));
        // The rejected-prescription message opens PerdcRecordActivity.
        assertEquals(PerdcRecordActivity.class.getName(), nextName(a));
        // isRead is absent until the click's request is handled, so the wait is for it to appear,
        // and its value 1 is checked afterwards.
        await(() -> BackEnd.section("profile").getJSONArray("messages").getJSONObject(2).get("isRead") != null);
        assertEquals(1, BackEnd.section("profile").getJSONArray("messages").getJSONObject(2).getIntValue("isRead"));
    }

    /** The older 消息中心 lists its first page and closes its loading box, which would block the screen. */
    @Test
    public void legacyMessagePageClosesItsLoadingBox() throws Exception {
        loggedIn("10001", "1");
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        await(() -> a.rv_msg.getAdapter().getItemCount() > 0);
        // The latest dialog is the loading box the screen showed; once the first page has arrived
        // it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
