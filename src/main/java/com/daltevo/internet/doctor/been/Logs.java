/*
 * Holds one balance change as six strings: availableAmount, changeAmount, changeType, createTime,
 * orderType and remark.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class Logs implements Serializable {
    /**
     * The amounts are text, so sums or comparisons need parsing. Compared as strings, "10.00"
     * comes before "9.50", which is the opposite of their numeric order.
     */
    private String availableAmount;
    private String changeAmount;
    private String changeType;
    /**
     * createTime is text too, so ordering entries by time needs parsing first.
     */
    private String createTime;
    private String orderType;
    private String remark;
    public String getAvailableAmount() { return availableAmount; }
    public void setAvailableAmount(String availableAmount) { this.availableAmount = availableAmount; }
    public String getChangeAmount() { return changeAmount; }
    public void setChangeAmount(String changeAmount) { this.changeAmount = changeAmount; }
    public String getChangeType() { return changeType; }
    public void setChangeType(String changeType) { this.changeType = changeType; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
