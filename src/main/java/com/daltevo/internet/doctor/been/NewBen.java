/*
 * Wraps HospitalTime entries in three nested lists, read as getObj().get(i).get(j).get(k). Any
 * level may be null.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class NewBen implements Serializable {
    private List<List<List<HospitalTime>>> obj;
    public List<List<List<HospitalTime>>> getObj() { return obj; }
    public void setObj(List<List<List<HospitalTime>>> obj) { this.obj = obj; }
}
