/*
 * Holds a single result made of an int code, a message and one Data object with a person's profile
 * fields, all of them strings except one long. Both classes are Serializable and Data is a static
 * nested class, so each can be created and serialized separately; setters store values as given
 * and getters return them unchanged.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class InfoJob  implements Serializable{

    /**
     * Primitive, so it reads 0 until set; data and message start null.
     */
    private int code;
    private Data data;
    private String message;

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
     * Static, so it can be built as new InfoJob.Data() and used without an InfoJob around it.
     */
    public static class Data implements Serializable{

        private String doctorDepartment;
        private String doctorTitle;
        private String beGoodAt;
        private String doctorName;
        /**
         * The only non-String field in Data: a long that reads 0 until set, so an unset value
         * cannot be told from an explicit 0, and this class fixes no unit for it.
         */
        private long jobTime;
        private String titleId;
        private String briefIntro;
        /**
         * Status, id and the Img fields are all plain strings; nothing here restricts their values
         * or checks their content.
         */
        private String checkStatus;
        private String doctorHeaderImg;
        private String handSignatureImg;
        private String doctorHospital;

        public String getBeGoodAt() {
            return beGoodAt;
        }

        public void setBeGoodAt(String beGoodAt) {
            this.beGoodAt = beGoodAt;
        }

        public String getBriefIntro() {
            return briefIntro;
        }

        public void setBriefIntro(String briefIntro) {
            this.briefIntro = briefIntro;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getDoctorDepartment() {
            return doctorDepartment;
        }

        public void setDoctorDepartment(String doctorDepartment) {
            this.doctorDepartment = doctorDepartment;
        }

        public String getDoctorHeaderImg() {
            return doctorHeaderImg;
        }

        public void setDoctorHeaderImg(String doctorHeaderImg) {
            this.doctorHeaderImg = doctorHeaderImg;
        }

        public String getDoctorHospital() {
            return doctorHospital;
        }

        public void setDoctorHospital(String doctorHospital) {
            this.doctorHospital = doctorHospital;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public void setDoctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
        }

        public String getHandSignatureImg() {
            return handSignatureImg;
        }

        public void setHandSignatureImg(String handSignatureImg) {
            this.handSignatureImg = handSignatureImg;
        }

        public long getJobTime() {
            return jobTime;
        }

        /**
         * Accepts any long, including negatives; no range check is made.
         */
        public void setJobTime(long jobTime) {
            this.jobTime = jobTime;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }
    }
}
