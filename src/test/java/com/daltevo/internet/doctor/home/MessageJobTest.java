package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;

import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.MsgCenterActivity;
import com.daltevo.internet.doctor.activity.home.MsgWzhenActivity;
import com.daltevo.internet.doctor.adapter.MsgCenterAdapter;
import com.daltevo.internet.doctor.adapter.MsgDetailAdapter;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the message centre flags the unread type; reading the message clears its flag. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest extends HomeJobs {
    @Test
    public void unreadConsultationMessageIsOpenedAndRead() throws Exception {
        loggedIn("10001", "1");
        MainActivity home = doctorHome();
        click(home.iv_msg);
        MsgCenterActivity c = open(MsgCenterActivity.class, home);
        MsgCenterAdapter types = (MsgCenterAdapter) c.recy_teplate.getAdapter();
        await(() -> types.getMyLiveList().size() == 3);
        assertEquals(3, types.getMyLiveList().size()); // 问诊提醒, 订单提醒, 系统通知
        assertEquals("1", types.getMyLiveList().get(0).getMessageFlag());

        c.onItemClickListener(0, "1");
        MsgWzhenActivity w = Robolectric.buildActivity(MsgWzhenActivity.class, next(c)).setup().get();
        MsgDetailAdapter rows = (MsgDetailAdapter) w.rv_msgd.getAdapter();
        await(() -> rows.getMyLiveList().size() == 1);
        assertEquals("新问诊订单", rows.getMyLiveList().get(0).getTitle());
        w.onItemClickListener(0, rows.getMyLiveList());
        await(() -> BackEnd.last("updateMessageHaveRead") != null);
        await(() -> "1".equals(BackEnd.section("home").getJSONArray("messages").getJSONObject(0).getString("readType")));
        assertEquals("1", BackEnd.section("home").getJSONArray("messages").getJSONObject(0).getString("readType"));
    }
}
