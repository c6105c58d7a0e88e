/*
 * Wraps a list of ObjBean order entries together with a success flag. Each ObjBean carries
 * eighteen text fields covering order, customer, doctor, disease and store ids, names, times,
 * status and types. Callers iterate getObj() and read each entry through its getters. The list may
 * be null, and success stays false until set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so changing the fields of this class or of ObjBean changes the
 * computed id and prevents old serialized copies from loading.
 */
public class OrderListBean implements Serializable {
    /**
     * Written in full as OrderListBean.ObjBean, which is the same type as plain ObjBean here.
     * getObj hands back this exact list, so adding or removing entries through it changes the
     * object.
     */
    private List<OrderListBean.ObjBean> obj;
    private boolean success;
    public List<OrderListBean.ObjBean> getObj() { return obj; }
    public void setObj(List<OrderListBean.ObjBean> obj) { this.obj = obj; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /**
     * Static nested, so entries can be created without an outer instance. Default serialization of
     * the outer list needs each entry to be Serializable, which this one is.
     */
    public static class ObjBean implements Serializable {
        private String createTime;
        private String customerAge;
        /**
         * customerId, doctorId, diseaseId and underLineStoreId are Strings, so ids must be
         * compared with equals rather than ==. A leading zero, as in "007", is kept exactly as
         * written.
         */
        private String customerId;
        private String customerImage;
        private String customerName;
        private String customerSex;
        private String departmentName;
        private String description;
        private String diseaseId;
        private String doctorId;
        private String doctorName;
        /**
         * heardimage and customerImage are separate fields, and neither falls back to the other
         * when null.
         */
        private String heardimage;
        private String orderId;
        private String phone;
        private String serverType;
        private String status;
        /**
         * underLineStoreId and underLineType are independent, and nothing requires one when the
         * other is set.
         */
        private String underLineStoreId;
        private String underLineType;
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getCustomerAge() { return customerAge; }
        public void setCustomerAge(String customerAge) { this.customerAge = customerAge; }
        public String getCustomerId() { return customerId; }
        public void setCustomerId(String customerId) { this.customerId = customerId; }
        public String getCustomerImage() { return customerImage; }
        public void setCustomerImage(String customerImage) { this.customerImage = customerImage; }
        public String getCustomerName() { return customerName; }
        public void setCustomerName(String customerName) { this.customerName = customerName; }
        public String getCustomerSex() { return customerSex; }
        public void setCustomerSex(String customerSex) { this.customerSex = customerSex; }
        public String getDepartmentName() { return departmentName; }
        public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDiseaseId() { return diseaseId; }
        public void setDiseaseId(String diseaseId) { this.diseaseId = diseaseId; }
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
}
