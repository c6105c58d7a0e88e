/*
 * Holds five text values that link a customer id, a doctor id and a record id with a name and a
 * service type.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PatientInfoBeen implements Serializable {
    /**
     * The three ids are plain Strings with no check that they are non-null or refer to existing
     * records, and equality must use equals.
     */
    private String customerId;
    private String doctorId;
    private String id;
    private String name;
    private String serviceType;
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getDoctorId() { return doctorId; }
    public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getServiceType() { return serviceType; }
    public void setServiceType(String serviceType) { this.serviceType = serviceType; }
}
