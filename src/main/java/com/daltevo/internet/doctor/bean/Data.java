/*
 * Gathers certification info, base doctor info, operation guide entries, message center entries,
 * statistics, pending counts and an order detail record into one Serializable holder. The holder
 * uses plain getters and setters and nothing is derived or checked. Every field is null until it
 * is set, and Java serialization succeeds only if each non-null referenced object is itself
 * Serializable, which holds for DoctorInfo and StaData.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    /**
     * The pending counts in this class are Strings, not numbers. A caller that needs arithmetic or
     * a zero test must parse them and handle null, which Integer.parseInt rejects with
     * NumberFormatException.
     */
    private String waitCheckPresCountData;//待审核处方单总数
    private AuthInfo doctorCertificationInfoData;
    private DoctorInfo doctorBaseInfoData;
    /**
     * The field name starts with a capital letter, while its getter and setter use the bean
     * property name operateGuideListData. Tools that bind by field name and tools that bind by
     * accessor therefore see different names.
     */
    private List<Operate.DataBean> OperateGuideListData;
    private List<MsgCenter.Data> messageCenterListData;
    private StaData doctorStatisticsData;
    private String receptionWaitCountData;//待接诊,新问诊
    private String waitOverAskOrderCountData;//待结束问诊订单
    private OrderDetail.DataBean robOrderInfoData;

    public OrderDetail.DataBean getRobOrderInfoData() {
        return robOrderInfoData;
    }

    public void setRobOrderInfoData(OrderDetail.DataBean robOrderInfoData) {
        this.robOrderInfoData = robOrderInfoData;
    }

    public DoctorInfo getDoctorBaseInfoData() {
        return doctorBaseInfoData;
    }

    public void setDoctorBaseInfoData(DoctorInfo doctorBaseInfoData) {
        this.doctorBaseInfoData = doctorBaseInfoData;
    }

    public AuthInfo getDoctorCertificationInfoData() {
        return doctorCertificationInfoData;
    }

    public void setDoctorCertificationInfoData(AuthInfo doctorCertificationInfoData) {
        this.doctorCertificationInfoData = doctorCertificationInfoData;
    }

    public String getWaitOverAskOrderCountData() {
        return waitOverAskOrderCountData;
    }

    public void setWaitOverAskOrderCountData(String waitOverAskOrderCountData) {
        this.waitOverAskOrderCountData = waitOverAskOrderCountData;
    }

    public String getWaitCheckPresCountData() {
        return waitCheckPresCountData;
    }

    public void setWaitCheckPresCountData(String waitCheckPresCountData) {
        this.waitCheckPresCountData = waitCheckPresCountData;
    }

    public StaData getDoctorStatisticsData() {
        return doctorStatisticsData;
    }

    public void setDoctorStatisticsData(StaData doctorStatisticsData) {
        this.doctorStatisticsData = doctorStatisticsData;
    }

    public List<MsgCenter.Data> getMessageCenterListData() {
        return messageCenterListData;
    }

    /**
     * The assignment needs no this. prefix because the parameter differs from the field in the
     * case of its first letter.
     */
    public void setOperateGuideListData(List<Operate.DataBean> operateGuideListData) {
        OperateGuideListData = operateGuideListData;
    }

    public void setMessageCenterListData(List<MsgCenter.Data> messageCenterListData) {
        this.messageCenterListData = messageCenterListData;
    }

    public List<Operate.DataBean> getOperateGuideListData() {
        return OperateGuideListData;
    }

    public String getReceptionWaitCountData() {
        return receptionWaitCountData;
    }

    public void setReceptionWaitCountData(String receptionWaitCountData) {
        this.receptionWaitCountData = receptionWaitCountData;
    }


    /**
     * Because this class is static, it can be created without an enclosing Data instance. Its
     * three totals are Strings, so the same null and parsing rules apply.
     */
    public static class StaData implements Serializable {
        private String auditSuccessDays;    //累计审方天数
        private String patientCnt;      //累计接诊数
        private String recvDiagnoseCnt;       //累计诊疗数

        public String getAuditSuccessDays() {
            return auditSuccessDays;
        }

        public String getPatientCnt() {
            return patientCnt;
        }

        public String getRecvDiagnoseCnt() {
            return recvDiagnoseCnt;
        }

        public void setAuditSuccessDays(String auditSuccessDays) {
            this.auditSuccessDays = auditSuccessDays;
        }

        public void setPatientCnt(String patientCnt) {
            this.patientCnt = patientCnt;
        }

        public void setRecvDiagnoseCnt(String recvDiagnoseCnt) {
            this.recvDiagnoseCnt = recvDiagnoseCnt;
        }
    }


}
