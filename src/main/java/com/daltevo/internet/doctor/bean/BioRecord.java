/*
 * Holds a result made of an int code, a message and a list of Data records. Each record carries
 * patient, doctor and visit fields as plain strings, plus two nested lists: Detail line items and
 * ReportResult entries. Nothing here validates or converts values, and every field stays null (or
 * 0 for code) until a setter runs. Each getter returns the stored reference as is. All nested
 * types implement Serializable because Java serialization fails with NotSerializableException on
 * any non-serializable object reached from the root.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class BioRecord implements Serializable {
    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    /**
     * Null until setData runs. The getter returns the same list object, so edits made through it
     * change this record.
     */
    private List<Data> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Data> getData() { return data; }
    public void setData(List<Data> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class Data implements Serializable {
        private String content;
        private String departmentName;
        private List<Detail> detailList;
        private String diagnosis;
        private String doctorName;
        private String handSignatureImg;
        /**
         * Date and time live in two separate strings, and no format is enforced here. Anything
         * that sorts or compares visits must parse both itself.
         */
        private String medicalDate;
        private String medicalId;
        private String medicalTime;
        /**
         * Age is text, so a value such as "35" must be parsed before any numeric comparison, and
         * it may be null.
         */
        private String patientAge;
        private String patientId;
        private String patientName;
        private String patientSex;
        /**
         * Kept as a raw string with no allowed set of values checked here, so callers must match
         * it against the codes they expect.
         */
        private String payStatus;
        /**
         * Null when never set, so callers iterating it need a null check as well as an empty
         * check.
         */
        private List<ReportResult> reportResult;
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getDepartmentName() { return departmentName; }
        public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
        public List<Detail> getDetailList() { return detailList; }
        public void setDetailList(List<Detail> detailList) { this.detailList = detailList; }
        public String getDiagnosis() { return diagnosis; }
        public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
        public String getDoctorName() { return doctorName; }
        public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
        public String getHandSignatureImg() { return handSignatureImg; }
        public void setHandSignatureImg(String handSignatureImg) { this.handSignatureImg = handSignatureImg; }
        public String getMedicalDate() { return medicalDate; }
        public void setMedicalDate(String medicalDate) { this.medicalDate = medicalDate; }
        public String getMedicalId() { return medicalId; }
        public void setMedicalId(String medicalId) { this.medicalId = medicalId; }
        public String getMedicalTime() { return medicalTime; }
        public void setMedicalTime(String medicalTime) { this.medicalTime = medicalTime; }
        public String getPatientAge() { return patientAge; }
        public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientSex() { return patientSex; }
        public void setPatientSex(String patientSex) { this.patientSex = patientSex; }
        public String getPayStatus() { return payStatus; }
        public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
        public List<ReportResult> getReportResult() { return reportResult; }
        public void setReportResult(List<ReportResult> reportResult) { this.reportResult = reportResult; }

        /**
         * Has the same field names as Goods.Good, but num is a String here and an int there.
         * Copying between the two needs parsing, for example "2" to 2.
         */
        public static class Detail implements Serializable {
            private String firstClassCode;
            private String goodsId;
            private String goodsName;
            private String num;
            private String orgId;
            private String orgName;
            /**
             * Price stays text, so a total of num times sellingPrice must be computed by the
             * caller after parsing both. For example, "2" and "15.50" give 31.00.
             */
            private String sellingPrice;
            public String getFirstClassCode() { return firstClassCode; }
            public void setFirstClassCode(String firstClassCode) { this.firstClassCode = firstClassCode; }
            public String getGoodsId() { return goodsId; }
            public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
            public String getGoodsName() { return goodsName; }
            public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public String getOrgId() { return orgId; }
            public void setOrgId(String orgId) { this.orgId = orgId; }
            public String getOrgName() { return orgName; }
            public void setOrgName(String orgName) { this.orgName = orgName; }
            public String getSellingPrice() { return sellingPrice; }
            public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
        }

        /**
         * No field here is derived from another, so each one must be filled separately.
         */
        public static class ReportResult implements Serializable {
            private String classCode;
            private String firstClassName;
            private String goodsName;
            /**
             * Three link fields exist side by side: imgReportLink, reportLink and reportUrl.
             * Nothing here prefers one, so a caller choosing among them must handle any of them
             * being null.
             */
            private String imgReportLink;
            private String orderDate;
            private String orgName;
            private String reportLink;
            private String reportUrl;
            private String secondClassName;
            public String getClassCode() { return classCode; }
            public void setClassCode(String classCode) { this.classCode = classCode; }
            public String getFirstClassName() { return firstClassName; }
            public void setFirstClassName(String firstClassName) { this.firstClassName = firstClassName; }
            public String getGoodsName() { return goodsName; }
            public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
            public String getImgReportLink() { return imgReportLink; }
            public void setImgReportLink(String imgReportLink) { this.imgReportLink = imgReportLink; }
            public String getOrderDate() { return orderDate; }
            public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
            public String getOrgName() { return orgName; }
            public void setOrgName(String orgName) { this.orgName = orgName; }
            public String getReportLink() { return reportLink; }
            public void setReportLink(String reportLink) { this.reportLink = reportLink; }
            public String getReportUrl() { return reportUrl; }
            public void setReportUrl(String reportUrl) { this.reportUrl = reportUrl; }
            public String getSecondClassName() { return secondClassName; }
            public void setSecondClassName(String secondClassName) { this.secondClassName = secondClassName; }
        }
    }
}
