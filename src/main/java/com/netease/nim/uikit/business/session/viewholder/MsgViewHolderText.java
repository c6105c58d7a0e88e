/*
 * Shows a message's content as plain text in a bubble. It is the fallback for messages whose
 * attachment class has no registered holder, and it uses different backgrounds for received and
 * sent messages.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A text message, and any message without a view holder of its own: its text.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView body;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        // The lookup happens at create time, so bindContentView only sets text.
        body = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // The content is shown as is. Any message without a registered holder, whatever its kind,
        // shows its content through this holder.
        body.setText(message.getContent());
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_corner_white;
    }
}
