/*
 * Custom message of code 5 whose only parsed value is a patient summary built from name, sex and
 * age. packData sends that summary under name.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RedPacketReportsAttachment extends CustomAttachment implements Serializable {
    private static final String KEY_NAME = "name";

    /**
     * content is never set by parseData or written by packData; only setContent changes it.
     */
    private String content;
    private String patientName;


    public RedPacketReportsAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        String v = "";
        if (data.getString("sex") != null && data.getString("sex").equals("1")) {
            v = "男";
        } else if (data.getString("sex") != null && data.getString("sex").equals("2")) {
            v = "女";
        }
        // Example: name A, sex 2, age 8 gives "A 女 8岁". A sex other than 1 or 2 leaves an empty
        // part between two spaces.
        patientName = data.getString("name") + " " + v + " " + data.getString("age") + "岁";
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, patientName);
        return data;
    }


    public String getPatientName() {
        return patientName;
    }


    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
