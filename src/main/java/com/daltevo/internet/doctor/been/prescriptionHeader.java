/*
 * Holds the header of one prescription as thirteen plain strings: name, sex, birth, phone and
 * address, case and prescription numbers, prescription type, department, diagnosis, money type,
 * checked status and creation time. Each field has a getter and setter, and none is parsed,
 * checked or derived from another.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * The lowercase class name is used as it stands, so every reference to it must match that exact
 * case.
 */
public class prescriptionHeader implements Serializable {
    private String address;
    /**
     * birth is a String, so computing an age needs parsing in whatever format the value was set
     * in.
     */
    private String birth;
    private String caseNumber;
    private String checkedStatus;
    /**
     * createTime is a String here rather than a long as in SumBean.DataBean, so values from the
     * two need conversion before comparison.
     */
    private String createTime;
    private String department;
    private String diagnosis;
    private String moneyType;
    private String name;
    private String phone;
    private String prescriptionNo;
    private String prescriptionType;
    private String sex;
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getBirth() { return birth; }
    public void setBirth(String birth) { this.birth = birth; }
    public String getCaseNumber() { return caseNumber; }
    public void setCaseNumber(String caseNumber) { this.caseNumber = caseNumber; }
    public String getCheckedStatus() { return checkedStatus; }
    public void setCheckedStatus(String checkedStatus) { this.checkedStatus = checkedStatus; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public String getDiagnosis() { return diagnosis; }
    public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
    public String getMoneyType() { return moneyType; }
    public void setMoneyType(String moneyType) { this.moneyType = moneyType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPrescriptionNo() { return prescriptionNo; }
    public void setPrescriptionNo(String prescriptionNo) { this.prescriptionNo = prescriptionNo; }
    public String getPrescriptionType() { return prescriptionType; }
    public void setPrescriptionType(String prescriptionType) { this.prescriptionType = prescriptionType; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
}
