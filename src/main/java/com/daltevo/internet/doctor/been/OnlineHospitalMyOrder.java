/*
 * Holds five text values for an order row: order id, customer name, service type and two times,
 * each with a getter and a setter.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineHospitalMyOrder implements Serializable {
    /**
     * createTime and visitTime are unparsed Strings. Nothing checks that one precedes the other or
     * that either follows a given format.
     */
    private String createTime;
    private String customerName;
    private String orderId;
    private String serverType;
    private String visitTime;
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getServerType() { return serverType; }
    public void setServerType(String serverType) { this.serverType = serverType; }
    public String getVisitTime() { return visitTime; }
    public void setVisitTime(String visitTime) { this.visitTime = visitTime; }
}
