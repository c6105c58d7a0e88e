/*
 * Holds one response record made of a message string, an int code and a single DataBean payload.
 * DataBean carries patient, diagnosis and service fields as text, plus two nested lists:
 * RecordPres entries, each holding PresM entries, and OrderList entries. Every class here is a
 * plain mutable holder: getters return the stored value or reference, and setters overwrite it
 * with no validation, parsing or copying. Every class implements Serializable, so Java
 * serialization of an OrderDetail walks through DataBean into both lists. Any list or element
 * placed in those fields must itself be serializable, or writing fails with
 * NotSerializableException.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field here or in a nested class changes it, and previously serialized instances then
 * fail to deserialize with InvalidClassException.
 */
public class OrderDetail implements Serializable {

    private String message;
    /**
     * Primitive int, so an instance whose code was never set reports 0, and callers cannot tell an
     * unset code from an explicit 0.
     */
    private int code;
    /**
     * The only payload object, null until setData is called. getData hands back this same
     * instance, so edits made through it change this response.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built and serialized without an enclosing OrderDetail. It
     * holds twenty-two String fields, one long, one int and two lists, which stay null or 0 until
     * set.
     */
    public static class DataBean implements Serializable {

        private String customerId;
        private String clinicalDiagnosis;
        private String diagnosisAdvice;
        private String medicalRecordsAbstract;
        private String patientId;
        private String patientName;
        private String patientSex;
        /**
         * Kept as text like the other patient fields. Nothing here parses it, so a value such as
         * "35" stays a String and callers must convert it themselves.
         */
        private String patientAge;
        private String diseaseDesc;
        private String allergyDesc;
        private String waitRobType;
        private String status;
        /**
         * The only long field, stored raw with no conversion. It reads 0 when never set.
         */
        private long createDate;
        private String callTimes;
        private String free;
        private String liverKidneyStatus;
        private String serviceType;
        private String serviceTwoType;
        private String checkFile;
        private String patientWaitTime;
        private String womanStatus;
        private String askOrderId;
        private String nimAccId;
        /**
         * A two-level list: each RecordPres has its own presId and a list of PresM, and each PresM
         * carries a presId as well. The setters do not keep those two ids equal.
         */
        private List<RecordPres> medicalRecordsPresList;

        /**
         * Primitive int defaulting to 0. It cannot hold values above 2147483647.
         */
        private int payMoney;

        public int getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        /**
         * Reads the field declared further down. Java resolves fields by name regardless of where
         * they are declared, so moving that declaration changes nothing.
         */
        public List<OrderList> getMedicalOrderList() {
            return medicalOrderList;
        }

        public void setMedicalOrderList(List<OrderList> medicalOrderList) {
            this.medicalOrderList = medicalOrderList;
        }

        private List<OrderList> medicalOrderList;

        public String getWaitRobType() {
            return waitRobType;
        }

        public void setWaitRobType(String waitRobType) {
            this.waitRobType = waitRobType;
        }

        public String getNimAccId() {
            return nimAccId;
        }

        public void setNimAccId(String nimAccId) {
            this.nimAccId = nimAccId;
        }

        public String getCallTimes() {
            return callTimes;
        }

        public void setCallTimes(String callTimes) {
            this.callTimes = callTimes;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getClinicalDiagnosis() {
            return clinicalDiagnosis;
        }

        public String getDiagnosisAdvice() {
            return diagnosisAdvice;
        }

        public String getMedicalRecordsAbstract() {
            return medicalRecordsAbstract;
        }

        public void setClinicalDiagnosis(String clinicalDiagnosis) {
            this.clinicalDiagnosis = clinicalDiagnosis;
        }

        public void setDiagnosisAdvice(String diagnosisAdvice) {
            this.diagnosisAdvice = diagnosisAdvice;
        }

        public void setMedicalRecordsAbstract(String medicalRecordsAbstract) {
            this.medicalRecordsAbstract = medicalRecordsAbstract;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getDiseaseDesc() {
            return diseaseDesc;
        }

        public void setDiseaseDesc(String diseaseDesc) {
            this.diseaseDesc = diseaseDesc;
        }

        public String getAllergyDesc() {
            return allergyDesc;
        }

        public void setAllergyDesc(String allergyDesc) {
            this.allergyDesc = allergyDesc;
        }

        public String getAskOrderId() {
            return askOrderId;
        }

        public void setAskOrderId(String askOrderId) {
            this.askOrderId = askOrderId;
        }
        public String getCheckFile() {
            return checkFile;
        }

        public void setCheckFile(String checkFile) {
            this.checkFile = checkFile;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getLiverKidneyStatus() {
            return liverKidneyStatus;
        }

        public void setLiverKidneyStatus(String liverKidneyStatus) {
            this.liverKidneyStatus = liverKidneyStatus;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getPatientWaitTime() {
            return patientWaitTime;
        }

        public void setPatientWaitTime(String patientWaitTime) {
            this.patientWaitTime = patientWaitTime;
        }

        public String getServiceTwoType() {
            return serviceTwoType;
        }

        public void setServiceTwoType(String serviceTwoType) {
            this.serviceTwoType = serviceTwoType;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWomanStatus() {
            return womanStatus;
        }

        public void setWomanStatus(String womanStatus) {
            this.womanStatus = womanStatus;
        }

        public List<RecordPres> getMedicalRecordsPresList() {
            // Returns the stored list itself, so adding or removing entries through the result
            // changes this bean.
            return medicalRecordsPresList;
        }

        public void setMedicalRecordsPresList(List<RecordPres> medicalRecordsPresList) {
            this.medicalRecordsPresList = medicalRecordsPresList;
        }

        /**
         * Static nested inside DataBean, referred to as OrderDetail.DataBean.RecordPres. Its
         * presMedicineList is null until set.
         */
        public static class RecordPres implements Serializable{

            private String presId;
            private List<PresM> presMedicineList;

            public String getPresId() {
                return presId;
            }

            public List<PresM> getPresMedicineList() {
                return presMedicineList;
            }

            public void setPresId(String presId) {
                this.presId = presId;
            }

            public void setPresMedicineList(List<PresM> presMedicineList) {
                this.presMedicineList = presMedicineList;
            }

            /**
             * Nested one level deeper than RecordPres. Its own presId field is independent of the
             * enclosing RecordPres's presId.
             */
            public static class PresM implements Serializable{

                private String medicineId;
                private String medicineName;
                private String presId;

                public String getMedicineId() {
                    return medicineId;
                }

                public String getMedicineName() {
                    return medicineName;
                }

                public String getPresId() {
                    return presId;
                }

                public void setMedicineId(String medicineId) {
                    this.medicineId = medicineId;
                }

                public void setMedicineName(String medicineName) {
                    this.medicineName = medicineName;
                }

                public void setPresId(String presId) {
                    this.presId = presId;
                }
            }
        }

        /**
         * A sibling of RecordPres inside DataBean, not nested in it. It holds four String fields
         * with plain accessors, all null until set.
         */
        public static class OrderList implements Serializable{

            private String medicalId;
            private String medicalType;
            private String project;
            private String diagnosis;

            public String getMedicalId() {
                return medicalId;
            }

            public void setMedicalId(String medicalId) {
                this.medicalId = medicalId;
            }

            public String getMedicalType() {
                return medicalType;
            }

            public void setMedicalType(String medicalType) {
                this.medicalType = medicalType;
            }

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public String getDiagnosis() {
                return diagnosis;
            }

            public void setDiagnosis(String diagnosis) {
                this.diagnosis = diagnosis;
            }
        }
    }
}
