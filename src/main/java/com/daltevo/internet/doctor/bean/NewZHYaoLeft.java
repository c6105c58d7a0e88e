/*
 * Holds a reply whose data bundles two lookup lists, medicine types and suit types, each entry
 * pairing a text value with a code string, with suit types also carrying an image URL. The nested
 * classes only store and return values, and nothing in them links an entry of one list to an entry
 * of the other.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class NewZHYaoLeft implements Serializable {
    private int code;
    /**
     * A single DataBean, so getData returns null when no data was set and callers must check
     * before reading either list.
     */
    private DataBean data;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean implements Serializable{
        /**
         * The getters return the lists as stored, so changes made through them show in this
         * object.
         */
        private List<MedicineTypeList> medicineTypeList;
        private List<SuitTypeList> suitTypeList;

        public List<MedicineTypeList> getMedicineTypeList() {
            return medicineTypeList;
        }

        public List<SuitTypeList> getSuitTypeList() {
            return suitTypeList;
        }

        public void setMedicineTypeList(List<MedicineTypeList> medicineTypeList) {
            this.medicineTypeList = medicineTypeList;
        }

        public void setSuitTypeList(List<SuitTypeList> suitTypeList) {
            this.suitTypeList = suitTypeList;
        }

        /**
         * Each instance is one entry despite the List suffix in its name; the lists in DataBean
         * hold many of them.
         */
        public static class SuitTypeList implements Serializable{
            private String suitType;
            private String suitTypeCode;
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getSuitType() {
                return suitType;
            }

            public String getSuitTypeCode() {
                return suitTypeCode;
            }

            public void setSuitType(String suitType) {
                this.suitType = suitType;
            }

            public void setSuitTypeCode(String suitTypeCode) {
                this.suitTypeCode = suitTypeCode;
            }
        }

        /**
         * Like SuitTypeList but without an image field; both values are Strings that start as
         * null.
         */
        public static class MedicineTypeList implements Serializable{
            private String medicineType;
            private String medicineTypeCode;

            public String getMedicineType() {
                return medicineType;
            }

            public String getMedicineTypeCode() {
                return medicineTypeCode;
            }

            public void setMedicineType(String medicineType) {
                this.medicineType = medicineType;
            }

            public void setMedicineTypeCode(String medicineTypeCode) {
                this.medicineTypeCode = medicineTypeCode;
            }
        }
    }
}
