/*
 * Holds a list of ObjBean records, each with an id, a prescription id, a check code, a check phone
 * and a check reason, all plain strings.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class TabOneBean implements Serializable {
    /**
     * Null until set; iterating getObj() without a null check throws NullPointerException.
     */
    private List<ObjBean> obj;
    public List<ObjBean> getObj() { return obj; }
    public void setObj(List<ObjBean> obj) { this.obj = obj; }

    /**
     * Marked Serializable itself so that list items can be serialized together with the outer
     * bean.
     */
    public static class ObjBean implements Serializable {
        private String checkCode;
        private String checkPhone;
        private String checkReason;
        private String id;
        private String prescriptionId;
        public String getCheckCode() { return checkCode; }
        public void setCheckCode(String checkCode) { this.checkCode = checkCode; }
        public String getCheckPhone() { return checkPhone; }
        public void setCheckPhone(String checkPhone) { this.checkPhone = checkPhone; }
        public String getCheckReason() { return checkReason; }
        public void setCheckReason(String checkReason) { this.checkReason = checkReason; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPrescriptionId() { return prescriptionId; }
        public void setPrescriptionId(String prescriptionId) { this.prescriptionId = prescriptionId; }
    }
}
