/*
 * Custom message of code 16 holding a patient summary line, a diseaseId, a disease description and
 * a chat type. parseData reads these and packData writes them back out.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

public class OrderDetailAttachment extends CustomAttachment {
    private static final String KEY_CONTENT = "age";
    private static final String KEY_ID = "diseaseId";
    private static final String KEY_TITLEZs = "diseaseDescription";
    private static final String KEY_TITLEJb = "chatType";

    private String contentInfo;
    private String ZZId;
    private String titleZs;
    private String titleJb;

    public OrderDetailAttachment() {
        super(CustomAttachmentType.OrderDetail);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Sex is copied as sent, not mapped to 男 or 女. For example, name A, sex 1, age 30 gives "A
        // 1 30岁".
        contentInfo = data.getString("customerName") + " " + data.getString("sex") + " " + data.getString("age") + "岁";
        ZZId = data.getString("diseaseId");
        titleZs = data.getString("diseaseDescription");
        titleJb = data.getString("chatType");
    }

    @Override
    protected JSONObject packData() {
        // The summary line is written under the key held by KEY_CONTENT, which is age.
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, contentInfo);
        data.put(KEY_ID, ZZId);
        data.put(KEY_TITLEZs, titleZs);
        data.put(KEY_TITLEJb, titleJb);
        return data;
    }
}
