/*
 * Holds a response with a primitive success flag, a String status code, a message and a String
 * data payload. statusCode is a String here while SaveOrderBean keeps an int, so the two cannot be
 * read or compared the same way.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SaveAddBean implements Serializable {
    private String data;
    private String message;
    private String statusCode;
    private boolean success;
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
