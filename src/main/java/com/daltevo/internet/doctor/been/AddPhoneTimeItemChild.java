/*
 * One time entry with an id, start and end times and an extra exp1 value, all strings.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class AddPhoneTimeItemChild implements Serializable {
    /**
     * Start and end are neither parsed nor compared here, so nothing stops an end that comes
     * before its start.
     */
    private String endTime;
    private String exp1;
    private String id;
    private String startTime;
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getExp1() { return exp1; }
    public void setExp1(String exp1) { this.exp1 = exp1; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}
