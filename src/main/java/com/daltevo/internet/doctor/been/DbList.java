/*
 * Plain holder linking an id with an AbteilungBeen department, a Hospltal object and the String
 * ids hostpiatl_id, doct_id and kid. It declares no constructor and no toString, so a new instance
 * has all six fields null and prints as Object's default text.
 */
package com.daltevo.internet.doctor.been;

public class DbList {
    private AbteilungBeen department;

    private String id;
    /**
     * Set independently of hostpiatl_id; nothing here keeps the two consistent.
     */
    private Hospltal hospItal;
    private String hostpiatl_id;
    private String doct_id;
    private String kid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Hospltal getHospItal() {
        return hospItal;
    }

    public void setHospItal(Hospltal hospItal) {
        this.hospItal = hospItal;
    }

    public String getHostpiatl_id() {
        return hostpiatl_id;
    }

    public void setHostpiatl_id(String hostpiatl_id) {
        this.hostpiatl_id = hostpiatl_id;
    }

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public AbteilungBeen getDepartment() {
        return department;
    }

    public void setDepartment(AbteilungBeen department) {
        this.department = department;
    }

}
