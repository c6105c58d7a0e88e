/*
 * Wraps a list of DataBean entries together with a message and a status code, each held exactly as
 * set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class NewZHYaoLeft implements Serializable {
    /**
     * getData returns this same list reference, so changes made through it show up in this object,
     * and it is null until setData is called. Default serialization also needs the runtime list to
     * be serializable.
     */
    private List<DataBean> data;
    private String message;
    private String statusCode;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }

    /**
     * Static nested, so instances need no outer object. It holds one text field.
     */
    public static class DataBean implements Serializable {
        private String classifationName;
        public String getClassifationName() { return classifationName; }
        public void setClassifationName(String classifationName) { this.classifationName = classifationName; }
    }
}
