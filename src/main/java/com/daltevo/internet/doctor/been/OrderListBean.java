package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
    private String addTime;
    private String age;
    private String createOrderPath;
    private String customerId;
    private String customerServiceId;
    private String description;
    private String diseaseId;
    private String expTime;
    private String id;
    private String name;
    private List<OrderListBean.ObjBean> obj;
    private List<MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean> offLineCallRecords;
    private boolean open;
    private String orderPushType;
    private String parentCustomerId;
    private String prescriptionStatus;
    private String reason;
    private String sex;
    private String shopName;
    private boolean success;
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
    public List<OrderListBean.ObjBean> getObj() { return obj; }
    public void setObj(List<OrderListBean.ObjBean> obj) { this.obj = obj; }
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
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public static class ObjBean implements Serializable {
        private String createTime;
        private String customerAge;
        private String customerId;
        private String customerName;
        private String customerSex;
        private String description;
        private String doctorId;
        private String doctorName;
        private String heardimage;
        private String orderId;
        private String phone;
        private String serverType;
        private String status;
        private String underLineStoreId;
        private String underLineType;
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getCustomerAge() { return customerAge; }
        public void setCustomerAge(String customerAge) { this.customerAge = customerAge; }
        public String getCustomerId() { return customerId; }
        public void setCustomerId(String customerId) { this.customerId = customerId; }
        public String getCustomerName() { return customerName; }
        public void setCustomerName(String customerName) { this.customerName = customerName; }
        public String getCustomerSex() { return customerSex; }
        public void setCustomerSex(String customerSex) { this.customerSex = customerSex; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDoctorId() { return doctorId; }
        public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
        public String getDoctorName() { return doctorName; }
        public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
        public String getHeardimage() { return heardimage; }
        public void setHeardimage(String heardimage) { this.heardimage = heardimage; }
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getServerType() { return serverType; }
        public void setServerType(String serverType) { this.serverType = serverType; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getUnderLineStoreId() { return underLineStoreId; }
        public void setUnderLineStoreId(String underLineStoreId) { this.underLineStoreId = underLineStoreId; }
        public String getUnderLineType() { return underLineType; }
        public void setUnderLineType(String underLineType) { this.underLineType = underLineType; }
    }

    public static class OffLineCallRecordsBean implements Serializable {
        private String state;
        private String startTime;
        private String msg;
        private String stopTime;
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getStopTime() { return stopTime; }
        public void setStopTime(String stopTime) { this.stopTime = stopTime; }
    }
}
