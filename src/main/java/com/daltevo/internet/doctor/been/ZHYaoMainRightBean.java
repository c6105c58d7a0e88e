/*
 * Holds a response with a String status code, a message and a list of DataBean items, each
 * describing one medicine entry: directory id and name, medicine id, factory name, spec, price and
 * the rxFlag, shopType and docMedicFlag values. Every field has a plain getter and setter, and no
 * value is checked or derived.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class ZHYaoMainRightBean implements Serializable {
    private List<DataBean> data;
    private String message;
    private String statusCode;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }

    public static class DataBean implements Serializable {
        private String dirId;
        private String dirName;
        /**
         * Boxed Integer, so it reads null when unset; comparing it against an int with == unboxes
         * it and throws NullPointerException in that case.
         */
        private Integer docMedicFlag;
        private String factoryName;
        private String medicineId;
        /**
         * Boxed Double, null when unset; as a binary floating type it can show rounding, for
         * example 0.1 + 0.2 gives 0.30000000000000004, so sums meant for display need rounding.
         */
        private Double medicinePrice;
        /**
         * rxFlag and shopType are Strings while docMedicFlag is an Integer, so these flags are
         * compared in different ways.
         */
        private String rxFlag;
        private String shopType;
        private String spec;
        public String getDirId() { return dirId; }
        public void setDirId(String dirId) { this.dirId = dirId; }
        public String getDirName() { return dirName; }
        public void setDirName(String dirName) { this.dirName = dirName; }
        public Integer getDocMedicFlag() { return docMedicFlag; }
        public void setDocMedicFlag(Integer docMedicFlag) { this.docMedicFlag = docMedicFlag; }
        public String getFactoryName() { return factoryName; }
        public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
        public String getMedicineId() { return medicineId; }
        public void setMedicineId(String medicineId) { this.medicineId = medicineId; }
        public Double getMedicinePrice() { return medicinePrice; }
        public void setMedicinePrice(Double medicinePrice) { this.medicinePrice = medicinePrice; }
        public String getRxFlag() { return rxFlag; }
        public void setRxFlag(String rxFlag) { this.rxFlag = rxFlag; }
        public String getShopType() { return shopType; }
        public void setShopType(String shopType) { this.shopType = shopType; }
        public String getSpec() { return spec; }
        public void setSpec(String spec) { this.spec = spec; }
    }
}
