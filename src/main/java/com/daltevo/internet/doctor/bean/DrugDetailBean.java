/*
 * Holds one response-shaped record: top-level status fields (message, statusCode, success and
 * several Object-typed values) plus an ObjectBean that nests two parts, DrugUseDataBean with four
 * lists of strings and MedUseStructuredBean with ten string fields. Every class is a plain mutable
 * holder whose setters store the given reference and whose getters hand it back unchanged, with no
 * validation or copying. All four classes implement Serializable and the nested ones are static,
 * so the whole tree can go through Java serialization on its own, as long as whatever is stored in
 * the Object fields and lists is serializable too.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DrugDetailBean implements Serializable {

    /**
     * This and the other Object-typed fields below accept any value, so callers must check or cast
     * the type themselves, and storing a value that is not Serializable makes serialization of
     * this bean throw NotSerializableException.
     */
    private Object message;
    /**
     * Primitive, so an unset value reads as 0 (and success as false) and cannot be told apart from
     * an explicit 0, while the Object fields start as null instead.
     */
    private int statusCode;
    private boolean success;
    /**
     * May be null, and getObject().getDrugUseData() passes through two nullable references before
     * it reaches any list.
     */
    private ObjectBean object;
    private Object istrue;
    private Object subAmount;
    private Object payAmount;
    private Object serviceDescription;
    private Object serviceUrl;
    private Object myIntegral;
    private Object myEvaluate;
    private Object docType;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public Object getIstrue() {
        return istrue;
    }

    public void setIstrue(Object istrue) {
        this.istrue = istrue;
    }

    public Object getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(Object subAmount) {
        this.subAmount = subAmount;
    }

    public Object getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Object payAmount) {
        this.payAmount = payAmount;
    }

    public Object getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(Object serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public Object getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(Object serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public Object getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(Object myIntegral) {
        this.myIntegral = myIntegral;
    }

    public Object getMyEvaluate() {
        return myEvaluate;
    }

    public void setMyEvaluate(Object myEvaluate) {
        this.myEvaluate = myEvaluate;
    }

    public Object getDocType() {
        return docType;
    }

    public void setDocType(Object docType) {
        this.docType = docType;
    }

    /**
     * Static, so an instance is built with new DrugDetailBean.ObjectBean() without an outer bean
     * and serializes without dragging one along; both of its parts start null.
     */
    public static class ObjectBean implements Serializable {

        private DrugUseDataBean drugUseData;
        private MedUseStructuredBean medUseStructured;

        public DrugUseDataBean getDrugUseData() {
            return drugUseData;
        }

        public void setDrugUseData(DrugUseDataBean drugUseData) {
            this.drugUseData = drugUseData;
        }

        public MedUseStructuredBean getMedUseStructured() {
            return medUseStructured;
        }

        public void setMedUseStructured(MedUseStructuredBean medUseStructured) {
            this.medUseStructured = medUseStructured;
        }

        public static class DrugUseDataBean implements Serializable {
            /**
             * Each list starts null, not empty, and the getters return the stored list itself, so
             * adding to or clearing a returned list changes this bean.
             */
            private List<String> drugUseRateList;
            /**
             * Same name as the single String in MedUseStructuredBean, but here it is a list of
             * strings; the two are separate fields with no link between them.
             */
            private List<String> takeMedicineTime;
            private List<String> singleDoseList;
            private List<String> drugUseWayList;

            public List<String> getDrugUseRateList() {
                return drugUseRateList;
            }

            public void setDrugUseRateList(List<String> drugUseRateList) {
                this.drugUseRateList = drugUseRateList;
            }

            public List<String> getTakeMedicineTime() {
                return takeMedicineTime;
            }

            public void setTakeMedicineTime(List<String> takeMedicineTime) {
                this.takeMedicineTime = takeMedicineTime;
            }

            public List<String> getSingleDoseList() {
                return singleDoseList;
            }

            public void setSingleDoseList(List<String> singleDoseList) {
                this.singleDoseList = singleDoseList;
            }

            public List<String> getDrugUseWayList() {
                return drugUseWayList;
            }

            public void setDrugUseWayList(List<String> drugUseWayList) {
                this.drugUseWayList = drugUseWayList;
            }
        }

        /**
         * Unlike the other classes here, its strings start non-null, so a fresh instance returns a
         * value rather than null from every getter until a setter is passed null.
         */
        public static class MedUseStructuredBean implements Serializable {

            private String oldUsage="";
            private String takeMedicineTime="";
            private String existDefaultUsage="";
            private String singleDose="";
            private String drugUseRate="";
            private String packaging="";
            private String drugUseWay="";
            /**
             * The only field with a non-empty default: a fresh instance reports a take count of
             * "1", while every other field in this class starts as an empty string.
             */
            private String takeMedicineNumber = "1";
            private String medicineNum ="";
            private String remarks ="";

            public String getMedicineNum() {
                return medicineNum;
            }

            /**
             * final only stops the parameter being reassigned inside the method; like the other
             * setters it accepts null and any text.
             */
            public void setMedicineNum(final String medicineNum) {
                this.medicineNum = medicineNum;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(final String remarks) {
                this.remarks = remarks;
            }

            public String getOldUsage() {
                return oldUsage;
            }

            public void setOldUsage(String oldUsage) {
                this.oldUsage = oldUsage;
            }

            public String getTakeMedicineTime() {
                return takeMedicineTime;
            }

            public void setTakeMedicineTime(String takeMedicineTime) {
                this.takeMedicineTime = takeMedicineTime;
            }

            public String getExistDefaultUsage() {
                return existDefaultUsage;
            }

            public void setExistDefaultUsage(String existDefaultUsage) {
                this.existDefaultUsage = existDefaultUsage;
            }

            public String getSingleDose() {
                return singleDose;
            }

            public void setSingleDose(String singleDose) {
                this.singleDose = singleDose;
            }

            public String getDrugUseRate() {
                return drugUseRate;
            }

            public void setDrugUseRate(String drugUseRate) {
                this.drugUseRate = drugUseRate;
            }

            public String getPackaging() {
                return packaging;
            }

            public void setPackaging(String packaging) {
                this.packaging = packaging;
            }

            public String getDrugUseWay() {
                return drugUseWay;
            }

            public void setDrugUseWay(String drugUseWay) {
                this.drugUseWay = drugUseWay;
            }

            public String getTakeMedicineNumber() {
                return takeMedicineNumber;
            }

            /**
             * Stored as text, so nothing checks that it is a number; a value such as "two" is kept
             * as is and any parsing falls to the caller.
             */
            public void setTakeMedicineNumber(String takeMedicineNumber) {
                this.takeMedicineNumber = takeMedicineNumber;
            }
        }
    }
}
