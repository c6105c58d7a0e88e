// Stand-in for the Easemob SDK (com.hyphenate.chat.EMConversation): one peer's messages.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    int unread;

    EMConversation(String id) { this.id = id; }

    void add(EMMessage m) {
        messages.add(m);
        if (m.direct() == EMMessage.Direct.RECEIVE) unread++;
    }

    public String conversationId() { return id; }

    public List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }

    public EMMessage getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }

    /**
     * Stays zero here, as only sent messages get stored; Easemob counts received unread ones.
     */
    public int getUnreadMsgCount() { return unread; }

    public void markAllMessagesAsRead() { unread = 0; }

    public void removeMessage(String msgId) {
        for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).getMsgId().equals(msgId)) messages.remove(i);
    }
}
