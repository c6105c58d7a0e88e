/*
 * Wraps one Data object that carries a list of goods entries, each holding an id, a name and a
 * selling price as text. Every nested type implements Serializable, which Java serialization needs
 * for each object it reaches in the graph.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class BioPrice implements Serializable {
    private Data data;
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data implements Serializable {
        private List<DetailList> detailList;
        public List<DetailList> getDetailList() { return detailList; }
        public void setDetailList(List<DetailList> detailList) { this.detailList = detailList; }

        public static class DetailList implements Serializable {
            private String goodsId;
            private String goodsName;
            /**
             * Stored as a String, so callers doing arithmetic must parse it and handle null or
             * non-numeric text.
             */
            private String sellingPrice;
            public String getGoodsId() { return goodsId; }
            public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
            public String getGoodsName() { return goodsName; }
            public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
            public String getSellingPrice() { return sellingPrice; }
            public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
        }
    }
}
