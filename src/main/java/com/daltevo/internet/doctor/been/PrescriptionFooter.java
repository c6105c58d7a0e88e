/*
 * Holds five text values for the closing part of a prescription, filled all at once through the
 * five-argument constructor or one by one through setters after the no-argument constructor. Every
 * value is a String with no checks, so any field may stay null, and toString then prints that
 * field as 'null' inside quotes.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that id, and copies serialized before the change
 * can no longer be read back.
 */
public class PrescriptionFooter implements Serializable {
    private String doctor;
    private String doctorSign;
    private String checked;
    private String prescriptionEnableTime;
    private String prescriptionSign;

    public PrescriptionFooter() {
    }

    /**
     * Arguments follow the field order, and all five are Strings, so swapping two of them still
     * compiles.
     */
    public PrescriptionFooter(String doctor, String doctorSign, String checked, String prescriptionEnableTime, String prescriptionSign) {
        this.doctor = doctor;
        this.doctorSign = doctorSign;
        this.checked = checked;
        this.prescriptionEnableTime = prescriptionEnableTime;
        this.prescriptionSign = prescriptionSign;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDoctorSign() {
        return doctorSign;
    }

    public void setDoctorSign(String doctorSign) {
        this.doctorSign = doctorSign;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getPrescriptionEnableTime() {
        return prescriptionEnableTime;
    }

    public void setPrescriptionEnableTime(String prescriptionEnableTime) {
        this.prescriptionEnableTime = prescriptionEnableTime;
    }

    public String getPrescriptionSign() {
        return prescriptionSign;
    }

    public void setPrescriptionSign(String prescriptionSign) {
        this.prescriptionSign = prescriptionSign;
    }

    @Override
    public String toString() {
        return "PrescriptionFooter{" +
                "doctor='" + doctor + '\'' +
                ", doctorSign='" + doctorSign + '\'' +
                ", checked='" + checked + '\'' +
                ", prescriptionEnableTime='" + prescriptionEnableTime + '\'' +
                ", prescriptionSign='" + prescriptionSign + '\'' +
                '}';
    }
}
