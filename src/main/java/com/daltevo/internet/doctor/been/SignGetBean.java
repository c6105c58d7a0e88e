/*
 * Holds a response with a primitive success flag, a String status code and a nested DataBean
 * carrying a signature image string and a signature status string.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SignGetBean implements Serializable {
    /**
     * Null until set, so calling getData().getSignatureImg() throws NullPointerException when no
     * data was given.
     */
    private DataBean data;
    private String statusCode;
    private boolean success;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /**
     * Static nested class, so it can be built without an outer instance; it is a separate type
     * from the DataBean nested in SumBean.
     */
    public static class DataBean implements Serializable {
        private String signatureImg;
        private String signatureStatus;
        public String getSignatureImg() { return signatureImg; }
        public void setSignatureImg(String signatureImg) { this.signatureImg = signatureImg; }
        public String getSignatureStatus() { return signatureStatus; }
        public void setSignatureStatus(String signatureStatus) { this.signatureStatus = signatureStatus; }
    }
}
