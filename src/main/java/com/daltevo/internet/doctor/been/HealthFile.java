/*
 * Wraps a single MembersBeen reference in customer, which stays null until setCustomer is called.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class HealthFile implements Serializable {
    private MembersBeen customer;
    public MembersBeen getCustomer() { return customer; }
    public void setCustomer(MembersBeen customer) { this.customer = customer; }
}
