/*
 * Base for custom message attachments: a subclass reads and writes its own fields through
 * parseData and packData, while this class holds the numeric type and guards against null input.
 * toJson passes the type together with the subclass's object to CustomAttachParser.packData.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message's attachment: its type code and its "msg" object, packed by CustomAttachParser.
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null object skips parseData, so subclass fields keep their defaults and parseData
     * implementations never receive null.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
