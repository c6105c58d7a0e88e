/*
 * Holds four strings: a doctor id, a token, a refresh token and a user type. Each is read and
 * replaced through a matching getter and setter with no validation.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class LoginInfo2 implements Serializable {
    private String doctorId;
    private String refreshToken;
    private String token;
    /**
     * A String, not an enum, so any text set here is accepted as is.
     */
    private String userType;
    public String getDoctorId() { return doctorId; }
    public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
}
