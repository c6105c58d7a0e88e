/*
 * Holds one row of per-service consultation statistics: a service type code with its count and
 * total minutes. All three values are strings, set through the three-argument constructor or the
 * setters, and toString prints every field for logging.
 */
package com.daltevo.internet.doctor.been;

/**
 * 线上医院 问诊 打电话实体类
 */

public class OnLineHospitalDayInfoBeen {

    private String serviceType;//服务类型、1:图文，2:视频，3:电话------
    private String periodOfTimes;//次数
    private String totalTime;//时长（单位:分钟）

    /**
     * Leaves all three fields null until the setters are called.
     */
    public OnLineHospitalDayInfoBeen() {
    }

    /**
     * Stores the arguments as given, in the order type, count, minutes. Nothing is parsed, so a
     * count that is not a number is kept unchanged.
     */
    public OnLineHospitalDayInfoBeen(String serviceType, String periodOfTimes, String totalTime) {
        this.serviceType = serviceType;
        this.periodOfTimes = periodOfTimes;
        this.totalTime = totalTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPeriodOfTimes() {
        return periodOfTimes;
    }

    public void setPeriodOfTimes(String periodOfTimes) {
        this.periodOfTimes = periodOfTimes;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "OnLineHospitalDayInfoBeen{" +
                "serviceType='" + serviceType + '\'' +
                ", periodOfTimes='" + periodOfTimes + '\'' +
                ", totalTime='" + totalTime + '\'' +
                '}';
    }
}
