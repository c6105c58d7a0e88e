package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class MedicineTwo implements Serializable {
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
        private String classificationCode;
        private String classificationName;
        private String levelVal;
        public String getClassificationCode() { return classificationCode; }
        public void setClassificationCode(String classificationCode) { this.classificationCode = classificationCode; }
        public String getClassificationName() { return classificationName; }
        public void setClassificationName(String classificationName) { this.classificationName = classificationName; }
        public String getLevelVal() { return levelVal; }
        public void setLevelVal(String levelVal) { this.levelVal = levelVal; }
    }
}
