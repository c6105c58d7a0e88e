package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NewDocListBeen implements Serializable {
    private String header;
    private String id;
    private String name;
    private String hospname;
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHospname() { return hospname; }
    public void setHospname(String hospname) { this.hospname = hospname; }
}
