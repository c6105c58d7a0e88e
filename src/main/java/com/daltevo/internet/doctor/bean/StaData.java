/*
 * Exposes three statistics as strings through getters only. There are no setters, so the values
 * arrive through deserialization or reflection.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

/**
 * 首页工作统计：入驻天数、患者人数、接诊人次
 */
public class StaData implements Serializable {
    private String auditSuccessDays;
    private String patientCnt;
    private String recvDiagnoseCnt;

    public String getAuditSuccessDays() {
        return auditSuccessDays;
    }

    public String getPatientCnt() {
        return patientCnt;
    }

    public String getRecvDiagnoseCnt() {
        return recvDiagnoseCnt;
    }
}
