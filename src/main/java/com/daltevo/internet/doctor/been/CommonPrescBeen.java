/*
 * Serializable prescription record that pairs prescriptionName and objId with a list of
 * MedicineName entries. MedicineName must also be Serializable for writing a non-empty list to
 * succeed.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonPrescBeen implements Serializable {

    private String prescriptionName;
    private String objId;
    /**
     * Defaults to an empty ArrayList for the no-arg constructor. The three-arg constructor and
     * setMedicineName keep whatever list is passed, so later changes made through that list show
     * up here.
     */
    private List<MedicineName> medicineName = new ArrayList<>();

    public CommonPrescBeen() {
    }

    public CommonPrescBeen(String prescriptionName, String objId, List<MedicineName> medicineName) {
        this.prescriptionName = prescriptionName;
        this.objId = objId;
        this.medicineName = medicineName;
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

    public List<MedicineName> getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(List<MedicineName> medicineName) {
        this.medicineName = medicineName;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so each MedicineName element appears in
        // whatever form its class gives.
        return "CommonPrescBeen{" +
                "prescriptionName='" + prescriptionName + '\'' +
                ", objId='" + objId + '\'' +
                ", medicineName=" + medicineName +
                '}';
    }
}
