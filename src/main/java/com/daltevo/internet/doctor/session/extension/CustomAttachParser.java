/*
 * Turns the JSON of custom chat messages into attachment objects, and builds that JSON. Every
 * payload is an envelope with an integer under customMessageType and the message body under msg.
 * parse reads the code, picks a CustomAttachment subclass from the CustomAttachmentType codes and
 * passes the msg object to its fromJson. packData builds the same envelope for outgoing
 * attachments, so both methods rely on the same two key constants.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "customMessageType";
    private static final String KEY_DATA = "msg";

    /**
     * Any exception is swallowed. A missing customMessageType makes getInteger return null, and
     * unboxing that to int throws, so null is returned. If fromJson throws, the partly filled
     * instance is still returned.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.SnapChat:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                // For code 4, attachment stays null, so fromJson is skipped and parse returns
                // null.
                case CustomAttachmentType.RTS:
                    // no attachment for this type
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketReportsAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new RedPacketOpenedAttachment();
                    break;
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.Treat:
                    attachment = new TreatAttachment();
                    break;
                case CustomAttachmentType.Sfhj:
                    attachment = new RedPacketSfhjAttachment();
                    break;
                case CustomAttachmentType.MultiRetweet:
                    attachment = new MultiRetweetAttachment();
                    break;
                case CustomAttachmentType.OrderDetail:
                    attachment = new OrderDetailAttachment();
                    break;
                // Unknown codes, for example 7, still produce a DefaultCustomAttachment rather
                // than null.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    /**
     * Example: packData(3, {presId:"p1"}) gives {"customMessageType":3,"msg":{"presId":"p1"}}. A
     * null data leaves msg out, so only the type is written.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
