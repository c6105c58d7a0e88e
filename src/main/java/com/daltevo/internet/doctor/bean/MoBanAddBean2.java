/*
 * Holds a reply whose data is a single ObjBean rather than a list: two lists of dir id strings and
 * a list of TcmInfoList entries, each with id, name, quantity, unit, spec, a type flag and two
 * prices. The classes only store values through getters and setters, and any matching of the id
 * lists against the entries' medicineDirId values is left to callers.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class MoBanAddBean2 implements Serializable {
    private int code;
    /**
     * A single object, unlike the list held by MoBanAddBean, so code written against one reply
     * class can't be reused unchanged for the other.
     */
    private ObjBean data;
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

    public ObjBean getData() {
        return data;
    }

    public void setData(ObjBean data) {
        this.data = data;
    }

    public static class ObjBean implements Serializable{
        /**
         * Both id lists hold Strings and are returned as stored, so a membership check compares
         * with String.equals; each is null until assigned.
         */
        private List<String> disablesDirIdList;
        private List<String> removeDirIdList;
        private List<TcmInfoList> tcmInfoList;

        public List<String> getDisablesDirIdList() {
            return disablesDirIdList;
        }

        public void setDisablesDirIdList(List<String> disablesDirIdList) {
            this.disablesDirIdList = disablesDirIdList;
        }

        public List<String> getRemoveDirIdList() {
            return removeDirIdList;
        }

        public void setRemoveDirIdList(List<String> removeDirIdList) {
            this.removeDirIdList = removeDirIdList;
        }

        public List<TcmInfoList> getTcmInfoList() {
            return tcmInfoList;
        }

        public void setTcmInfoList(List<TcmInfoList> tcmInfoList) {
            this.tcmInfoList = tcmInfoList;
        }

        /**
         * A static nested class inside ObjBean, referenced as MoBanAddBean2.ObjBean.TcmInfoList;
         * each instance is a single entry, and it carries only the identity, spec and price fields
         * of MoBanAddBean.ObjBean, with no dosage fields or maxNum.
         */
        public static class TcmInfoList implements Serializable{
            private String medicineDirId;
            private String medicineDirName;
            private String medicineNum;
            private String medicineUnit;
            private String guiGe;//规格
            private boolean type=false;
            /**
             * avgPrice and platPrice are doubles that read 0.0 when never set, and type reads
             * false, so a missing value can't be told apart from a real zero or false.
             */
            private double avgPrice;

            public double getPlatPrice() {
                return platPrice;
            }

            public void setPlatPrice(double platPrice) {
                this.platPrice = platPrice;
            }

            private double platPrice;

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

            public double getAvgPrice() {
                return avgPrice;
            }

            public void setAvgPrice(double avgPrice) {
                this.avgPrice = avgPrice;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }
        }
    }
}
