/*
 * Groups a list of Chilerentechnicalofficesinfo entries under one name string held in
 * fatherTechnicalOfficesName.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class AllDepartment implements Serializable {
    /**
     * Null until set. Null and an empty list are different states, and callers may need to check
     * for each one.
     */
    private List<Chilerentechnicalofficesinfo> chilerentechnicalofficesinfo;
    private String fatherTechnicalOfficesName;
    public List<Chilerentechnicalofficesinfo> getChilerentechnicalofficesinfo() { return chilerentechnicalofficesinfo; }
    public void setChilerentechnicalofficesinfo(List<Chilerentechnicalofficesinfo> chilerentechnicalofficesinfo) { this.chilerentechnicalofficesinfo = chilerentechnicalofficesinfo; }
    public String getFatherTechnicalOfficesName() { return fatherTechnicalOfficesName; }
    public void setFatherTechnicalOfficesName(String fatherTechnicalOfficesName) { this.fatherTechnicalOfficesName = fatherTechnicalOfficesName; }
}
