/*
 * Holds a page of messages: a primitive success flag, an int status code and a list of DataBean
 * items, each with an id, title, add time, reserve1 and read mark. Only isRead has a setter, so it
 * is the one field callers can change after the object is built, and the class does not implement
 * Serializable.
 */
package com.daltevo.internet.doctor.been;

import java.util.List;

/** A page of system messages (news_getNewsInfosPage); isRead stays null while a message is unread. */
public class SystemMessageBean {
    private boolean success;
    private int statusCode;
    private List<DataBean> data;

    public boolean getSuccess() { return success; }
    public int getStatusCode() { return statusCode; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String messageId;
        private String messageTitle;
        private String addTime;
        private String reserve1;
        private Integer isRead;

        public String getMessageId() { return messageId; }
        public String getMessageTitle() { return messageTitle; }
        public String getAddTime() { return addTime; }
        public String getReserve1() { return reserve1; }
        public Integer getIsRead() { return isRead; }
        public void setIsRead(Integer isRead) { this.isRead = isRead; }
    }
}
