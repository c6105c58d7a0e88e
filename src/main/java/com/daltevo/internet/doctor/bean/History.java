/*
 * Holds a response of an int code, a message string and a list of ObjBean entries. Every accessor
 * reads or writes its field directly, with no checks or copying.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class History implements Serializable {
    private int code;
    private List<ObjBean> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    /**
     * Implements Serializable too, so a History whose list holds these entries can be serialized
     * as a whole.
     */
    public static class ObjBean implements Serializable {
        private String ctime;
        private String diagnosisName;
        public String getCtime() { return ctime; }
        public void setCtime(String ctime) { this.ctime = ctime; }
        public String getDiagnosisName() { return diagnosisName; }
        public void setDiagnosisName(String diagnosisName) { this.diagnosisName = diagnosisName; }
    }
}
