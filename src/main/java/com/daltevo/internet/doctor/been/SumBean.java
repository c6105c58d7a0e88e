/*
 * Holds a response with a success flag, a String status code and one nested DataBean describing a
 * single case record: patient name, sex and age, department, disease history, current state and
 * description, examination text and image, first and last diagnosis, customer and prescription
 * ids, and a creation time. Every field has a plain getter and setter, and nothing is computed,
 * checked or derived from another field.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SumBean implements Serializable {
    /**
     * Null until set, so callers must check it before reading any case field.
     */
    private DataBean data;
    private String statusCode;
    private boolean success;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /**
     * Static nested class, distinct from the DataBean types in other beans, so code outside must
     * qualify it as SumBean.DataBean.
     */
    public static class DataBean implements Serializable {
        /**
         * The only numeric field: a primitive long that reads 0 when unset, whereas every String
         * field reads null.
         */
        private long createTime;
        private String customerId;
        private String department;
        private String diseaseCurrent;
        private String diseaseDescription;
        private String diseaseHistory;
        private String examinationImg;
        private String examinationText;
        /**
         * firstDiagnosis and lastDiagnosis are independent fields; nothing here keeps them
         * consistent with each other.
         */
        private String firstDiagnosis;
        private String lastDiagnosis;
        /**
         * Age is kept as a String, so any arithmetic or sorting by age needs a parse first, and
         * text such as an empty string passes through unchanged.
         */
        private String patientAge;
        private String patientName;
        private String patientSex;
        private String prescriptionId;
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getCustomerId() { return customerId; }
        public void setCustomerId(String customerId) { this.customerId = customerId; }
        public String getDepartment() { return department; }
        public void setDepartment(String department) { this.department = department; }
        public String getDiseaseCurrent() { return diseaseCurrent; }
        public void setDiseaseCurrent(String diseaseCurrent) { this.diseaseCurrent = diseaseCurrent; }
        public String getDiseaseDescription() { return diseaseDescription; }
        public void setDiseaseDescription(String diseaseDescription) { this.diseaseDescription = diseaseDescription; }
        public String getDiseaseHistory() { return diseaseHistory; }
        public void setDiseaseHistory(String diseaseHistory) { this.diseaseHistory = diseaseHistory; }
        public String getExaminationImg() { return examinationImg; }
        public void setExaminationImg(String examinationImg) { this.examinationImg = examinationImg; }
        public String getExaminationText() { return examinationText; }
        public void setExaminationText(String examinationText) { this.examinationText = examinationText; }
        public String getFirstDiagnosis() { return firstDiagnosis; }
        public void setFirstDiagnosis(String firstDiagnosis) { this.firstDiagnosis = firstDiagnosis; }
        public String getLastDiagnosis() { return lastDiagnosis; }
        public void setLastDiagnosis(String lastDiagnosis) { this.lastDiagnosis = lastDiagnosis; }
        public String getPatientAge() { return patientAge; }
        public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientSex() { return patientSex; }
        public void setPatientSex(String patientSex) { this.patientSex = patientSex; }
        public String getPrescriptionId() { return prescriptionId; }
        public void setPrescriptionId(String prescriptionId) { this.prescriptionId = prescriptionId; }
    }
}
