/*
 * Holds two settings as Strings rather than booleans, each with a plain getter and setter. No
 * constructor sets them, so both start null and readers must handle null.
 */
package com.daltevo.internet.doctor.been;

public class Scheduling {
    private String isOpenPhoneAutoWork;
    private String isOpenVisitAutoWork;

    public String getIsOpenPhoneAutoWork() {
        return isOpenPhoneAutoWork;
    }

    public void setIsOpenPhoneAutoWork(String isOpenPhoneAutoWork) {
        this.isOpenPhoneAutoWork = isOpenPhoneAutoWork;
    }

    public String getIsOpenVisitAutoWork() {
        return isOpenVisitAutoWork;
    }

    public void setIsOpenVisitAutoWork(String isOpenVisitAutoWork) {
        this.isOpenVisitAutoWork = isOpenVisitAutoWork;
    }
}
