/*
 * Holds thirteen text values for one order entry, covering ids, customer details, times, a status
 * and two service type fields. Each has a getter and a setter, and there is no other logic.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so changing the field set changes the computed id and stops older
 * serialized copies from loading.
 */
public class OnLineHosOrdersBeen implements Serializable {
    /**
     * createTime and visitTime are separate Strings that are never parsed, so any comparing or
     * sorting is left to the caller. Text order matches time order only if both use one
     * fixed-width format.
     */
    private String createTime;
    /**
     * customerAge is text, not a number, so arithmetic needs parsing first, and that parsing fails
     * on empty or non-numeric values.
     */
    private String customerAge;
    private String customerName;
    private String customerSex;
    private String description;
    private String doctorName;
    private String fatherId;
    private String heardimage;
    private String orderId;
    private String serverType;
    /**
     * serverTypeForFamily is stored apart from serverType, and setting one never changes the
     * other.
     */
    private String serverTypeForFamily;
    private String status;
    private String visitTime;
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCustomerAge() { return customerAge; }
    public void setCustomerAge(String customerAge) { this.customerAge = customerAge; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getCustomerSex() { return customerSex; }
    public void setCustomerSex(String customerSex) { this.customerSex = customerSex; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDoctorName() { return doctorName; }
    public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
    public String getFatherId() { return fatherId; }
    public void setFatherId(String fatherId) { this.fatherId = fatherId; }
    public String getHeardimage() { return heardimage; }
    public void setHeardimage(String heardimage) { this.heardimage = heardimage; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getServerType() { return serverType; }
    public void setServerType(String serverType) { this.serverType = serverType; }
    public String getServerTypeForFamily() { return serverTypeForFamily; }
    public void setServerTypeForFamily(String serverTypeForFamily) { this.serverTypeForFamily = serverTypeForFamily; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getVisitTime() { return visitTime; }
    public void setVisitTime(String visitTime) { this.visitTime = visitTime; }
}
