/*
 * Holds five strings: adminId, hospitalId, hospitalName, id and name, each stored and returned as
 * given.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class HospitalBeen implements Serializable {
    private String adminId;
    /**
     * hospitalId and id are separate fields with no link between them here. Code that matches a
     * hospital must choose which of the two to compare.
     */
    private String hospitalId;
    private String hospitalName;
    private String id;
    private String name;
    public String getAdminId() { return adminId; }
    public void setAdminId(String adminId) { this.adminId = adminId; }
    public String getHospitalId() { return hospitalId; }
    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
    public String getHospitalName() { return hospitalName; }
    public void setHospitalName(String hospitalName) { this.hospitalName = hospitalName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
