/*
 * Holds only a success flag and a message; success is a primitive, so it reads false when never
 * set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SaveCallBean implements Serializable {
    private String message;
    private boolean success;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
