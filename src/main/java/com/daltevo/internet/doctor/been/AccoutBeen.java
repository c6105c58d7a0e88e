/*
 * Pairs an account content string with its creation time, both stored as unparsed strings without
 * validation.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class AccoutBeen implements Serializable {
    private String accountContent;
    private String createTime;
    public String getAccountContent() { return accountContent; }
    public void setAccountContent(String accountContent) { this.accountContent = accountContent; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
