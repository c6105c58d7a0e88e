/*
 * Holds a doctor's profile as eleven string fields: user, department and hospital ids, real name,
 * certification image, consultation price, location and years of practice. Because it implements
 * Serializable and every field is a String, the whole object can go through Java serialization.
 * Values enter through the all-fields constructor or the setters and leave through the getters,
 * and toString lists them all.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OneLoginBeen implements Serializable {

    private String uid;        // 医生用户ID
    private String renzhengImg;  // 认证图片
    private String truename;        // 医生真实姓名
    private String did;    // 医生科室ID
    private String hid;     // 医院id
    /**
     * Stored as text, so callers that compute with the price must parse it themselves; nothing
     * here checks its format.
     */
    private String price;     // 医生智能问诊单价
    private String city;     // 市
    private String localtion;     // 地址
    /**
     * Kept as text like the other fields, so a value is not checked to be a number.
     */
    private String years;     // 从医年限
    private String hosName;     // 医院名
    private String province;     // 省

    /**
     * Leaves all eleven fields null until they are set.
     */
    public OneLoginBeen() {
    }

    /**
     * renzhengImg is the second parameter here but is printed last by toString. Positional callers
     * must follow this signature, not the toString order.
     */
    public OneLoginBeen(String uid, String renzhengImg, String truename, String did, String hid, String price, String city, String localtion, String years, String hosName, String province) {
        this.uid = uid;
        this.renzhengImg = renzhengImg;
        this.truename = truename;
        this.did = did;
        this.hid = hid;
        this.price = price;
        this.city = city;
        this.localtion = localtion;
        this.years = years;
        this.hosName = hosName;
        this.province = province;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocaltion() {
        return localtion;
    }

    public void setLocaltion(String localtion) {
        this.localtion = localtion;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRenzhengImg() {
        return renzhengImg;
    }

    public void setRenzhengImg(String renzhengImg) {
        this.renzhengImg = renzhengImg;
    }

    /**
     * Prints renzhengImg last although it is declared second, and null fields appear as the text
     * null.
     */
    @Override
    public String toString() {
        return "OneLoginBeen{" +
                "uid='" + uid + '\'' +
                ", truename='" + truename + '\'' +
                ", did='" + did + '\'' +
                ", hid='" + hid + '\'' +
                ", price='" + price + '\'' +
                ", city='" + city + '\'' +
                ", localtion='" + localtion + '\'' +
                ", years='" + years + '\'' +
                ", hosName='" + hosName + '\'' +
                ", province='" + province + '\'' +
                ", renzhengImg='" + renzhengImg + '\'' +
                '}';
    }
}
