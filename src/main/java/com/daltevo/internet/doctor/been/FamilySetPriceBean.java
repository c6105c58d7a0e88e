/*
 * Holds a response made of a success flag and one nested object with seven text values:
 * isOpenFamilyService, and a doctor price and a platform price for each of month, quarter and
 * year. Nothing here checks or converts these values. Each setter stores the reference it is given
 * and each getter returns it, so callers must parse and check the strings themselves.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class FamilySetPriceBean implements Serializable {
    private ObjBean obj;
    /**
     * This is a primitive, so it reads false until set and can never be null. An instance that was
     * never filled looks the same as an explicit false.
     */
    private boolean success;
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /**
     * This class must stay Serializable, because serializing the outer bean with a non-null obj
     * would otherwise throw NotSerializableException.
     */
    public static class ObjBean implements Serializable {
        /**
         * Typed as a String, not a boolean, so any test of it is a string comparison in the
         * caller, and it may be null.
         */
        private String isOpenFamilyService;
        private String monthDoctorPrice;
        private String monthPlatformPrice;
        private String quarterDoctorPrice;
        private String quarterPlatformPrice;
        private String yearDoctorPrice;
        private String yearPlatformPrice;
        public String getIsOpenFamilyService() { return isOpenFamilyService; }
        public void setIsOpenFamilyService(String isOpenFamilyService) { this.isOpenFamilyService = isOpenFamilyService; }
        public String getMonthDoctorPrice() { return monthDoctorPrice; }
        public void setMonthDoctorPrice(String monthDoctorPrice) { this.monthDoctorPrice = monthDoctorPrice; }
        public String getMonthPlatformPrice() { return monthPlatformPrice; }
        public void setMonthPlatformPrice(String monthPlatformPrice) { this.monthPlatformPrice = monthPlatformPrice; }
        public String getQuarterDoctorPrice() { return quarterDoctorPrice; }
        public void setQuarterDoctorPrice(String quarterDoctorPrice) { this.quarterDoctorPrice = quarterDoctorPrice; }
        public String getQuarterPlatformPrice() { return quarterPlatformPrice; }
        public void setQuarterPlatformPrice(String quarterPlatformPrice) { this.quarterPlatformPrice = quarterPlatformPrice; }
        public String getYearDoctorPrice() { return yearDoctorPrice; }
        public void setYearDoctorPrice(String yearDoctorPrice) { this.yearDoctorPrice = yearDoctorPrice; }
        public String getYearPlatformPrice() { return yearPlatformPrice; }
        public void setYearPlatformPrice(String yearPlatformPrice) { this.yearPlatformPrice = yearPlatformPrice; }
    }
}
