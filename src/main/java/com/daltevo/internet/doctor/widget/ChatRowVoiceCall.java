/*
 * A chat row for call records that inflates its own layout and shows the message's text body in
 * one text view. contentView is found in onFindViewById and used in onSetUpView, so setup depends
 * on the find hook having run first. Updates and bubble clicks do nothing.
 */
package com.daltevo.internet.doctor.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 聊天里的音视频通话记录行：显示该条文本消息的内容（如“通话时长 00:30”）
 */
public class ChatRowVoiceCall extends EaseChatRow {
    private TextView contentView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.row_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to a text body; any other body type throws ClassCastException.
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
