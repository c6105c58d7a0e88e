/*
 * Carries the three today-overview figures (schedule, orders and prescriptions) as plain strings.
 * It offers a no-argument constructor, an all-fields constructor, getters, setters and a toString
 * that quotes each value.
 */
package com.daltevo.internet.doctor.been;

/**
 * 今日概览 界面
 */

public class OnLineTodayData {

    private String doctorSchedule;//导诊排班
    private String todayOrder;//今日订单
    private String todayPrescription;//今日处方

    /**
     * Leaves all three fields null until the setters are called.
     */
    public OnLineTodayData() {
    }

    /**
     * Stores the three values as given, without parsing, so a null or empty string stays as it is.
     */
    public OnLineTodayData(String doctorSchedule, String todayOrder, String todayPrescription) {
        this.doctorSchedule = doctorSchedule;
        this.todayOrder = todayOrder;
        this.todayPrescription = todayPrescription;
    }

    public String getDoctorSchedule() {
        return doctorSchedule;
    }

    public void setDoctorSchedule(String doctorSchedule) {
        this.doctorSchedule = doctorSchedule;
    }

    public String getTodayOrder() {
        return todayOrder;
    }

    public void setTodayOrder(String todayOrder) {
        this.todayOrder = todayOrder;
    }

    public String getTodayPrescription() {
        return todayPrescription;
    }

    public void setTodayPrescription(String todayPrescription) {
        this.todayPrescription = todayPrescription;
    }

    /**
     * A null field prints as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "OnLineTodayData{" +
                "doctorSchedule='" + doctorSchedule + '\'' +
                ", todayOrder='" + todayOrder + '\'' +
                ", todayPrescription='" + todayPrescription + '\'' +
                '}';
    }
}
