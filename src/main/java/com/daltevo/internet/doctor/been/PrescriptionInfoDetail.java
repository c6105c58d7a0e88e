/*
 * Pairs one object of the prescriptionHeader type with one PrescriptionFooter, passing each
 * through its getter and setter or through the two-argument constructor. Either reference may be
 * null, and the no-argument constructor leaves both null.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * Serializing this object also serializes the referenced prescriptionHeader and PrescriptionFooter
 * objects, so it fails with NotSerializableException unless their classes are serializable too.
 */
public class PrescriptionInfoDetail implements Serializable {
    /**
     * Both fields have no access modifier, so any class in this package can read or replace them
     * directly without going through the setters.
     */
    prescriptionHeader prescriptionHeaderbeen;
    PrescriptionFooter prescriptionFooterbeen;

    public PrescriptionInfoDetail() {
    }

    public PrescriptionInfoDetail(prescriptionHeader prescriptionHeaderbeen, PrescriptionFooter prescriptionFooterbeen) {
        this.prescriptionHeaderbeen = prescriptionHeaderbeen;
        this.prescriptionFooterbeen = prescriptionFooterbeen;
    }

    public prescriptionHeader getPrescriptionHeaderbeen() {
        return prescriptionHeaderbeen;
    }

    public void setPrescriptionHeaderbeen(prescriptionHeader prescriptionHeaderbeen) {
        this.prescriptionHeaderbeen = prescriptionHeaderbeen;
    }

    public PrescriptionFooter getPrescriptionFooterbeen() {
        return prescriptionFooterbeen;
    }

    public void setPrescriptionFooterbeen(PrescriptionFooter prescriptionFooterbeen) {
        this.prescriptionFooterbeen = prescriptionFooterbeen;
    }

    @Override
    public String toString() {
        // Relies on each nested object's own toString, and a null reference prints as null.
        return "PrescriptionInfoDetail{" +
                "prescriptionHeaderbeen=" + prescriptionHeaderbeen +
                ", prescriptionFooterbeen=" + prescriptionFooterbeen +
                '}';
    }
}
