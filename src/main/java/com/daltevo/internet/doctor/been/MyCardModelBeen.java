/*
 * Holds an id and a modelName string with plain accessors. Unlike MessageMoban, it has no content
 * field.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class MyCardModelBeen implements Serializable {
    private String id;
    private String modelName;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
}
