/*
 * Holds a response with an int code, a message and a list of DataBean entries that each carry a
 * single dicValue string.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class OftenBean implements Serializable {
    private int code;
    private List<DataBean> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class DataBean implements Serializable {
        /**
         * The only field of each entry; Professional pairs a field of the same name with a
         * dicCode.
         */
        private String dicValue;
        public String getDicValue() { return dicValue; }
        public void setDicValue(String dicValue) { this.dicValue = dicValue; }
    }
}
