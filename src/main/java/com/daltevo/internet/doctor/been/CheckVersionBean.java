/*
 * Holds a status code, a success flag and one DataBean describing a version. The DataBean gives
 * the version number, two descriptions, a download URL, a latest-version flag and a
 * mandatoryUpdate value.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class CheckVersionBean implements Serializable {
    private DataBean data;
    private String statusCode;
    private boolean success;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class DataBean implements Serializable {
        private String description;
        /**
         * The URL is stored as given; its format is not checked.
         */
        private String downloadUrl;
        /**
         * Defaults to false when never set.
         */
        private boolean lastVersionFlag;
        /**
         * This is an int rather than a boolean, so callers decide which numbers count as
         * mandatory; it reads 0 when unset.
         */
        private int mandatoryUpdate;
        private String updateDescription;
        /**
         * The version is text, and comparing it as a string puts "1.10" before "1.9", because the
         * third characters compare '1' below '9'.
         */
        private String versionNumber;
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDownloadUrl() { return downloadUrl; }
        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
        public boolean isLastVersionFlag() { return lastVersionFlag; }
        public void setLastVersionFlag(boolean lastVersionFlag) { this.lastVersionFlag = lastVersionFlag; }
        public int getMandatoryUpdate() { return mandatoryUpdate; }
        public void setMandatoryUpdate(int mandatoryUpdate) { this.mandatoryUpdate = mandatoryUpdate; }
        public String getUpdateDescription() { return updateDescription; }
        public void setUpdateDescription(String updateDescription) { this.updateDescription = updateDescription; }
        public String getVersionNumber() { return versionNumber; }
        public void setVersionNumber(String versionNumber) { this.versionNumber = versionNumber; }
    }
}
