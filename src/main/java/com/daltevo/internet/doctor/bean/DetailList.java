/*
 * Describes one medicine entry with identity and display fields, quantity and dosing fields, a way
 * and rate of use, timing, remarks and a flag. Every field is a String with a plain getter and
 * setter, and no value is parsed, checked or derived.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives the ID from the class's shape.
 * Adding, removing or renaming a field breaks the reading of instances serialized before the
 * change.
 */
public class DetailList implements Serializable {
    private String drugUseRate;
    private String drugUseWay;
    private String medicineId;
    private String medicineImg;
    private String medicineName;
    /**
     * medicineNumber, singleDose and takeMedicineNumber hold quantities as text, so units and
     * format are whatever the producer wrote. Arithmetic needs parsing, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String medicineNumber;
    private String medicineSpec;
    private String packaging;
    private String remarks;
    private String rxFlag; //处方类型

    private String singleDose;
    private String takeMedicineNumber;
    /**
     * takeMedicineTime is stored as free text; no time parsing or format check happens here, so
     * comparisons against a clock are left to the caller.
     */
    private String takeMedicineTime;

    public String getRxFlag() {
        return rxFlag;
    }

    public void setRxFlag(String rxFlag) {
        this.rxFlag = rxFlag;
    }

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

    public String getMedicineNumber() {
        return medicineNumber;
    }

    public void setMedicineNumber(String medicineNumber) {
        this.medicineNumber = medicineNumber;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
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

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getMedicineImg() {
        return medicineImg;
    }

    public void setMedicineImg(String medicineImg) {
        this.medicineImg = medicineImg;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public void setMedicineSpec(String medicineSpec) {
        this.medicineSpec = medicineSpec;
    }
}
