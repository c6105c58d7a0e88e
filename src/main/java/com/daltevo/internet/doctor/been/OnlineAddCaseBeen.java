/*
 * Holds six text values for a plan entry: a doctor id, plan name, remark, creation time and two
 * run-time fields.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OnlineAddCaseBeen implements Serializable {
    private String createTime;
    private String doctorId;
    private String planName;
    private String remark;
    /**
     * runTime and runTimeStr are stored independently, and setting one neither derives nor updates
     * the other. A caller that changes one must set both to keep them matching.
     */
    private String runTime;
    private String runTimeStr;
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDoctorId() { return doctorId; }
    public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
    public String getPlanName() { return planName; }
    public void setPlanName(String planName) { this.planName = planName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRunTime() { return runTime; }
    public void setRunTime(String runTime) { this.runTime = runTime; }
    public String getRunTimeStr() { return runTimeStr; }
    public void setRunTimeStr(String runTimeStr) { this.runTimeStr = runTimeStr; }
}
