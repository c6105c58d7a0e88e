/*
 * Holds one income row as three strings, order number, patient name and settlement fee, set by its
 * only constructor and changeable through the setters.
 */
package com.daltevo.internet.doctor.been;

public class MyIncome {

    /**
     * 订单号  患者名  结算费用
     */
    private String orderNumber;
    private String patientsName;
    private String clearingFees;

    public String getClearingFees() {
        return clearingFees;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPatientsName() {
        return patientsName;
    }

    public void setClearingFees(String clearingFees) {
        this.clearingFees = clearingFees;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPatientsName(String patientsName) {
        this.patientsName = patientsName;
    }

    /**
     * As the only constructor it requires all three values up front, since there is no no-argument
     * form. The fee stays text and is not checked here.
     */
    public MyIncome(String orderNumber, String patientsName, String clearingFees) {
        this.orderNumber = orderNumber;
        this.patientsName = patientsName;
        this.clearingFees = clearingFees;
    }
}
