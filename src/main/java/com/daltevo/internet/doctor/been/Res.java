/*
 * Holds three strings, flag, map and name, with plain getters and setters; map is a String here,
 * not a map type, so any structure in it must be parsed by the caller.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class Res implements Serializable {
    private String flag;
    private String map;
    private String name;
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getMap() { return map; }
    public void setMap(String map) { this.map = map; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
