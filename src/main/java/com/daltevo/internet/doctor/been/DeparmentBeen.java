/*
 * Serializable record of a department row: nine String values, among them its own id, hospital_id,
 * father_id and grandfather_id, with a nine-argument constructor, getters, setters and a toString.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class DeparmentBeen implements Serializable {

    private String id;
    private String name;
    private String hospital_id;
    private String add_time;
    /**
     * istrue and display are Strings, so any text, null included, is accepted; nothing here turns
     * them into booleans.
     */
    private String istrue;
    /**
     * father_id and grandfather_id are kept only as ids; this class does not look up or link the
     * records they refer to.
     */
    private String father_id;
    private String grandfather_id;
    private String remark;
    private String display;

    /**
     * Leaves all nine fields null until their setters are called.
     */
    public DeparmentBeen() {
    }

    /**
     * Arguments follow field-declaration order and are all Strings, so swapping father_id and
     * grandfather_id, for example, compiles and stores each value under the other field.
     */
    public DeparmentBeen(String id, String name, String hospital_id, String add_time, String istrue,
                         String father_id, String grandfather_id, String remark, String display) {
        this.id = id;
        this.name = name;
        this.hospital_id = hospital_id;
        this.add_time = add_time;
        this.istrue = istrue;
        this.father_id = father_id;
        this.grandfather_id = grandfather_id;
        this.remark = remark;
        this.display = display;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIstrue() {
        return istrue;
    }

    public void setIstrue(String istrue) {
        this.istrue = istrue;
    }

    public String getFather_id() {
        return father_id;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    public String getGrandfather_id() {
        return grandfather_id;
    }

    public void setGrandfather_id(String grandfather_id) {
        this.grandfather_id = grandfather_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    @Override
    public String toString() {
        return "DeparmentBeen{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hospital_id='" + hospital_id + '\'' +
                ", add_time='" + add_time + '\'' +
                ", istrue='" + istrue + '\'' +
                ", father_id='" + father_id + '\'' +
                ", grandfather_id='" + grandfather_id + '\'' +
                ", remark='" + remark + '\'' +
                ", display='" + display + '\'' +
                '}';
    }
}
