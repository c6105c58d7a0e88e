/*
 * Carries an integer code, a message and a list of ZyTemplateObj items, each set and read on its
 * own.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class ZyTemplate implements Serializable {
    /**
     * Reads 0 when never set, because an int field defaults to 0.
     */
    private int code;
    private List<ZyTemplateObj> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<ZyTemplateObj> getData() { return data; }
    public void setData(List<ZyTemplateObj> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
