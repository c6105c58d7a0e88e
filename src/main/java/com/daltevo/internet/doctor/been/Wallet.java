/*
 * Holds one Double and four String values with plain getters and setters. No constructor assigns
 * them, so all start null.
 */
package com.daltevo.internet.doctor.been;

public class Wallet {
    private String notice;
    /**
     * A boxed Double, not a primitive: it can be null, and unboxing a null into a double throws
     * NullPointerException.
     */
    private Double availableAmount;
    private String cashFlowDesc;
    /**
     * Unlike availableAmount this is a String, so any arithmetic on it needs parsing first.
     */
    private String disavailableAmount;
    private String disavailableAmountDesc;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(Double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getCashFlowDesc() {
        return cashFlowDesc;
    }

    public void setCashFlowDesc(String cashFlowDesc) {
        this.cashFlowDesc = cashFlowDesc;
    }

    public String getDisavailableAmount() {
        return disavailableAmount;
    }

    public void setDisavailableAmount(String disavailableAmount) {
        this.disavailableAmount = disavailableAmount;
    }

    public String getDisavailableAmountDesc() {
        return disavailableAmountDesc;
    }

    public void setDisavailableAmountDesc(String disavailableAmountDesc) {
        this.disavailableAmountDesc = disavailableAmountDesc;
    }
}
