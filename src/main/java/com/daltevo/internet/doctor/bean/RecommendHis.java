/*
 * Holds a response with an int code, a message and a list of Data entries, each pairing a name
 * with a createTime string.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendHis implements Serializable {
    private int code;
    /**
     * Null until setData is called.
     */
    private List<Data> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Data> getData() { return data; }
    public void setData(List<Data> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class Data implements Serializable {
        /**
         * Time is kept as text, so sorting entries by it compares characters, not instants, unless
         * the values are parsed.
         */
        private String createTime;
        private String name;
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
