// Stand-in for the Easemob SDK (com.hyphenate.chat.EMChatManager): conversations in memory; a
// sent message is stored in its conversation (the Easemob service is not rebuilt).
package com.hyphenate.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new Hashtable<>();

    public Map<String, EMConversation> getAllConversations() { return conversations; }

    public EMConversation getConversation(String id) {
        EMConversation c = conversations.get(id);
        if (c == null) conversations.put(id, c = new EMConversation(id));
        return c;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId()).add(message);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }
}
