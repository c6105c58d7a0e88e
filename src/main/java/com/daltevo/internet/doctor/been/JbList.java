/*
 * Groups a list of Disease entries under an id and a name. The list reference is stored and
 * returned as given, and it is null until set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class JbList implements Serializable {
    private List<Disease> disease;
    private String id;
    private String name;
    public List<Disease> getDisease() { return disease; }
    public void setDisease(List<Disease> disease) { this.disease = disease; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
