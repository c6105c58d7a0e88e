package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class StockNum implements Serializable {
    private int code;
    private String data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
