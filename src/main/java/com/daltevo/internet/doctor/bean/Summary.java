/*
 * Holds a consultation summary as twelve strings: order id, condition summary, diagnosis, disease
 * description, doctor id and name, medical advice, records type, and patient id, name, age and
 * sex. Each field is read and written directly through its own getter and setter, with no
 * validation and no link between fields.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Summary implements Serializable {
    /**
     * The order id field here is askOrderId while Prescribing uses askDiagnoseOrderId, so copying
     * between them must map the names by hand.
     */
    private String askOrderId;
    private String conditionSummary;
    private String diagnosis;
    private String diseaseDesc;
    private String doctorId;
    private String doctorName;
    private String medicalAdvice;
    /**
     * The records type is free text; nothing here restricts its values.
     */
    private String medicalRecordsType;
    /**
     * Age stays a String, so numeric use needs parsing, which fails on null or non-digit text.
     */
    private String patientAge;
    private String patientId;
    private String patientName;
    private String patientSex;
    public String getAskOrderId() { return askOrderId; }
    public void setAskOrderId(String askOrderId) { this.askOrderId = askOrderId; }
    public String getConditionSummary() { return conditionSummary; }
    public void setConditionSummary(String conditionSummary) { this.conditionSummary = conditionSummary; }
    public String getDiagnosis() { return diagnosis; }
    public void setDiagnosis(String diagnosis) { this.diagnosis = diagnosis; }
    public String getDiseaseDesc() { return diseaseDesc; }
    public void setDiseaseDesc(String diseaseDesc) { this.diseaseDesc = diseaseDesc; }
    public String getDoctorId() { return doctorId; }
    public void setDoctorId(String doctorId) { this.doctorId = doctorId; }
    public String getDoctorName() { return doctorName; }
    public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
    public String getMedicalAdvice() { return medicalAdvice; }
    public void setMedicalAdvice(String medicalAdvice) { this.medicalAdvice = medicalAdvice; }
    public String getMedicalRecordsType() { return medicalRecordsType; }
    public void setMedicalRecordsType(String medicalRecordsType) { this.medicalRecordsType = medicalRecordsType; }
    public String getPatientAge() { return patientAge; }
    public void setPatientAge(String patientAge) { this.patientAge = patientAge; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getPatientName() { return patientName; }
    public void setPatientName(String patientName) { this.patientName = patientName; }
    public String getPatientSex() { return patientSex; }
    public void setPatientSex(String patientSex) { this.patientSex = patientSex; }
}
