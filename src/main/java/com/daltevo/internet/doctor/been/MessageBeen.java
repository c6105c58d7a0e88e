/*
 * Carries one message entry as plain data: a doctor id as an int and nine string fields covering
 * customer, disease, schedule, name, time, phone, image, service type and order. An instance is
 * either built empty and filled through the setters, or built in one step with the ten-argument
 * constructor. Unlike most beans in this package it does not implement Serializable. toString
 * writes out every field.
 */
package com.daltevo.internet.doctor.been;

public class MessageBeen  {

    private int doctorId;
    private String customerId;
    private String diseaseId;
    private String askSchedule;
    private String name;
    /**
     * addTime is stored as text with no parsing, so its format is whatever the producer of the
     * value supplies.
     */
    private String addTime;
    private String mobilephone;
    private String headerImage;
    private String serviceType;
    private String orderId;


    /**
     * Leaves every String field null and doctorId at 0 until the setters run.
     */
    public MessageBeen() {
    }

    /**
     * Arguments follow field order. Nine of them are Strings, so passing two of them in swapped
     * order still compiles; callers must keep this exact order.
     */
    public MessageBeen(int doctorId, String customerId, String diseaseId, String askSchedule, String name, String addTime, String mobilephone, String headerImage, String serviceType, String orderId) {
        this.doctorId = doctorId;
        this.customerId = customerId;
        this.diseaseId = diseaseId;
        this.askSchedule = askSchedule;
        this.name = name;
        this.addTime = addTime;
        this.mobilephone = mobilephone;
        this.headerImage = headerImage;
        this.serviceType = serviceType;
        this.orderId = orderId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getAskSchedule() {
        return askSchedule;
    }

    public void setAskSchedule(String askSchedule) {
        this.askSchedule = askSchedule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Each string is wrapped in single quotes and a null prints as the word null. An unset
     * customerId therefore appears as customerId='null', which looks the same as the literal text
     * "null".
     */
    @Override
    public String toString() {
        return "MessageBeen{" +
                "doctorId=" + doctorId +
                ", customerId='" + customerId + '\'' +
                ", diseaseId='" + diseaseId + '\'' +
                ", askSchedule='" + askSchedule + '\'' +
                ", name='" + name + '\'' +
                ", addTime='" + addTime + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                ", headerImage='" + headerImage + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
