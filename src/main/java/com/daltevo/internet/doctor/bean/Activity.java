package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Activity implements Serializable {
    private int code;
    private DataBean data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class DataBean implements Serializable {
        private String activityInfoRespVo;
        private String claimed;
        private String completeCount;
        private List<Data> list;
        public String getActivityInfoRespVo() { return activityInfoRespVo; }
        public void setActivityInfoRespVo(String activityInfoRespVo) { this.activityInfoRespVo = activityInfoRespVo; }
        public String getClaimed() { return claimed; }
        public void setClaimed(String claimed) { this.claimed = claimed; }
        public String getCompleteCount() { return completeCount; }
        public void setCompleteCount(String completeCount) { this.completeCount = completeCount; }
        public List<Data> getList() { return list; }
        public void setList(List<Data> list) { this.list = list; }
    }

    public static class DataList implements Serializable {

        public static class Data implements Serializable {
            private String activityCreateTime;
            private String activityId;
            private String activityName;
            private String ctime;
            private String endTime;
            private String status;
            public String getActivityCreateTime() { return activityCreateTime; }
            public void setActivityCreateTime(String activityCreateTime) { this.activityCreateTime = activityCreateTime; }
            public String getActivityId() { return activityId; }
            public void setActivityId(String activityId) { this.activityId = activityId; }
            public String getActivityName() { return activityName; }
            public void setActivityName(String activityName) { this.activityName = activityName; }
            public String getCtime() { return ctime; }
            public void setCtime(String ctime) { this.ctime = ctime; }
            public String getEndTime() { return endTime; }
            public void setEndTime(String endTime) { this.endTime = endTime; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
        }
    }
}
