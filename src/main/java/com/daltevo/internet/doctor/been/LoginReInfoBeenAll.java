/*
 * Holds a login reply as plain data. The top level has a message, an int status code, a success
 * flag and three string values, and it holds one nested ObjectBean with the account's profile,
 * image and status fields. No method here computes anything: each getter returns its field and
 * each setter overwrites it. Only the getters for the device token, the photo and the money string
 * turn a null field into an empty string, so every other reference getter can still return null.
 * Both classes implement Serializable, so a whole reply, nested object included, can be written
 * out as one object graph.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * statusCode and success are separate fields and nothing here derives one from the other. A reply
 * can carry success false with any code, so callers must decide which of the two they test.
 */
public class LoginReInfoBeenAll implements Serializable {

    private String message;
    private int statusCode;
    private boolean success;
    /**
     * Stays null until setObject is called, because getObject creates no default. Callers must
     * check it before reading any profile field through it.
     */
    private ObjectBean object;
    /**
     * payAmount, myEvaluate and myIntegral are kept as raw text with no parsing or null handling.
     * Code that needs numbers from them must convert them itself and handle null or non-numeric
     * text.
     */
    private String payAmount;
    private String myEvaluate;
    private String myIntegral;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getMyEvaluate() {
        return myEvaluate;
    }

    public void setMyEvaluate(String myEvaluate) {
        this.myEvaluate = myEvaluate;
    }

    public String getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(String myIntegral) {
        this.myIntegral = myIntegral;
    }

    /**
     * Must itself stay Serializable: the outer object field is not transient, so writing a reply
     * whose object is set would otherwise throw NotSerializableException. As a static nested class
     * its instances need no enclosing reply and keep no hidden reference to one.
     */
    public static class ObjectBean implements Serializable {

        private int id;
        private String phone;
        private String name;
        /**
         * Int fields that are never set read as 0, so a 0 here cannot tell a value that was sent
         * as 0 from one that was never set.
         */
        private int istrue;
        /**
         * departmentId is a String while hospitalId and departmentFatherId are ints, so any code
         * comparing these must convert one side.
         */
        private String departmentId;
        private int hospitalId;
        private int status;
        private String shanchang;
        private int yushePrice;
        /**
         * diseaseId and diseaseName start as empty strings rather than null. Their setters store
         * whatever they are given, so a null passed in later is returned as null.
         */
        private String diseaseId="";
        private String diseaseName="";
        private String renzhengimg;
        private String header;
        private String hospitalName;
        private String department;
        
        /**
         * These three flags are ints rather than booleans, as are isOpenVisitTime and
         * isOpenPhoneTime further down. The class puts no range on them and keeps any value a
         * caller sets.
         */
        private int enableopentime;
        private int enableautosynctime;
        private int enableautosubscribemodel;

        private String doctorlicensedimg;
        private String titleimg;

        private String certimg;
        private String certreverseimg;
        private String fourcard;
        /**
         * The status fields are free-form strings that no getter or setter checks or maps. The set
         * of values they may hold is decided by whatever writes and reads them.
         */
        private String certImgFmStatus;
        private String certImgStatus;
        private String doctorLicensedImgStatus;
        private String renzhengImgStatus;
        private String titleImgStatus;
        private String jobCardStatus;
        private String certId;


        /**
         * Each status string is paired by name with an int progress field, but this class does not
         * keep the two in step. Setting one leaves the other as it was.
         */
        private String headerStatus;
        private int headerProgress;
        private String signatureStatus;
        private int signatureProgress;

        private String employeeId;
        private String employeeRealName;
        private int departmentFatherId;
        private int workingTimeOfYear;
        private String jobTime;
        private String jobCard;
        private String security;
        private String remark;
        private int ductype;
        /**
         * A primitive boolean, so it reads false until set, and isFaceFlag cannot report that no
         * value was given.
         */
        private boolean faceFlag;

        /**
         * deviceToken, photo and moneys are the only fields whose getters replace null with an
         * empty string. The fields themselves can still hold null.
         */
        private String deviceToken;
        private String photo;
        private String moneys;

        /**
         * Returns an empty string when no token is set. On a fresh ObjectBean, for example, this
         * gives an empty string while getPhone gives null.
         */
        public String getDeviceToken() {
            return deviceToken==null?"":deviceToken;
        }

        /**
         * Stores null as given; only the getter hides it.
         */
        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public boolean isFaceFlag() {
            return faceFlag;
        }

