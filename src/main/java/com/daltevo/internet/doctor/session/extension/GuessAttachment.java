/*
 * Custom message of code 9 that carries a consultation's patient summary, complaint text, order id
 * and service type. parseData folds name, sex and age into one display string. packData writes
 * that string back under name, along with the other three values, so the raw sex and age are not
 * sent again.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

public class GuessAttachment extends CustomAttachment {
    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "serviceType";
    private static final String KEY_DISEASE = "diseaseTxt";
    private static final String KEY_ORDERID = "askOrderId";
    private String name;
    private String diseaseTxt;
    private String askOrderId;
    private String serviceType;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    /**
     * Sex code "1" maps to 男 and "2" maps to 女. Any other value, or a missing one, leaves v empty.
     */
    @Override
    protected void parseData(JSONObject data) {
        String v = "";
        if (data.getString("sex") != null && data.getString("sex").equals("1")) {
            v = "男";
        } else if (data.getString("sex") != null && data.getString("sex").equals("2")) {
            v = "女";
        }
        // Example: name A, sex 2, age 30 gives "A 女 30岁". With no sex it gives "A  30岁" with two
        // spaces, and a missing name or age prints as null.
        name = data.getString("name") + " " + v + " " + data.getString("age") + "岁";
        diseaseTxt = data.getString("diseaseTxt");
        askOrderId = data.getString("askOrderId");
        serviceType=data.getString("serviceType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, name);
        data.put(KEY_DISEASE, diseaseTxt);
        data.put(KEY_ORDERID, askOrderId);
        data.put(KEY_TYPE,serviceType);
        return data;
    }

    public String getAskOrderId() {
        return askOrderId;
    }

    public void setAskOrderId(String askOrderId) {
        this.askOrderId = askOrderId;
    }


    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getName() {
        return name;
    }

    public String getDiseaseTxt() {
        return diseaseTxt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiseaseTxt(String diseaseTxt) {
        this.diseaseTxt = diseaseTxt;
    }


}
