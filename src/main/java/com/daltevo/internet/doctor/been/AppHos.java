/*
 * Links an id to a list of HospitalTime entries; ArrHos in turn holds lists of these objects.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class AppHos implements Serializable {
    private List<HospitalTime> hospitalTimes;
    private String id;
    public List<HospitalTime> getHospitalTimes() { return hospitalTimes; }
    public void setHospitalTimes(List<HospitalTime> hospitalTimes) { this.hospitalTimes = hospitalTimes; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
