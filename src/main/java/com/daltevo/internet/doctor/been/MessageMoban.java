/*
 * Holds an id, a modelName and a modelContent string, each stored and returned as given. Nothing
 * here transforms or checks modelContent.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class MessageMoban implements Serializable {
    private String id;
    private String modelContent;
    private String modelName;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getModelContent() { return modelContent; }
    public void setModelContent(String modelContent) { this.modelContent = modelContent; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
}
