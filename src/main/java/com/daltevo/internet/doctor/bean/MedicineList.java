/*
 * Carries a server reply as a status code, a message and a list of DataList items, each describing
 * one goods entry with name, spec, stock and shelf state, dosage fields and a nested list of
 * DetailList entries. Every method is a plain getter or setter, no method reads any other field,
 * and nothing checks or converts values, so callers must parse the numeric-looking strings
 * themselves. All three classes implement Serializable, so the whole tree can be written with Java
 * serialization provided each DetailList element is serializable too.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, Java computes one from the class shape, so adding, removing
 * or retyping a field here makes previously serialized instances fail to read back with
 * InvalidClassException.
 */
public class MedicineList implements Serializable {
    /**
     * An int, so it reads 0 when never set; a zero code can't be told apart from a reply that
     * carried no code at all.
     */
    private int code;
    /**
     * The element type is DataList, not DataList2, so a reply stored in this class holds DataList
     * objects only.
     */
    private List<DataList> data;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object; it is null until something assigns it.
     */
    public List<DataList> getData() {
        return data;
    }

    public void setData(List<DataList> data) {
        this.data = data;
    }

    /**
     * Every value is a String except maxNum and medicineList, so quantities such as
     * medicineNumber, singleDose and the three price fields hold text, and callers turning them
     * into numbers must handle null, empty or non-numeric input themselves.
     */
    public static class DataList implements Serializable {
        /**
         * goodsType, medicineNumber and rxFlag start as "1" through their initializers, so a
         * DataList built with new reports "1" for them until a setter replaces it, while the other
         * String fields start as null.
         */
        private String goodsType="1";
        private String name;
        private String spec;
        private String goodsId;
        private String inventoryStatus;
        private String img;
        private String medicineNumber="1";
        private String rxFlag="1";
        private String drugUseRate;
        private String drugUseWay;
        private String singleDose;
        private String takeMedicineTime;
        private String takeMedicineNumber;
        private String packaging;

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(String priceSell) {
            this.priceSell = priceSell;
        }

        private String priceSell;

        public String getSpecificMedicine() {
            return specificMedicine;
        }

        public void setSpecificMedicine(String specificMedicine) {
            this.specificMedicine = specificMedicine;
        }

        private String specificMedicine;

        /**
         * Starts at -1 rather than 0 and, as an int, can never be null, so a caller can't tell an
         * item whose maxNum was never set from one explicitly set to -1.
         */
        private int maxNum=-1;

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public String getThreePartiesPricing() {
            return threePartiesPricing;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public void setThreePartiesPricing(String threePartiesPricing) {
            this.threePartiesPricing = threePartiesPricing;
        }

        /**
         * avgPrice and threePartiesPricing are Strings here, while the ObjBean types in
         * MoBanAddBean and MoBanAddBean2 hold avgPrice as a double, so copying between them needs
         * an explicit parse or format.
         */
        private String avgPrice;
        private String threePartiesPricing;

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

        private String remarks;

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

        public String getHasMedicineCabinet() {
            return hasMedicineCabinet;
        }

        public void setHasMedicineCabinet(String hasMedicineCabinet) {
            this.hasMedicineCabinet = hasMedicineCabinet;
        }

        public String getShelvesStatus() {
            return shelvesStatus;
        }

        public void setShelvesStatus(String shelvesStatus) {
            this.shelvesStatus = shelvesStatus;
        }

        private String hasMedicineCabinet;
        private String shelvesStatus;

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        private String factory;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Serializing an item also serializes this list, so every DetailList element must be
         * Serializable or writing the outer MedicineList throws NotSerializableException.
         */
        private List<DetailList> medicineList;

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Hands out the live list reference, so edits made through it show up in this item.
         */
        public List<DetailList> getMedicineList() {
            return medicineList;
        }

        public void setMedicineList(List<DetailList> medicineList) {
            this.medicineList = medicineList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getInventoryStatus() {
            return inventoryStatus;
        }

        public void setInventoryStatus(String inventoryStatus) {
            this.inventoryStatus = inventoryStatus;
        }
    }


    /**
     * Has the same fields and defaults as DataList minus priceSell, specificMedicine, maxNum,
     * avgPrice and threePartiesPricing. Neither class extends the other, so a change to a shared
     * field must be repeated in both, and a value of one type can't be assigned to a variable of
     * the other.
     */
    public static class DataList2 implements Serializable {
        /**
         * Same "1" defaults for goodsType, medicineNumber and rxFlag as in DataList, so new
         * instances of both types agree on these three fields.
         */
        private String goodsType="1";
        private String name;
        private String spec;
        private String goodsId;
        private String inventoryStatus;
        private String img;
        private String medicineNumber="1";
        private String rxFlag="1";
        private String drugUseRate;
        private String drugUseWay;
        private String singleDose;
        private String takeMedicineTime;
        private String takeMedicineNumber;
        private String packaging;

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

        private String remarks;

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

        public String getHasMedicineCabinet() {
            return hasMedicineCabinet;
        }

        public void setHasMedicineCabinet(String hasMedicineCabinet) {
            this.hasMedicineCabinet = hasMedicineCabinet;
        }

        public String getShelvesStatus() {
            return shelvesStatus;
        }

        public void setShelvesStatus(String shelvesStatus) {
            this.shelvesStatus = shelvesStatus;
        }

        private String hasMedicineCabinet;
        private String shelvesStatus;

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        private String factory;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Uses the same DetailList element type as DataList, so one list of nested entries can be
         * set on either type without conversion.
         */
        private List<DetailList> medicineList;

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Returns the stored list itself, and null until it is assigned.
         */
        public List<DetailList> getMedicineList() {
            return medicineList;
        }

        public void setMedicineList(List<DetailList> medicineList) {
            this.medicineList = medicineList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getInventoryStatus() {
            return inventoryStatus;
        }

        public void setInventoryStatus(String inventoryStatus) {
            this.inventoryStatus = inventoryStatus;
        }
    }
}
