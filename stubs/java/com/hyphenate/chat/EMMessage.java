// Stand-in for the Easemob SDK (com.hyphenate.chat.EMMessage): a chat message with its
// attributes, kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    /**
     * Only text and command kinds here; Easemob also has image, voice, video, location and file
     * messages.
     */
    public enum Type { TXT, CMD }

    public enum Direct { SEND, RECEIVE }

    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private final Type type;
    private final Direct direct;
    private final String to;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;

    EMMessage(Type type, Direct direct, String to, EMMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, Direct.SEND, username, new EMTextMessageBody(content));
    }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public void setAttribute(String key, boolean value) { attributes.put(key, value); }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public ChatType getChatType() { return chatType; }

    public Type getType() { return type; }

    public Direct direct() { return direct; }

    public EMMessageBody getBody() { return body; }

    public String getMsgId() { return msgId; }

    public long getMsgTime() { return msgTime; }

    /**
     * Always the recipient here; Easemob uses the sender for a received message.
     */
    public String conversationId() { return to; }
}
