/*
 * File attachment built on the SDK's FileAttachment, whose inherited path, md5, url and size
 * fields it fills from JSON and writes back to JSON. toJson wraps these fields in
 * CustomAttachParser's envelope with code 2, and that parser maps code 2 to RedPacketAttachment.
 */
package com.daltevo.internet.doctor.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {

            // The local path is included only when send is false, and md5 only when it is
            // non-empty. url and size are always written.
            if (!send && !TextUtils.isEmpty(path)) {
                object.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                object.put(KEY_MD5, md5);
            }
            object.put(KEY_URL, url);
            object.put(KEY_SIZE, size);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, object);
    }

    private void load(JSONObject object) {

        path = object.getString(KEY_PATH);
        md5 = object.getString(KEY_MD5);
        url = object.getString(KEY_URL);
        // If the size key is missing, size is set to 0.
        size = object.containsKey(KEY_SIZE) ? object.getLong(KEY_SIZE) : 0;
    }


}
