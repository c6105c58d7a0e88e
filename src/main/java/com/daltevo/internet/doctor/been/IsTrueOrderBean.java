/*
 * Wraps a response holding a message, an int statusCode, a success flag and a nested object with
 * two strings, reason and status.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class IsTrueOrderBean implements Serializable {
    private String message;
    private ObjBean obj;
    /**
     * statusCode and success are independent primitives that default to 0 and false. Nothing here
     * keeps them consistent, so callers choose which one to test.
     */
    private int statusCode;
    private boolean success;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjBean implements Serializable {
        /**
         * reason and status are free text, so any check on status is a string comparison that must
         * allow for null.
         */
        private String reason;
        private String status;
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
    }
}
