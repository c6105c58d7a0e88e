/*
 * Wraps a response whose data is a single DataList: the activity's overall settings in
 * ActivityInfoRespVoBean, two summary strings and a list of Data rows, each with its own times and
 * status. All levels are Serializable static nested classes with plain getters and setters, so the
 * whole tree can be passed between screens in one piece. Every value below code is a String,
 * including times, counts and limits, so any parsing or arithmetic is left to the caller. The
 * class shares its simple name with android.app.Activity, so a file using both must write one by
 * its full name.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Activity implements Serializable {
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int code;
    /**
     * A single object here, not a list; null until set.
     */
    private DataList data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataList getData() { return data; }
    public void setData(DataList data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class DataList implements Serializable {
        private ActivityInfoRespVoBean activityInfoRespVo;
        /**
         * claimed and completeCount are kept as text, so parse them before using them as numbers;
         * both are null when never set.
         */
        private String claimed;
        private String completeCount;
        /**
         * Null until set, and null is a different case from an empty list for callers that
         * iterate.
         */
        private List<Data> list;
        public ActivityInfoRespVoBean getActivityInfoRespVo() { return activityInfoRespVo; }
        public void setActivityInfoRespVo(ActivityInfoRespVoBean activityInfoRespVo) { this.activityInfoRespVo = activityInfoRespVo; }
        public String getClaimed() { return claimed; }
        public void setClaimed(String claimed) { this.claimed = claimed; }
        public String getCompleteCount() { return completeCount; }
        public void setCompleteCount(String completeCount) { this.completeCount = completeCount; }
        public List<Data> getList() { return list; }
        public void setList(List<Data> list) { this.list = list; }

        /**
         * Static so it can be built without an outer instance; all eleven fields are Strings and
         * none is checked on the way in.
         */
        public static class ActivityInfoRespVoBean implements Serializable {
            private String activityName;
            private String criteria;
            /**
             * startTime and endTime are plain text; nothing here checks that one comes before the
             * other.
             */
            private String endTime;
            private String goal;
            private String periodLimit;
            private String reward;
            private String rewardLimit;
            private String rewardPeriod;
            private String startTime;
            /**
             * Kept as text like completeCount, so both need parsing before they can be compared.
             */
            private String targetQuantity;
            private String taskAccountingCycle;
            public String getActivityName() { return activityName; }
            public void setActivityName(String activityName) { this.activityName = activityName; }
            public String getCriteria() { return criteria; }
            public void setCriteria(String criteria) { this.criteria = criteria; }
            public String getEndTime() { return endTime; }
            public void setEndTime(String endTime) { this.endTime = endTime; }
            public String getGoal() { return goal; }
            public void setGoal(String goal) { this.goal = goal; }
            public String getPeriodLimit() { return periodLimit; }
            public void setPeriodLimit(String periodLimit) { this.periodLimit = periodLimit; }
            public String getReward() { return reward; }
            public void setReward(String reward) { this.reward = reward; }
            public String getRewardLimit() { return rewardLimit; }
            public void setRewardLimit(String rewardLimit) { this.rewardLimit = rewardLimit; }
            public String getRewardPeriod() { return rewardPeriod; }
            public void setRewardPeriod(String rewardPeriod) { this.rewardPeriod = rewardPeriod; }
            public String getStartTime() { return startTime; }
            public void setStartTime(String startTime) { this.startTime = startTime; }
            public String getTargetQuantity() { return targetQuantity; }
            public void setTargetQuantity(String targetQuantity) { this.targetQuantity = targetQuantity; }
            public String getTaskAccountingCycle() { return taskAccountingCycle; }
            public void setTaskAccountingCycle(String taskAccountingCycle) { this.taskAccountingCycle = taskAccountingCycle; }
        }

        /**
         * One row of the list; its activityName and endTime sit beside those of the info bean and
         * nothing keeps the two in step.
         */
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
