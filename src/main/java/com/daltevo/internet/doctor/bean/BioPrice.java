package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class BioPrice implements Serializable {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class Data implements Serializable {
        private String detailList;
        private String diagnosis;
        private String patientAge;
        private String patientId;
        private String patientName;
        private String patientSex;
        public String getDetailList() { return detailList; }
        public void setDetailList(String detailList) { this.detailList = detailList; }
        public String getDiagnosis() { return diagnosis; }
        public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
        public String getPatientAge() { return patientAge; }
        public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientSex() { return patientSex; }
        public void setPatientSex(String patientSex) { this.patientSex = patientSex; }

        public static class DetailList implements Serializable {
            private String goodsName;
            private String sellingPrice;
            public String getGoodsName() { return goodsName; }
            public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
            public String getSellingPrice() { return sellingPrice; }
            public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
        }

        public static class ListBean implements Serializable {
        }
    }

    public static class DataBean implements Serializable {
        private String detailList;
        public String getDetailList() { return detailList; }
        public void setDetailList(String detailList) { this.detailList = detailList; }
    }
}
