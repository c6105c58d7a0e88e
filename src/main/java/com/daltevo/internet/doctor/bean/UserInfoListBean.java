/*
 * Wraps a list of ObjBean entries with a message and a boxed Integer code. Each ObjBean holds
 * patient and request fields, all as Strings, including createDate and askId. The boxed code can
 * be null, and unboxing it to int, for example in code == 0, then throws NullPointerException. All
 * setters take final parameters, which has no effect on callers. Both classes are Serializable.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoListBean implements Serializable {

    private String message;
    /**
     * A boxed Integer, so an unset code is null rather than 0. Compare it with equals or unbox it
     * only after a null check.
     */
    private Integer code;

    public List<ObjBean> getData() {
        return data;
    }

    public void setData(final List<ObjBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    /**
     * Declared after its accessors; Java resolves fields by name, so this position changes
     * nothing. It is null until set.
     */
    private List<ObjBean> data;


    /**
     * Static nested, referred to as UserInfoListBean.ObjBean. It holds nine String fields, all
     * null until set.
     */
    public static class ObjBean implements Serializable {

        /**
         * Held as a String here, unlike the long createDate in OrderDetail.DataBean. Values are
         * not converted between the two.
         */
        private String createDate;
        private String diseaseTxt;
        private String id;
        private String orderFromDesc;
        private String patientId;
        private String patientName;
        private String patientAge;
        private String patientSex;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(final String createDate) {
            this.createDate = createDate;
        }

        public String getDiseaseTxt() {
            return diseaseTxt;
        }

        public void setDiseaseTxt(final String diseaseTxt) {
            this.diseaseTxt = diseaseTxt;
        }

        public String getId() {
            return id;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public String getOrderFromDesc() {
            return orderFromDesc;
        }

        public void setOrderFromDesc(final String orderFromDesc) {
            this.orderFromDesc = orderFromDesc;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getAskId() {
            return askId;
        }

        /**
         * Declared between accessors but behaves like the other fields; getAskId above reads it by
         * name.
         */
        private String askId;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientId(final String patientId) {
            this.patientId = patientId;
        }

        public void setAskId(final String askId) {
            this.askId = askId;
        }

        public void setPatientName(final String patientName) {
            this.patientName = patientName;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientAge(final String patientAge) {
            this.patientAge = patientAge;
        }

        public void setPatientSex(final String patientSex) {
            this.patientSex = patientSex;
        }
    }
}
