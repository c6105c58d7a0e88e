/*
 * Pairs a plan id with a plan name in a serializable holder with plain accessors and no checks.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineCaseItemBeen implements Serializable {
    private String planId;
    private String planName;
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getPlanName() { return planName; }
    public void setPlanName(String planName) { this.planName = planName; }
}
