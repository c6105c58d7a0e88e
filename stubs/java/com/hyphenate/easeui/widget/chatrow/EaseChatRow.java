// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.widget.chatrow.EaseChatRow): a message row
// whose subclass inflates and fills its own views.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        onInflateView();
        onFindViewById();
        setOnClickListener(v -> onBubbleClick());
    }

    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /**
     * None of these stubs ever calls onUpdateView, whereas EaseUI calls it when a message's send
     * status changes.
     */
    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
