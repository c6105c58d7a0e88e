/*
 * Carries an int code and one DataBean with a title, content and on/off flag. The outer object and
 * its DataBean are plain holders whose accessors touch fields directly.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class HomeMsg implements Serializable {
    private int code;
    /**
     * Stays null until setData is called.
     */
    private DataBean data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String msgContent;
        /**
         * A primitive boolean, so an instance that was never set reads false rather than null.
         */
        private boolean msgSwitch;
        private String msgTitle;
        public String getMsgContent() { return msgContent; }
        public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
        public boolean isMsgSwitch() { return msgSwitch; }
        public void setMsgSwitch(boolean msgSwitch) { this.msgSwitch = msgSwitch; }
        public String getMsgTitle() { return msgTitle; }
        public void setMsgTitle(String msgTitle) { this.msgTitle = msgTitle; }
    }
}
