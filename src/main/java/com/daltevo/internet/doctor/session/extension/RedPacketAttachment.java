/*
 * Prescription message registered under the SnapChat code 2, which CustomAttachParser maps to this
 * class. It keeps five values: prescription id, prescription type, diagnosis, medicine list and
 * prescription reminder. parseData and packData use the same key constants, so data read in is
 * written back out under the same names.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RedPacketAttachment extends CustomAttachment implements Serializable {
    private static final String KEY_DIA = "diagnosis";
    private static final String KEY_LIST = "medicineList";
    private static final String KEY_PRESCREMIND = "prescriptionRemind";
    private static final String KEY_PRESID = "presId";//处方id
    private static final String KEY_TYPE = "presType";

    private String presType;//处方类型
    private String presId;//处方id
    private String diagnosis;
    private String medicineList;
    private String prescriptionRemind;


    public RedPacketAttachment() {
        super(CustomAttachmentType.SnapChat);
    }

    /**
     * All five values are kept as strings, with no parsing or checks. A missing key leaves the
     * field null.
     */
    @Override
    protected void parseData(JSONObject data) {
        presId = data.getString(KEY_PRESID);//处方id
        presType = data.getString(KEY_TYPE);//处方类型
        diagnosis = data.getString(KEY_DIA);
        prescriptionRemind = data.getString(KEY_PRESCREMIND);
        medicineList = data.getString(KEY_LIST);
    }

    /**
     * Packing right after parseData writes the same five keys with the same values. Calling a
     * setter first changes what goes into the object.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PRESID, presId);
        data.put(KEY_TYPE, presType);
        data.put(KEY_DIA, diagnosis);
        data.put(KEY_PRESCREMIND, prescriptionRemind);
        data.put(KEY_LIST, medicineList);
        return data;
    }

    /**
     * The getters and setters below read and change the five fields directly, without any
     * conversion.
     */
    public String getPresId() {
        return presId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getMedicineList() {
        return medicineList;
    }

    public String getPrescriptionRemind() {
        return prescriptionRemind;
    }

    public String getPresType() {

        return presType;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setMedicineList(String medicineList) {
        this.medicineList = medicineList;
    }

    public void setPrescriptionRemind(String prescriptionRemind) {
        this.prescriptionRemind = prescriptionRemind;
    }

    public void setPresId(String presId) {
        this.presId = presId;
    }

    public void setPresType(String presType) {
        this.presType = presType;
    }
}
