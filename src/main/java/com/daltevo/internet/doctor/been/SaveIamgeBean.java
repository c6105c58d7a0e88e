/*
 * Holds two booleans, obj and success, both primitives that read false until set, so a missing
 * value looks the same as false.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SaveIamgeBean implements Serializable {
    private boolean obj;
    private boolean success;
    public boolean isObj() { return obj; }
    public void setObj(boolean obj) { this.obj = obj; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
