/*
 * Holds a response with an int code and a list of DataBean entries, each pairing a medicineDirId
 * string with an int stock count.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class StockNum implements Serializable {
    private int code;
    private List<DataBean> data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String medicineDirId;
        /**
         * A primitive int, so an entry whose count was never set reads 0, the same as an empty
         * stock.
         */
        private int stockNumber;
        public String getMedicineDirId() { return medicineDirId; }
        public void setMedicineDirId(String medicineDirId) { this.medicineDirId = medicineDirId; }
        public int getStockNumber() { return stockNumber; }
        public void setStockNumber(int stockNumber) { this.stockNumber = stockNumber; }
    }
}
