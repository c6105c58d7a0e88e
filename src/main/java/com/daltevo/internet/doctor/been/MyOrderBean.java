/*
 * Models an order listing in three nested levels. A wrapper holds one obj, an ObjBean holds four
 * int counters and a list of orders, and each OrderListBean order carries its own list of
 * OffLineCallRecordsBean entries. Data comes in through setters or reflection-based mapping and
 * goes out through getters, and each list reference is returned as stored, never copied. Nothing
 * here derives any counter from the lists, so callers that need consistent numbers must compute or
 * check them themselves.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {
    private ObjBean obj;
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }

    public static class ObjBean implements Serializable {
        /**
         * The four counters are primitive ints, so they read 0 until set and cannot signal a
         * missing value.
         */
        private int dispatchCount;
        private int orderCount;
        /**
         * orderSize is a separate int, not orderList.size(). With an orderSize of 5 and a list of
         * 3 entries, both values are kept as given, and a null orderList can sit beside a nonzero
         * orderSize.
         */
        private List<OrderListBean> orderList;
        private int orderSize;
        private int payCount;
        public int getDispatchCount() { return dispatchCount; }
        public void setDispatchCount(int dispatchCount) { this.dispatchCount = dispatchCount; }
        public int getOrderCount() { return orderCount; }
        public void setOrderCount(int orderCount) { this.orderCount = orderCount; }
        public List<OrderListBean> getOrderList() { return orderList; }
        public void setOrderList(List<OrderListBean> orderList) { this.orderList = orderList; }
        public int getOrderSize() { return orderSize; }
        public void setOrderSize(int orderSize) { this.orderSize = orderSize; }
        public int getPayCount() { return payCount; }
        public void setPayCount(int payCount) { this.payCount = payCount; }

        /**
         * Every field of an order is a string except open and the records list, so age, times and
         * statuses need parsing or string comparison in the caller.
         */
        public static class OrderListBean implements Serializable {
            private String addTime;
            /**
             * age is text, so sorting orders by it compares strings and places "9" after "10".
             */
            private String age;
            private String createOrderPath;
            private String customerId;
            private String customerServiceId;
            private String description;
            private String diseaseId;
            private String expTime;
            private String id;
            private String name;
            /**
             * The fully qualified nested name resolves to the same OffLineCallRecordsBean type
             * declared below. The list is null until set, so each order needs its own null check.
             */
            private List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> offLineCallRecords;
            /**
             * This primitive flag is false on construction and changes only through setOpen. It is
             * part of the serialized state, so it travels with the order.
             */
            private boolean open;
            private String orderPushType;
            /**
             * parentCustomerId sits beside customerId, and nothing here relates the two values.
             */
            private String parentCustomerId;
            private String prescriptionStatus;
            private String reason;
            private String sex;
            private String shopName;
            private String url;
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            public String getAge() { return age; }
            public void setAge(String age) { this.age = age; }
            public String getCreateOrderPath() { return createOrderPath; }
            public void setCreateOrderPath(String createOrderPath) { this.createOrderPath = createOrderPath; }
            public String getCustomerId() { return customerId; }
            public void setCustomerId(String customerId) { this.customerId = customerId; }
            public String getCustomerServiceId() { return customerServiceId; }
            public void setCustomerServiceId(String customerServiceId) { this.customerServiceId = customerServiceId; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public String getDiseaseId() { return diseaseId; }
            public void setDiseaseId(String diseaseId) { this.diseaseId = diseaseId; }
            public String getExpTime() { return expTime; }
            public void setExpTime(String expTime) { this.expTime = expTime; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> getOffLineCallRecords() { return offLineCallRecords; }
            public void setOffLineCallRecords(List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> offLineCallRecords) { this.offLineCallRecords = offLineCallRecords; }
            public boolean isOpen() { return open; }
            public void setOpen(boolean open) { this.open = open; }
            public String getOrderPushType() { return orderPushType; }
            public void setOrderPushType(String orderPushType) { this.orderPushType = orderPushType; }
            public String getParentCustomerId() { return parentCustomerId; }
            public void setParentCustomerId(String parentCustomerId) { this.parentCustomerId = parentCustomerId; }
            public String getPrescriptionStatus() { return prescriptionStatus; }
            public void setPrescriptionStatus(String prescriptionStatus) { this.prescriptionStatus = prescriptionStatus; }
            public String getReason() { return reason; }
            public void setReason(String reason) { this.reason = reason; }
            public String getSex() { return sex; }
            public void setSex(String sex) { this.sex = sex; }
            public String getShopName() { return shopName; }
            public void setShopName(String shopName) { this.shopName = shopName; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }

            /**
             * Each record holds four strings. startTime and stopTime are text, so a duration needs
             * both parsed, and nothing checks that stopTime follows startTime.
             */
            public static class OffLineCallRecordsBean implements Serializable {
                private String msg;
                private String startTime;
                /**
                 * state and msg are free text, and nothing restricts state to a fixed set of
                 * values.
                 */
                private String state;
                private String stopTime;
                public String getMsg() { return msg; }
                public void setMsg(String msg) { this.msg = msg; }
                public String getStartTime() { return startTime; }
                public void setStartTime(String startTime) { this.startTime = startTime; }
                public String getState() { return state; }
                public void setState(String state) { this.state = state; }
                public String getStopTime() { return stopTime; }
                public void setStopTime(String stopTime) { this.stopTime = stopTime; }
            }
        }
    }
}
