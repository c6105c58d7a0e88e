/*
 * Models a response holding a tree of classification nodes. The top-level data list holds Data
 * nodes, and each node may hold more Data nodes in childList. Each node carries a code, an id, a
 * name and a level value, all as strings.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class MedicineTwo implements Serializable {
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
         * A self-referencing list that forms the tree. A recursive walk must handle both a null
         * childList, the default when it was never set, and an empty one.
         */
        private List<Data> childList;
        private String classificationCode;
        private String classificationId;
        private String classificationName;
        /**
         * A String, not an int, so ordering nodes by level needs parsing.
         */
        private String levelVal;
        public List<Data> getChildList() { return childList; }
        public void setChildList(List<Data> childList) { this.childList = childList; }
        public String getClassificationCode() { return classificationCode; }
        public void setClassificationCode(String classificationCode) { this.classificationCode = classificationCode; }
        public String getClassificationId() { return classificationId; }
        public void setClassificationId(String classificationId) { this.classificationId = classificationId; }
        public String getClassificationName() { return classificationName; }
        public void setClassificationName(String classificationName) { this.classificationName = classificationName; }
        public String getLevelVal() { return levelVal; }
        public void setLevelVal(String levelVal) { this.levelVal = levelVal; }
    }
}
