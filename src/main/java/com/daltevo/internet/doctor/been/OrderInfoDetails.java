/*
 * Pairs a patient's case summary with the consultation details of one order in a Serializable
 * holder. Both parts are set by the constructor or the setters and read back unchanged.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OrderInfoDetails implements Serializable {

    /**
     * These fields are package-private, so classes in the same package can read them directly as
     * well as through the getters.
     */
    OrderCustomerInfo customerInfo;   //病例基本信息
    ConsultationDetails orderInfo;     //详情内容

    public OrderInfoDetails() {
    }

    public OrderInfoDetails(OrderCustomerInfo customerInfo, ConsultationDetails orderInfo) {
        this.customerInfo = customerInfo;
        this.orderInfo = orderInfo;
    }

    public OrderCustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(OrderCustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public ConsultationDetails getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(ConsultationDetails orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "OrderInfoDetails{" +
                "customerInfo=" + customerInfo +
                ", orderInfo=" + orderInfo +
                '}';
    }
}
