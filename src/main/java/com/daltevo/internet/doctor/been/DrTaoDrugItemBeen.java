/*
 * A shorter medicine entry holding a name, a status, a creation time, weeks, a single filePath, an
 * objId and a boolean isFlag.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class DrTaoDrugItemBeen implements Serializable {
    private String backupStatus;
    private String createTime;
    private String filePath;
    /**
     * Defaults to false. Under JavaBeans naming, isFlag() reads as a property named flag while
     * setIsFlag reads as one named isFlag, so tools see two different properties.
     */
    private boolean isFlag;
    private String medicineName;
    private String objId;
    private String weeks;
    public String getBackupStatus() { return backupStatus; }
    public void setBackupStatus(String backupStatus) { this.backupStatus = backupStatus; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isFlag() { return isFlag; }
    public void setIsFlag(boolean isFlag) { this.isFlag = isFlag; }
    public String getMedicineName() { return medicineName; }
    public void setMedicineName(String medicineName) { this.medicineName = medicineName; }
    public String getObjId() { return objId; }
    public void setObjId(String objId) { this.objId = objId; }
    public String getWeeks() { return weeks; }
    public void setWeeks(String weeks) { this.weeks = weeks; }
}
