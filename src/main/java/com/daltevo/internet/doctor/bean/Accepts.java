/*
 * Holds a response made of an int code, a message and a list of DataList entries, each describing
 * one order by its ids, patient details, disease description, service type, status and creation
 * time. Both classes are Serializable, so a whole response or a single entry can be put into an
 * intent or bundle and handed between screens.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Accepts implements Serializable {
    private int code;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<DataList> data;
    private String message;
    /**
     * code is a primitive int, so an instance that never had it set reads 0 rather than null.
     */
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataList> getData() { return data; }
    public void setData(List<DataList> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    /**
     * Every field is a String except createDate, and none is checked or converted here, so values
     * such as status or patientSex reach the reader exactly as they were stored.
     */
    public static class DataList implements Serializable {
        private String askOrderId;
        /**
         * The only non-text field of an entry; it is stored as a raw number and any formatting
         * into a date is left to the reader.
         */
        private long createDate;
        private String diseaseDesc;
        private String nimAccId;
        private String orderSource;
        private String patientAge;
        private String patientId;
        private String patientName;
        private String patientSex;
        private String presId;
        private String serviceType;
        private String status;
        public String getAskOrderId() { return askOrderId; }
        public void setAskOrderId(String askOrderId) { this.askOrderId = askOrderId; }
        public long getCreateDate() { return createDate; }
        public void setCreateDate(long createDate) { this.createDate = createDate; }
        public String getDiseaseDesc() { return diseaseDesc; }
        public void setDiseaseDesc(String diseaseDesc) { this.diseaseDesc = diseaseDesc; }
        public String getNimAccId() { return nimAccId; }
        public void setNimAccId(String nimAccId) { this.nimAccId = nimAccId; }
        public String getOrderSource() { return orderSource; }
        public void setOrderSource(String orderSource) { this.orderSource = orderSource; }
        public String getPatientAge() { return patientAge; }
        public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getPatientName() { return patientName; }
        public void setPatientName(String patientName) { this.patientName = patientName; }
        public String getPatientSex() { return patientSex; }
        public void setPatientSex(String patientSex) { this.patientSex = patientSex; }
        public String getPresId() { return presId; }
        public void setPresId(String presId) { this.presId = presId; }
        public String getServiceType() { return serviceType; }
        public void setServiceType(String serviceType) { this.serviceType = serviceType; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
    }
}
