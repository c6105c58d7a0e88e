/*
 * Carries nine String values about a customer and a parent customer (ids, names, phones, age, sex
 * and home address) through a nine-argument constructor or a no-arg constructor plus setters, and
 * prints them with toString. Unlike several other classes in this package it does not implement
 * Serializable, so Java object streams cannot write it.
 */
package com.daltevo.internet.doctor.been;

public class CustomTransferInfoBeen {

    private String parentCustomerName;
    /**
     * Age is text, not a number; nothing here converts it or checks its range.
     */
    private String customerAge;
    private String parentCustomerId;
    private String customerPhone;
    private String customerId;
    /**
     * Sex is free text as well, and no set of allowed values is enforced.
     */
    private String customerSex;
    private String customerHomeAddress;
    private String parentCustomerPhone;
    private String customerName;

    /**
     * All nine parameters are Strings taken in field-declaration order, so a swapped pair such as
     * customerPhone and customerId compiles without error and stores each value under the wrong
     * field.
     */
    public CustomTransferInfoBeen(String parentCustomerName, String customerAge, String parentCustomerId, String customerPhone,
                                  String customerId, String customerSex, String customerHomeAddress, String parentCustomerPhone,
                                  String customerName) {
        this.parentCustomerName = parentCustomerName;
        this.customerAge = customerAge;
        this.parentCustomerId = parentCustomerId;
        this.customerPhone = customerPhone;
        this.customerId = customerId;
        this.customerSex = customerSex;
        this.customerHomeAddress = customerHomeAddress;
        this.parentCustomerPhone = parentCustomerPhone;
        this.customerName = customerName;
    }

    /**
     * Leaves every field null until its setter is called; toString then prints the text null for
     * each.
     */
    public CustomTransferInfoBeen() {

    }

    public String getParentCustomerName() {
        return parentCustomerName;
    }

    public void setParentCustomerName(String parentCustomerName) {
        this.parentCustomerName = parentCustomerName;
    }

    public String getCustomerAge() {
        return customerAge;
    }

    public void setCustomerAge(String customerAge) {
        this.customerAge = customerAge;
    }

    public String getParentCustomerId() {
        return parentCustomerId;
    }

    public void setParentCustomerId(String parentCustomerId) {
        this.parentCustomerId = parentCustomerId;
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

    public String getCustomerHomeAddress() {
        return customerHomeAddress;
    }

    public void setCustomerHomeAddress(String customerHomeAddress) {
        this.customerHomeAddress = customerHomeAddress;
    }

    public String getParentCustomerPhone() {
        return parentCustomerPhone;
    }

    public void setParentCustomerPhone(String parentCustomerPhone) {
        this.parentCustomerPhone = parentCustomerPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String toString() {
        // The output includes phone numbers, home address and ids in plain text, so anything that
        // logs this object writes those values too.
        return "CustomTransferInfoBeen{" +
                "parentCustomerName='" + parentCustomerName + '\'' +
                ", customerAge='" + customerAge + '\'' +
                ", parentCustomerId='" + parentCustomerId + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", customerId='" + customerId + '\'' +
                ", customerSex='" + customerSex + '\'' +
                ", customerHomeAddress='" + customerHomeAddress + '\'' +
                ", parentCustomerPhone='" + parentCustomerPhone + '\'' +
                ", customerName='" + customerName + '\'' +
                '}';
    }
}
