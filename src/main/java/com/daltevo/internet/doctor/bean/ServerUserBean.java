package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class ServerUserBean implements Serializable {

    public static class ObjBean implements Serializable {
        private String age;
        private String idCard;
        public boolean isSelect;
        private String labelInfoList;
        private String patientId;
        private String patientName;
        private String patientStatus;
        private String phone;
        private boolean select;
        private String sex;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getIdCard() { return idCard; }
        public void setIdCard(String idCard) { this.idCard = idCard; }
        public String getLabelInfoList() { return labelInfoList; }
        public void setLabelInfoList(String labelInfoList) { this.labelInfoList = labelInfoList; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientStatus() { return patientStatus; }
        public void setPatientStatus(String patientStatus) { this.patientStatus = patientStatus; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }

        public static class OneselfGroupBean implements Serializable {
        }
    }
}
