/*
 * Holds a response with an int code, a message and a list of Data entries, each pairing a type
 * string with a messageFlag string. The accessors read and write the fields with no checks.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class MsgCenter implements Serializable {
    private int code;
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
         * A String flag, not a boolean, so its value is whatever text was stored.
         */
        private String messageFlag;
        private String type;
        public String getMessageFlag() { return messageFlag; }
        public void setMessageFlag(String messageFlag) { this.messageFlag = messageFlag; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
