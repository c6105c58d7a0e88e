/*
 * Holds one reply's id and its text as plain strings; both stay null until set, and nothing here
 * checks or trims the content.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class QuickReply implements Serializable {
    private String id;
    private String replyContent;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
}
