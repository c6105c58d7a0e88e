/*
 * Serializable holder for a response with a status code, a message and a list of ObjBean entries,
 * each describing one patient request by its ids, name, age, sex, disease text and creation date.
 * It only stores and returns values through getters and setters, with no parsing or validation, so
 * each field keeps whatever was set or deserialized.
 */
package com.netease.nim.uikit.business.session;

import java.io.Serializable;
import java.util.List;

public class UserInfoListBean implements Serializable {
    private String message;
    /**
     * Boxed Integer, so the code can be null when never set, and unboxing it into an int then
     * throws.
     */
    private Integer code;
    /**
     * getData returns this same list reference, not a copy, so changes made by callers show here;
     * it is null until set.
     */
    private List<ObjBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<ObjBean> getData() {
        return data;
    }

    public void setData(List<ObjBean> data) {
        this.data = data;
    }

    /**
     * Also Serializable, so a serialized UserInfoListBean can carry its entries, provided the list
     * implementation is itself serializable.
     */
    public static class ObjBean implements Serializable {
        private String id;
        private String orderFromDesc;
        private String patientId;
        private String askId;
        private String patientName;
        /**
         * Age and createDate are plain strings; any numeric or date meaning is left to whoever
         * reads them.
         */
        private String patientAge;
        private String patientSex;
        private String diseaseTxt;
        private String createDate;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDiseaseTxt() {
            return diseaseTxt;
        }

        public void setDiseaseTxt(String diseaseTxt) {
            this.diseaseTxt = diseaseTxt;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderFromDesc() {
            return orderFromDesc;
        }

        public void setOrderFromDesc(String orderFromDesc) {
            this.orderFromDesc = orderFromDesc;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getAskId() {
            return askId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setAskId(String askId) {
            this.askId = askId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }
    }
}
