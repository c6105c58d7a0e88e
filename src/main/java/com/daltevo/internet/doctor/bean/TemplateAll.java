/*
 * Wraps a list of ObjBean entries with a message and an int code. Each ObjBean pairs a templateId
 * and templateName with a detailsList of detail entries. Each detail holds twelve String fields
 * covering medicine id, name, amounts, dose, rate, way and time. Nothing converts or checks these
 * values, so every number-like field stays text until a caller parses it. All three levels
 * implement Serializable, so serializing a TemplateAll carries every ObjBean and every detail with
 * it.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class TemplateAll implements Serializable {

    private String message;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int code;
    /**
     * Null until set. getData returns the same list, not a copy.
     */
    private List<ObjBean> data;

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

    public List<ObjBean> getData() {
        return data;
    }

    public void setData(List<ObjBean> data) {
        this.data = data;
    }

    /**
     * Static nested, referred to as TemplateAll.ObjBean. Its detailsList is null until set, so
     * callers iterating it must handle null.
     */
    public static class ObjBean implements Serializable {

        private String templateId;
        private String templateName;
        /**
         * Each element is one detail entry. The getter returns this same list, so edits through it
         * change the template.
         */
        private List<detail> detailsList;

        public List<detail> getDetailsList() {
            return detailsList;
        }

        public void setDetailsList(List<detail> detailsList) {
            this.detailsList = detailsList;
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
         * The class name starts with a lowercase letter, which Java allows. It is referred to as
         * TemplateAll.ObjBean.detail. It is static, so instances need no enclosing ObjBean.
         */
        public static class detail implements Serializable {

            private String suitId;
            private String remarks;
            private String medicineDirId;
            private String drugUseRate;
            private String drugUseWay;
            private String guiGe;
            /**
             * takeMedicineNumber and medicineNum are separate Strings. Setting one does not change
             * the other.
             */
            private String takeMedicineNumber;
            private String medicineDirName;
            private String medicineNum;
            private String medicineUnit;
            /**
             * Stored as text, so a value such as "2" or "0.5" is kept exactly as given, with no
             * unit conversion.
             */
            private String singleDose;
            private String takeMedicineTime;

            public String getSuitId() {
                return suitId;
            }

            public void setSuitId(String suitId) {
                this.suitId = suitId;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getMedicineDirId() {
                return medicineDirId;
            }

            public void setMedicineDirId(String medicineDirId) {
                this.medicineDirId = medicineDirId;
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

            public String getGuiGe() {
                return guiGe;
            }

            public void setGuiGe(String guiGe) {
                this.guiGe = guiGe;
            }

            public String getTakeMedicineNumber() {
                return takeMedicineNumber;
            }

            public void setTakeMedicineNumber(String takeMedicineNumber) {
                this.takeMedicineNumber = takeMedicineNumber;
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

            public String getSingleDose() {
                return singleDose;
            }

            public void setSingleDose(String singleDose) {
                this.singleDose = singleDose;
            }

            public String getTakeMedicineTime() {
                return takeMedicineTime;
            }

            public void setTakeMedicineTime(String takeMedicineTime) {
                this.takeMedicineTime = takeMedicineTime;
            }
        }
    }
}
