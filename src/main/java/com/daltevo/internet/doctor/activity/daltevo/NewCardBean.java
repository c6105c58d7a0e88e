/*
 * Carries the business-card reply: a success flag and message, plus an object holding the doctor's
 * identity and card images as strings.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import java.io.Serializable;

/** Reply of the business-card request: the doctor's card data. */
public class NewCardBean implements Serializable {
    private boolean success;
    private String message;
    private ObjectBean object;
    public boolean getSuccess() { return success; }
    public String getMessage() { return message; }
    public ObjectBean getObject() { return object; }

    /**
     * Must be Serializable too, or serializing a NewCardBean whose object is non-null throws
     * NotSerializableException.
     */
    public static class ObjectBean implements Serializable {
        private String doctorQRcode;
        private String doctorHeadPhoto;
        private String doctorName;
        private String doctorHospital;
        private String doctorDepartment;
        public String getDoctorQRcode() { return doctorQRcode; }
        public String getDoctorHeadPhoto() { return doctorHeadPhoto; }
        public String getDoctorName() { return doctorName; }
        public String getDoctorHospital() { return doctorHospital; }
        public String getDoctorDepartment() { return doctorDepartment; }
    }
}
