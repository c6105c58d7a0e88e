/*
 * Groups Order entries under a date string. The list has no setter, so it is filled only by
 * reflection or deserialization.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class MoneyListBeen implements Serializable {
    private String date;
    private List<Order> list;
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public List<Order> getList() { return list; }
}
