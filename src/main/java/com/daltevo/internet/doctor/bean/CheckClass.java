/*
 * Holds a result of code, message and a list of Data groups. Each group has a classCode and a
 * childList of ChildList entries, each pairing a code with a name, which gives a two-level class
 * tree.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class CheckClass implements Serializable {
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
         * Null until set. The getter returns the stored list itself, so callers adding entries
         * change this object.
         */
        private List<ChildList> childList;
        private String classCode;
        public List<ChildList> getChildList() { return childList; }
        public void setChildList(List<ChildList> childList) { this.childList = childList; }
        public String getClassCode() { return classCode; }
        public void setClassCode(String classCode) { this.classCode = classCode; }

        public static class ChildList implements Serializable {
            private String classCode;
            private String className;
            /**
             * The no-argument constructor leaves both fields null, while the two-argument one
             * fills both in one step, as in new ChildList("A1", "Name").
             */
            public ChildList() { }
            public ChildList(String classCode, String className) { this.classCode = classCode; this.className = className; }
            public String getClassCode() { return classCode; }
            public void setClassCode(String classCode) { this.classCode = classCode; }
            public String getClassName() { return className; }
            public void setClassName(String className) { this.className = className; }
        }
    }
}
