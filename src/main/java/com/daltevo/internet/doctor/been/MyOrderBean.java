package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {
    private ObjBean obj;
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }

    public static class ObjBean implements Serializable {
        private String checkCode;
        private String checkPhone;
        private String checkReason;
        private String customerId;
        private int dispatchCount;
        private String id;
        private int orderCount;
        private String orderId;
        private List<OrderListBean> orderList;
        private int orderSize;
        private int payCount;
        private String prescriptionId;
        private String serverType;
        private String underLineStoreId;
        private String underLineType;
        public String getCheckCode() { return checkCode; }
        public void setCheckCode(String checkCode) { this.checkCode = checkCode; }
        public String getCheckPhone() { return checkPhone; }
        public void setCheckPhone(String checkPhone) { this.checkPhone = checkPhone; }
        public String getCheckReason() { return checkReason; }
        public void setCheckReason(String checkReason) { this.checkReason = checkReason; }
        public String getCustomerId() { return customerId; }
        public void setCustomerId(String customerId) { this.customerId = customerId; }
        public int getDispatchCount() { return dispatchCount; }
        public void setDispatchCount(int dispatchCount) { this.dispatchCount = dispatchCount; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public int getOrderCount() { return orderCount; }
        public void setOrderCount(int orderCount) { this.orderCount = orderCount; }
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public List<OrderListBean> getOrderList() { return orderList; }
        public void setOrderList(List<OrderListBean> orderList) { this.orderList = orderList; }
        public int getOrderSize() { return orderSize; }
        public void setOrderSize(int orderSize) { this.orderSize = orderSize; }
        public int getPayCount() { return payCount; }
        public void setPayCount(int payCount) { this.payCount = payCount; }
        public String getPrescriptionId() { return prescriptionId; }
        public void setPrescriptionId(String prescriptionId) { this.prescriptionId = prescriptionId; }
        public String getServerType() { return serverType; }
        public void setServerType(String serverType) { this.serverType = serverType; }
        public String getUnderLineStoreId() { return underLineStoreId; }
        public void setUnderLineStoreId(String underLineStoreId) { this.underLineStoreId = underLineStoreId; }
        public String getUnderLineType() { return underLineType; }
        public void setUnderLineType(String underLineType) { this.underLineType = underLineType; }

        public static class OrderListBean implements Serializable {
            private String id;
            private String diseaseId;
            private String reason;
            private String expTime;
            private String addTime;
            private String shopName;
            private String name;
            private String age;
            private String sex;
            private String description;
            private String orderPushType;
            private String prescriptionStatus;
            private String createOrderPath;
            private String customerServiceId;
            private String customerId;
            private String url;
            private String parentCustomerId;
            private boolean open;
            private List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> offLineCallRecords;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getDiseaseId() { return diseaseId; }
            public void setDiseaseId(String diseaseId) { this.diseaseId = diseaseId; }
            public String getReason() { return reason; }
            public void setReason(String reason) { this.reason = reason; }
            public String getExpTime() { return expTime; }
            public void setExpTime(String expTime) { this.expTime = expTime; }
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            public String getShopName() { return shopName; }
            public void setShopName(String shopName) { this.shopName = shopName; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getAge() { return age; }
            public void setAge(String age) { this.age = age; }
            public String getSex() { return sex; }
            public void setSex(String sex) { this.sex = sex; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public String getOrderPushType() { return orderPushType; }
            public void setOrderPushType(String orderPushType) { this.orderPushType = orderPushType; }
            public String getPrescriptionStatus() { return prescriptionStatus; }
            public void setPrescriptionStatus(String prescriptionStatus) { this.prescriptionStatus = prescriptionStatus; }
            public String getCreateOrderPath() { return createOrderPath; }
            public void setCreateOrderPath(String createOrderPath) { this.createOrderPath = createOrderPath; }
            public String getCustomerServiceId() { return customerServiceId; }
            public void setCustomerServiceId(String customerServiceId) { this.customerServiceId = customerServiceId; }
            public String getCustomerId() { return customerId; }
            public void setCustomerId(String customerId) { this.customerId = customerId; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getParentCustomerId() { return parentCustomerId; }
            public void setParentCustomerId(String parentCustomerId) { this.parentCustomerId = parentCustomerId; }
            public boolean isOpen() { return open; }
            public void setOpen(boolean open) { this.open = open; }
            public List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> getOffLineCallRecords() { return offLineCallRecords; }
            public void setOffLineCallRecords(List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> offLineCallRecords) { this.offLineCallRecords = offLineCallRecords; }

            public static class OffLineCallRecordsBean implements Serializable {
            }
        }
    }
}
