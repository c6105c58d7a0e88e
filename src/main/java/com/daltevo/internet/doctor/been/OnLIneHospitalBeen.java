/*
 * Gathers the parts of one summary for a doctor, as in the sample below: today's counts, doctor
 * info, own orders, a tip, received orders, two order-number strings and a list of picture
 * entries. Three constructors fill growing subsets of the object fields, and whatever a
 * constructor leaves out stays null. The exception is the picture list, which starts empty.
 * Setters can overwrite any field afterwards.
 */
package com.daltevo.internet.doctor.been;

import java.util.ArrayList;
import java.util.List;

public class OnLIneHospitalBeen {

    /**
     * TodayData : {"appointmentNumber":"4","callLaterVisitsNumber":"0","outpatientServiceNumber":"3"}
     * doctorInfo : {"doctorDepartment":"儿科","doctorGood":"5","doctorHospital":"","doctorImage":"","doctorName":"","doctorTitle":"主任医师","doctorWork":"耳科","doctorWorkCard":"账号已认证，点击完成认证"}
     * myOrder : {"myOrderContent":"查看您的预约及门诊","myOrderNumber":"3","myOrderTime":"更新时间:13:54"}
     * tipInfo : {"TipContent":"","imgType":"会诊","publishTime":"发布时间:11:37"}
     * receiveOrder : {"receiveNumber":"2","receiveOrderContent":"等待您接收预约","receiveOrderState":"更新时间:14:01"}
     * receiveOrderNumber : 1212
     * myOrderNumber : 1211
     */

    private OnLineTodayData TodayData;
    private OnlineHospitalDocInfoBeen doctorInfo;
    private OnlineHospitalMyOrder myOrder;
    private OnlineHospitalTipInfo tipInfo;
    private OnlineHospitalReceiveOrder receiveOrder;
    /**
     * Both order numbers are kept as Strings even though the sample shows them as bare numbers,
     * and nothing here converts them.
     */
    private String receiveOrderNumber;
    private String myOrderNumber;
    /**
     * Starts empty and no constructor takes it, so only setFirstPagePictureInfo replaces it, and
     * it can set the list to null.
     */
    private List<FistPagePictureInfoBeen> firstPagePictureInfo=new ArrayList<>();

    public OnLIneHospitalBeen() {
    }

    /**
     * Sets four parts only; receiveOrder and both order-number strings stay null.
     */
    public OnLIneHospitalBeen(OnLineTodayData todayData, OnlineHospitalDocInfoBeen doctorInfo, OnlineHospitalMyOrder myOrder, OnlineHospitalTipInfo tipInfo) {
        // The field name starts with a capital letter, matching the TodayData key in the sample.
        // The parameter is lowercase, so it does not shadow the field and the assignment needs no
        // this.
        TodayData = todayData;
        this.doctorInfo = doctorInfo;
        this.myOrder = myOrder;
        this.tipInfo = tipInfo;
    }

    /**
     * Also sets receiveOrder, but the two order-number strings still stay null.
     */
    public OnLIneHospitalBeen(OnLineTodayData todayData, OnlineHospitalDocInfoBeen doctorInfo, OnlineHospitalMyOrder myOrder, OnlineHospitalTipInfo tipInfo, OnlineHospitalReceiveOrder receiveOrder) {
        TodayData = todayData;
        this.doctorInfo = doctorInfo;
        this.myOrder = myOrder;
        this.tipInfo = tipInfo;
        this.receiveOrder = receiveOrder;
    }

    /**
     * Takes myOrderNumber before receiveOrderNumber, the reverse of their declaration order. Both
     * are Strings, so passing them swapped compiles without error and mixes the two values up.
     */
    public OnLIneHospitalBeen(OnLineTodayData todayData, OnlineHospitalDocInfoBeen doctorInfo, OnlineHospitalMyOrder myOrder, OnlineHospitalTipInfo tipInfo, OnlineHospitalReceiveOrder receiveOrder, String myOrderNumber, String receiveOrderNumber) {
        TodayData = todayData;
        this.doctorInfo = doctorInfo;
        this.myOrder = myOrder;
        this.tipInfo = tipInfo;
        this.receiveOrder = receiveOrder;
        this.myOrderNumber = myOrderNumber;
        this.receiveOrderNumber = receiveOrderNumber;
    }

    public OnLineTodayData getTodayData() {
        return TodayData;
    }

    public void setTodayData(OnLineTodayData todayData) {
        TodayData = todayData;
    }

    public OnlineHospitalDocInfoBeen getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(OnlineHospitalDocInfoBeen doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public OnlineHospitalMyOrder getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(OnlineHospitalMyOrder myOrder) {
        this.myOrder = myOrder;
    }

    public OnlineHospitalTipInfo getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(OnlineHospitalTipInfo tipInfo) {
        this.tipInfo = tipInfo;
    }

    public OnlineHospitalReceiveOrder getReceiveOrder() {
        return receiveOrder;
    }

    public void setReceiveOrder(OnlineHospitalReceiveOrder receiveOrder) {
        this.receiveOrder = receiveOrder;
    }

    public String getReceiveOrderNumber() {
        return receiveOrderNumber;
    }

    public void setReceiveOrderNumber(String receiveOrderNumber) {
        this.receiveOrderNumber = receiveOrderNumber;
    }

    public String getMyOrderNumber() {
        return myOrderNumber;
    }

    public void setMyOrderNumber(String myOrderNumber) {
        this.myOrderNumber = myOrderNumber;
    }

    public List<FistPagePictureInfoBeen> getFirstPagePictureInfo() {
        return firstPagePictureInfo;
    }

    public void setFirstPagePictureInfo(List<FistPagePictureInfoBeen> firstPagePictureInfo) {
        this.firstPagePictureInfo = firstPagePictureInfo;
    }

    /**
     * Prints the five object parts only. The two order-number strings and the picture list never
     * appear in this output.
     */
    @Override
    public String toString() {
        return "OnLIneHospitalBeen{" +
                "TodayData=" + TodayData +
                ", doctorInfo=" + doctorInfo +
                ", myOrder=" + myOrder +
                ", tipInfo=" + tipInfo +
                ", receiveOrder=" + receiveOrder +
                '}';
    }
}
