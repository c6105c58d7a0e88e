/*
 * Neither this class nor its DataBean implements Serializable, unlike most beans here, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.daltevo.internet.doctor.been;

/** Reply of doctor/{id}/authority: the doctor's certification level, its name, status and trial end. */
public class AuthorithBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Reads 0 when never set, and callers cannot tell that apart from an explicit 0.
         */
        private long tryoutEndTime;
        /**
         * level and status are ints that also default to 0, so an unset object looks like level 0
         * and status 0.
         */
        private int level;
        private String levelName;
        private int status;

        public long getTryoutEndTime() { return tryoutEndTime; }
        public void setTryoutEndTime(long tryoutEndTime) { this.tryoutEndTime = tryoutEndTime; }
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public String getLevelName() { return levelName; }
        public void setLevelName(String levelName) { this.levelName = levelName; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
