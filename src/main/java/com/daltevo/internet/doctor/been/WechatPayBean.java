/*
 * Holds one nested ObjectBean of seven string fields: appid, noncestr, packages, partnerid,
 * prepayid, sign and timetamp. Nothing is computed, checked or formatted here, so each value is
 * returned exactly as it was set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class WechatPayBean implements Serializable {
    /**
     * Null until set; getObject() must be checked before any of its fields are read.
     */
    private ObjectBean object;
    public ObjectBean getObject() { return object; }
    public void setObject(ObjectBean object) { this.object = object; }

    public static class ObjectBean implements Serializable {
        private String appid;
        private String noncestr;
        private String packages;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * timetamp is a String, so a numeric time must be turned into text before setTimetamp and
         * parsed again after reading.
         */
        private String timetamp;
        public String getAppid() { return appid; }
        public void setAppid(String appid) { this.appid = appid; }
        public String getNoncestr() { return noncestr; }
        public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
        public String getPackages() { return packages; }
        public void setPackages(String packages) { this.packages = packages; }
        public String getPartnerid() { return partnerid; }
        public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
        public String getPrepayid() { return prepayid; }
        public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getTimetamp() { return timetamp; }
        public void setTimetamp(String timetamp) { this.timetamp = timetamp; }
    }
}
