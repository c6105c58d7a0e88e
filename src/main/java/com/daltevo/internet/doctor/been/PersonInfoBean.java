/*
 * Models a nested response: an outer wrapper with a String status code and a success flag holds a
 * DataBean of personal details. That DataBean in turn holds a HealthInfoBean with three health
 * text fields. Reading the drug allergy, for example, takes
 * getData().getHealthInfo().getDrugAllergy(), and either link may be null. Every level is
 * Serializable, so the full tree serializes together.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {
    private DataBean data;
    /**
     * Kept as text, so a code such as "200" must be compared with equals rather than numerically.
     */
    private String statusCode;
    /**
     * A primitive boolean, so it is false until set even when statusCode holds a value, and the
     * two are never reconciled.
     */
    private boolean success;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class DataBean implements Serializable {
        private String birthday;
        /**
         * getHealthInfo returns this same referenced object, so edits made through it change this
         * DataBean.
         */
        private HealthInfoBean healthInfo;
        /**
         * height and weight are Strings with no unit. Parse them before any arithmetic, and expect
         * failure on empty text.
         */
        private String height;
        private String homeAddress;
        private String job;
        private String maritalStatus;
        private String mobilephone;
        private String name;
        private String nation;
        private String sex;
        private String weight;
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public HealthInfoBean getHealthInfo() { return healthInfo; }
        public void setHealthInfo(HealthInfoBean healthInfo) { this.healthInfo = healthInfo; }
        public String getHeight() { return height; }
        public void setHeight(String height) { this.height = height; }
        public String getHomeAddress() { return homeAddress; }
        public void setHomeAddress(String homeAddress) { this.homeAddress = homeAddress; }
        public String getJob() { return job; }
        public void setJob(String job) { this.job = job; }
        public String getMaritalStatus() { return maritalStatus; }
        public void setMaritalStatus(String maritalStatus) { this.maritalStatus = maritalStatus; }
        public String getMobilephone() { return mobilephone; }
        public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNation() { return nation; }
        public void setNation(String nation) { this.nation = nation; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getWeight() { return weight; }
        public void setWeight(String weight) { this.weight = weight; }

        /**
         * Static nested inside DataBean, so instances can be created on their own and attached
         * through setHealthInfo.
         */
        public static class HealthInfoBean implements Serializable {
            private String diseaseHistory;
            private String drugAllergy;
            private String habit;
            public String getDiseaseHistory() { return diseaseHistory; }
            public void setDiseaseHistory(String diseaseHistory) { this.diseaseHistory = diseaseHistory; }
            public String getDrugAllergy() { return drugAllergy; }
            public void setDrugAllergy(String drugAllergy) { this.drugAllergy = drugAllergy; }
            public String getHabit() { return habit; }
            public void setHabit(String habit) { this.habit = habit; }
        }
    }
}
