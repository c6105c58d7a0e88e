/*
 * Holds the patient and order details shown for one consultation order in fifteen string fields.
 * These cover the patient's address, age, ethnicity, marital status, phone, id, sex and name; the
 * disease and description; the doctor's advice; the order status; and the superior user's name,
 * phone and id. There is no explicit constructor, so the implicit one leaves every field null and
 * values arrive only through the setters. Unlike several beans in this package, the class does not
 * implement Serializable.
 */
package com.daltevo.internet.doctor.been;

public class OnlieShowOrderInfo {
    private String customerAddress;//病人住址
    private String diseaseName;//疾病名称
    /**
     * Age is text, so any numeric check or comparison is left to the caller.
     */
    private String customerAge;//病人年龄
    private String customerNation;//病人民族
    private String customerMarryStatus;//病人婚姻状况
    /**
     * Kept as a string, so leading zeros or a plus sign survive unchanged.
     */
    private String customerPhone;//病人手机号码
    private String customerId;//用户id
    private String customerSex;//用户性别
    private String description;//病人描述
    private String doctorBBS;//医生建议
    private String customerName;//用户昵称
    /**
     * Status is text, and this class defines no values for it.
     */
    private String orderStatus;//订单状态
    /**
     * The three parent fields describe a second linked user and are set independently of the
     * customer fields. Any of them may be null while the others are filled.
     */
    private String parentCustomerName;//上级用户姓名
    private String parentCustomerPhone;//上级用户手机号码
    private String parentCustomerId;//上级用户id
    /**
     * The getters and setters below return and assign references directly, with no trimming or
     * null checks.
     */
    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getCustomerAge() {
        return customerAge;
    }

    public void setCustomerAge(String customerAge) {
        this.customerAge = customerAge;
    }

    public String getCustomerNation() {
        return customerNation;
    }

    public void setCustomerNation(String customerNation) {
        this.customerNation = customerNation;
    }

    public String getCustomerMarryStatus() {
        return customerMarryStatus;
    }

    public void setCustomerMarryStatus(String customerMarryStatus) {
        this.customerMarryStatus = customerMarryStatus;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoctorBBS() {
        return doctorBBS;
    }

    public void setDoctorBBS(String doctorBBS) {
        this.doctorBBS = doctorBBS;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getParentCustomerName() {
        return parentCustomerName;
    }

    public void setParentCustomerName(String parentCustomerName) {
        this.parentCustomerName = parentCustomerName;
    }

    public String getParentCustomerPhone() {
        return parentCustomerPhone;
    }

    public void setParentCustomerPhone(String parentCustomerPhone) {
        this.parentCustomerPhone = parentCustomerPhone;
    }

    public String getParentCustomerId() {
        return parentCustomerId;
    }

    public void setParentCustomerId(String parentCustomerId) {
        this.parentCustomerId = parentCustomerId;
    }

    /**
     * Lists all fifteen fields in declaration order, and null values print as the text null.
     */
    @Override
    public String toString() {
        return "OnlieShowOrderInfo{" +
                "customerAddress='" + customerAddress + '\'' +
                ", diseaseName='" + diseaseName + '\'' +
                ", customerAge='" + customerAge + '\'' +
                ", customerNation='" + customerNation + '\'' +
                ", customerMarryStatus='" + customerMarryStatus + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", customerId='" + customerId + '\'' +
                ", customerSex='" + customerSex + '\'' +
                ", description='" + description + '\'' +
                ", doctorBBS='" + doctorBBS + '\'' +
                ", customerName='" + customerName + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", parentCustomerName='" + parentCustomerName + '\'' +
                ", parentCustomerPhone='" + parentCustomerPhone + '\'' +
                ", parentCustomerId='" + parentCustomerId + '\'' +
                '}';
    }
}
