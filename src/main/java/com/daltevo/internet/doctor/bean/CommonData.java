/*
 * Models a response envelope made of a message, a status code, a success flag and two lists of
 * DataBean2 records, plus two nested record types with patient and prescription fields. Each
 * getter returns its field and each setter overwrites it, with no checks, copies or derived
 * values. The object's state is therefore exactly what the last setter or a deserializer put
 * there, and no method depends on another being called first. All three classes implement
 * Serializable.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or retyping a field changes it, and bytes serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class CommonData implements Serializable {

    private String message;
    /**
     * statusCode and success are boxed, so an unset value is null. Unboxing getStatusCode() into
     * an int or getSuccess() into a boolean then throws NullPointerException, so callers should
     * check for null or test with Boolean.TRUE.equals(getSuccess()).
     */
    private Integer statusCode;
    private Boolean success;
    /**
     * data and obj share an element type but are set independently. Nothing here fills one from
     * the other or chooses between them, so a reader must check each one for null and for an empty
     * list.
     */
    private List<DataBean2> data;
    private List<DataBean2> obj;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object; getObj works the same way.
     */
    public List<DataBean2> getData() {
        return data;
    }

    public void setData(List<DataBean2> data) {
        this.data = data;
    }

    public List<DataBean2> getObj() {
        return obj;
    }

    public void setObj(List<DataBean2> obj) {
        this.obj = obj;
    }

    /**
     * birth and createTime are Long here, while DataBean2 holds createTime and customerBirthday as
     * Strings. Moving a value between the two types needs an explicit conversion, and parsing null
     * or non-numeric text throws NumberFormatException.
     */
    public static class DataBean implements Serializable {

        private String objId;
        private String headerImage;
        private String name;
        private String sex;
        private Long birth;
        private String diagnosis;
        private String checkedStatus;
        /**
         * enable is an Integer, so null (never set) is distinct from 0. Comparing two Integers
         * with == compares references outside the cached range of -128 to 127, so use equals or
         * intValue() after a null check.
         */
        private Integer enable;
        private Long createTime;
        private String checkedReason;
        private String prescriptionTypeId;

        public Long getBirth() {
            return birth;
        }

        public void setBirth(Long birth) {
            this.birth = birth;
        }

        public String getCheckedStatus() {
            return checkedStatus;
        }

        public void setCheckedStatus(String checkedStatus) {
            this.checkedStatus = checkedStatus;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public Integer getEnable() {
            return enable;
        }

        public void setEnable(Integer enable) {
            this.enable = enable;
        }

        public String getHeaderImage() {
            return headerImage;
        }

        public void setHeaderImage(String headerImage) {
            this.headerImage = headerImage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getPrescriptionTypeId() {
            return prescriptionTypeId;
        }

        public void setPrescriptionTypeId(String prescriptionTypeId) {
            this.prescriptionTypeId = prescriptionTypeId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCheckedReason() {
            return checkedReason;
        }

        public void setCheckedReason(String checkedReason) {
            this.checkedReason = checkedReason;
        }
    }

    /**
     * Every field is a String, including ones such as customerAge and checkStatusCode. Compare
     * them with equals, not ==, and parse them before doing arithmetic; Integer.parseInt throws
     * NumberFormatException for null or non-numeric text.
     */
    public static class DataBean2 implements Serializable {

        private String prescriptionDrugType;
        private String checkReason;
        private String checkStatus;
        /**
         * checkStatus and checkStatusCode are stored separately, and setting one leaves the other
         * unchanged.
         */
        private String checkStatusCode;
        private String createTime;
        private String customerAge;
        private String customerBirthday;
        private String customerId;
        private String customerName;
        /**
         * customerSexCode and customerSexValue are also independent; nothing keeps the code and
         * the value consistent.
         */
        private String customerSexCode;
        private String customerSexValue;
        private String diagnosis;
        private String diseaseId;
        private String jumpPageType;
        /**
         * medicineNameList is a single String, not a List. This class applies no separator, so
         * splitting it into names is left to the caller.
         */
        private String medicineNameList;
        private String orderServiceType;
        private String payStatus;
        private String prescriptionId;
        private String prescriptionNo;

        public String getPrescriptionDrugType() {
            return prescriptionDrugType;
        }

        public void setPrescriptionDrugType(String prescriptionDrugType) {
            this.prescriptionDrugType = prescriptionDrugType;
        }

        public String getCheckReason() {
            return checkReason;
        }

        public void setCheckReason(String checkReason) {
            this.checkReason = checkReason;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getCheckStatusCode() {
            return checkStatusCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerAge() {
            return customerAge;
        }

        public String getCustomerBirthday() {
            return customerBirthday;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerSexCode() {
            return customerSexCode;
        }

        public String getCustomerSexValue() {
            return customerSexValue;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getDiseaseId() {
            return diseaseId;
        }

        public String getJumpPageType() {
            return jumpPageType;
        }

        public String getMedicineNameList() {
            return medicineNameList;
        }

        public String getOrderServiceType() {
            return orderServiceType;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public String getPrescriptionNo() {
            return prescriptionNo;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCheckStatusCode(String checkStatusCode) {
            this.checkStatusCode = checkStatusCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomerAge(String customerAge) {
            this.customerAge = customerAge;
        }

        public void setCustomerBirthday(String customerBirthday) {
            this.customerBirthday = customerBirthday;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerSexCode(String customerSexCode) {
            this.customerSexCode = customerSexCode;
        }

        public void setCustomerSexValue(String customerSexValue) {
            this.customerSexValue = customerSexValue;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setDiseaseId(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        public void setJumpPageType(String jumpPageType) {
            this.jumpPageType = jumpPageType;
        }

        public void setMedicineNameList(String medicineNameList) {
            this.medicineNameList = medicineNameList;
        }

        public void setOrderServiceType(String orderServiceType) {
            this.orderServiceType = orderServiceType;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPrescriptionId(String prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public void setPrescriptionNo(String prescriptionNo) {
            this.prescriptionNo = prescriptionNo;
        }
    }
}
