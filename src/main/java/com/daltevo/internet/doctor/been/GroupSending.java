/*
 * Holds four strings for one send: customerIds, customerNames, messageContent and sendTime, each
 * stored and returned as given.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class GroupSending implements Serializable {
    /**
     * The ids and the names are single strings, not lists. Any separator format is set by the
     * caller, and nothing here keeps the two in step.
     */
    private String customerIds;
    private String customerNames;
    private String messageContent;
    private String sendTime;
    public String getCustomerIds() { return customerIds; }
    public void setCustomerIds(String customerIds) { this.customerIds = customerIds; }
    public String getCustomerNames() { return customerNames; }
    public void setCustomerNames(String customerNames) { this.customerNames = customerNames; }
    public String getMessageContent() { return messageContent; }
    public void setMessageContent(String messageContent) { this.messageContent = messageContent; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
}
