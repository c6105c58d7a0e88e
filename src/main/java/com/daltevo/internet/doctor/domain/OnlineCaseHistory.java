/*
 * Serializable holder for one case-history entry: a time, a count, a patient name, the patient's
 * words and an id, all kept as strings and filled either by the five-argument constructor or by
 * the setters.
 */
package com.daltevo.internet.doctor.domain;

import java.io.Serializable;

/**
 * 在线不同获得的病历
 */
public class OnlineCaseHistory implements Serializable {
    private String time;//时间
    /**
     * Kept as text, so nothing here parses or range-checks the count.
     */
    private String caseCount;//数量

    private String patinetName;//病人名字
    private String patientWords;//病人话术
    private String id;

    /**
     * Leaves every field null until the setters fill it.
     */
    public OnlineCaseHistory() {
    }

    public OnlineCaseHistory(String time, String caseCount, String patinetName, String patientWords,String id) {
        this.time = time;
        this.caseCount = caseCount;
        this.patinetName = patinetName;
        this.patientWords = patientWords;
        this.id=id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(String caseCount) {
        this.caseCount = caseCount;
    }

    public String getPatinetName() {
        return patinetName;
    }

    public void setPatinetName(String patinetName) {
        this.patinetName = patinetName;
    }

    public String getPatientWords() {
        return patientWords;
    }

    public void setPatientWords(String patientWords) {
        this.patientWords = patientWords;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Each field is printed quoted, and a null field prints as the word null.
        return "OnlineCaseHistory{" +
                "time='" + time + '\'' +
                ", caseCount='" + caseCount + '\'' +
                ", patinetName='" + patinetName + '\'' +
                ", patientWords='" + patientWords + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
