/*
 * Holds one message entry as five strings (id, name, icon, content and time), each exposed through
 * a plain getter and setter.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Message implements Serializable {
    private String content;
    /**
     * Unlike in Icon and Service, icon here is a String rather than an int.
     */
    private String icon;
    private String id;
    private String name;
    private String time;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
