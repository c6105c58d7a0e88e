package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class RecommendHis implements Serializable {
    private int code;
    private String data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class Data implements Serializable {
        private String createTime;
        private String name;
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
