/*
 * Holds a result of code, message and a list of ObjBean entries. Each entry has an orderId,
 * customer and patient details, a doctor name, a status text, an original price and a list of
 * detail items. The class only stores what setters give it and returns the same references, with
 * no checks or conversions. Every nested type implements Serializable so a whole entry list can be
 * written by Java serialization.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class BugRecord implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int code;
    private List<ObjBean> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class ObjBean implements Serializable {
        private String createTime;
        /**
         * Customer and patient fields are separate, so the two may differ. Nothing here copies one
         * into the other.
         */
        private String customerName;
        private String customerSex;
        private List<detail> detailVos;
        private String doctorName;
        private String orderId;
        /**
         * An Integer wrapper, so it can be null. Unboxing it, as in int p = getOriginalPrice(),
         * throws NullPointerException when no price was set.
         */
        private Integer originalPrice;
        private String patientAge;
        private String patientName;
        private String patientSex;
        /**
         * Status is held only as text, so this class offers no fixed set of states to branch on.
         */
        private String statusDesc;
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getCustomerName() { return customerName; }
        public void setCustomerName(String customerName) { this.customerName = customerName; }
        public String getCustomerSex() { return customerSex; }
        public void setCustomerSex(String customerSex) { this.customerSex = customerSex; }
        public List<detail> getDetailVos() { return detailVos; }
        public void setDetailVos(List<detail> detailVos) { this.detailVos = detailVos; }
        public String getDoctorName() { return doctorName; }
        public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public Integer getOriginalPrice() { return originalPrice; }
        public void setOriginalPrice(Integer originalPrice) { this.originalPrice = originalPrice; }
        public String getPatientAge() { return patientAge; }
        public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientSex() { return patientSex; }
        public void setPatientSex(String patientSex) { this.patientSex = patientSex; }
        public String getStatusDesc() { return statusDesc; }
        public void setStatusDesc(String statusDesc) { this.statusDesc = statusDesc; }

        /**
         * The lowercase class name is used as is. Each instance is one item in detailVos.
         */
        public static class detail implements Serializable {
            private String goodsType;
            private String guiGe;
            private String medicineDirName;
            /**
             * The quantity is a String while priceOrg is a Double, so a line total needs parsing.
             * For example, "3" and 12.5 give 37.5.
             */
            private String number;
            /**
             * A nullable Double, so unboxing a missing value throws NullPointerException. Double
             * arithmetic can also show rounding error, for example 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private Double priceOrg;
            private String suitId;
            private String suitName;
            public String getGoodsType() { return goodsType; }
            public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
            public String getGuiGe() { return guiGe; }
            public void setGuiGe(String guiGe) { this.guiGe = guiGe; }
            public String getMedicineDirName() { return medicineDirName; }
            public void setMedicineDirName(String medicineDirName) { this.medicineDirName = medicineDirName; }
            public String getNumber() { return number; }
            public void setNumber(String number) { this.number = number; }
            public Double getPriceOrg() { return priceOrg; }
            public void setPriceOrg(Double priceOrg) { this.priceOrg = priceOrg; }
            public String getSuitId() { return suitId; }
            public void setSuitId(String suitId) { this.suitId = suitId; }
            public String getSuitName() { return suitName; }
            public void setSuitName(String suitName) { this.suitName = suitName; }
        }
    }
}
