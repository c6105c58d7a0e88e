package com.daltevo.internet.doctor.activity.daltevo;

import com.daltevo.internet.doctor.activity.MessageListActivity;

/** 沟通消息: the doctor's chats with patients that wait for a reply, as on the current home page. */
public class DoctorUserListActivity extends MessageListActivity {
}
