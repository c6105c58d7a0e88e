/*
 * Holds a list-style result: an int code, a message and a list of ObjBean entries, each of which
 * carries string fields for one record and its own list of DetailListPres lines. The classes only
 * store and return values: setters keep the reference passed in, getters return it, and no field
 * is checked or converted. Everything is Serializable and the nested types are static, so a whole
 * HistoryPres with its lists can be serialized as one object graph when the list implementations
 * used are serializable.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryPres implements Serializable {

    /**
     * Primitive, so an unset code reads as 0; data starts null rather than as an empty list, so
     * callers iterating it need a null check.
     */
    private int code;
    private String message;
    private List<ObjBean> data;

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

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<ObjBean> getData() {
        return data;
    }

    public void setData(List<ObjBean> data) {
        this.data = data;
    }

    /**
     * Static, so instances need no outer HistoryPres; every field starts null and no field is
     * filled from another.
     */
    public static class ObjBean implements Serializable {

        private String diagnosis;//诊断

        private String rxDate;//检诊时间
        /**
         * Held as text rather than a number, so values are not checked or parsed here; the getter
         * and setter use the same spelling, so a rename must change all three.
         */
        private String medicineMum;//药品数量
        private String prescriptionId;//处方单号
        private String purchaseId;//采购单号
        /**
         * Starts null, and getDetailList returns this same list, so edits through the getter
         * change the entry.
         */
        private List<DetailListPres> detailList;//处方详情

        public String getPurchaseId() {
            return purchaseId;
        }

        public void setPurchaseId(String purchaseId) {
            this.purchaseId = purchaseId;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getRxDate() {
            return rxDate;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setRxDate(String rxDate) {
            this.rxDate = rxDate;
        }

        public String getMedicineMum() {
            return medicineMum;
        }

        public void setMedicineMum(String medicineMum) {
            this.medicineMum = medicineMum;
        }

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(String prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public List<DetailListPres> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListPres> detailList) {
            this.detailList = detailList;
        }

        /**
         * Field names differ from Medicine for the same kind of data, such as medicineUseRate here
         * against drugUseRate there, so moving values between the two types needs a field-by-field
         * mapping.
         */
        public static class DetailListPres implements Serializable {

            private String takeMedicineTime;
            private String takeMedicineNumber;
            private String guiGe;//规格
            /**
             * Stored as text, so flags such as this and shelvesStatus carry whatever value was
             * set; nothing here limits them to two states.
             */
            private String rxFlag;//是否是处方药
            private String stockStatus;//药品状态
            private String singleDose;//单次剂量
            private String medicineUseRate;//用法
            private String medicineUseWay;//用药方式
            private String medicineUnit;//药品单位
            private String medicineDirId;//药品目录id
            private String medicineDirName;//药品名称
            private String remarks;//备注
            /**
             * Every field in this class starts null and has a matching getter and setter, and
             * there is no constructor other than the default one.
             */
            private String shelvesStatus;//是否上架

            public String getShelvesStatus() {
                return shelvesStatus;
            }

            public void setShelvesStatus(String shelvesStatus) {
                this.shelvesStatus = shelvesStatus;
            }

            public String getRxFlag() {
                return rxFlag;
            }

            public void setRxFlag(String rxFlag) {
                this.rxFlag = rxFlag;
            }

            public String getMedicineUnit() {
                return medicineUnit;
            }

            public void setMedicineUnit(String medicineUnit) {
                this.medicineUnit = medicineUnit;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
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

            public String getMedicineUseRate() {
                return medicineUseRate;
            }

            public void setMedicineUseRate(String medicineUseRate) {
                this.medicineUseRate = medicineUseRate;
            }

            public String getMedicineUseWay() {
                return medicineUseWay;
            }

            public void setMedicineUseWay(String medicineUseWay) {
                this.medicineUseWay = medicineUseWay;
            }

            public String getSingleDose() {
                return singleDose;
            }

            public void setSingleDose(String singleDose) {
                this.singleDose = singleDose;
            }

            public String getStockStatus() {
                return stockStatus;
            }

            public void setStockStatus(String stockStatus) {
                this.stockStatus = stockStatus;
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
}
