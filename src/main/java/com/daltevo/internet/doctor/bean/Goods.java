/*
 * Holds a result of code, message and a list of Good items. Each item has firstClassCode, goods id
 * and name, orgId and orgName, a count and a selling price.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {
    /**
     * A primitive int that reads 0 when never set.
     */
    private int code;
    private List<Good> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Good> getData() { return data; }
    public void setData(List<Good> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    /**
     * Has the same fields as BioRecord.Data.Detail, except that num is an int here.
     */
    public static class Good implements Serializable {
        private String firstClassCode;
        private String goodsId;
        private String goodsName;
        /**
         * A primitive int, so a missing count reads as 0 rather than null.
         */
        private int num;
        private String orgId;
        private String orgName;
        /**
         * Price remains text, so a line total needs parsing. For example, num 3 with "4.20" gives
         * 12.60.
         */
        private String sellingPrice;
        public String getFirstClassCode() { return firstClassCode; }
        public void setFirstClassCode(String firstClassCode) { this.firstClassCode = firstClassCode; }
        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public String getOrgId() { return orgId; }
        public void setOrgId(String orgId) { this.orgId = orgId; }
        public String getOrgName() { return orgName; }
        public void setOrgName(String orgName) { this.orgName = orgName; }
        public String getSellingPrice() { return sellingPrice; }
        public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
    }
}
