/*
 * Holds one prescription as mutable data: string and Integer fields, plus a list of
 * ZyTemplateObj.Detail rows, each read and written through its own getter and setter. There is no
 * logic, validation or defaulting, so each field stays null until a caller sets it, and any value
 * is stored as given. Most field names and types match fields in ZyTemplateObj. Values can
 * therefore be copied one setter at a time, and the detail list can be handed over as the same
 * object.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes detailList. The List implementation and every
 * Detail in it must be serializable, or writing fails with NotSerializableException. Detail itself
 * implements Serializable.
 */
public class ZyPresc implements Serializable {
    /**
     * scene, rxMaterialUrl and validDays have no field of the same name in ZyTemplateObj, so
     * copying from a template leaves them null unless they are set separately.
     */
    private String scene;
    private String auditName;
    private String checkName;

    private String askDiagnoseOrderId;
    private String classification;
    private String departmentId;
    private String departmentName;
    private String diagnosis;
    private String doctorId;
    private String doctorName;


    /**
     * The element type is ZyTemplateObj.Detail, the same type as ZyTemplateObj.detailList, so a
     * template's list can be passed straight in. Both objects then hold one list, and a change
     * made through either one shows in the other.
     */
    private List<ZyTemplateObj.Detail> detailList;

    /**
     * Returns the stored reference, not a copy, so adding or removing rows through the result
     * changes this object. Returns null if the setter was never called.
     */
    public List<ZyTemplateObj.Detail> getDetailList() {
        return detailList;
    }

    /**
     * Stores the caller's list as given. Null and empty lists are both accepted, and no rows are
     * checked.
     */
    public void setDetailList(List<ZyTemplateObj.Detail> detailList) {
        this.detailList = detailList;
    }

    /**
     * Boxed Integer, so null means unset. Auto-unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer drugNum;
    private String drugRemark;
    private String drugUseRate;
    private String drugUseWay;
    /**
     * The age is text, so string ordering is not numeric: "10" sorts before "9". Nothing here
     * parses it.
     */
    private String patientAge;
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * The date is kept as the caller's text with no parsing or format check, so every producer and
     * consumer must agree on the format.
     */
    private String rxDate;
    private String rxMaterialUrl;
    private String rxName;
    private String takeDrugTaboo;
    private String takeDrugTime;
    /**
     * Stored as text; code that needs a number of days must parse it and handle null or
     * non-numeric values itself.
     */
    private String validDays;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAuditName() {
        return auditName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getAskDiagnoseOrderId() {
        return askDiagnoseOrderId;
    }

    public void setAskDiagnoseOrderId(String askDiagnoseOrderId) {
        this.askDiagnoseOrderId = askDiagnoseOrderId;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Integer getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(Integer drugNum) {
        this.drugNum = drugNum;
    }

    public String getDrugRemark() {
        return drugRemark;
    }

    public void setDrugRemark(String drugRemark) {
        this.drugRemark = drugRemark;
    }

    public String getDrugUseRate() {
        return drugUseRate;
    }

    public void setDrugUseRate(String drugUseRate) {
        this.drugUseRate = drugUseRate;
    }

    public String getDrugUseWay() {
        return drugUseWay;
    }

    public void setDrugUseWay(String drugUseWay) {
        this.drugUseWay = drugUseWay;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getRxDate() {
        return rxDate;
    }

    public void setRxDate(String rxDate) {
        this.rxDate = rxDate;
    }

    public String getRxMaterialUrl() {
        return rxMaterialUrl;
    }

    public void setRxMaterialUrl(String rxMaterialUrl) {
        this.rxMaterialUrl = rxMaterialUrl;
    }

    public String getRxName() {
        return rxName;
    }

    public void setRxName(String rxName) {
        this.rxName = rxName;
    }

    public String getTakeDrugTaboo() {
        return takeDrugTaboo;
    }

    public void setTakeDrugTaboo(String takeDrugTaboo) {
        this.takeDrugTaboo = takeDrugTaboo;
    }

    public String getTakeDrugTime() {
        return takeDrugTime;
    }

    public void setTakeDrugTime(String takeDrugTime) {
        this.takeDrugTime = takeDrugTime;
    }

    public String getValidDays() {
        return validDays;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

}
