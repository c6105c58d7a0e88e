/*
 * Pairs an int pic with a title; the constructor takes pic first, the reverse of Icon's argument
 * order.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Service implements Serializable {
    private int pic;
    private String title;
    public Service(int pic, String title) { this.pic = pic; this.title = title; }
    public int getPic() { return pic; }
    public void setPic(int pic) { this.pic = pic; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
