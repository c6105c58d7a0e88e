/*
 * Wraps a single text value, content, in a serializable holder whose setter stores it and whose
 * getter returns it unchanged.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NewDocInfoLabelBeen implements Serializable {
    private String content;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
