/*
 * Wraps a list of groups with a string status code and a success flag. Each group has a creation
 * time, a group id and two string lists, patient names and remarks.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class CaseAllBean implements Serializable {
    private List<DataBean> data;
    private String statusCode;
    /**
     * Defaults to false, so an instance that never had the flag set reads as unsuccessful.
     */
    private boolean success;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class DataBean implements Serializable {
        /**
         * createTime and groupId are longs that read 0 when unset.
         */
        private long createTime;
        private long groupId;
        /**
         * Nothing ties the sizes of patientName and remark together, so code that pairs them by
         * index must check both lengths.
         */
        private List<String> patientName;
        private List<String> remark;
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public long getGroupId() { return groupId; }
        public void setGroupId(long groupId) { this.groupId = groupId; }
        public List<String> getPatientName() { return patientName; }
        public void setPatientName(List<String> patientName) { this.patientName = patientName; }
        public List<String> getRemark() { return remark; }
        public void setRemark(List<String> remark) { this.remark = remark; }
    }
}
