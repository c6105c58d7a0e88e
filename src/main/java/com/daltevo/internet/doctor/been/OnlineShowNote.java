/*
 * Holds two independent note strings, note1 and note2, each null until set and returned unchanged.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineShowNote implements Serializable {
    private String note1;
    private String note2;
    public String getNote1() { return note1; }
    public void setNote1(String note1) { this.note1 = note1; }
    public String getNote2() { return note2; }
    public void setNote2(String note2) { this.note2 = note2; }
}
