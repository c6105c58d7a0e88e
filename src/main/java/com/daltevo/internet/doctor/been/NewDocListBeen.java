/*
 * Carries four text values for one doctor list entry as a mutable serializable object with plain
 * accessors.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NewDocListBeen implements Serializable {
    /**
     * Stays null until set, and the getter hands back whatever string was stored, including null,
     * so callers must handle both cases.
     */
    private String header;
    private String hospname;
    private String id;
    private String name;
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getHospname() { return hospname; }
    public void setHospname(String hospname) { this.hospname = hospname; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
