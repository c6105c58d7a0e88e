/*
 * Holds an id, a name, a description and an extra string, all set together by the only
 * constructor, and exposes the name to the picker view library through IPickerViewData.
 */
package com.daltevo.internet.doctor.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class ProvinceBean implements Serializable, IPickerViewData {
    private String description;
    private long id;
    private String name;
    private String others;
    public ProvinceBean(long id, String name, String description, String others) { this.id = id; this.name = name; this.description = description; this.others = others; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * others can only be given through the constructor, since it has no setter.
     */
    public String getOthers() { return others; }
    /**
     * The picker shows this text, so changing the name with setName also changes what the item
     * displays; description and others are never shown.
     */
    public String getPickerViewText() { return name; }
}
