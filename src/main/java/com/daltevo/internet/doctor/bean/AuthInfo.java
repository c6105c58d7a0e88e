/*
 * Holds a doctor's certification profile as one flat set of String fields: name, hospital,
 * department, profession and title with their ids, the job time, and for each uploaded document
 * its image fields plus an audit result and, for most, an audit reason. The documents are the ID
 * card in two images, the work card, the title certificate, the health-management certificate, the
 * practicing certificate and the doctor certification, the last two each with header and info
 * images, as well as the hand signature and the header image. The class only stores values and
 * decides nothing about whether an audit passed; it is Serializable, so the profile can be handed
 * between screens.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    /**
     * Names and ids are stored apart here, as for hospital and profession, and nothing keeps a
     * name in step with its id.
     */
    private String department;
    private String departmentId;
    /**
     * Each audit reason sits next to its audit result; both are plain text, so any comparison of a
     * result with a known value is done by the reader.
     */
    private String doctorCertificationAuditReason;
    private String doctorCertificationAuditResult;
    /**
     * The doctor certification and the practicing certificate each have two image fields, header
     * and info, sharing one audit reason and one audit result.
     */
    private String doctorCertificationHeaderUrl;
    private String doctorCertificationInfoUrl;
    /**
     * The hand signature has a result field but no reason field, unlike most documents here.
     */
    private String handSignatureImg;
    private String handSignatureImgAuditResult;
    /**
     * The header image likewise has only a result, with no reason.
     */
    private String header;
    private String headerAuditResult;
    /**
     * The document field comes first and its reason and result follow; jobCard and titleCert use
     * the same three-field pattern.
     */
    private String healthManageCert;
    private String healthManageCertAuditReason;
    private String healthManageCertAuditResult;
    private String hospital;
    private String hospitalId;
    /**
     * idCardA and idCardB share the single idCardAuditReason and idCardAuditResult pair, so one
     * verdict covers both images.
     */
    private String idCardA;
    private String idCardAuditReason;
    private String idCardAuditResult;
    private String idCardB;
    private String jobCard;
    private String jobCardAuditReason;
    private String jobCardAuditResult;
    /**
     * Kept as text; any parsing into a date or a length of service is left to the reader.
     */
    private String jobTime;
    private String name;
    private String practicingCertAuditReason;
    private String practicingCertAuditResult;
    private String practicingCertHeaderUrl;
    private String practicingCertInfoUrl;
    private String profession;
    private String professionId;
    /**
     * title is the text title, while titleCert is the uploaded document; the two are not checked
     * against each other.
     */
    private String title;
    private String titleCert;
    private String titleCertAuditReason;
    private String titleCertAuditResult;
    /**
     * Getters return null for any field not yet set, and setters store the value exactly as given,
     * with no trimming or checks.
     */
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public String getDoctorCertificationAuditReason() { return doctorCertificationAuditReason; }
    public void setDoctorCertificationAuditReason(String doctorCertificationAuditReason) { this.doctorCertificationAuditReason = doctorCertificationAuditReason; }
    public String getDoctorCertificationAuditResult() { return doctorCertificationAuditResult; }
    public void setDoctorCertificationAuditResult(String doctorCertificationAuditResult) { this.doctorCertificationAuditResult = doctorCertificationAuditResult; }
    public String getDoctorCertificationHeaderUrl() { return doctorCertificationHeaderUrl; }
    public void setDoctorCertificationHeaderUrl(String doctorCertificationHeaderUrl) { this.doctorCertificationHeaderUrl = doctorCertificationHeaderUrl; }
    public String getDoctorCertificationInfoUrl() { return doctorCertificationInfoUrl; }
    public void setDoctorCertificationInfoUrl(String doctorCertificationInfoUrl) { this.doctorCertificationInfoUrl = doctorCertificationInfoUrl; }
    public String getHandSignatureImg() { return handSignatureImg; }
    public void setHandSignatureImg(String handSignatureImg) { this.handSignatureImg = handSignatureImg; }
    public String getHandSignatureImgAuditResult() { return handSignatureImgAuditResult; }
    public void setHandSignatureImgAuditResult(String handSignatureImgAuditResult) { this.handSignatureImgAuditResult = handSignatureImgAuditResult; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getHeaderAuditResult() { return headerAuditResult; }
    public void setHeaderAuditResult(String headerAuditResult) { this.headerAuditResult = headerAuditResult; }
    public String getHealthManageCert() { return healthManageCert; }
    public void setHealthManageCert(String healthManageCert) { this.healthManageCert = healthManageCert; }
    public String getHealthManageCertAuditReason() { return healthManageCertAuditReason; }
    public void setHealthManageCertAuditReason(String healthManageCertAuditReason) { this.healthManageCertAuditReason = healthManageCertAuditReason; }
    public String getHealthManageCertAuditResult() { return healthManageCertAuditResult; }
    public void setHealthManageCertAuditResult(String healthManageCertAuditResult) { this.healthManageCertAuditResult = healthManageCertAuditResult; }
    public String getHospital() { return hospital; }
    public void setHospital(String hospital) { this.hospital = hospital; }
    public String getHospitalId() { return hospitalId; }
    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
    public String getIdCardA() { return idCardA; }
    public void setIdCardA(String idCardA) { this.idCardA = idCardA; }
    public String getIdCardAuditReason() { return idCardAuditReason; }
    public void setIdCardAuditReason(String idCardAuditReason) { this.idCardAuditReason = idCardAuditReason; }
    public String getIdCardAuditResult() { return idCardAuditResult; }
    public void setIdCardAuditResult(String idCardAuditResult) { this.idCardAuditResult = idCardAuditResult; }
    public String getIdCardB() { return idCardB; }
    public void setIdCardB(String idCardB) { this.idCardB = idCardB; }
    public String getJobCard() { return jobCard; }
    public void setJobCard(String jobCard) { this.jobCard = jobCard; }
    public String getJobCardAuditReason() { return jobCardAuditReason; }
    public void setJobCardAuditReason(String jobCardAuditReason) { this.jobCardAuditReason = jobCardAuditReason; }
    public String getJobCardAuditResult() { return jobCardAuditResult; }
    public void setJobCardAuditResult(String jobCardAuditResult) { this.jobCardAuditResult = jobCardAuditResult; }
    public String getJobTime() { return jobTime; }
    public void setJobTime(String jobTime) { this.jobTime = jobTime; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPracticingCertAuditReason() { return practicingCertAuditReason; }
    public void setPracticingCertAuditReason(String practicingCertAuditReason) { this.practicingCertAuditReason = practicingCertAuditReason; }
    public String getPracticingCertAuditResult() { return practicingCertAuditResult; }
    public void setPracticingCertAuditResult(String practicingCertAuditResult) { this.practicingCertAuditResult = practicingCertAuditResult; }
    public String getPracticingCertHeaderUrl() { return practicingCertHeaderUrl; }
    public void setPracticingCertHeaderUrl(String practicingCertHeaderUrl) { this.practicingCertHeaderUrl = practicingCertHeaderUrl; }
    public String getPracticingCertInfoUrl() { return practicingCertInfoUrl; }
    public void setPracticingCertInfoUrl(String practicingCertInfoUrl) { this.practicingCertInfoUrl = practicingCertInfoUrl; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public String getProfessionId() { return professionId; }
    public void setProfessionId(String professionId) { this.professionId = professionId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleCert() { return titleCert; }
    public void setTitleCert(String titleCert) { this.titleCert = titleCert; }
    public String getTitleCertAuditReason() { return titleCertAuditReason; }
    public void setTitleCertAuditReason(String titleCertAuditReason) { this.titleCertAuditReason = titleCertAuditReason; }
    public String getTitleCertAuditResult() { return titleCertAuditResult; }
    public void setTitleCertAuditResult(String titleCertAuditResult) { this.titleCertAuditResult = titleCertAuditResult; }
}
