/*
 * Holds a result shaped as obj, statusCode and success rather than code, data and message. Its
 * list of ObjBean entries each carry an age, a gender, a creation time, a customer name and a list
 * of instrument names.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class HealthList implements Serializable {
    private List<ObjBean> obj;
    private int statusCode;
    /**
     * success and statusCode are independent primitives that default to false and 0 when unset,
     * and nothing keeps them consistent.
     */
    private boolean success;
    public List<ObjBean> getObj() { return obj; }
    public void setObj(List<ObjBean> obj) { this.obj = obj; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjBean implements Serializable {
        /**
         * Age is a String here, so numeric checks need parsing and must allow for null.
         */
        private String age;
        private String createTime;
        private String customerName;
        private String gender;
        private List<InstrumentListBean> instrumentList;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getCustomerName() { return customerName; }
        public void setCustomerName(String customerName) { this.customerName = customerName; }
        public String getGender() { return gender; }
        public void setGender(String gender) { this.gender = gender; }
        public List<InstrumentListBean> getInstrumentList() { return instrumentList; }
        public void setInstrumentList(List<InstrumentListBean> instrumentList) { this.instrumentList = instrumentList; }

        /**
         * Wraps a single instrumentName string, and each ObjBean holds a list of these.
         */
        public static class InstrumentListBean implements Serializable {
            private String instrumentName;
            public String getInstrumentName() { return instrumentName; }
            public void setInstrumentName(String instrumentName) { this.instrumentName = instrumentName; }
        }
    }
}
