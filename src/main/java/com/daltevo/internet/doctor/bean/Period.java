/*
 * Wraps a list of DataList entries together with a message and an int code. Each DataList holds
 * five strings, two of them number-named (medicineNum and medicineSurplusNum). Because these are
 * stored as text, any comparison or subtraction between them needs parsing by the caller, and both
 * are null when unset. The classes are Serializable, so the list and its elements travel together
 * through Java serialization.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Period implements Serializable {

    private String message;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int code;
    /**
     * Null until setData is called. The getter returns this same list, so changes through it show
     * up here.
     */
    private List<DataList> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public List<DataList> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataList> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be created on its own as Period.DataList. None of its setters check
     * or convert their input.
     */
    public static class DataList implements Serializable {

        private String cyclePeriod;
        private String medicineNum;
        private String medicineSurplusNum;
        private String medicineDirId;
        private String medicineDirName;

        public String getCyclePeriod() {
            return cyclePeriod;
        }

        public void setCyclePeriod(String cyclePeriod) {
            this.cyclePeriod = cyclePeriod;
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

        public String getMedicineSurplusNum() {
            return medicineSurplusNum;
        }

        public void setMedicineSurplusNum(String medicineSurplusNum) {
            this.medicineSurplusNum = medicineSurplusNum;
        }
    }
}
