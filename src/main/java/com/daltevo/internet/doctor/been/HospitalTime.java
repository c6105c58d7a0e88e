/*
 * Holds a date range and a count for one hospital, all as strings: startDate, endDate, hospitalId,
 * hospitalName and num.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class HospitalTime implements Serializable {
    /**
     * The dates and num are text, so any range check or arithmetic needs parsing in the caller.
     * Nothing here checks that startDate comes before endDate.
     */
    private String endDate;
    private String hospitalId;
    private String hospitalName;
    private String num;
    private String startDate;
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getHospitalId() { return hospitalId; }
    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
    public String getHospitalName() { return hospitalName; }
    public void setHospitalName(String hospitalName) { this.hospitalName = hospitalName; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
}
