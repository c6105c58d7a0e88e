/*
 * Carries only a success flag, which reads false when never set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class FaceCardBean implements Serializable {
    private boolean success;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
