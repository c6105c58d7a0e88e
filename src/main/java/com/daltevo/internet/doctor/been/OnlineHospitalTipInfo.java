/*
 * Holds a title, content text and a url as three independent strings with plain accessors.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineHospitalTipInfo implements Serializable {
    private String content;
    private String title;
    /**
     * The url is kept as plain text and is never checked for form.
     */
    private String url;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
