/*
 * Holds nine text values for a contact entry (ids, names, a photo, an add time and two pinyin
 * strings) plus an int positionCheck.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PatientsContact implements Serializable {
    private String addTime;
    private String customerId;
    private String customerName;
    /**
     * firstPinYin and pinYin are set independently of patientName and customerName, and nothing
     * derives them. Grouping by firstPinYin therefore needs a null check.
     */
    private String firstPinYin;
    private String id;
    private String patientId;
    private String patientName;
    private String patientPhoto;
    private String pinYin;
    /**
     * A primitive int, so it reads 0 until set and can never be null. Whatever 0 or any other
     * value means is left to callers, since this class only stores it.
     */
    private int positionCheck;
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getFirstPinYin() { return firstPinYin; }
    public void setFirstPinYin(String firstPinYin) { this.firstPinYin = firstPinYin; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getPatientName() { return patientName; }
    public void setPatientName(String patientName) { this.patientName = patientName; }
    public String getPatientPhoto() { return patientPhoto; }
    public void setPatientPhoto(String patientPhoto) { this.patientPhoto = patientPhoto; }
    public String getPinYin() { return pinYin; }
    public void setPinYin(String pinYin) { this.pinYin = pinYin; }
    public int getPositionCheck() { return positionCheck; }
    public void setPositionCheck(int positionCheck) { this.positionCheck = positionCheck; }
}
