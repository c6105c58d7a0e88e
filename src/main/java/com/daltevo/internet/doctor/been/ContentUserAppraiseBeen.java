/*
 * Holds one appraisal entry: content text, a cusname and a label, all plain strings without
 * validation, each null until its setter runs.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class ContentUserAppraiseBeen implements Serializable {
    private String content;
    private String cusname;
    private String label;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCusname() { return cusname; }
    public void setCusname(String cusname) { this.cusname = cusname; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
