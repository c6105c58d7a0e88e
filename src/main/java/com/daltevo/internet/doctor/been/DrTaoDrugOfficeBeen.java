/*
 * Pairs a departmentId with a description, both strings; nothing here checks that the id refers to
 * an existing department.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class DrTaoDrugOfficeBeen implements Serializable {
    private String departmentId;
    private String description;
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
