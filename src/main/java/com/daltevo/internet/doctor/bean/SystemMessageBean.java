/*
 * Wraps a list of DataBean entries with a message and a code, which is held as a String here
 * rather than an int. Each DataBean can carry a list of Dto entries through detailsDto. Dto is
 * declared beside DataBean inside SystemMessageBean, not inside DataBean, so it is referred to as
 * SystemMessageBean.Dto. All setters take final parameters, which only stops reassignment inside
 * the setter and has no effect on callers. Every type is Serializable, so Java serialization
 * follows data into each DataBean and on into its Dto list.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class SystemMessageBean implements Serializable {

    /**
     * A String, so an unset code is null rather than 0. Comparisons must use equals, not ==.
     */
    private String code;
    private String message;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(final List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors; Java resolves the field by name, so its position is
     * irrelevant. It stays null until setData is called.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }


    /**
     * It holds nine String fields and one list; all of them stay null until set.
     */
    public static class DataBean implements Serializable{

        private String accountType;
        private String ctime;
        /**
         * Kept as text; nothing here parses it into a number, so sums across entries need
         * conversion by the caller.
         */
        private String inoutNum;
        private String withdrawStatus;
        private String inoutFrom;
        private String inoutFromDesc;
        private String name;
        private String addTime;
        /**
         * Holds entries of the sibling class Dto. getDetailsDto returns this same list, so edits
         * through it change this entry.
         */
        private List<Dto> detailsDto;
        private String operatorType;

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(final String accountType) {
            this.accountType = accountType;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(final String ctime) {
            this.ctime = ctime;
        }

        public String getInoutNum() {
            return inoutNum;
        }

        public void setInoutNum(final String inoutNum) {
            this.inoutNum = inoutNum;
        }

        public String getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(final String withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public String getInoutFrom() {
            return inoutFrom;
        }

        public String getInoutFromDesc() {
            return inoutFromDesc;
        }

        public void setInoutFrom(final String inoutFrom) {
            this.inoutFrom = inoutFrom;
        }

        public void setInoutFromDesc(final String inoutFromDesc) {
            this.inoutFromDesc = inoutFromDesc;
        }

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(final String addTime) {
            this.addTime = addTime;
        }

        public List<Dto> getDetailsDto() {
            return detailsDto;
        }

        public void setDetailsDto(final List<Dto> detailsDto) {
            this.detailsDto = detailsDto;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(final String operatorType) {
            this.operatorType = operatorType;
        }
    }
    /**
     * Static nested directly in SystemMessageBean, so it can be built without any DataBean. It
     * holds four String fields with plain accessors.
     */
    public static class Dto implements Serializable{

        private String suitName;
        /**
         * Stored as a String, so it keeps whatever text was set, for example "12.50", with no
         * rounding or parsing.
         */
        private String priceSell;
        private String medicineDirName;

        private String goodsType;

        public String getMedicineDirName() {
            return medicineDirName;
        }

        public void setMedicineDirName(final String medicineDirName) {
            this.medicineDirName = medicineDirName;
        }

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(final String priceSell) {
            this.priceSell = priceSell;
        }

        public String getSuitName() {
            return suitName;
        }

        public void setSuitName(final String suitName) {
            this.suitName = suitName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        /**
         * Unlike the other setters in this file, its parameter is not final; this makes no
         * difference to callers.
         */
        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }
    }
}
