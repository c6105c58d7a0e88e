/*
 * Holds a doctor's profile and consultation settings: identity, department, hospital, status text,
 * phone, signature image and user type. For text-image, video and voice inquiries there is an
 * enable flag, an accepted-count limit, a price and a work time. The quick variants have only an
 * enable flag and a work time. Each accessor reads or writes one field directly with no checks.
 * Fields are declared both before and among the accessors, and since Java sees them all as
 * ordinary instance fields, their position changes nothing.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

/**
 * The booleans and ints are primitives, so unset ones read as false and 0. An instance built
 * without data therefore looks like a doctor with every inquiry disabled and all limits and prices
 * at 0, and it cannot be told apart from data that says exactly that.
 */
public class DoctorInfo implements Serializable {

    private String doctorName;
    private String doctorTitle;
    private String profession;
    private String professionId;
    /**
     * status and statusDesc are separate Strings, and setting one leaves the other unchanged.
     */
    private String status;
    private String statusDesc;
    /**
     * doctorDepartment with doctorDepartmentId, and profession with professionId, form independent
     * pairs; nothing keeps a name matching its id.
     */
    private String doctorDepartment;
    private String doctorDepartmentId;
    private String doctorHospital;
    private String doctorHeaderImg;
    private String mobilePhone;
    private String handSignatureImg; //医生签名
    /**
     * The boolean getters use the is prefix, so their bean property names are
     * acceptPrescriptionAudit, imInquiryEnable and so on, without a get.
     */
    private boolean acceptPrescriptionAudit; //是否接受处方单审核
    private boolean imInquiryEnable;//是否能够接受图文
    /**
     * The limit and price are stored independently of imInquiryEnable, so a disabled channel can
     * still carry a nonzero limit or price. Any int, including a negative one, is kept as given.
     */
    private int imInquiryLimit; //最大接受图文数量
    private int imInquiryPrice;   //图文问诊价格

    public String getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getHandSignatureImg() {
        return handSignatureImg;
    }

    public void setHandSignatureImg(String handSignatureImg) {
        this.handSignatureImg = handSignatureImg;
    }

    public boolean isAcceptPrescriptionAudit() {
        return acceptPrescriptionAudit;
    }

    public void setAcceptPrescriptionAudit(boolean acceptPrescriptionAudit) {
        this.acceptPrescriptionAudit = acceptPrescriptionAudit;
    }

    public boolean isImInquiryEnable() {
        return imInquiryEnable;
    }

    public void setImInquiryEnable(boolean imInquiryEnable) {
        this.imInquiryEnable = imInquiryEnable;
    }

    public int getImInquiryLimit() {
        return imInquiryLimit;
    }

    public void setImInquiryLimit(int imInquiryLimit) {
        this.imInquiryLimit = imInquiryLimit;
    }

    public int getImInquiryPrice() {
        return imInquiryPrice;
    }

    public void setImInquiryPrice(int imInquiryPrice) {
        this.imInquiryPrice = imInquiryPrice;
    }

    /**
     * Work-time values are returned exactly as stored and are not parsed into a range. Checking
     * whether the current time falls inside one is left to the caller.
     */
    public String getImInquiryWorkTime() {
        return imInquiryWorkTime;
    }

    public void setImInquiryWorkTime(String imInquiryWorkTime) {
        this.imInquiryWorkTime = imInquiryWorkTime;
    }

    public boolean isPatientCanReorder() {
        return patientCanReorder;
    }

    public void setPatientCanReorder(boolean patientCanReorder) {
        this.patientCanReorder = patientCanReorder;
    }

    public boolean isQuickImInquiryEnable() {
        return quickImInquiryEnable;
    }

    public void setQuickImInquiryEnable(boolean quickImInquiryEnable) {
        this.quickImInquiryEnable = quickImInquiryEnable;
    }

    public String getQuickImInquiryWorkTime() {
        return quickImInquiryWorkTime;
    }

    public void setQuickImInquiryWorkTime(String quickImInquiryWorkTime) {
        this.quickImInquiryWorkTime = quickImInquiryWorkTime;
    }

    public boolean isQuickVideoInquiryEnable() {
        return quickVideoInquiryEnable;
    }

    public void setQuickVideoInquiryEnable(boolean quickVideoInquiryEnable) {
        this.quickVideoInquiryEnable = quickVideoInquiryEnable;
    }

    public String getQuickVideoInquiryWorkTime() {
        return quickVideoInquiryWorkTime;
    }

    public void setQuickVideoInquiryWorkTime(String quickVideoInquiryWorkTime) {
        this.quickVideoInquiryWorkTime = quickVideoInquiryWorkTime;
    }

    public boolean isQuickVoiceInquiryEnable() {
        return quickVoiceInquiryEnable;
    }

    public void setQuickVoiceInquiryEnable(boolean quickVoiceInquiryEnable) {
        this.quickVoiceInquiryEnable = quickVoiceInquiryEnable;
    }

    public String getQuickVoiceInquiryWorkTime() {
        return quickVoiceInquiryWorkTime;
    }

