/*
 * Holds one result: a message, an int code and a DataBean describing a set of items through names,
 * statuses, several lists of id strings and two lists of per-item stock records. StockNumList and
 * UnderStockNumList have the same five fields yet are separate types, so a record from one list
 * cannot be stored in the other without copying its fields. Every class stores and returns values
 * as given, with no checks, and all are Serializable with static nesting, so the whole tree
 * serializes together when its lists do.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Inventory  implements Serializable {

    private String message;
    /**
     * Primitive, so it reads 0 until set; message and data start null.
     */
    private int code;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String suitName;
        private String dirName;
        /**
         * These lists all start null rather than empty, and the getters return the stored list
         * itself, so a caller that modifies it changes this bean, and two beans given the same
         * list share it.
         */
        private List<String>  disablesDirIdList;
        private String dirStatus;
        private String stockStatus;
        private List<String>  removeDirIdList;
        private List<String>  underStockDirIdList;
        /**
         * Despite the singular name, this is a list of id strings, like the other id lists above.
         */
        private List<String>  dirId;

        /**
         * Element types differ from stockNumList even though both classes hold the same fields, so
         * the two lists are not assignable to each other.
         */
        private List<UnderStockNumList>  underStockNumList;
        private List<StockNumList>  stockNumList;

        public List<UnderStockNumList> getUnderStockNumList() {
            return underStockNumList;
        }

        public void setUnderStockNumList(List<UnderStockNumList> underStockNumList) {
            this.underStockNumList = underStockNumList;
        }

        public List<StockNumList> getStockNumList() {
            return stockNumList;
        }

        public void setStockNumList(List<StockNumList> stockNumList) {
            this.stockNumList = stockNumList;
        }

        public List<String> getDisablesDirIdList() {
            return disablesDirIdList;
        }

        public void setDisablesDirIdList(List<String> disablesDirIdList) {
            this.disablesDirIdList = disablesDirIdList;
        }

        public List<String> getRemoveDirIdList() {
            return removeDirIdList;
        }

        public List<String> getUnderStockDirIdList() {
            return underStockDirIdList;
        }

        public void setRemoveDirIdList(List<String> removeDirIdList) {
            this.removeDirIdList = removeDirIdList;
        }

        public void setUnderStockDirIdList(List<String> underStockDirIdList) {
            this.underStockDirIdList = underStockDirIdList;
        }

        public String getSuitName() {
            return suitName;
        }

        public void setSuitName(String suitName) {
            this.suitName = suitName;
        }

        public List<String> getDirId() {
            return dirId;
        }

        public void setDirId(List<String> dirId) {
            this.dirId = dirId;
        }

        public String getDirName() {
            return dirName;
        }

        public void setDirName(String dirName) {
            this.dirName = dirName;
        }

        public String getDirStatus() {
            return dirStatus;
        }

        public void setDirStatus(String dirStatus) {
            this.dirStatus = dirStatus;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(String stockStatus) {
            this.stockStatus = stockStatus;
        }

        /**
         * Static nested, so records are created as new Inventory.DataBean.StockNumList() without
         * outer instances.
         */
        public static class StockNumList implements Serializable {

            private String medicineDirName;
            /**
             * enable is text, not a boolean, so any string can be stored and callers decide how to
             * read it.
             */
            private String enable;
            private String medicineDirId;
            private String shopId;
            /**
             * int, so an unset record reports 0 and cannot be told from one set to 0; values past
             * Integer.MAX_VALUE cannot be stored, and negative numbers are accepted.
             */
            private int stockNumber;

            public String getEnable() {
                return enable;
            }

            public String getMedicineDirName() {
                return medicineDirName;
            }

            public void setMedicineDirName(String medicineDirName) {
                this.medicineDirName = medicineDirName;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public String getMedicineDirId() {
                return medicineDirId;
            }

            public void setMedicineDirId(String medicineDirId) {
                this.medicineDirId = medicineDirId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public int getStockNumber() {
                return stockNumber;
            }

            public void setStockNumber(int stockNumber) {
                this.stockNumber = stockNumber;
            }
        }
        /**
         * Same fields, getters and setters as StockNumList, only in a different order; a change to
         * one class is not picked up by the other, so both must be edited together to stay alike.
         */
        public static class UnderStockNumList implements Serializable {

            private String medicineDirName;
            private String enable;
            private String medicineDirId;
            private String shopId;
            private int stockNumber;

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public String getMedicineDirId() {
                return medicineDirId;
            }

            public void setMedicineDirId(String medicineDirId) {
                this.medicineDirId = medicineDirId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public int getStockNumber() {
                return stockNumber;
            }

            public void setStockNumber(int stockNumber) {
                this.stockNumber = stockNumber;
            }

            public String getMedicineDirName() {
                return medicineDirName;
            }

            public void setMedicineDirName(String medicineDirName) {
                this.medicineDirName = medicineDirName;
            }
        }
    }
}
