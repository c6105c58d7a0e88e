/*
 * Holds eight String values with plain getters and setters. The fields are declared in one order
 * and their accessors appear in another, so the getter order says nothing about the field order.
 * No constructor is declared, so every field starts null.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the derived id changes whenever a field is
 * added, removed or retyped, and copies stored before the change can no longer be read.
 */
public class TextInformation implements Serializable {
    private String cert;
    private String del;
    private String delId;
    private String fatherId;
    private String hos;
    private String hosId;
    private String time;
    private String zhicheng;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHos() {
        return hos;
    }

    public void setHos(String hos) {
        this.hos = hos;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public String getDelId() {
        return delId;
    }

    public void setDelId(String delId) {
        this.delId = delId;
    }
}
