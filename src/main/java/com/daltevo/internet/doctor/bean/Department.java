/*
 * A plain id-and-name pair for one department, used as the element type of the list in
 * DeparmentBeen.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Department implements Serializable {
    private String departmentId;
    private String departmentName;
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
}
