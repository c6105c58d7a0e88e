/*
 * Pairs a dicCode string with a dicValue string, both read and written through plain accessors
 * with no checks.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Professional implements Serializable {
    private String dicCode;
    private String dicValue;
    public String getDicCode() { return dicCode; }
    public void setDicCode(String dicCode) { this.dicCode = dicCode; }
    public String getDicValue() { return dicValue; }
    public void setDicValue(String dicValue) { this.dicValue = dicValue; }
}
