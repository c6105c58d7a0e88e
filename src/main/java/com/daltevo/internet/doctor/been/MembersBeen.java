/*
 * Pairs a customerId with a customerName. HealthFile wraps one instance, and both strings are null
 * until set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class MembersBeen implements Serializable {
    private String customerId;
    private String customerName;
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
}
