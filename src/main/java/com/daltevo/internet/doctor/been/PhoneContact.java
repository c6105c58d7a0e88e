/*
 * Holds two pinyin strings with plain getters and setters; neither is derived from the other here,
 * so callers must set both themselves.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PhoneContact implements Serializable {
    private String firstPinYin;
    private String pinYin;
    public String getFirstPinYin() { return firstPinYin; }
    public void setFirstPinYin(String firstPinYin) { this.firstPinYin = firstPinYin; }
    public String getPinYin() { return pinYin; }
    public void setPinYin(String pinYin) { this.pinYin = pinYin; }
}
