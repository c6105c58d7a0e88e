/*
 * Builds one chat row: a full-width row holding a bubble that wraps content, with the subclass's
 * layout inside it. create must run before bind. create builds the row and then calls
 * inflateContentView, once the view is set, so subclasses can look up their views. bind stores the
 * message, puts received messages at the start of the row and sent ones at the end, sets the
 * bubble background and then calls bindContentView.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the chat list: the subclass's content layout in a bubble, on the left for a received
 * message and on the right for a sent one.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    private FrameLayout bubble;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /**
     * A return of 0 means no background resource, and bind then leaves the bubble as it is.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    /**
     * This searches the whole row, so it only works after create has set view.
     */
    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 8dp padding is 24 px at density 3.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        bubble = new FrameLayout(context);
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(getContentResId(), bubble, true);
        view = row;
        // A tap on the bubble, not on the whole row, calls onItemClick.
        bubble.setOnClickListener(v -> onItemClick());
        inflateContentView();
        return row;
    }

    public void bind(IMMessage m) {
        message = m;
        boolean in = m.getDirect() == MsgDirectionEnum.In;
        ((LinearLayout) view).setGravity(in ? Gravity.START : Gravity.END);
        int bg = in ? leftBackground() : rightBackground();
        // The background is set on every bind, so a recycled bubble takes the side of its new
        // message.
        if (bg != 0) bubble.setBackgroundResource(bg);
        bindContentView();
    }
}
