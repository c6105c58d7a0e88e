/*
 * Holds only a String status code and a primitive success flag; there is no message or data field
 * to read.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SelectBean implements Serializable {
    private String statusCode;
    private boolean success;
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
