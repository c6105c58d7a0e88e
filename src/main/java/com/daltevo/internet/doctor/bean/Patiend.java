/*
 * Declares a Serializable outer type with no members of its own. Its nested DataList holds a
 * patient's age, name, phone and sex as strings.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Patiend implements Serializable {

    public static class DataList implements Serializable {
        /**
         * Age is text, so numeric comparisons need parsing first.
         */
        private String age;
        private String patientName;
        private String phone;
        private String sex;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
    }
}
