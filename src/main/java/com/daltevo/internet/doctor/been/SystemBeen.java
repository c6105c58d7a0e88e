/*
 * Holds four strings for one message: title, image, link and creation time. createTime is a String
 * here while SumBean.DataBean keeps a long, so values from the two need conversion before they can
 * be compared.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SystemBeen implements Serializable {
    private String createTime;
    private String messageImage;
    private String messageTitle;
    private String messageUrl;
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getMessageImage() { return messageImage; }
    public void setMessageImage(String messageImage) { this.messageImage = messageImage; }
    public String getMessageTitle() { return messageTitle; }
    public void setMessageTitle(String messageTitle) { this.messageTitle = messageTitle; }
    public String getMessageUrl() { return messageUrl; }
    public void setMessageUrl(String messageUrl) { this.messageUrl = messageUrl; }
}
