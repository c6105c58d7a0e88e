/*
 * Serializable holder of a hospital name and id plus three String lists (day, id and st), with
 * getters, setters and a toString.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class DateListBeen implements Serializable {

    private String hosName;
    private String hosNameId;
    /**
     * Unlike list fields elsewhere in this package, these lists have no default. After the no-arg
     * constructor each getter returns null until a setter runs, so callers must check for null
     * before iterating.
     */
    private List<String> day;
    private List<String> id;
    private List<String> st;

    public DateListBeen() {
    }

    /**
     * Stores the given list references as they are; nothing checks that day, id and st have equal
     * lengths or keeps them in step.
     */
    public DateListBeen(String hosName, String hosNameId, List<String> day, List<String> id, List<String> st) {
        this.hosName = hosName;
        this.hosNameId = hosNameId;
        this.day = day;
        this.id = id;
        this.st = st;
    }

    public List<String> getDay() {
        return day;
    }

    public void setDay(List<String> day) {
        this.day = day;
    }

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getSt() {
        return st;
    }

    public void setSt(List<String> st) {
        this.st = st;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosNameId() {
        return hosNameId;
    }

    public void setHosNameId(String hosNameId) {
        this.hosNameId = hosNameId;
    }

    @Override
    public String toString() {
        return "DateListBeen{" +
                "hosName='" + hosName + '\'' +
                ", hosNameId='" + hosNameId + '\'' +
                ", day=" + day +
                ", id=" + id +
                ", st=" + st +
                '}';
    }
}
