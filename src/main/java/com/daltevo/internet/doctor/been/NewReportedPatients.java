/*
 * Holds four text values for one patient entry: an id, two names and a photo value, each with a
 * getter and a setter.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NewReportedPatients implements Serializable {
    private String customerName;
    private String id;
    private String patientName;
    /**
     * Stored as plain text, and no format is checked when it is set.
     */
    private String patientPhoto;
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPatientName() { return patientName; }
    public void setPatientName(String patientName) { this.patientName = patientName; }
    public String getPatientPhoto() { return patientPhoto; }
    public void setPatientPhoto(String patientPhoto) { this.patientPhoto = patientPhoto; }
}
