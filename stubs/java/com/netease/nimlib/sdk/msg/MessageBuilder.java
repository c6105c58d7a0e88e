// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MessageBuilder): builds outgoing
// messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new Msg(sessionId, type, NIMClient.getAccount(), MsgDirectionEnum.Out, text, null, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return new Msg(sessionId, type, NIMClient.getAccount(), MsgDirectionEnum.Out, content, attachment, null);
    }

    static class Msg implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final long time = System.currentTimeMillis();
        private final String sessionId, from, content, attachStr;
        private final SessionTypeEnum sessionType;
        private final MsgDirectionEnum direct;
        private MsgAttachment attachment;

        Msg(String sessionId, SessionTypeEnum sessionType, String from, MsgDirectionEnum direct, String content,
            MsgAttachment attachment, String attachStr) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.from = from;
            this.direct = direct;
            this.content = content;
            this.attachment = attachment;
            this.attachStr = attachment != null ? attachment.toJson(false) : attachStr;
        }

        /** A received attachment is read through the parser the app registered. */
        @Override
        public MsgAttachment getAttachment() {
            MsgAttachmentParser parser = NIMClient.getService(MsgService.class).parser;
            if (attachment == null && attachStr != null && parser != null) attachment = parser.parse(attachStr);
            return attachment;
        }

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        /**
         * Only text and custom messages exist here: a message with attachment JSON is custom and
         * any other is text, unlike the SDK, which also has image, audio, video and other types.
         */
        @Override public MsgTypeEnum getMsgType() { return attachStr != null ? MsgTypeEnum.custom : MsgTypeEnum.text; }
        @Override public MsgDirectionEnum getDirect() { return direct; }
        @Override public String getFromAccount() { return from; }
        @Override public String getContent() { return content; }
        @Override public String getAttachStr() { return attachStr; }
        @Override public long getTime() { return time; }
    }
}
