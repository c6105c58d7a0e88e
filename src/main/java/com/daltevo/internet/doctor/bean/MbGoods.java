/*
 * Models a response whose data is a list of Data groups, each naming a template and a medical type
 * and holding a list of Details goods lines. Each Details line carries a goods id and name, an
 * organization id and name, a quantity and a selling price. Every level implements Serializable,
 * so the three-level graph can be serialized together. Every getter hands back the live field, so
 * changing a returned list changes the bean.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class MbGoods implements Serializable {
    private int code;
    private List<Data> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Data> getData() { return data; }
    public void setData(List<Data> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class Data implements Serializable {
        /**
         * Stored and returned by reference. A details list that was never set is null, not empty,
         * so callers must check it before iterating.
         */
        private List<Details> details;
        private String medicalType;
        private String templateName;
        public List<Details> getDetails() { return details; }
        public void setDetails(List<Details> details) { this.details = details; }
        public String getMedicalType() { return medicalType; }
        public void setMedicalType(String medicalType) { this.medicalType = medicalType; }
        public String getTemplateName() { return templateName; }
        public void setTemplateName(String templateName) { this.templateName = templateName; }

        public static class Details implements Serializable {
            private String goodsId;
            private String goodsName;
            /**
             * A primitive int, so a quantity that was never set reads 0.
             */
            private int num;
            private String orgId;
            private String orgName;
            /**
             * The price is text, so any arithmetic with it needs parsing first.
             */
            private String sellingPrice;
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
}
