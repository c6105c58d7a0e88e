package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class DeparmentBeen implements Serializable {
    private String departmentId;
    private String departmentName;
    private String hospitalSecondaryDepartmentDtoList;
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public String getHospitalSecondaryDepartmentDtoList() { return hospitalSecondaryDepartmentDtoList; }
    public void setHospitalSecondaryDepartmentDtoList(String hospitalSecondaryDepartmentDtoList) { this.hospitalSecondaryDepartmentDtoList = hospitalSecondaryDepartmentDtoList; }
}
