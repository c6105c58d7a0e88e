package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Service implements Serializable {
    private String pic;
    private String title;
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
