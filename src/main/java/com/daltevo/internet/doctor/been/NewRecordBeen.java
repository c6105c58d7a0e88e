/*
 * Holds six text values that pair hospital and department ids with their names, plus an address
 * and an id, with plain accessors only.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NewRecordBeen implements Serializable {
    private String address;
    /**
     * Each id sits beside its name field, but nothing links them. setDepid does not update
     * depname, so a caller must set both to keep them consistent.
     */
    private String depid;
    private String depname;
    private String hospid;
    private String hospname;
    private String id;
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDepid() { return depid; }
    public void setDepid(String depid) { this.depid = depid; }
    public String getDepname() { return depname; }
    public void setDepname(String depname) { this.depname = depname; }
    public String getHospid() { return hospid; }
    public void setHospid(String hospid) { this.hospid = hospid; }
    public String getHospname() { return hospname; }
    public void setHospname(String hospname) { this.hospname = hospname; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
