/*
 * Holds two String fields with plain accessors; inside this package the simple name Number
 * resolves to this class rather than java.lang.Number.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

//门诊的西药数量
public class Number implements Serializable {
    private String rxFlag;//是否开处方笺

    public String getRxFlag() {
        return rxFlag;
    }

    public String getMid() {
        return mid;
    }

    public void setRxFlag(String rxFlag) {
        this.rxFlag = rxFlag;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    private String mid;//药品足id
}
