/*
 * Carries two primitive flags, set and time, both false on construction. The accessors follow the
 * JavaBean isX/setX pattern for booleans.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class HosAndSetBeen implements Serializable {
    private boolean set;
    private boolean time;
    public boolean isSet() { return set; }
    public void setSet(boolean set) { this.set = set; }
    public boolean isTime() { return time; }
    public void setTime(boolean time) { this.time = time; }
}
