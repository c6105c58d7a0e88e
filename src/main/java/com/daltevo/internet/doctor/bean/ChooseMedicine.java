/*
 * Holds a result of code, message and a flat list of Data entries. Each entry carries class and
 * classification fields, levelVal, sort and type as strings, plus an open flag. Three constructors
 * fill different subsets of these fields, so which getters return non-null depends on how an entry
 * was built.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseMedicine implements Serializable {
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
        private String classCode;
        private String className;
        private String classificationCode;
        private String classificationId;
        private String classificationName;
        /**
         * levelVal and sort are strings, so ordering by them compares text. For example, "10"
         * sorts before "9" unless callers parse them.
         */
        private String levelVal;
        /**
         * A primitive boolean that defaults to false. It is the only field here whose default is
         * not null.
         */
        private boolean open;
        private String sort;
        private String type;
        public String getClassCode() { return classCode; }
        public void setClassCode(String classCode) { this.classCode = classCode; }
        public String getClassName() { return className; }
        public void setClassName(String className) { this.className = className; }
        public String getClassificationCode() { return classificationCode; }
        public void setClassificationCode(String classificationCode) { this.classificationCode = classificationCode; }
        public String getClassificationId() { return classificationId; }
        public void setClassificationId(String classificationId) { this.classificationId = classificationId; }
        public String getClassificationName() { return classificationName; }
        public void setClassificationName(String classificationName) { this.classificationName = classificationName; }
        public String getLevelVal() { return levelVal; }
        public void setLevelVal(String levelVal) { this.levelVal = levelVal; }
        public boolean isOpen() { return open; }
        public void setOpen(boolean open) { this.open = open; }
        public String getSort() { return sort; }
        public void setSort(String sort) { this.sort = sort; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        /**
         * Leaves every string null and open false.
         */
        public Data() { }
        /**
         * Fills only the classification id and name. Class code, class name and type stay null.
         */
        public Data(String classificationId, String classificationName) { this.classificationId = classificationId; this.classificationName = classificationName; }
        /**
         * Fills only class code, class name and type. The classification fields stay null.
         */
        public Data(String classCode, String className, String type) { this.classCode = classCode; this.className = className; this.type = type; }
    }
}
