/*
 * Assembles a whole prescription from a header, a list of drug entries and a footer. It is
 * Serializable, so the parts can travel as one object, provided the header and footer types are
 * serializable too.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrescriPtionBeen implements Serializable {
    /**
     * Starts as an empty list, so getPrescriptionBody is non-null after the no-argument
     * constructor. The constructor and the setter replace it by reference, null included.
     */
    private List<PrescriptionBody> prescriptionBody = new ArrayList<>();//处方具体信息
    PrescriptionFooter prescriptionFooter; //处方底部的信息
    /**
     * The type name starts with a lowercase letter and matches the field name. Java keeps type and
     * variable names apart, so both compile.
     */
    prescriptionHeader prescriptionHeader; //处方头部的信息

    public PrescriPtionBeen() {
    }

    public PrescriPtionBeen(List<PrescriptionBody> prescriptionBody, PrescriptionFooter prescriptionFooter, prescriptionHeader prescriptionHeader) {
        this.prescriptionBody = prescriptionBody;
        this.prescriptionFooter = prescriptionFooter;
        this.prescriptionHeader = prescriptionHeader;
    }

    public List<PrescriptionBody> getPrescriptionBody() {
        return prescriptionBody;
    }

    public void setPrescriptionBody(List<PrescriptionBody> prescriptionBody) {
        this.prescriptionBody = prescriptionBody;
    }

    public PrescriptionFooter getPrescriptionFooter() {
        return prescriptionFooter;
    }

    public void setPrescriptionFooter(PrescriptionFooter prescriptionFooter) {
        this.prescriptionFooter = prescriptionFooter;
    }

    public prescriptionHeader getPrescriptionHeader() {
        return prescriptionHeader;
    }

    public void setPrescriptionHeader(prescriptionHeader prescriptionHeader) {
        this.prescriptionHeader = prescriptionHeader;
    }

    @Override
    public String toString() {
        return "PrescriPtionBeen{" +
                "prescriptionBody=" + prescriptionBody +
                ", prescriptionFooter=" + prescriptionFooter +
                ", prescriptionHeader=" + prescriptionHeader +
                '}';
    }
}
