/*
 * Holds one consultation order as ten strings: group id, creation time, service type, disease
 * description, price, doctor id, avatar, doctor name, order id and status. It has the same field
 * names as OnlineHospitalReceiveOrder, so values can move between the two through matching getters
 * and setters. Unlike that class, it implements Serializable. The nine-argument constructor sets
 * every field except groupId, which only setGroupId fills.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 *该类是在线状态中用来复制的实体类
 */

public class OnlineHosPhoneCenterBeen implements Serializable {
    /**
     * Not part of the constructor, so it stays null unless setGroupId is called.
     */
    private String groupId;

    private String createTime;  // 服务创建时间
    /**
     * The codes are strings, so compare them with equals, not ==.
     */
    private String serverType;  //服务类型、1:图文，2:视频，3:电话
    private String disDescription;  // 疾病描述
    private String serverPrice;  // 服务价格
    private String doctorId;  // 医生id
    private String doctorHeaderImage;  // 医生头像
    private String doctorName;  // 医生名
    private String orderId;  // 订单id
    /**
     * Compare codes with equals; an unset status is null.
     */
    private String status;   //1:待医生回复、2:进行中(已回复)、3:已完成、4:已取消、5:已过期

    public OnlineHosPhoneCenterBeen() {
    }

    /**
     * Takes nine values in declaration order without groupId, which must be set separately after
     * construction.
     */
    public OnlineHosPhoneCenterBeen(String createTime, String serverType, String disDescription, String serverPrice, String doctorId, String doctorHeaderImage, String doctorName, String orderId, String status) {
        this.createTime = createTime;
        this.serverType = serverType;
        this.disDescription = disDescription;
        this.serverPrice = serverPrice;
        this.doctorId = doctorId;
        this.doctorHeaderImage = doctorHeaderImage;
        this.doctorName = doctorName;
        this.orderId = orderId;
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getDisDescription() {
        return disDescription;
    }

    public void setDisDescription(String disDescription) {
        this.disDescription = disDescription;
    }

    public String getServerPrice() {
        return serverPrice;
    }

    public void setServerPrice(String serverPrice) {
        this.serverPrice = serverPrice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorHeaderImage() {
        return doctorHeaderImage;
    }

    public void setDoctorHeaderImage(String doctorHeaderImage) {
        this.doctorHeaderImage = doctorHeaderImage;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Prints groupId first even though the constructor omits it, so a null there shows it was
     * never set.
     */
    @Override
    public String toString() {
        return "OnlineHosPhoneCenterBeen{" +
                "groupId='" + groupId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", serverType='" + serverType + '\'' +
                ", disDescription='" + disDescription + '\'' +
                ", serverPrice='" + serverPrice + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", doctorHeaderImage='" + doctorHeaderImage + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
