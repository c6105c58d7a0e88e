/*
 * Flat serializable holder of eleven string fields for one item, each with a getter and setter
 * that store and return the value unchanged. Unlike MedUseStructuredBean, every field starts null,
 * including takeMedicineNumber, so getters return null until set.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Medicine implements Serializable {

    /**
     * Named drugUseRate and drugUseWay as in MedUseStructuredBean, but medicineUseRate and
     * medicineUseWay in HistoryPres.DetailListPres, so copying between these types must map names
     * by hand.
     */
    private String drugUseRate;
    private String drugUseWay;
    private String singleDose;
    private String medicineDirId;
    private String medicineNum;
    private String medicineDirName;
    private String remarks;
    private String takeMedicineTime;
    private String guiGe;
    private String medicineUnit;
    /**
     * Text rather than a number, like medicineNum; neither is parsed or range-checked here.
     */
    private String takeMedicineNumber;
    /**
     * The getter and setter pairs are not in field order; each one only reads or writes the field
     * of the same name.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getDrugUseRate() {
        return drugUseRate;
    }

    public void setDrugUseRate(String drugUseRate) {
        this.drugUseRate = drugUseRate;
    }

    public String getDrugUseWay() {
        return drugUseWay;
    }

    public void setDrugUseWay(String drugUseWay) {
        this.drugUseWay = drugUseWay;
    }

    public String getGuiGe() {
        return guiGe;
    }

    public void setGuiGe(String guiGe) {
        this.guiGe = guiGe;
    }

    public String getMedicineDirId() {
        return medicineDirId;
    }

    public void setMedicineDirId(String medicineDirId) {
        this.medicineDirId = medicineDirId;
    }

    public String getMedicineDirName() {
        return medicineDirName;
    }

    public void setMedicineDirName(String medicineDirName) {
        this.medicineDirName = medicineDirName;
    }

    public String getMedicineNum() {
        return medicineNum;
    }

    public void setMedicineNum(String medicineNum) {
        this.medicineNum = medicineNum;
    }

    public String getMedicineUnit() {
        return medicineUnit;
    }

    public void setMedicineUnit(String medicineUnit) {
        this.medicineUnit = medicineUnit;
    }

    public String getSingleDose() {
        return singleDose;
    }

    public void setSingleDose(String singleDose) {
        this.singleDose = singleDose;
    }

    public String getTakeMedicineNumber() {
        return takeMedicineNumber;
    }

    public void setTakeMedicineNumber(String takeMedicineNumber) {
        this.takeMedicineNumber = takeMedicineNumber;
    }

    public String getTakeMedicineTime() {
        return takeMedicineTime;
    }

    public void setTakeMedicineTime(String takeMedicineTime) {
        this.takeMedicineTime = takeMedicineTime;
    }
}
