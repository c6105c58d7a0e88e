/*
 * Custom message of code 6 carrying a patient summary, patient id, purchase id, date and content.
 * parseData reads the raw patientSex and patientAge keys only to build the summary. packData
 * writes that summary under patientName, together with the four other values.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RedPacketOpenedAttachment extends CustomAttachment implements Serializable {
    private static final String KEY_NAME = "patientName";
    private static final String KEY_ID = "patientId";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_PURCHASEID = "purchaseId";

    private static final String KEY_DATE = "date";

    /**
     * content and date are copied straight from their keys with no change.
     */
    private String content;

    private String purchaseId;
    private String patientName;
    private String patientId;
    private String date;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    /**
     * patientSex "1" becomes 男 and "2" becomes 女. Any other value, or an absent one, gives an
     * empty part.
     */
    @Override
    protected void parseData(JSONObject data) {
        String v = "";
        if (data.getString("patientSex") != null && data.getString("patientSex").equals("1")) {
            v = "男";
        } else if (data.getString("patientSex") != null && data.getString("patientSex").equals("2")) {
            v = "女";
        }
        // Example: patientName A, patientSex 1, patientAge 40 gives "A 男 40岁". A missing age
        // prints "null岁".
        patientName = data.getString("patientName") + " " + v + " " + data.getString("patientAge") + "岁";

        patientId = data.getString("patientId");
        purchaseId = data.getString("purchaseId");
        date = data.getString("date");
        content = data.getString("content");
    }

    /**
     * Sex and age are sent only inside the combined patientName string; they are not written as
     * keys of their own.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, patientName);
        data.put(KEY_ID, patientId);
        data.put(KEY_PURCHASEID, purchaseId);
        data.put(KEY_DATE, date);
        data.put(KEY_CONTENT, content);
        return data;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
