/*
 * Holds a response with an int code, a message and a list of DataBean entries, each with a guide
 * id, a title, a type and two link strings, url and h5Url. The fields are independent: setting one
 * link leaves the other untouched, and each field stays null until set.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Operate implements Serializable {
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
        private String guideId;
        /**
         * Stored as raw text; nothing here checks that it is a well-formed address.
         */
        private String h5Url;
        private String title;
        private String type;
        private String url;
        public String getGuideId() { return guideId; }
        public void setGuideId(String guideId) { this.guideId = guideId; }
        public String getH5Url() { return h5Url; }
        public void setH5Url(String h5Url) { this.h5Url = h5Url; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
