/*
 * Only the nested ObjBean carries data, namely a patient's age, name and sex as strings; the outer
 * class has no fields of its own.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class patientBean implements Serializable {

    public static class ObjBean implements Serializable {
        /**
         * Age is stored as text, so any arithmetic on it needs parsing by the caller.
         */
        private String age;
        private String patientName;
        private String sex;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
    }
}
