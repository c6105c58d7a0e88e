/*
 * Holds five strings for one card record: id, bank name, card number, card address and nickname,
 * each with a plain getter and setter.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SeleteCankBeen implements Serializable {
    private String bankName;
    private String cardAddress;
    /**
     * cardNumber is a String, so leading zeros and long digit runs are kept exactly as given; no
     * format or length check is made here.
     */
    private String cardNumber;
    private String id;
    private String nickName;
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCardAddress() { return cardAddress; }
    public void setCardAddress(String cardAddress) { this.cardAddress = cardAddress; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
}
