/*
 * Custom message of code 10 describing a treatment record: patient summary, goods name, medical
 * date, doctor name, medical id and medical type. parseData combines patientName, patientSex and
 * patientAge into one summary and copies the other five keys unchanged. packData writes the
 * summary under patientName along with the other five, so sex and age do not appear as separate
 * keys.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TreatAttachment extends CustomAttachment implements Serializable {
    private static final String KEY_NAME = "patientName";
    private static final String KEY_GOODSNAME = "goodsName";
    private static final String KEY_MEDICALDATE = "medicalDate";
    private static final String KEY_DOCTORNAME = "doctorName";
    private static final String KEY_MEDICALID = "medicalId";
    private static final String KEY_MEDICALTYPE = "medicalType";


    /**
     * After parseData, patientName holds the combined summary, not the bare name.
     */
    private String patientName;
    private String goodsName;
    private String medicalDate;
    private String doctorName;
    private String medicalId;
    private String medicalType;


    public String getMedicalType() {
        return medicalType;
    }

    public void setMedicalType(String medicalType) {
        this.medicalType = medicalType;
    }

    public String getMedicalId() {
        return medicalId;
    }

    public void setMedicalId(String medicalId) {
        this.medicalId = medicalId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMedicalDate() {
        return medicalDate;
    }

    public void setMedicalDate(String medicalDate) {
        this.medicalDate = medicalDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Passes code 10 to CustomAttachment, matching the Treat case in CustomAttachParser.
     */
    public TreatAttachment() {
        super(CustomAttachmentType.Treat);
    }


    @Override
    protected void parseData(JSONObject data) {
        // patientSex "1" gives 男 and "2" gives 女. Anything else, including a missing key, leaves v
        // empty.
        String v = "";
        if (data.getString("patientSex") != null && data.getString("patientSex").equals("1")) {
            v = "男";
        } else if (data.getString("patientSex") != null && data.getString("patientSex").equals("2")) {
            v = "女";
        }
        // Example: patientName A, patientSex 1, patientAge 52 gives "A 男 52岁". With no patientAge
        // the result ends in "null岁".
        patientName = data.getString("patientName") + " " + v + " " + data.getString("patientAge") + "岁";
        goodsName = data.getString("goodsName");
        medicalDate = data.getString("medicalDate");
        doctorName = data.getString("doctorName");
        medicalId = data.getString("medicalId");
        medicalType = data.getString("medicalType");
    }

    /**
     * The key names match those parseData reads, so goods name, date, doctor name, medical id and
     * medical type are written back out unchanged.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, patientName);
        data.put(KEY_GOODSNAME, goodsName);
        data.put(KEY_MEDICALDATE, medicalDate);
        data.put(KEY_DOCTORNAME, doctorName);
        data.put(KEY_MEDICALID, medicalId);
        data.put(KEY_MEDICALTYPE, medicalType);
        return data;
    }
}
