/*
 * Holds a flat record of twenty-six strings: several image paths, ids for department, disease and
 * hospital, their names, phone and job details, and several enable and status values. Every field
 * is a String with a matching getter and setter, which store and return the reference as given
 * with no parsing, trimming or validation. Any value that is numeric, boolean or date-like must be
 * converted by the caller.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class LoginReInfoBeen implements Serializable {
    /**
     * certimg, certreverseimg, doctorlicensedimg, photo, renzhengimg and titleimg are separate
     * image strings. Replacing or clearing one leaves the others untouched.
     */
    private String certimg;
    private String certreverseimg;
    /**
     * depId, diseaseId and hosId are ids only. diseaseName and hospitalname are stored alongside
     * them, and nothing here keeps each name matching its id.
     */
    private String depId;
    private String diseaseId;
    private String diseaseName;
    private String doctorlicensedimg;
    /**
     * The three enable values are strings, not booleans, so checks on them compare text and must
     * handle null, which is their state until set.
     */
    private String enableAutoSubscribeModel;
    private String enableAutoSyncTime;
    private String enableOpenTime;
    private String fourcard;
    private String header;
    private String hosId;
    private String hospitalname;
    /**
     * id is a separate value from depId, diseaseId and hosId, and is set independently of them.
     */
    private String id;
    /**
     * istrue and status are text as well. A caller testing them compares strings, so "1" and
     * "true" would not match each other.
     */
    private String istrue;
    private String jobCard;
    /**
     * jobTime is a string, so any date or duration handling needs parsing in the caller.
     */
    private String jobTime;
    private String name;
    private String office;
    /**
     * phone is held as text, so leading zeros and any formatting survive unchanged.
     */
    private String phone;
    private String photo;
    private String remark;
    private String renzhengimg;
    private String status;
    private String techTitle;
    private String titleimg;
    public String getCertimg() { return certimg; }
    public void setCertimg(String certimg) { this.certimg = certimg; }
    public String getCertreverseimg() { return certreverseimg; }
    public void setCertreverseimg(String certreverseimg) { this.certreverseimg = certreverseimg; }
    public String getDepId() { return depId; }
    public void setDepId(String depId) { this.depId = depId; }
    public String getDiseaseId() { return diseaseId; }
    public void setDiseaseId(String diseaseId) { this.diseaseId = diseaseId; }
    public String getDiseaseName() { return diseaseName; }
    public void setDiseaseName(String diseaseName) { this.diseaseName = diseaseName; }
    public String getDoctorlicensedimg() { return doctorlicensedimg; }
    public void setDoctorlicensedimg(String doctorlicensedimg) { this.doctorlicensedimg = doctorlicensedimg; }
    public String getEnableAutoSubscribeModel() { return enableAutoSubscribeModel; }
    public void setEnableAutoSubscribeModel(String enableAutoSubscribeModel) { this.enableAutoSubscribeModel = enableAutoSubscribeModel; }
    public String getEnableAutoSyncTime() { return enableAutoSyncTime; }
    public void setEnableAutoSyncTime(String enableAutoSyncTime) { this.enableAutoSyncTime = enableAutoSyncTime; }
    public String getEnableOpenTime() { return enableOpenTime; }
    public void setEnableOpenTime(String enableOpenTime) { this.enableOpenTime = enableOpenTime; }
    public String getFourcard() { return fourcard; }
    public void setFourcard(String fourcard) { this.fourcard = fourcard; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getHosId() { return hosId; }
    public void setHosId(String hosId) { this.hosId = hosId; }
    public String getHospitalname() { return hospitalname; }
    public void setHospitalname(String hospitalname) { this.hospitalname = hospitalname; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIstrue() { return istrue; }
    public void setIstrue(String istrue) { this.istrue = istrue; }
    public String getJobCard() { return jobCard; }
    public void setJobCard(String jobCard) { this.jobCard = jobCard; }
    public String getJobTime() { return jobTime; }
    public void setJobTime(String jobTime) { this.jobTime = jobTime; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOffice() { return office; }
    public void setOffice(String office) { this.office = office; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRenzhengimg() { return renzhengimg; }
    public void setRenzhengimg(String renzhengimg) { this.renzhengimg = renzhengimg; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTechTitle() { return techTitle; }
    public void setTechTitle(String techTitle) { this.techTitle = techTitle; }
    public String getTitleimg() { return titleimg; }
    public void setTitleimg(String titleimg) { this.titleimg = titleimg; }
}
