/*
 * Holds one named group of appointment time entries, a subName label plus a list of
 * AppointmentTimeItemNew, with getters, setters and a toString that prints both.
 */
package com.daltevo.internet.doctor.been;

import java.util.ArrayList;
import java.util.List;

/**
 * 新约诊接口 子约诊时间
 */

public class AppointmentTimeNew {

    private String subName;
    /**
     * Starts as an empty list, so after the no-arg constructor getItem returns a usable list. The
     * two-arg constructor and setItem store the caller's list reference as given, which may be
     * null.
     */
    private List<AppointmentTimeItemNew> item = new ArrayList<>();

    public AppointmentTimeNew() {
    }

    public AppointmentTimeNew(String subName, List<AppointmentTimeItemNew> item) {
        this.subName = subName;
        this.item = item;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public List<AppointmentTimeItemNew> getItem() {
        return item;
    }

    public void setItem(List<AppointmentTimeItemNew> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "AppointmentTimeNew{" +
                "subName='" + subName + '\'' +
                ", item=" + item +
                '}';
    }
}
