// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.widget.EaseChatMessageList): the
// conversation's messages, each as the custom row the app provides or as its text.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * EaseUI's message list is a RelativeLayout that wraps its ListView and takes the chat user and
 * type in init; this stub is the ListView itself and reads the messages straight from the
 * conversation.
 */
public class EaseChatMessageList extends ListView {
    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;
    private List<EMMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override public int getCount() { return messages.size(); }
        @Override public Object getItem(int position) { return messages.get(position); }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage m = messages.get(position);
            if (provider != null && provider.getCustomChatRowType(m) > 0) {
                EaseChatRow row = provider.getCustomChatRow(m, position, this);
                if (row != null) {
                    row.setUpView(m, position);
                    return row;
                }
            }
            TextView text = new TextView(parent.getContext());
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(m.direct() == EMMessage.Direct.RECEIVE ? Gravity.START : Gravity.END);
            text.setText(EaseCommonUtils.getMessageDigest(m, parent.getContext()));
            return text;
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider provider) {
        this.conversation = conversation;
        this.provider = provider;
        refresh();
    }

    public void refresh() {
        messages = conversation == null ? new ArrayList<>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        setSelection(messages.size() - 1);
    }
}
