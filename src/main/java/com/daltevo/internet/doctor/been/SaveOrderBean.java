/*
 * Holds a response with a message, an int status code, a primitive success flag and a boxed
 * Boolean obj.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SaveOrderBean implements Serializable {
    private String message;
    /**
     * Boxed, so obj can be null when unset; unboxing it into a boolean without a null check throws
     * NullPointerException.
     */
    private Boolean obj;
    private int statusCode;
    private boolean success;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Boolean getObj() { return obj; }
    public void setObj(Boolean obj) { this.obj = obj; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
