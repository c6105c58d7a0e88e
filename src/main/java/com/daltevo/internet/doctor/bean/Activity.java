package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Activity implements Serializable {
    private int code;
    private DataBean data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class DataBean implements Serializable {
        private String activityInfoRespVo;
        private String claimed;
        private String completeCount;
        private String description;
        private String downloadUrl;
        private String groupId;
        private String groupName;
        private String guiGe;
        private String guideId;
        private String h5Url;
        private boolean lastVersionFlag;
        private List<Data> list;
        private int mandatoryUpdate;
        private String medicineDirId;
        private String medicineDirName;
        private String medicineNum;
        private String medicineType;
        private String medicineUnit;
        private String medicineUseRate;
        private String medicineUseWay;
        private String remark;
        private boolean select;
        private String signatureImg;
        private String signatureStatus;
        private String singleDose;
        private String suitId;
        private String suitNum;
        private String takeMedicineNumber;
        private String takeMedicineTime;
        private String title;
        private String type;
        private String updateDescription;
        private String url;
        private String versionNumber;
        public String getActivityInfoRespVo() { return activityInfoRespVo; }
        public void setActivityInfoRespVo(String activityInfoRespVo) { this.activityInfoRespVo = activityInfoRespVo; }
        public String getClaimed() { return claimed; }
        public void setClaimed(String claimed) { this.claimed = claimed; }
        public String getCompleteCount() { return completeCount; }
        public void setCompleteCount(String completeCount) { this.completeCount = completeCount; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDownloadUrl() { return downloadUrl; }
        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
        public String getGroupId() { return groupId; }
        public void setGroupId(String groupId) { this.groupId = groupId; }
        public String getGroupName() { return groupName; }
        public void setGroupName(String groupName) { this.groupName = groupName; }
        public String getGuiGe() { return guiGe; }
        public void setGuiGe(String guiGe) { this.guiGe = guiGe; }
        public String getGuideId() { return guideId; }
        public void setGuideId(String guideId) { this.guideId = guideId; }
        public String getH5Url() { return h5Url; }
        public void setH5Url(String h5Url) { this.h5Url = h5Url; }
        public boolean isLastVersionFlag() { return lastVersionFlag; }
        public void setLastVersionFlag(boolean lastVersionFlag) { this.lastVersionFlag = lastVersionFlag; }
        public List<Data> getList() { return list; }
        public void setList(List<Data> list) { this.list = list; }
        public int getMandatoryUpdate() { return mandatoryUpdate; }
        public void setMandatoryUpdate(int mandatoryUpdate) { this.mandatoryUpdate = mandatoryUpdate; }
        public String getMedicineDirId() { return medicineDirId; }
        public void setMedicineDirId(String medicineDirId) { this.medicineDirId = medicineDirId; }
        public String getMedicineDirName() { return medicineDirName; }
        public void setMedicineDirName(String medicineDirName) { this.medicineDirName = medicineDirName; }
        public String getMedicineNum() { return medicineNum; }
        public void setMedicineNum(String medicineNum) { this.medicineNum = medicineNum; }
        public String getMedicineType() { return medicineType; }
        public void setMedicineType(String medicineType) { this.medicineType = medicineType; }
        public String getMedicineUnit() { return medicineUnit; }
        public void setMedicineUnit(String medicineUnit) { this.medicineUnit = medicineUnit; }
        public String getMedicineUseRate() { return medicineUseRate; }
        public void setMedicineUseRate(String medicineUseRate) { this.medicineUseRate = medicineUseRate; }
        public String getMedicineUseWay() { return medicineUseWay; }
        public void setMedicineUseWay(String medicineUseWay) { this.medicineUseWay = medicineUseWay; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public String getSignatureImg() { return signatureImg; }
        public void setSignatureImg(String signatureImg) { this.signatureImg = signatureImg; }
        public String getSignatureStatus() { return signatureStatus; }
        public void setSignatureStatus(String signatureStatus) { this.signatureStatus = signatureStatus; }
        public String getSingleDose() { return singleDose; }
        public void setSingleDose(String singleDose) { this.singleDose = singleDose; }
        public String getSuitId() { return suitId; }
        public void setSuitId(String suitId) { this.suitId = suitId; }
        public String getSuitNum() { return suitNum; }
        public void setSuitNum(String suitNum) { this.suitNum = suitNum; }
        public String getTakeMedicineNumber() { return takeMedicineNumber; }
        public void setTakeMedicineNumber(String takeMedicineNumber) { this.takeMedicineNumber = takeMedicineNumber; }
        public String getTakeMedicineTime() { return takeMedicineTime; }
        public void setTakeMedicineTime(String takeMedicineTime) { this.takeMedicineTime = takeMedicineTime; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUpdateDescription() { return updateDescription; }
        public void setUpdateDescription(String updateDescription) { this.updateDescription = updateDescription; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getVersionNumber() { return versionNumber; }
        public void setVersionNumber(String versionNumber) { this.versionNumber = versionNumber; }
    }

    public static class DataList implements Serializable {

        public static class Data implements Serializable {
            private String activityCreateTime;
            private String activityId;
            private String activityName;
            private String ctime;
            private String endTime;
            private String status;
            public String getActivityCreateTime() { return activityCreateTime; }
            public void setActivityCreateTime(String activityCreateTime) { this.activityCreateTime = activityCreateTime; }
            public String getActivityId() { return activityId; }
            public void setActivityId(String activityId) { this.activityId = activityId; }
            public String getActivityName() { return activityName; }
            public void setActivityName(String activityName) { this.activityName = activityName; }
            public String getCtime() { return ctime; }
            public void setCtime(String ctime) { this.ctime = ctime; }
            public String getEndTime() { return endTime; }
            public void setEndTime(String endTime) { this.endTime = endTime; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
        }
    }
}
