/*
 * Carries three String values, each with a plain getter and setter and no checks. No constructor
 * is declared, so Java's default no-argument one applies and every field starts null until its
 * setter is called.
 */
package com.daltevo.internet.doctor.been;

public class Qualifications {

    private String doctorAptitude;
    private String doctorHandSgin;
    private String doctorHandSginPhoto;

    public String getDoctorAptitude() {
        return doctorAptitude;
    }

    public void setDoctorAptitude(String doctorAptitude) {
        this.doctorAptitude = doctorAptitude;
    }

    public String getDoctorHandSgin() {
        return doctorHandSgin;
    }

    public void setDoctorHandSgin(String doctorHandSgin) {
        this.doctorHandSgin = doctorHandSgin;
    }

    public String getDoctorHandSginPhoto() {
        return doctorHandSginPhoto;
    }

    public void setDoctorHandSginPhoto(String doctorHandSginPhoto) {
        this.doctorHandSginPhoto = doctorHandSginPhoto;
    }
}
