/*
 * Wraps a list of Data entries with a message and an int code. Each Data holds four strings, one
 * of them named theSearchText, and none of them are derived from one another. All types are
 * Serializable, so the list's elements must be too.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class SearchB implements Serializable {

    private String message;
    private int code;
    /**
     * Null until set. getData returns this same list, not a copy.
     */
    private List<Data> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Referred to as SearchB.Data. Its four fields are plain Strings with no linkage between id
     * and name.
     */
    public static class Data implements Serializable{

        private String medicineDirId;
        private String recordType;
        private String medicineDirName;
        private String theSearchText;

        public String getMedicineDirId() {
            return medicineDirId;
        }

        public void setMedicineDirId(String medicineDirId) {
            this.medicineDirId = medicineDirId;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getMedicineDirName() {
            return medicineDirName;
        }

        public void setMedicineDirName(String medicineDirName) {
            this.medicineDirName = medicineDirName;
        }

        public String getTheSearchText() {
            return theSearchText;
        }

        public void setTheSearchText(String theSearchText) {
            this.theSearchText = theSearchText;
        }
    }
}
