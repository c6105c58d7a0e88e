/*
 * Holds one bank card entry as seven string fields (bankId, bankName, bankNameSubBranch, bg,
 * cardNumber, id and logo), with no logic beyond getters and setters.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class BlankBeen implements Serializable {
    private String bankId;
    private String bankName;
    private String bankNameSubBranch;
    private String bg;
    /**
     * The card number is a String, so leading zeros and spacing survive, and no length or digit
     * check happens here.
     */
    private String cardNumber;
    private String id;
    private String logo;
    public String getBankId() { return bankId; }
    public void setBankId(String bankId) { this.bankId = bankId; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankNameSubBranch() { return bankNameSubBranch; }
    public void setBankNameSubBranch(String bankNameSubBranch) { this.bankNameSubBranch = bankNameSubBranch; }
    public String getBg() { return bg; }
    public void setBg(String bg) { this.bg = bg; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
}
