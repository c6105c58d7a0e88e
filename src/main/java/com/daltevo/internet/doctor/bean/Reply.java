/*
 * Pairs a reply id with its content, both strings read and written through plain accessors with no
 * checks.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Reply implements Serializable {
    private String replyContent;
    private String replyId;
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public String getReplyId() { return replyId; }
    public void setReplyId(String replyId) { this.replyId = replyId; }
}
