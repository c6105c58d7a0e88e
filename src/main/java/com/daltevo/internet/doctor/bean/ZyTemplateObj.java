/*
 * Describes a prescription or prescription template as plain mutable data. It has order, audit,
 * doctor, patient and dosage fields, and two lists: one of Medicine entries and one of Detail rows
 * with prices. None of the methods hold logic. Getters return the stored values or list references
 * unchanged, and setters store what they are given, so nothing keeps related fields consistent,
 * such as status with statusDesc or auditStatus with refuseReason. Both nested types are static
 * and Serializable, so their lists can be written together with the outer object. The Detail type
 * is also used directly by ZyPresc.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Some fields are declared below the accessors that use them. Java resolves fields across the
 * whole class body, so the order of declarations has no effect.
 */
public class ZyTemplateObj implements Serializable {
    /**
     * The URL is held as a plain string. Nothing here fetches it or checks its form.
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Stored as free text; no set of allowed values is checked.
     */
    private String womanStatus;

    public String getWomanStatus() {
        return womanStatus;
    }

    public void setWomanStatus(String womanStatus) {
        this.womanStatus = womanStatus;
    }

    /**
     * Clinical notes and the signature image reference are plain strings. Each stays null until
     * set, and none is checked against the others.
     */
    private String allergyDesc;
    private String liverKidneyStatus;
    private String handSignatureImg;


    public String getAllergyDesc() {
        return allergyDesc;
    }

    public String getLiverKidneyStatus() {
        return liverKidneyStatus;
    }

    public void setAllergyDesc(String allergyDesc) {
        this.allergyDesc = allergyDesc;
    }

    public void setLiverKidneyStatus(String liverKidneyStatus) {
        this.liverKidneyStatus = liverKidneyStatus;
    }

    public String getHandSignatureImg() {
        return handSignatureImg;
    }

    public void setHandSignatureImg(String handSignatureImg) {
        this.handSignatureImg = handSignatureImg;
    }

    /**
     * Order data and status are all strings. Each setter is independent, so setting status does
     * not update statusDesc.
     */
    private String orderId;
    private String status;
    private String statusDesc;
    /**
     * This rxFlag belongs to the whole object. Each Medicine has its own rxFlag, and setting one
     * never changes the other.
     */
    private String rxFlag;
    /**
     * Both dates are kept as text with no parsing, so comparing them as strings orders them
     * correctly only if every value uses the same zero-padded format.
     */
    private String purchaseDate;
    private String orderDate;

    /**
     * Audit status and description are set separately. Neither one derives or clears the other,
     * and refuseReason is also independent of them.
     */
    private String auditStatus;
    private String auditDesc;
    private String diseaseTxt;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getRxFlag() {
        return rxFlag;
    }

