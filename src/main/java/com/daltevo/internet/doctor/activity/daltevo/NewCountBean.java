/*
 * Wraps the counts reply: a success flag and, under obj, three whole counts and the balance.
 */
package com.daltevo.internet.doctor.activity.daltevo;

/** Reply of the home page's four counts: patients served, active days, reviews, balance. */
public class NewCountBean {
    private boolean success;
    private ObjBean obj;

    public boolean getSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private int customerNum;
        private int activeDay;
        private int evaluateNum;
        /**
         * The balance is kept as the server's text, unlike the int counts, so no number parsing or
         * rounding happens here.
         */
        private String availableAmount;

        public int getCustomerNum() { return customerNum; }
        public int getActiveDay() { return activeDay; }
        public int getEvaluateNum() { return evaluateNum; }
        public String getAvailableAmount() { return availableAmount; }
    }
}
