package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Serializing this object also serializes both referenced prescriptionHeader objects, so it fails
 * with NotSerializableException unless their class is serializable too.
 */
public class PrescriptionInfoDetail implements Serializable {
    prescriptionHeader prescriptionHeaderbeen;
    prescriptionHeader prescriptionFooterbeen;

    public PrescriptionInfoDetail() {
    }

    /**
     * Both references are kept as passed, not copied, so later changes to those objects show
     * through here.
     */
    public PrescriptionInfoDetail(prescriptionHeader prescriptionHeaderbeen, prescriptionHeader prescriptionFooterbeen) {
        this.prescriptionHeaderbeen = prescriptionHeaderbeen;
        this.prescriptionFooterbeen = prescriptionFooterbeen;
    }

    public prescriptionHeader getPrescriptionHeaderbeen() {
        return prescriptionHeaderbeen;
    }

    public void setPrescriptionHeaderbeen(prescriptionHeader prescriptionHeaderbeen) {
        this.prescriptionHeaderbeen = prescriptionHeaderbeen;
    }

    public prescriptionHeader getPrescriptionFooterbeen() {
        return prescriptionFooterbeen;
    }

    public void setPrescriptionFooterbeen(prescriptionHeader prescriptionFooterbeen) {
        this.prescriptionFooterbeen = prescriptionFooterbeen;
    }

    @Override
    public String toString() {
        return "PrescriptionInfoDetail{" +
                "prescriptionHeaderbeen=" + prescriptionHeaderbeen +
                ", prescriptionFooterbeen=" + prescriptionFooterbeen +
                '}';
    }
}
