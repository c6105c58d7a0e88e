/*
 * Holds the home page's order card reply: a success flag, then under obj the new-order count and
 * one order with the patient's details.
 */
package com.daltevo.internet.doctor.activity.daltevo;

/** Reply of the home page's order card: the number of new orders and the latest one (money in fen). */
public class HomeOrderBean {
    private boolean success;
    private ObjBean obj;

    public boolean getSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private int orderCount;
        private OrderInfoBean orderInfo;

        public int getOrderCount() { return orderCount; }
        public OrderInfoBean getOrderInfo() { return orderInfo; }
    }

    public static class OrderInfoBean {
        private String header;
        private String name;
        private String sex;
        /**
         * If the parser leaves a missing birthday untouched, it stays Long.MIN_VALUE, which
         * callers can tell apart from a real 0 timestamp.
         */
        private long birthday = Long.MIN_VALUE;
        private String orderPushType;
        /**
         * A whole number of fen in a long, so no rounding happens here; for example 1990 means
         * 19.90 yuan.
         */
        private long money;
        private String description;

        public String getHeader() { return header; }
        public String getName() { return name; }
        public String getSex() { return sex; }
        public long getBirthday() { return birthday; }
        public String getOrderPushType() { return orderPushType; }
        public long getMoney() { return money; }
        public String getDescription() { return description; }
    }
}
