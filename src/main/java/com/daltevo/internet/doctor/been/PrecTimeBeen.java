/*
 * Pairs a prescription name with its object id in a Serializable holder. Both are strings set by
 * the constructor or the setters, and toString prints them for logging.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PrecTimeBeen implements Serializable {
    private String prescriptionName;
    /**
     * An unset id stays null, and no format is checked.
     */
    private String objId;

    public PrecTimeBeen() {
    }

    public PrecTimeBeen(String prescriptionName, String objId) {
        this.prescriptionName = prescriptionName;
        this.objId = objId;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    @Override
    public String toString() {
        return "PrecTimeBeen{" +
                "prescriptionName='" + prescriptionName + '\'' +
                ", objId='" + objId + '\'' +
                '}';
    }
}
