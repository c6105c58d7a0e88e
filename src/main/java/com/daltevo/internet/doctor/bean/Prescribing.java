/*
 * Models a prescription as one header object plus a list of detail lines. The header holds the
 * diagnose order, department, doctor, patient, user, date, validity and a material link, all as
 * strings. Each DataBean in detailList describes one medicine with its amount, unit, dose, use
 * rate, use way, timing and suit grouping. Every accessor reads or writes a field directly, so the
 * bean enforces no rule tying lines to the header, and callers must fill both. Both levels
 * implement Serializable, so a prescription and its lines serialize together.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Prescribing implements Serializable {
    private String askDiagnoseOrderId;
    private String departmentId;
    private String departmentName;
    /**
     * Stored and returned by reference with no copy, so a caller that appends to the returned list
     * changes this prescription. The list stays null until setDetailList runs.
     */
    private List<DataBean> detailList;
    private String diagnosis;
    private String doctorId;
    private String doctorName;
    /**
     * Age is a String, so code that compares it numerically must parse it; Integer.parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String patientAge;
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * The date is free text; no format is fixed or checked here.
     */
    private String rxDate;
    /**
     * A header-level flag. Each DataBean also has its own rxFlag, and nothing keeps the two in
     * step.
     */
    private String rxFlag;
    private String rxMaterialUrl;
    private String userId;
    private String userName;
    /**
     * A count stored as text, so "3" must be parsed before any arithmetic.
     */
    private String validDays;
    public String getAskDiagnoseOrderId() { return askDiagnoseOrderId; }
    public void setAskDiagnoseOrderId(String askDiagnoseOrderId) { this.askDiagnoseOrderId = askDiagnoseOrderId; }
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public List<DataBean> getDetailList() { return detailList; }
    public void setDetailList(List<DataBean> detailList) { this.detailList = detailList; }
    public String getDiagnosis() { return diagnosis; }
    public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
    public String getDoctorId() { return doctorId; }
    public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
    public String getDoctorName() { return doctorName; }
    public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
    public String getPatientAge() { return patientAge; }
    public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getPatientName() { return patientName; }
    public void setPatientName(String patientName) { this.patientName = patientName; }
    public String getPatientSex() { return patientSex; }
    public void setPatientSex(String patientSex) { this.patientSex = patientSex; }
    public String getRxDate() { return rxDate; }
    public void setRxDate(String rxDate) { this.rxDate = rxDate; }
    public String getRxFlag() { return rxFlag; }
    public void setRxFlag(String rxFlag) { this.rxFlag = rxFlag; }
    public String getRxMaterialUrl() { return rxMaterialUrl; }
    public void setRxMaterialUrl(String rxMaterialUrl) { this.rxMaterialUrl = rxMaterialUrl; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getValidDays() { return validDays; }
    public void setValidDays(String validDays) { this.validDays = validDays; }

    public static class DataBean implements Serializable {
        private String guiGe;
        /**
         * StockNum.DataBean carries a String field with this same name.
         */
        private String medicineDirId;
        private String medicineDirName;
        /**
         * Quantity stored as text, so totals across lines need each value parsed; adding "2" and
         * "3" as strings concatenates them to "23".
         */
        private String medicineNum;
        private String medicineType;
        private String medicineUnit;
        private String medicineUseRate;
        private String medicineUseWay;
        private String remark;
        private String rxFlag;
        /**
         * The dose is text and independent of medicineNum; nothing here derives one from the
         * other.
         */
        private String singleDose;
        /**
         * suitId and suitNum are plain strings, with no link enforced between them or to other
         * lines.
         */
        private String suitId;
        private String suitNum;
        private String takeMedicineNumber;
        /**
         * takeMedicineTime and takeMedicineNumber are separate strings, so setting one does not
         * change the other.
         */
        private String takeMedicineTime;
        public String getGuiGe() { return guiGe; }
        public void setGuiGe(String guiGe) { this.guiGe = guiGe; }
        public String getMedicineDirId() { return medicineDirId; }
        public void setMedicineDirId(String medicineDirId) { this.medicineDirId = medicineDirId; }
        public String getMedicineDirName() { return medicineDirName; }
        public void setMedicineDirName(String medicineDirName) { this.medicineDirName = medicineDirName; }
        public String getMedicineNum() { return medicineNum; }
        public void setMedicineNum(String medicineNum) { this.medicineNum = medicineNum; }
        public String getMedicineType() { return medicineType; }
        public void setMedicineType(String medicineType) { this.medicineType = medicineType; }
        public String getMedicineUnit() { return medicineUnit; }
        public void setMedicineUnit(String medicineUnit) { this.medicineUnit = medicineUnit; }
        public String getMedicineUseRate() { return medicineUseRate; }
        public void setMedicineUseRate(String medicineUseRate) { this.medicineUseRate = medicineUseRate; }
        public String getMedicineUseWay() { return medicineUseWay; }
        public void setMedicineUseWay(String medicineUseWay) { this.medicineUseWay = medicineUseWay; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getRxFlag() { return rxFlag; }
        public void setRxFlag(String rxFlag) { this.rxFlag = rxFlag; }
        public String getSingleDose() { return singleDose; }
        public void setSingleDose(String singleDose) { this.singleDose = singleDose; }
        public String getSuitId() { return suitId; }
        public void setSuitId(String suitId) { this.suitId = suitId; }
        public String getSuitNum() { return suitNum; }
        public void setSuitNum(String suitNum) { this.suitNum = suitNum; }
        public String getTakeMedicineNumber() { return takeMedicineNumber; }
        public void setTakeMedicineNumber(String takeMedicineNumber) { this.takeMedicineNumber = takeMedicineNumber; }
        public String getTakeMedicineTime() { return takeMedicineTime; }
        public void setTakeMedicineTime(String takeMedicineTime) { this.takeMedicineTime = takeMedicineTime; }
    }
}
