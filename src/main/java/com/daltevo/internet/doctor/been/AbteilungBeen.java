/*
 * Flat record with its own id, a hospital id, father_id and grandfather_id, a name, a remark,
 * display and istrue values and an add time, all strings. It holds no references to other objects.
 * Relations are kept only as id strings, so callers must look up related records themselves.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class AbteilungBeen implements Serializable {
    /**
     * add_time is unparsed text, and no date format is enforced here.
     */
    private String add_time;
    private String display;
    private String father_id;
    private String grandfather_id;
    private String hospital_id;
    private String id;
    /**
     * istrue and display are strings, not booleans, so checks must compare text; either one is
     * null when unset.
     */
    private String istrue;
    private String name;
    private String remark;
    public String getAdd_time() { return add_time; }
    public void setAdd_time(String add_time) { this.add_time = add_time; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getFather_id() { return father_id; }
    public void setFather_id(String father_id) { this.father_id = father_id; }
    public String getGrandfather_id() { return grandfather_id; }
    public void setGrandfather_id(String grandfather_id) { this.grandfather_id = grandfather_id; }
    public String getHospital_id() { return hospital_id; }
    public void setHospital_id(String hospital_id) { this.hospital_id = hospital_id; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIstrue() { return istrue; }
    public void setIstrue(String istrue) { this.istrue = istrue; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