    public void setRxFlag(String rxFlag) {
        this.rxFlag = rxFlag;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getDiseaseTxt() {
        return diseaseTxt;
    }

    public void setDiseaseTxt(String diseaseTxt) {
        this.diseaseTxt = diseaseTxt;
    }

    /**
     * Reads askDiagnoseOrderId, which is declared further down. Java allows this because fields
     * belong to the whole class.
     */
    public String getAskDiagnoseOrderId() {
        return askDiagnoseOrderId;
    }

    public void setAskDiagnoseOrderId(String askDiagnoseOrderId) {
        this.askDiagnoseOrderId = askDiagnoseOrderId;
    }

    /**
     * Returns the live list reference, or null before setMedicineList runs. Changes made through
     * it affect this object.
     */
    public List<Medicine> getMedicineList() {
        return medicineList;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setMedicineList(List<Medicine> medicineList) {
        this.medicineList = medicineList;
    }

    private String askDiagnoseOrderId;
    /**
     * medicineList and detailList are separate lists with different element types. Filling one
     * leaves the other untouched, and nothing keeps their sizes or contents in step.
     */
    private List<Medicine> medicineList;
    private String departmentId;
    private String departmentName;
    private String auditName;
    private String checkName;
    /**
     * Stored separately from auditStatus. Callers decide when a reason applies, and nothing clears
     * it when the status changes.
     */
    private String refuseReason;


    private String doctorId;
    private String doctorName;
    private String patientAge;
    private String patientId;
    private String patientName;
    private String patientSex;
    private String payStatus;
    /**
     * prescriptionId and prescriptionNo are two separate strings. Nothing links or checks them
     * against each other.
     */
    private String prescriptionId;
    private String prescriptionNo;
    private String rxContent;
    private String rxDrugType;

    /**
     * rxStatus is distinct from status and auditStatus. Each has its own setter, and no change to
     * one spreads to another.
     */
    private String rxStatus;
    private String rxTime;
    private String rxName;
    private String rxDate;
    private String diagnosis;
    private String drugUseRate;
    private String drugUseWay;

    /**
     * Boxed like ZyPresc.drugNum, so null means unset, and unboxing null into an int throws
     * NullPointerException.
     */
    private Integer drugNum;
    private String takeDrugTaboo;
    private String takeDrugTime;
    /**
     * Template identity fields. ZyPresc has no fields of these names, so they are lost when
     * copying into it field by field.
     */
    private String templateId;
    private String templateName;
    private String classification;

    /**
     * Same element type as ZyPresc's detail list, so the list object can move between the two
     * classes unchanged.
     */
    private List<Detail> detailList;
    private String drugRemark;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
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

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPrescriptionNo() {
        return prescriptionNo;
    }

    public void setPrescriptionNo(String prescriptionNo) {
        this.prescriptionNo = prescriptionNo;
    }

    public String getRxContent() {
        return rxContent;
    }

    public void setRxContent(String rxContent) {
        this.rxContent = rxContent;
    }

    public String getRxDrugType() {
        return rxDrugType;
    }

    public void setRxDrugType(String rxDrugType) {
        this.rxDrugType = rxDrugType;
    }

    public String getRxStatus() {
        return rxStatus;
    }

    public void setRxStatus(String rxStatus) {
        this.rxStatus = rxStatus;
    }

    public String getRxTime() {
        return rxTime;
    }

    public void setRxTime(String rxTime) {
        this.rxTime = rxTime;
    }

    public String getRxName() {
        return rxName;
    }

    public void setRxName(String rxName) {
        this.rxName = rxName;
    }

    public String getRxDate() {
        return rxDate;
    }

    public void setRxDate(String rxDate) {
        this.rxDate = rxDate;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDrugUseRate() {
        return drugUseRate;
    }

    public void setDrugUseRate(String drugUseRate) {
        this.drugUseRate = drugUseRate;
    }

    public String getDrugUseWay() {
        return drugUseWay;
    }

    public void setDrugUseWay(String drugUseWay) {
        this.drugUseWay = drugUseWay;
    }

    public Integer getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(Integer drugNum) {
        this.drugNum = drugNum;
    }

    public String getTakeDrugTaboo() {
        return takeDrugTaboo;
    }

    public void setTakeDrugTaboo(String takeDrugTaboo) {
        this.takeDrugTaboo = takeDrugTaboo;
    }

    public String getTakeDrugTime() {
        return takeDrugTime;
    }

    public void setTakeDrugTime(String takeDrugTime) {
        this.takeDrugTime = takeDrugTime;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Returns the stored list reference. A caller that edits it changes every object holding that
     * same list.
     */
    public List<Detail> getDetailList() {
        return detailList;
    }

    /**
     * Accepts any list, including null or empty, and keeps the reference rather than a copy.
     */
    public void setDetailList(List<Detail> detailList) {
        this.detailList = detailList;
    }

    public String getDrugRemark() {
        return drugRemark;
    }

    public void setDrugRemark(String drugRemark) {
        this.drugRemark = drugRemark;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    /**
     * A static nested class, so it holds no reference to an outer ZyTemplateObj and is created
     * with new ZyTemplateObj.Detail(). Serializable lets detail lists serialize with ZyPresc or
     * ZyTemplateObj.
     */
    public static class Detail implements Serializable {
        /**
         * A primitive double that defaults to 0.0, so an unset price reads the same as a real zero
         * price, unlike the boxed drugNum.
         */
        private double avgPrice;
        /**
         * Not computed from avgPrice and medicineNum. With avgPrice 2.5 and medicineNum "4",
         * medicineMoney stays 0.0 until a caller sets it to 10.0. Sums of doubles can be inexact:
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double medicineMoney;
        private String remark;
        private String singleDose;
        private String takeMedicineNumber;
        private String takeMedicineTime;
        private String medicineDirId;
        private String medicineDirName;
        /**
         * The quantity is text. Arithmetic needs parsing, for example with Double.parseDouble,
         * which throws NumberFormatException on "" or on text such as "2g", and
         * NullPointerException on null.
         */
        private String medicineNum;
        private String medicineUnit;
        private String medicineUseRate;
        private String medicineUseWay;

        public double getAvgPrice() {
            return avgPrice;
        }

        /**
         * Stores the value as given. Negative values and NaN are not rejected.
         */
        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        public double getMedicineMoney() {
            return medicineMoney;
        }

        public void setMedicineMoney(double medicineMoney) {
            this.medicineMoney = medicineMoney;
        }

        public String getMedicineUseRate() {
            return medicineUseRate;
        }

        public void setMedicineUseRate(String medicineUseRate) {
            this.medicineUseRate = medicineUseRate;
        }

        public String getMedicineUseWay() {
            return medicineUseWay;
        }

        public void setMedicineUseWay(String medicineUseWay) {
            this.medicineUseWay = medicineUseWay;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSingleDose() {
            return singleDose;
        }

        public void setSingleDose(String singleDose) {
            this.singleDose = singleDose;
        }

        public String getTakeMedicineNumber() {
            return takeMedicineNumber;
        }

        public void setTakeMedicineNumber(String takeMedicineNumber) {
            this.takeMedicineNumber = takeMedicineNumber;
        }

        public String getTakeMedicineTime() {
            return takeMedicineTime;
        }

        public void setTakeMedicineTime(String takeMedicineTime) {
            this.takeMedicineTime = takeMedicineTime;
        }

        /**
         * Returns medicineType, which is declared a few lines below. Declaration order does not
         * matter for fields.
         */
        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        /**
         * medicineType and guiGe also exist on Medicine with the same names and String type, so
         * values can be copied between the two with matching setters.
         */
        private String medicineType;
        private String guiGe;

        public String getGuiGe() {
            return guiGe;
        }

        public void setGuiGe(String guiGe) {
            this.guiGe = guiGe;
        }

        public String getMedicineDirId() {
            return medicineDirId;
        }

        public void setMedicineDirId(String medicineDirId) {
            this.medicineDirId = medicineDirId;
        }

        public String getMedicineDirName() {
            return medicineDirName;
        }

        public void setMedicineDirName(String medicineDirName) {
            this.medicineDirName = medicineDirName;
        }

        public String getMedicineNum() {
            return medicineNum;
        }

        public void setMedicineNum(String medicineNum) {
            this.medicineNum = medicineNum;
        }

        public String getMedicineUnit() {
            return medicineUnit;
        }

        public void setMedicineUnit(String medicineUnit) {
            this.medicineUnit = medicineUnit;
        }
    }

    /**
     * A medicine entry used by medicineList. It has no price fields, but it adds rxFlag and the
     * suit fields. Its other fields match Detail by name and type. No conversion between Medicine
     * and Detail exists here, so moving data from one to the other means copying each field.
     */
    public static class Medicine implements Serializable {
        private String guiGe;
        private String medicineDirId;
        private String medicineDirName;
        private String medicineNum;
        private String medicineType;
        private String medicineUnit;
        private String medicineUseRate;
        private String medicineUseWay;
        private String remark;
        /**
         * A per-medicine flag, separate from the outer object's rxFlag. Both are free strings.
         */
        private String rxFlag;
        private String singleDose;
        /**
         * The suit identity and count are all strings. suitNum is not numeric, so "10" sorts
         * before "9" in string order, and it must be parsed for arithmetic.
         */
        private String suitId;
        private String suitName;
        private String suitNum;
        private String takeMedicineNumber;
        private String takeMedicineTime;

        public String getRxFlag() {
            return rxFlag;
        }

        /**
         * Stores the flag as given, with no check against the outer rxFlag.
         */
        public void setRxFlag(String rxFlag) {
            this.rxFlag = rxFlag;
        }

        public String getGuiGe() {
            return guiGe;
        }

        public void setGuiGe(String guiGe) {
            this.guiGe = guiGe;
        }

        public String getMedicineDirId() {
            return medicineDirId;
        }

        public void setMedicineDirId(String medicineDirId) {
            this.medicineDirId = medicineDirId;
        }

        public String getMedicineDirName() {
            return medicineDirName;
        }

        public void setMedicineDirName(String medicineDirName) {
            this.medicineDirName = medicineDirName;
        }

        public String getMedicineNum() {
            return medicineNum;
        }

        public void setMedicineNum(String medicineNum) {
            this.medicineNum = medicineNum;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public String getMedicineUnit() {
            return medicineUnit;
        }

        public void setMedicineUnit(String medicineUnit) {
            this.medicineUnit = medicineUnit;
        }

        public String getMedicineUseRate() {
            return medicineUseRate;
        }

        public void setMedicineUseRate(String medicineUseRate) {
            this.medicineUseRate = medicineUseRate;
        }

        public String getMedicineUseWay() {
            return medicineUseWay;
        }

        public void setMedicineUseWay(String medicineUseWay) {
            this.medicineUseWay = medicineUseWay;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSingleDose() {
            return singleDose;
        }

        public void setSingleDose(String singleDose) {
            this.singleDose = singleDose;
        }

        public String getSuitId() {
            return suitId;
        }

        public void setSuitId(String suitId) {
            this.suitId = suitId;
        }

        /**
         * Returns the count as stored text, or null if it was never set.
         */
        public String getSuitNum() {
            return suitNum;
        }

        public void setSuitNum(String suitNum) {
            this.suitNum = suitNum;
        }

        public String getTakeMedicineNumber() {
            return takeMedicineNumber;
        }

        public void setTakeMedicineNumber(String takeMedicineNumber) {
            this.takeMedicineNumber = takeMedicineNumber;
        }

        public String getTakeMedicineTime() {
            return takeMedicineTime;
        }

        public void setTakeMedicineTime(String takeMedicineTime) {
            this.takeMedicineTime = takeMedicineTime;
        }

        /**
         * Returns the suit name exactly as set. Nothing here keeps it consistent with suitId.
         */
        public String getSuitName() {
            return suitName;
        }

        public void setSuitName(String suitName) {
            this.suitName = suitName;
        }
    }
}
