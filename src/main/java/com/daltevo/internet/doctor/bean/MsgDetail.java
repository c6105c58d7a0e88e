/*
 * Holds a response with an int code, a message and a list of DataList message entries. Each entry
 * carries an id, title, content, creation time, type, target type and read type as strings, plus a
 * boolean select. Getters return the stored list itself, so edits made through it change the bean.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class MsgDetail implements Serializable {
    private int code;
    private List<DataList> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataList> getData() { return data; }
    public void setData(List<DataList> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class DataList implements Serializable {
        private String content;
        private String ctime;
        private String messageId;
        /**
         * Read state is a String rather than a boolean, and it is kept apart from select.
         */
        private String readType;
        /**
         * A primitive boolean that defaults to false. It lives on the entry object, so toggling it
         * through setSelect changes that same object in every list that refers to it.
         */
        private boolean select;
        private String targetType;
        private String title;
        private String type;
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCtime() { return ctime; }
        public void setCtime(String ctime) { this.ctime = ctime; }
        public String getMessageId() { return messageId; }
        public void setMessageId(String messageId) { this.messageId = messageId; }
        public String getReadType() { return readType; }
        public void setReadType(String readType) { this.readType = readType; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public String getTargetType() { return targetType; }
        public void setTargetType(String targetType) { this.targetType = targetType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
