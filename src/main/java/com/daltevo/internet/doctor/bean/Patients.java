/*
 * Holds a response with an int code and a list of DataBean patient entries; unlike most responses
 * here, it has no message field. Each entry keeps age, check-in time, name, phone and sex as
 * strings, read and written directly through its accessors.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Patients implements Serializable {
    private int code;
    /**
     * Null until setData is called; getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String age;
        private String checkInTime;
        private String patientName;
        private String phone;
        private String sex;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getCheckInTime() { return checkInTime; }
        public void setCheckInTime(String checkInTime) { this.checkInTime = checkInTime; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
    }
}
