/*
 * Holds fourteen text values for one order in detail form: customer and parent contact details, a
 * description, price, service type, status and creation time, with plain accessors.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Shares several field names with OnLineHosOrdersBeen but is a separate class with no conversion
 * between them, so values must be copied field by field.
 */
public class OnLineHosOrdersInfoBeen implements Serializable {
    private String createTime;
    private String customerAddress;
    private String customerAge;
    private String customerName;
    private String customerPhone;
    private String customerSex;
    private String description;
    private String orderId;
    /**
     * parentId, parentName and parentPhone are three independent fields, and nothing keeps them in
     * step.
     */
    private String parentId;
    private String parentName;
    private String parentPhone;
    /**
     * price is a String, so no currency, scale or range is enforced. A value such as "12.50" must
     * be parsed, for example with BigDecimal, before any calculation, and empty or non-numeric
     * text fails at that step.
     */
    private String price;
    private String serverType;
    private String status;
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCustomerAddress() { return customerAddress; }
    public void setCustomerAddress(String customerAddress) { this.customerAddress = customerAddress; }
    public String getCustomerAge() { return customerAge; }
    public void setCustomerAge(String customerAge) { this.customerAge = customerAge; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getCustomerPhone() { return customerPhone; }
    public void setCustomerPhone(String customerPhone) { this.customerPhone = customerPhone; }
    public String getCustomerSex() { return customerSex; }
    public void setCustomerSex(String customerSex) { this.customerSex = customerSex; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getParentName() { return parentName; }
    public void setParentName(String parentName) { this.parentName = parentName; }
    public String getParentPhone() { return parentPhone; }
    public void setParentPhone(String parentPhone) { this.parentPhone = parentPhone; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getServerType() { return serverType; }
    public void setServerType(String serverType) { this.serverType = serverType; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
