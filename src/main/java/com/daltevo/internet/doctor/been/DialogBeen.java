/*
 * Holds seven String values whose field names start with an uppercase letter, DrugNum through
 * DrugBz. They are set either together through the seven-argument constructor or one at a time
 * through setters. It does not implement Serializable.
 */
package com.daltevo.internet.doctor.been;

public class DialogBeen {

    private String DrugNum;
    private String DrugTj;
    private String DrugPl;
    private String DrugJlNum;
    private String DrugJl;
    private String DrugTime;
    private String DrugBz;

    public DialogBeen() {
    }

    /**
     * Parameters are lowercase (drugNum) and fields uppercase (DrugNum), so plain assignments
     * reach the fields without this. If a parameter were renamed to match its field exactly, the
     * assignment would write the parameter to itself and leave the field null.
     */
    public DialogBeen(String drugNum, String drugTj, String drugPl, String drugJlNum, String drugJl, String drugTime, String drugBz) {
        DrugNum = drugNum;
        DrugTj = drugTj;
        DrugPl = drugPl;
        DrugJlNum = drugJlNum;
        DrugJl = drugJl;
        DrugTime = drugTime;
        DrugBz = drugBz;
    }

    public String getDrugNum() {
        return DrugNum;
    }

    /**
     * Here the parameter has the field's exact name, so this. is required; without it the field
     * would never change.
     */
    public void setDrugNum(String DrugNum) {
        this.DrugNum = DrugNum;
    }

    public String getDrugTj() {
        return DrugTj;
    }

    public void setDrugTj(String DrugTj) {
        this.DrugTj = DrugTj;
    }

    public String getDrugPl() {
        return DrugPl;
    }

    public void setDrugPl(String DrugPl) {
        this.DrugPl = DrugPl;
    }

    public String getDrugJlNum() {
        return DrugJlNum;
    }

    public void setDrugJlNum(String DrugJlNum) {
        this.DrugJlNum = DrugJlNum;
    }

    public String getDrugJl() {
        return DrugJl;
    }

    public void setDrugJl(String DrugJl) {
        this.DrugJl = DrugJl;
    }

    public String getDrugTime() {
        return DrugTime;
    }

    public void setDrugTime(String DrugTime) {
        this.DrugTime = DrugTime;
    }

    public String getDrugBz() {
        return DrugBz;
    }

    public void setDrugBz(String DrugBz) {
        this.DrugBz = DrugBz;
    }

    @Override
    public String toString() {
        return "DialogBeen{" +
                "DrugNum='" + DrugNum + '\'' +
                ", DrugTj='" + DrugTj + '\'' +
                ", DrugPl='" + DrugPl + '\'' +
                ", DrugJlNum='" + DrugJlNum + '\'' +
                ", DrugJl='" + DrugJl + '\'' +
                ", DrugTime='" + DrugTime + '\'' +
                ", DrugBz='" + DrugBz + '\'' +
                '}';
    }
}
