/*
 * Carries six string fields for one phone entry, two of them pinyin forms, with plain getters and
 * setters and no validation. Every field starts null and nothing is derived, so header, pinYin and
 * firstPinYin must be filled by whoever builds the object.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
    private String firstPinYin;
    private String header;
    private String name;
    private String phone;
    private String pinYin;
    /**
     * Kept as a free-form String; this class puts no limit on the values it accepts.
     */
    private String status;
    public String getFirstPinYin() { return firstPinYin; }
    public void setFirstPinYin(String firstPinYin) { this.firstPinYin = firstPinYin; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPinYin() { return pinYin; }
    public void setPinYin(String pinYin) { this.pinYin = pinYin; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
