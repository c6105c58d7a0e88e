/*
 * Groups a named plan, its id and a list of OnlineAddCaseBeen attachment entries into one
 * Serializable object. The list starts empty, so getItems returns a list rather than null after
 * the no-argument constructor.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlieCaseInfo implements Serializable {

    private String planName;   //反射类型 方案名称
    private String planId;   //方案id
    /**
     * Starts as an empty ArrayList. The constructor and setItems replace it with the caller's list
     * itself, null included, rather than a copy.
     */
    private List<OnlineAddCaseBeen>items=new ArrayList<>() ; //附件内容体


    public OnlieCaseInfo() {
    }

    public OnlieCaseInfo(String planName, String planId, List<OnlineAddCaseBeen> items) {
        this.planName = planName;
        this.planId = planId;
        this.items = items;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public List<OnlineAddCaseBeen> getItems() {
        return items;
    }

    public void setItems(List<OnlineAddCaseBeen> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // items prints through the list's own toString.
        return "OnlieCaseInfo{" +
                "planName='" + planName + '\'' +
                ", planId='" + planId + '\'' +
                ", items=" + items +
                '}';
    }
}
