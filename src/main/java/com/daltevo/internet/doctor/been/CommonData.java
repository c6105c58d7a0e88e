/*
 * Wraps a list of records with a message, an integer status code and a success flag. Each record
 * holds a birth value, a creation time, a diagnosis, an enable value, a header image, a name, an
 * objId and a sex.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class CommonData implements Serializable {
    private List<DataBean> data;
    private String message;
    /**
     * statusCode is an int here but a String in CaseAllBean and CheckVersionBean, so comparing
     * values across them needs conversion.
     */
    private int statusCode;
    private boolean success;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    /**
     * The boolean accessor is named getSuccess here, while CaseAllBean and CheckVersionBean use
     * isSuccess.
     */
    public boolean getSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class DataBean implements Serializable {
        private String birth;
        /**
         * createTime is a long that reads 0 when unset, while birth beside it is free text.
         */
        private long createTime;
        private String diagnosis;
        /**
         * enable is a string and no boolean is derived from it, so checks must compare its text.
         */
        private String enable;
        private String headerImage;
        private String name;
        private String objId;
        private String sex;
        public String getBirth() { return birth; }
        public void setBirth(String birth) { this.birth = birth; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getDiagnosis() { return diagnosis; }
        public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
        public String getEnable() { return enable; }
        public void setEnable(String enable) { this.enable = enable; }
        public String getHeaderImage() { return headerImage; }
        public void setHeaderImage(String headerImage) { this.headerImage = headerImage; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getObjId() { return objId; }
        public void setObjId(String objId) { this.objId = objId; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
    }
}
