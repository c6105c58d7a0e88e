/*
 * Wraps an integer result code with a list of code-to-value string pairs.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Why implements Serializable {
    private int code;
    /**
     * Null until setData runs, so callers that iterate it must check for null first.
     */
    private List<Data> data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Data> getData() { return data; }
    public void setData(List<Data> data) { this.data = data; }

    /**
     * Has the same two fields as DicBeen but is a separate type, so moving values between them
     * means copying them.
     */
    public static class Data implements Serializable {
        private String dicCode;
        private String dicValue;
        public String getDicCode() { return dicCode; }
        public void setDicCode(String dicCode) { this.dicCode = dicCode; }
        public String getDicValue() { return dicValue; }
        public void setDicValue(String dicValue) { this.dicValue = dicValue; }
    }
}
