/*
 * Holds one referral's details as a plain mutable bean: twenty-one String fields plus a list of
 * IamgeFilesZz attachments. It is filled either through the no-argument constructor and the
 * setters, or all at once through the 22-argument constructor. No accessor validates, parses or
 * copies anything, so whatever a caller stores, including null, comes back unchanged. toString
 * renders every field, and because the class implements Serializable, Java serialization writes
 * all fields, and so also each element of files.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能：转诊详情<br>
 */
public class ZzDetailBeen implements Serializable {

    /**
     * Every field is plain text, even age, sex and the times; the class never parses them, so
     * format rules belong to whoever fills or reads the bean.
     */
    private String advice;
    private String age;
    private String city;
    private String createDoctorId;
    private String createDoctorName;
    private String createTime;
    private String diseaseDescription;
    private String diseaseId;
    /**
     * Starts as an empty ArrayList so code using the no-argument constructor can call getFiles()
     * and add to it without a null check; the 22-argument constructor and setFiles replace this
     * list outright, so after either of them files is null if null was passed.
     */
    private List<IamgeFilesZz> files=new ArrayList<IamgeFilesZz>();

    /**
     * Leaves every String field null and files as the empty list above; the setters then fill it
     * in.
     */
    public ZzDetailBeen() {
    }

    private String diseaseName;
    private String orderId;
    private String orderNumber;
    private String patientId;
    private String patientName;
    private String phone;
    private String recordId;
    private String responseTime;
    private String sex;
    /**
     * Kept as the raw status text; nothing here maps it to states, so comparisons must use the
     * exact strings the data source supplies.
     */
    private String transferDiseaseStatus;
    private String treatWish;
    private String wishDoctorId;
    private String wishDoctorName;

    /**
     * Takes arguments in field declaration order, with files ninth between diseaseId and
     * diseaseName; with twenty-one String parameters a swapped pair still compiles, so check
     * positions against the field list when calling or editing it.
     */
    public ZzDetailBeen(String advice, String age, String city, String createDoctorId, String createDoctorName, String createTime, String diseaseDescription, String diseaseId, List<IamgeFilesZz> files, String diseaseName, String orderId, String orderNumber, String patientId, String patientName, String phone, String recordId, String responseTime, String sex, String transferDiseaseStatus, String treatWish, String wishDoctorId, String wishDoctorName) {
        this.advice = advice;
        this.age = age;
        this.city = city;
        this.createDoctorId = createDoctorId;
        this.createDoctorName = createDoctorName;
        this.createTime = createTime;
        this.diseaseDescription = diseaseDescription;
        this.diseaseId = diseaseId;
        // Stores the caller's list reference itself, not a copy, so later changes to that list
        // show up here.
        this.files = files;
        this.diseaseName = diseaseName;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.patientId = patientId;
        this.patientName = patientName;
        this.phone = phone;
        this.recordId = recordId;
        this.responseTime = responseTime;
        this.sex = sex;
        this.transferDiseaseStatus = transferDiseaseStatus;
        this.treatWish = treatWish;
        this.wishDoctorId = wishDoctorId;
        this.wishDoctorName = wishDoctorName;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateDoctorId() {
        return createDoctorId;
    }

    public void setCreateDoctorId(String createDoctorId) {
        this.createDoctorId = createDoctorId;
    }

    public String getCreateDoctorName() {
        return createDoctorName;
    }

    public void setCreateDoctorName(String createDoctorName) {
        this.createDoctorName = createDoctorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * attachments.
     */
    public List<IamgeFilesZz> getFiles() {
        return files;
    }

    /**
     * Replaces the list reference; passing null discards the default empty list and makes
     * getFiles() return null.
     */
    public void setFiles(List<IamgeFilesZz> files) {
        this.files = files;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTransferDiseaseStatus() {
        return transferDiseaseStatus;
    }

    public void setTransferDiseaseStatus(String transferDiseaseStatus) {
        this.transferDiseaseStatus = transferDiseaseStatus;
    }

    public String getTreatWish() {
        return treatWish;
    }

    public void setTreatWish(String treatWish) {
        this.treatWish = treatWish;
    }

    public String getWishDoctorId() {
        return wishDoctorId;
    }

    public void setWishDoctorId(String wishDoctorId) {
        this.wishDoctorId = wishDoctorId;
    }

    public String getWishDoctorName() {
        return wishDoctorName;
    }

    public void setWishDoctorName(String wishDoctorName) {
        this.wishDoctorName = wishDoctorName;
    }

    @Override
    public String toString() {
        // Lists all 22 fields in declaration order, quoting each String field and rendering files
        // through the list's own toString, which calls each element's toString; a null field
        // prints as the text null, e.g. advice='null'.
        return "ZzDetailBeen{" +
                "advice='" + advice + '\'' +
                ", age='" + age + '\'' +
                ", city='" + city + '\'' +
                ", createDoctorId='" + createDoctorId + '\'' +
                ", createDoctorName='" + createDoctorName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", diseaseDescription='" + diseaseDescription + '\'' +
                ", diseaseId='" + diseaseId + '\'' +
                ", files=" + files +
                ", diseaseName='" + diseaseName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", patientId='" + patientId + '\'' +
                ", patientName='" + patientName + '\'' +
                ", phone='" + phone + '\'' +
                ", recordId='" + recordId + '\'' +
                ", responseTime='" + responseTime + '\'' +
                ", sex='" + sex + '\'' +
                ", transferDiseaseStatus='" + transferDiseaseStatus + '\'' +
                ", treatWish='" + treatWish + '\'' +
                ", wishDoctorId='" + wishDoctorId + '\'' +
                ", wishDoctorName='" + wishDoctorName + '\'' +
                '}';
    }
}
