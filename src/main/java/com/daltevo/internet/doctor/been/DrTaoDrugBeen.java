/*
 * Describes one medicine record with backup status, creation time, description, factory, name,
 * type and weeks, plus a list of DrTaoDrugImgsBeen objects, each holding one image path.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class DrTaoDrugBeen implements Serializable {
    /**
     * backupStatus is free text; no set of allowed values is enforced here.
     */
    private String backupStatus;
    private String createTime;
    private String description;
    /**
     * Null until set. An empty list means no images, while null means the list was never assigned.
     */
    private List<DrTaoDrugImgsBeen> doctorbackupmedicineimage;
    private String factory;
    private String medicineName;
    private String medicineType;
    /**
     * weeks is a string, so a count such as "4" must be parsed before any arithmetic.
     */
    private String weeks;
    public String getBackupStatus() { return backupStatus; }
    public void setBackupStatus(String backupStatus) { this.backupStatus = backupStatus; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public List<DrTaoDrugImgsBeen> getDoctorbackupmedicineimage() { return doctorbackupmedicineimage; }
    public void setDoctorbackupmedicineimage(List<DrTaoDrugImgsBeen> doctorbackupmedicineimage) { this.doctorbackupmedicineimage = doctorbackupmedicineimage; }
    public String getFactory() { return factory; }
    public void setFactory(String factory) { this.factory = factory; }
    public String getMedicineName() { return medicineName; }
    public void setMedicineName(String medicineName) { this.medicineName = medicineName; }
    public String getMedicineType() { return medicineType; }
    public void setMedicineType(String medicineType) { this.medicineType = medicineType; }
    public String getWeeks() { return weeks; }
    public void setWeeks(String weeks) { this.weeks = weeks; }
}
