/*
 * Holds a search response that can carry results in two separate lists, data and obj. Both hold
 * ObjBean entries with a diagnosis code, a diagnosis name and a disease name. The response also
 * carries code, message, statusCode and success, each kept as set with no link between them.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class SearchCustomEntity implements Serializable {
    /**
     * A boxed Integer, so it can be null; comparing getCode() to an int unboxes it and throws
     * NullPointerException when it was never set.
     */
    private Integer code;
    private List<ObjBean> data;
    private String message;
    /**
     * Independent of data: setting one list leaves the other as it was.
     */
    private List<ObjBean> obj;
    private int statusCode;
    private boolean success;
    public Integer getCode() { return code; }
    public void setCode(Integer code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<ObjBean> getObj() { return obj; }
    public void setObj(List<ObjBean> obj) { this.obj = obj; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public boolean getSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjBean implements Serializable {
        private String diagnosisCode;
        private String diagnosisName;
        private String diseaseName;
        public String getDiagnosisCode() { return diagnosisCode; }
        public void setDiagnosisCode(String diagnosisCode) { this.diagnosisCode = diagnosisCode; }
        public String getDiagnosisName() { return diagnosisName; }
        public void setDiagnosisName(String diagnosisName) { this.diagnosisName = diagnosisName; }
        public String getDiseaseName() { return diseaseName; }
        public void setDiseaseName(String diseaseName) { this.diseaseName = diseaseName; }
    }
}