        public void setFaceFlag(boolean faceFlag) {
            this.faceFlag = faceFlag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw int with no mapping to a boolean, so any nonzero value a caller set
         * comes back unchanged.
         */
        public int getIstrue() {
            return istrue;
        }

        public void setIstrue(int istrue) {
            this.istrue = istrue;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public int getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDuctype() {
            return ductype;
        }

        public void setDuctype(int ductype) {
            this.ductype = ductype;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getShanchang() {
            return shanchang;
        }

        public void setShanchang(String shanchang) {
            this.shanchang = shanchang;
        }

        public int getYushePrice() {
            return yushePrice;
        }

        public void setYushePrice(int yushePrice) {
            this.yushePrice = yushePrice;
        }

        public String getDiseaseId() {
            return diseaseId;
        }

        /**
         * Passing null here replaces the empty-string default, after which getDiseaseId returns
         * null.
         */
        public void setDiseaseId(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        public String getRenzhengimg() {
            return renzhengimg;
        }

        public void setRenzhengimg(String renzhengimg) {
            this.renzhengimg = renzhengimg;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public int getEnableopentime() {
            return enableopentime;
        }

        public void setEnableopentime(int enableopentime) {
            this.enableopentime = enableopentime;
        }

        public int getEnableautosynctime() {
            return enableautosynctime;
        }

        public void setEnableautosynctime(int enableautosynctime) {
            this.enableautosynctime = enableautosynctime;
        }

        public int getEnableautosubscribemodel() {
            return enableautosubscribemodel;
        }

        public void setEnableautosubscribemodel(int enableautosubscribemodel) {
            this.enableautosubscribemodel = enableautosubscribemodel;
        }

        public String getDoctorlicensedimg() {
            return doctorlicensedimg;
        }

        public void setDoctorlicensedimg(String doctorlicensedimg) {
            this.doctorlicensedimg = doctorlicensedimg;
        }

        public String getTitleimg() {
            return titleimg;
        }

        public void setTitleimg(String titleimg) {
            this.titleimg = titleimg;
        }

        public String getCertimg() {
            return certimg;
        }

        public void setCertimg(String certimg) {
            this.certimg = certimg;
        }

        public String getCertreverseimg() {
            return certreverseimg;
        }

        public void setCertreverseimg(String certreverseimg) {
            this.certreverseimg = certreverseimg;
        }

        public String getFourcard() {
            return fourcard;
        }

        public void setFourcard(String fourcard) {
            this.fourcard = fourcard;
        }

        public String getCertImgFmStatus() {
            return certImgFmStatus;
        }

        public void setCertImgFmStatus(String certImgFmStatus) {
            this.certImgFmStatus = certImgFmStatus;
        }

        public String getCertImgStatus() {
            return certImgStatus;
        }

        public void setCertImgStatus(String certImgStatus) {
            this.certImgStatus = certImgStatus;
        }

        public String getDoctorLicensedImgStatus() {
            return doctorLicensedImgStatus;
        }

        public void setDoctorLicensedImgStatus(String doctorLicensedImgStatus) {
            this.doctorLicensedImgStatus = doctorLicensedImgStatus;
        }

        public String getRenzhengImgStatus() {
            return renzhengImgStatus;
        }

        public void setRenzhengImgStatus(String renzhengImgStatus) {
            this.renzhengImgStatus = renzhengImgStatus;
        }

        public String getTitleImgStatus() {
            return titleImgStatus;
        }

        public void setTitleImgStatus(String titleImgStatus) {
            this.titleImgStatus = titleImgStatus;
        }

        public String getJobCardStatus() {
            return jobCardStatus;
        }

        public void setJobCardStatus(String jobCardStatus) {
            this.jobCardStatus = jobCardStatus;
        }

        public String getCertId() {
            return certId;
        }

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public String getHeaderStatus() {
            return headerStatus;
        }

        public void setHeaderStatus(String headerStatus) {
            this.headerStatus = headerStatus;
        }

        public int getHeaderProgress() {
            return headerProgress;
        }

        public void setHeaderProgress(int headerProgress) {
            this.headerProgress = headerProgress;
        }

        public String getSignatureStatus() {
            return signatureStatus;
        }

        public void setSignatureStatus(String signatureStatus) {
            this.signatureStatus = signatureStatus;
        }

        public int getSignatureProgress() {
            return signatureProgress;
        }

        public void setSignatureProgress(int signatureProgress) {
            this.signatureProgress = signatureProgress;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeRealName() {
            return employeeRealName;
        }

        public void setEmployeeRealName(String employeeRealName) {
            this.employeeRealName = employeeRealName;
        }

        public int getDepartmentFatherId() {
            return departmentFatherId;
        }

        public void setDepartmentFatherId(int departmentFatherId) {
            this.departmentFatherId = departmentFatherId;
        }

        public int getWorkingTimeOfYear() {
            return workingTimeOfYear;
        }

        public void setWorkingTimeOfYear(int workingTimeOfYear) {
            this.workingTimeOfYear = workingTimeOfYear;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public String getJobCard() {
            return jobCard;
        }

        public void setJobCard(String jobCard) {
            this.jobCard = jobCard;
        }

        /**
         * Declared among the methods rather than with the other fields. Its position changes
         * nothing, and like the other int flags it reads 0 until set.
         */
        private int isOpenVisitTime;

        public int getIsOpenVisitTime() {
            return isOpenVisitTime;
        }

        public void setIsOpenVisitTime(int isOpenVisitTime) {
            this.isOpenVisitTime = isOpenVisitTime;
        }



        private int isOpenPhoneTime;

        public int getIsOpenPhoneTime() {
            return isOpenPhoneTime;
        }

        public void setIsOpenPhoneTime(int isOpenPhoneTime) {
            this.isOpenPhoneTime = isOpenPhoneTime;
        }

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        /**
         * Follows the same null-to-empty-string rule as getDeviceToken.
         */
        public String getPhoto() {
            return photo==null?"":photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * The amount is carried as text and comes back as an empty string when unset. Any numeric
         * parse of it must handle that empty result as well as non-numeric text.
         */
        public String getMoneys() {
            return moneys==null?"":moneys;
        }

        public void setMoneys(String moneys) {
            this.moneys = moneys;
        }
    }
}
