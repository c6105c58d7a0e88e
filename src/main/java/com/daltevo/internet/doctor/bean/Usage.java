/*
 * Wraps a single Data payload with a message and an int code. Data holds current values for
 * drugUseRate, drugUseWay, singleDose and takeMedicineTime, and for each of those four it also
 * holds a matching list of strings with the same name plus "Config". No code here links a value to
 * its list, so a value is not checked to appear in its list and either side can be null
 * independently. The remaining fields are plain Strings. Both classes are Serializable, so the
 * four lists must hold serializable List implementations.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Usage implements Serializable {

    private String message;
    /**
     * Primitive int, reading 0 when never set.
     */
    private int code;
    /**
     * A single object rather than a list, null until setData is called. The getter returns this
     * same instance.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, referred to as Usage.Data. It holds twelve String fields and four
     * List<String> fields, all null until set.
     */
    public static class Data implements Serializable{

        /**
         * Held as a plain String; nothing here loads or checks it.
         */
        private String imgFront;
        private String remarks;
        private String baoZhuang;
        private String takeMedicineNumber;
        private String medicineNum;
        /**
         * dirId and dirName are set independently; no code keeps them in step.
         */
        private String dirId;
        private String dirName;
        private String guiGe;
        private String singleDose;
        private String drugUseRate;
        private String drugUseWay;
        private String takeMedicineTime;
        /**
         * One of four config lists paired by name with a value field. The getter returns this same
         * list, so edits through it change this Data.
         */
        private List<String> drugUseRateConfig;
        private List<String> drugUseWayConfig;
        private List<String> singleDoseConfig;
        /**
         * Like the other three config lists, nothing restricts takeMedicineTime to an element of
         * this list.
         */
        private List<String> takeMedicineTimeConfig;

        public String getDirId() {
            return dirId;
        }

        public void setDirId(String dirId) {
            this.dirId = dirId;
        }

        public String getImgFront() {
            return imgFront;
        }

        public void setImgFront(String imgFront) {
            this.imgFront = imgFront;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getBaoZhuang() {
            return baoZhuang;
        }

        public void setBaoZhuang(String baoZhuang) {
            this.baoZhuang = baoZhuang;
        }

        public String getMedicineNum() {
            return medicineNum;
        }

        public void setMedicineNum(String medicineNum) {
            this.medicineNum = medicineNum;
        }

        public String getDirName() {
            return dirName;
        }

        public void setDirName(String dirName) {
            this.dirName = dirName;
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

        public List<String> getDrugUseRateConfig() {
            return drugUseRateConfig;
        }

        public void setDrugUseRateConfig(List<String> drugUseRateConfig) {
            this.drugUseRateConfig = drugUseRateConfig;
        }

        public List<String> getDrugUseWayConfig() {
            return drugUseWayConfig;
        }

        public void setDrugUseWayConfig(List<String> drugUseWayConfig) {
            this.drugUseWayConfig = drugUseWayConfig;
        }

        public List<String> getSingleDoseConfig() {
            return singleDoseConfig;
        }

        public void setSingleDoseConfig(List<String> singleDoseConfig) {
            this.singleDoseConfig = singleDoseConfig;
        }

        public List<String> getTakeMedicineTimeConfig() {
            return takeMedicineTimeConfig;
        }

        public void setTakeMedicineTimeConfig(List<String> takeMedicineTimeConfig) {
            this.takeMedicineTimeConfig = takeMedicineTimeConfig;
        }
    }
}
