/*
 * Describes one department by id and name, plus a list of Department entries under it, which gives
 * a two-level structure.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DeparmentBeen implements Serializable {
    private String departmentId;
    private String departmentName;
    /**
     * Null until set, and the getter returns the stored list itself rather than a copy.
     */
    private List<Department> hospitalSecondaryDepartmentDtoList;
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public List<Department> getHospitalSecondaryDepartmentDtoList() { return hospitalSecondaryDepartmentDtoList; }
    public void setHospitalSecondaryDepartmentDtoList(List<Department> hospitalSecondaryDepartmentDtoList) { this.hospitalSecondaryDepartmentDtoList = hospitalSecondaryDepartmentDtoList; }
}
