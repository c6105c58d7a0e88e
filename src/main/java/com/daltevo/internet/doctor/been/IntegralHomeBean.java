/*
 * Models a response with a message, a success flag and one nested object. That object holds two
 * text totals, count and sum, and two lists: detail rows with integer fields, and nav entries with
 * an id and a typeName. Nothing ties count or sum to the list contents, so a caller that needs a
 * total from detail must add up the rows itself.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class IntegralHomeBean implements Serializable {
    private String message;
    private ObjBean obj;
    private boolean success;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjBean implements Serializable {
        /**
         * count and sum are strings while the detail rows use int, so combining them means parsing
         * these two first.
         */
        private String count;
        private List<DetailBean> detail;
        private List<NavBean> nav;
        private String sum;
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public List<DetailBean> getDetail() { return detail; }
        public void setDetail(List<DetailBean> detail) { this.detail = detail; }
        public List<NavBean> getNav() { return nav; }
        public void setNav(List<NavBean> nav) { this.nav = nav; }
        public String getSum() { return sum; }
        public void setSum(String sum) { this.sum = sum; }

        /**
         * Getters only: id and typeName stay null unless filled by reflection or deserialization.
         */
        public static class NavBean implements Serializable {
            private String id;
            private String typeName;
            public String getId() { return id; }
            public String getTypeName() { return typeName; }
        }

        public static class DetailBean implements Serializable {
            /**
             * JavaBean introspection keeps this property name upper-case as NAME, because its
             * first two letters are capitals. Name-based mapping therefore sees NAME, not name.
             */
            private String NAME;
            /**
             * The three int counters read 0 when never set, so a zero cannot be told apart from a
             * missing value.
             */
            private int integralNum;
            private int integralSum;
            private int integralTotalNum;
            private String integraldesc;
            private String integralnote;
            public String getNAME() { return NAME; }
            public void setNAME(String NAME) { this.NAME = NAME; }
            public int getIntegralNum() { return integralNum; }
            public void setIntegralNum(int integralNum) { this.integralNum = integralNum; }
            public int getIntegralSum() { return integralSum; }
            public void setIntegralSum(int integralSum) { this.integralSum = integralSum; }
            public int getIntegralTotalNum() { return integralTotalNum; }
            public void setIntegralTotalNum(int integralTotalNum) { this.integralTotalNum = integralTotalNum; }
            public String getIntegraldesc() { return integraldesc; }
            public void setIntegraldesc(String integraldesc) { this.integraldesc = integraldesc; }
            public String getIntegralnote() { return integralnote; }
            public void setIntegralnote(String integralnote) { this.integralnote = integralnote; }
        }
    }
}