    public void setQuickVoiceInquiryWorkTime(String quickVoiceInquiryWorkTime) {
        this.quickVoiceInquiryWorkTime = quickVoiceInquiryWorkTime;
    }

    public boolean isVideoInquiryEnable() {
        return videoInquiryEnable;
    }

    public void setVideoInquiryEnable(boolean videoInquiryEnable) {
        this.videoInquiryEnable = videoInquiryEnable;
    }

    public int getVideoInquiryLimit() {
        return videoInquiryLimit;
    }

    public void setVideoInquiryLimit(int videoInquiryLimit) {
        this.videoInquiryLimit = videoInquiryLimit;
    }

    public int getVideoInquiryPrice() {
        return videoInquiryPrice;
    }

    public void setVideoInquiryPrice(int videoInquiryPrice) {
        this.videoInquiryPrice = videoInquiryPrice;
    }

    public String getVideoInquiryWorkTime() {
        return videoInquiryWorkTime;
    }

    public void setVideoInquiryWorkTime(String videoInquiryWorkTime) {
        this.videoInquiryWorkTime = videoInquiryWorkTime;
    }

    public boolean isVoiceInquiryEnable() {
        return voiceInquiryEnable;
    }

    public void setVoiceInquiryEnable(boolean voiceInquiryEnable) {
        this.voiceInquiryEnable = voiceInquiryEnable;
    }

    public int getVoiceInquiryLimit() {
        return voiceInquiryLimit;
    }

    public void setVoiceInquiryLimit(int voiceInquiryLimit) {
        this.voiceInquiryLimit = voiceInquiryLimit;
    }

    public int getVoiceInquiryPrice() {
        return voiceInquiryPrice;
    }

    public void setVoiceInquiryPrice(int voiceInquiryPrice) {
        this.voiceInquiryPrice = voiceInquiryPrice;
    }

    public String getVoiceInquiryWorkTime() {
        return voiceInquiryWorkTime;
    }

    public void setVoiceInquiryWorkTime(String voiceInquiryWorkTime) {
        this.voiceInquiryWorkTime = voiceInquiryWorkTime;
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    /**
     * These declarations after the accessors are ordinary instance fields. The methods above
     * compile against them because Java field scope covers the whole class body.
     */
    private String imInquiryWorkTime;     //工作时间

    private boolean patientCanReorder;

    /**
     * The quick variants have an enable flag and a work time but no limit or price field. Code
     * that wants a limit or price for a quick inquiry has nothing to read here.
     */
    private boolean quickImInquiryEnable;     //是否能够接受快速图文
    private String quickImInquiryWorkTime; //工作时间

    private boolean quickVideoInquiryEnable;//是否能够接受快速视频问诊
    private String quickVideoInquiryWorkTime;//工作时间

    private boolean quickVoiceInquiryEnable;//是否能够接受快速语音问诊
    private String quickVoiceInquiryWorkTime; //工作时间

    private boolean videoInquiryEnable;//是否能够接受视频问诊
    private int videoInquiryLimit;   //最大接受视频问诊数量
    private int videoInquiryPrice;   //视频问诊价格
    private String videoInquiryWorkTime;   //视频问诊工作时间

    private boolean voiceInquiryEnable;  //是否能够接受语音问诊
    private int voiceInquiryLimit;    //最大接受语音问诊数量
    private int voiceInquiryPrice;    //语音问诊价格
    private String voiceInquiryWorkTime;    //语音问诊工作时间

    /**
     * inquirySetPrompt and inquirySetFlag, declared below, are separate booleans with separate
     * accessors. Both start false, and setting one never changes the other.
     */
    private boolean inquirySetPrompt;     //是否出现过问诊配置提示

    public boolean isInquirySetFlag() {
        return inquirySetFlag;
    }

    public void setInquirySetFlag(boolean inquirySetFlag) {
        this.inquirySetFlag = inquirySetFlag;
    }

    private boolean inquirySetFlag;

    /**
     * Read through isNoDisturbing, which is declared earlier in the class. It is false until set.
     */
    private boolean noDisturbing;     //是否免打扰

    public boolean isInquirySetPrompt() {
        return inquirySetPrompt;
    }

    public void setInquirySetPrompt(boolean inquirySetPrompt) {
        this.inquirySetPrompt = inquirySetPrompt;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * userType is a free String; no set of allowed values is enforced, so compare it with equals
     * after a null check.
     */
    private String userType;

    public String getCertificationAuditMessage() {
        return certificationAuditMessage;
    }

    public void setCertificationAuditMessage(String certificationAuditMessage) {
        this.certificationAuditMessage = certificationAuditMessage;
    }

    /**
     * certificationAuditMessage is null until set, and it is kept apart from status and
     * statusDesc, which do not change with it.
     */
    private String certificationAuditMessage; //认证审核信息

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

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public String getDoctorDepartmentId() {
        return doctorDepartmentId;
    }

    public void setDoctorDepartmentId(String doctorDepartmentId) {
        this.doctorDepartmentId = doctorDepartmentId;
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

    /**
     * The mobile number is stored as given, with no format or length check.
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
