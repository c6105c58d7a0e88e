/*
 * Carries a response whose data is a list of Data records, each an application about one medicine:
 * its name, dosage, specification, maker, approval number, image, creation time, and the
 * application's status and result. Every record field is a String stored as given, and both
 * classes are Serializable so the list can be handed between screens in one piece.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyHis implements Serializable {
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int code;
    /**
     * Null until set, so callers check it before iterating.
     */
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
         * applyResult and applyStatus are separate fields, and this class keeps no rule tying one
         * to the other.
         */
        private String applyResult;
        private String applyStatus;
        private String approvalNumber;
        /**
         * ctime is kept as text; any date parsing or formatting is left to the reader.
         */
        private String ctime;
        private String factoryName;
        /**
         * Stored as given; nothing here checks that it holds a usable address.
         */
        private String imageUrl;
        private String medicineDosage;
        private String medicineName;
        private String medicineSpecification;
        public String getApplyResult() { return applyResult; }
        public void setApplyResult(String applyResult) { this.applyResult = applyResult; }
        public String getApplyStatus() { return applyStatus; }
        public void setApplyStatus(String applyStatus) { this.applyStatus = applyStatus; }
        public String getApprovalNumber() { return approvalNumber; }
        public void setApprovalNumber(String approvalNumber) { this.approvalNumber = approvalNumber; }
        public String getCtime() { return ctime; }
        public void setCtime(String ctime) { this.ctime = ctime; }
        public String getFactoryName() { return factoryName; }
        public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getMedicineDosage() { return medicineDosage; }
        public void setMedicineDosage(String medicineDosage) { this.medicineDosage = medicineDosage; }
        public String getMedicineName() { return medicineName; }
        public void setMedicineName(String medicineName) { this.medicineName = medicineName; }
        public String getMedicineSpecification() { return medicineSpecification; }
        public void setMedicineSpecification(String medicineSpecification) { this.medicineSpecification = medicineSpecification; }
    }
}
