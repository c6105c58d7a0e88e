/*
 * Wraps a list of ObjBean entries beside a success flag. Each entry has a long createTime, an
 * integralCount string and a subName string.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class NewCreditsBeen implements Serializable {
    private List<NewCreditsBeen.ObjBean> obj;
    private boolean success;
    public List<NewCreditsBeen.ObjBean> getObj() { return obj; }
    public void setObj(List<NewCreditsBeen.ObjBean> obj) { this.obj = obj; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjBean implements Serializable {
        /**
         * createTime is a primitive long, so an unset entry reads 0 rather than null.
         * integralCount, by contrast, is text, can be null, and must be parsed before any
         * arithmetic.
         */
        private long createTime;
        private String integralCount;
        private String subName;
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getIntegralCount() { return integralCount; }
        public void setIntegralCount(String integralCount) { this.integralCount = integralCount; }
        public String getSubName() { return subName; }
        public void setSubName(String subName) { this.subName = subName; }
    }
}
