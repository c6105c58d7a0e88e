/*
 * Pairs a success flag with a list of strings; the list stays null until set, and success reads
 * false by default.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class RequestListBean implements Serializable {
    private List<String> data;
    private boolean success;
    public List<String> getData() { return data; }
    public void setData(List<String> data) { this.data = data; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
