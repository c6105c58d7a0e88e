package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class CheckClass implements Serializable {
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

        public static class ChildList implements Serializable {
            private String classCode;
            private String className;
            public String getClassCode() { return classCode; }
            public void setClassCode(String classCode) { this.classCode = classCode; }
            public String getClassName() { return className; }
            public void setClassName(String className) { this.className = className; }
        }
    }
}
