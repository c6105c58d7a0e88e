/*
 * Wraps one dicValue string with a getter and setter; it starts null.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class TitleBeen implements Serializable {
    private String dicValue;
    public String getDicValue() { return dicValue; }
    public void setDicValue(String dicValue) { this.dicValue = dicValue; }
}
