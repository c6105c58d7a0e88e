/*
 * Holds four text values, a device token, doctor name, doctor photo and hospital name, with plain
 * accessors.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineHospitalDocInfoBeen implements Serializable {
    /**
     * The token is kept as plain text in a Serializable object, so it is written out with the
     * other fields whenever an instance is serialized.
     */
    private String deviceToken;
    private String doctorName;
    private String doctorPhoto;
    private String hospitalName;
    public String getDeviceToken() { return deviceToken; }
    public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
    public String getDoctorName() { return doctorName; }
    public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
    public String getDoctorPhoto() { return doctorPhoto; }
    public void setDoctorPhoto(String doctorPhoto) { this.doctorPhoto = doctorPhoto; }
    public String getHospitalName() { return hospitalName; }
    public void setHospitalName(String hospitalName) { this.hospitalName = hospitalName; }
}
