/*
 * Models a nested response: an outer wrapper holds a message, a numeric status code and a success
 * flag, plus an ObjBean. The ObjBean holds a list of order pictures and an OrderInfoBean with
 * twelve text details of one order. Reading a detail walks getObj().getOrderInfo() and then the
 * wanted getter, and each link may be null. Every level is Serializable, so the whole tree
 * serializes as one.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class OrderCenterDetailBean implements Serializable {
    private String message;
    private ObjBean obj;
    /**
     * An int, so an unset value reads as 0 rather than null. Unlike the String status codes in
     * NewZHYaoLeft and PersonInfoBean, it is compared numerically.
     */
    private int statusCode;
    private boolean success;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    /**
     * The boolean accessor uses the get prefix rather than is, and the value is false until set.
     */
    public boolean getSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjBean implements Serializable {
        private OrderInfoBean orderInfo;
        /**
         * getOrderPic returns the stored list itself, so edits through it change this object. The
         * runtime list must be serializable for default serialization to succeed.
         */
        private List<String> orderPic;
        public OrderInfoBean getOrderInfo() { return orderInfo; }
        public void setOrderInfo(OrderInfoBean orderInfo) { this.orderInfo = orderInfo; }
        public List<String> getOrderPic() { return orderPic; }
        public void setOrderPic(List<String> orderPic) { this.orderPic = orderPic; }

        public static class OrderInfoBean implements Serializable {
            /**
             * MOBILEPHONE and NAME keep upper-case field names with matching getMOBILEPHONE and
             * getNAME accessors. Renaming them changes the names that name-based binding and
             * default serialization match on.
             */
            private String MOBILEPHONE;
            private String NAME;
            private String addTime;
            private String age;
            private String description;
            private String expTime;
            /**
             * orderCount and preCount are text, so comparing them needs parsing first. Compared as
             * strings, "10" sorts before "9".
             */
            private String orderCount;
            private String parentCustomerId;
            private String preCount;
            private String price;
            private String serverTypeEx;
            private String shopName;
            public String getMOBILEPHONE() { return MOBILEPHONE; }
            public void setMOBILEPHONE(String MOBILEPHONE) { this.MOBILEPHONE = MOBILEPHONE; }
            public String getNAME() { return NAME; }
            public void setNAME(String NAME) { this.NAME = NAME; }
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            public String getAge() { return age; }
            public void setAge(String age) { this.age = age; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public String getExpTime() { return expTime; }
            public void setExpTime(String expTime) { this.expTime = expTime; }
            public String getOrderCount() { return orderCount; }
            public void setOrderCount(String orderCount) { this.orderCount = orderCount; }
            public String getParentCustomerId() { return parentCustomerId; }
            public void setParentCustomerId(String parentCustomerId) { this.parentCustomerId = parentCustomerId; }
            public String getPreCount() { return preCount; }
            public void setPreCount(String preCount) { this.preCount = preCount; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getServerTypeEx() { return serverTypeEx; }
            public void setServerTypeEx(String serverTypeEx) { this.serverTypeEx = serverTypeEx; }
            public String getShopName() { return shopName; }
            public void setShopName(String shopName) { this.shopName = shopName; }
        }
    }
}
