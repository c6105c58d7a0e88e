/*
 * Holds a reply made of a status code, a message and a list of ObjBean entries, each a medicine
 * with its id, name, quantity, unit, spec, dosage instructions and two prices. Unlike the
 * MedicineList items, prices here are doubles and the type flag is a boolean, so these fields read
 * 0.0 and false rather than null when never set. The methods only store and return fields.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class MoBanAddBean implements Serializable {
    private int code;
    /**
     * The getter returns this list itself, so callers that change it change the reply; it stays
     * null until assigned.
     */
    private List<ObjBean> data;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ObjBean> getData() {
        return data;
    }

    public void setData(List<ObjBean> data) {
        this.data = data;
    }

    /**
     * Shares its simple name with MoBanAddBean2.ObjBean, a different class, so code that uses both
     * must qualify at least one as MoBanAddBean.ObjBean or MoBanAddBean2.ObjBean.
     */
    public static class ObjBean implements Serializable {
        private String medicineDirId;
        private String medicineDirName;
        /**
         * The quantity is kept as a String while the prices are doubles, so arithmetic on
         * medicineNum needs a parse that copes with null or non-numeric text.
         */
        private String medicineNum;
        private String medicineUnit;
        /**
         * Initialized to false, which is also Java's default for a boolean field; its getter
         * follows the JavaBeans is-prefix form, isType.
         */
        private boolean type=false;
        private String drugUseWay;//用药方法
        private String drugUseRate;//用药频次
        private String takeMedicineNumber;//一次用量
        private String remarks;//医嘱备注
        private String singleDose;//真单剂量
        private String takeMedicineTime;//几日量
        /**
         * A double, so it reads 0.0 when absent and can't signal a missing price, and binary
         * floating point can leave small rounding errors when such prices are summed.
         */
        private double platPrice;

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        /**
         * Defaults to -1 like DataList.maxNum, so an untouched entry and one explicitly set to -1
         * look the same.
         */
        private int maxNum=-1;

        public double getPlatPrice() {
            return platPrice;
        }

        public void setPlatPrice(double platPrice) {
            this.platPrice = platPrice;
        }

        public double getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        private double avgPrice;

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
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

        public String getGuiGe() {
            return guiGe;
        }

        public void setGuiGe(String guiGe) {
            this.guiGe = guiGe;
        }

        private String guiGe;//规格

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
}
