/*
 * Wraps a list of DataList entries with a message and an int code. Each DataList holds three
 * Strings (imgUrl, suitTypeCode and suitType) with plain accessors and no checks. Both classes are
 * Serializable.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class ZhType implements Serializable {

    private String message;
    /**
     * Primitive int, reading 0 when never set.
     */
    private int code;
    /**
     * Null until set. getData returns this same list, not a copy.
     */
    private List<DataList> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public List<DataList> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataList> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested, referred to as ZhType.DataList. suitTypeCode and suitType are set separately,
     * and nothing keeps them consistent.
     */
    public static class DataList implements Serializable{

        private String imgUrl;
        private String suitTypeCode;
        private String suitType;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSuitTypeCode() {
            return suitTypeCode;
        }

        public String getSuitType() {
            return suitType;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSuitTypeCode(String suitTypeCode) {
            this.suitTypeCode = suitTypeCode;
        }

        public void setSuitType(String suitType) {
            this.suitType = suitType;
        }
    }
}
