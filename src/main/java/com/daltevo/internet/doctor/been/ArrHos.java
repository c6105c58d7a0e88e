/*
 * Top of a two-level grouping: a hos string with its AppHos entries, each of which holds its own
 * HospitalTime list.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class ArrHos implements Serializable {
    private List<AppHos> appHoses;
    private String hos;
    public List<AppHos> getAppHoses() { return appHoses; }
    public void setAppHoses(List<AppHos> appHoses) { this.appHoses = appHoses; }
    public String getHos() { return hos; }
    public void setHos(String hos) { this.hos = hos; }
}
