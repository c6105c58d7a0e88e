/*
 * Holds a patient list response: an int code, a message and a list of ObjBean patients. Each
 * patient carries identity, contact and status strings, a selection flag, and a list of ListBean
 * labels. Each label records a clinical time, diagnosis, drug situation, remark and remind time
 * under a label id and name. The selection flag is kept on each patient, so many patients can be
 * marked at once. Getters return the stored lists directly, so changes made through them reach the
 * bean.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class UserListBean implements Serializable {
    private int code;
    private List<ObjBean> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class ObjBean implements Serializable {
        private String age;
        private String checkInTime;
        /**
         * Stored as a String, which keeps any leading zeros that an integer type would drop.
         */
        private String idCard;
        /**
         * Public, so code can write it directly as well as through setSelect(); both paths change
         * the same field, which starts false.
         */
        public boolean isSelect;
        /**
         * Null until setLabelInfoList runs; the getter returns this same list, so adding a label
         * through it changes the patient.
         */
        private List<ListBean> labelInfoList;
        private String nimAccId;
        private String patientId;
        private String patientName;
        /**
         * Status is text rather than an enum, so any string is accepted.
         */
        private String patientStatus;
        private String phone;
        private String sex;
        /**
         * homeAddress and header have getters but no setters, so they are filled only through
         * deserialization or reflection.
         */
        private String homeAddress;
        private String header;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getCheckInTime() { return checkInTime; }
        public void setCheckInTime(String checkInTime) { this.checkInTime = checkInTime; }
        public String getIdCard() { return idCard; }
        public void setIdCard(String idCard) { this.idCard = idCard; }
        public boolean isSelect() { return isSelect; }
        /**
         * The parameter shadows the public field of the same name, which is why the assignment
         * needs "this".
         */
        public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
        public List<ListBean> getLabelInfoList() { return labelInfoList; }
        public void setLabelInfoList(List<ListBean> labelInfoList) { this.labelInfoList = labelInfoList; }
        public String getNimAccId() { return nimAccId; }
        public void setNimAccId(String nimAccId) { this.nimAccId = nimAccId; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientStatus() { return patientStatus; }
        public void setPatientStatus(String patientStatus) { this.patientStatus = patientStatus; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getHomeAddress() { return homeAddress; }
        public String getHeader() { return header; }

        /**
         * Each label bundles its own diagnosis and timing strings, separate from any patient
         * field. clinicalTime and remindTime are text, so ordering labels by time needs parsing.
         */
        public static class ListBean implements Serializable {
            private String clinicalTime;
            private String diagnosis;
            private String drugSituation;
            private String labelId;
            private String labelName;
            private String remark;
            private String remindTime;
            public String getClinicalTime() { return clinicalTime; }
            public void setClinicalTime(String clinicalTime) { this.clinicalTime = clinicalTime; }
            public String getDiagnosis() { return diagnosis; }
            public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
            public String getDrugSituation() { return drugSituation; }
            public void setDrugSituation(String drugSituation) { this.drugSituation = drugSituation; }
            public String getLabelId() { return labelId; }
            public void setLabelId(String labelId) { this.labelId = labelId; }
            public String getLabelName() { return labelName; }
            public void setLabelName(String labelName) { this.labelName = labelName; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }
            public String getRemindTime() { return remindTime; }
            public void setRemindTime(String remindTime) { this.remindTime = remindTime; }
        }
    }
}
