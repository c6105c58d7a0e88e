/*
 * Wraps a response holding an int code, a message and a nested Data record. That record carries
 * certification details, both ID card sides, a job card, practicing and title certificates, and a
 * check status. Every value passes through plain accessors with no validation or conversion, and
 * nothing is computed from the other fields.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class DataCert implements Serializable {

    /**
     * code is a primitive int, so a response that never sets it reads 0 rather than null. A caller
     * cannot tell a missing code from a real 0.
     */
    private int code;
    private String message;
    /**
     * Inside this file, Data means the nested DataCert.Data, which hides the top-level
     * com.daltevo.internet.doctor.bean.Data. Using the top-level class here needs its full name.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Every field is a String stored as given. Nothing here ties checkStatus to whether the
     * certificate or ID card fields are filled, so a caller must check each field for null.
     */
    public static class Data implements Serializable {

        private String doctorCertification;
        private String idCardA;
        private String checkStatus;
        private String idCardB;
        private String jobCard;
        private String practicingCert;
        private String titleCert;

        public String getDoctorCertification() {
            return doctorCertification;
        }

        public void setDoctorCertification(String doctorCertification) {
            this.doctorCertification = doctorCertification;
        }

        public String getIdCardA() {
            return idCardA;
        }

        public void setIdCardA(String idCardA) {
            this.idCardA = idCardA;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getIdCardB() {
            return idCardB;
        }

        public void setIdCardB(String idCardB) {
            this.idCardB = idCardB;
        }

        public String getJobCard() {
            return jobCard;
        }

        public void setJobCard(String jobCard) {
            this.jobCard = jobCard;
        }

        public String getPracticingCert() {
            return practicingCert;
        }

        public void setPracticingCert(String practicingCert) {
            this.practicingCert = practicingCert;
        }

        public String getTitleCert() {
            return titleCert;
        }

        public void setTitleCert(String titleCert) {
            this.titleCert = titleCert;
        }
    }
}
