/*
 * Holds three strings, code, id and name, with plain accessors. code and id are separate values,
 * and nothing here relates them.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class LocationChildBeen implements Serializable {
    private String code;
    private String id;
    private String name;
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
