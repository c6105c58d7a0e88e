/*
 * Holds a doctor id and name together with two pinyin strings, each stored and returned unchanged.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineDocContantBeen implements Serializable {
    private String doctorId;
    private String doctorName;
    /**
     * firstPinYin is not computed from pinYin or doctorName. It stays null unless set, so any
     * grouping by it must handle null.
     */
    private String firstPinYin;
    private String pinYin;
    public String getDoctorId() { return doctorId; }
    public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
    public String getDoctorName() { return doctorName; }
    public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
    public String getFirstPinYin() { return firstPinYin; }
    public void setFirstPinYin(String firstPinYin) { this.firstPinYin = firstPinYin; }
    public String getPinYin() { return pinYin; }
    public void setPinYin(String pinYin) { this.pinYin = pinYin; }
}
