/*
 * Holds a result of code, message and a list of ObjBean entries, each with an id, a diagnosis
 * name, a disease description and a numeric createDate.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class HisRecords implements Serializable {
    private int code;
    private List<ObjBean> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class ObjBean implements Serializable {
        /**
         * A primitive long, so an unset value reads as 0 and cannot be told apart from a real 0.
         * No unit or epoch is fixed here, so callers must know it before formatting.
         */
        private long createDate;
        private String diagnosisName;
        private String diseaseDesc;
        private String id;
        public long getCreateDate() { return createDate; }
        public void setCreateDate(long createDate) { this.createDate = createDate; }
        public String getDiagnosisName() { return diagnosisName; }
        public void setDiagnosisName(String diagnosisName) { this.diagnosisName = diagnosisName; }
        public String getDiseaseDesc() { return diseaseDesc; }
        public void setDiseaseDesc(String diseaseDesc) { this.diseaseDesc = diseaseDesc; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }
}
