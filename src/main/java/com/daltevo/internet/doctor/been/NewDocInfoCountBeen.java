/*
 * Holds eight text values about a doctor entry as a mutable, serializable object with one getter
 * and one setter per field and no other logic.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that id and makes previously
 * serialized instances unreadable.
 */
public class NewDocInfoCountBeen implements Serializable {
    /**
     * Every field is a String that starts as null and is stored exactly as given, with no
     * trimming, parsing or validation.
     */
    private String department;
    private String diseaseName;
    private String hospitalName;
    private String id;
    private String name;
    private String remark;
    private String shanchang;
    private String workingTimeOfYear;
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public String getDiseaseName() { return diseaseName; }
    public void setDiseaseName(String diseaseName) { this.diseaseName = diseaseName; }
    public String getHospitalName() { return hospitalName; }
    public void setHospitalName(String hospitalName) { this.hospitalName = hospitalName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getShanchang() { return shanchang; }
    public void setShanchang(String shanchang) { this.shanchang = shanchang; }
    public String getWorkingTimeOfYear() { return workingTimeOfYear; }
    public void setWorkingTimeOfYear(String workingTimeOfYear) { this.workingTimeOfYear = workingTimeOfYear; }
}
