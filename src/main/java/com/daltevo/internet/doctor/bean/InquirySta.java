/*
 * Plain serializable holder of three strings, each starting null and read or written only through
 * its getter and setter, with no checks on their values.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class InquirySta  implements Serializable{

    private String chatType;
    private String inquiryStatus;
    private String userId;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getInquiryStatus() {
        return inquiryStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setInquiryStatus(String inquiryStatus) {
        this.inquiryStatus = inquiryStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
