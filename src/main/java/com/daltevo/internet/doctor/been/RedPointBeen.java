/*
 * Holds a single count as a String, so callers must parse it before doing any arithmetic.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class RedPointBeen implements Serializable {
    private String number;
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
}
