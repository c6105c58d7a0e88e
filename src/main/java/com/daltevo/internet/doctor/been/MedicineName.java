/*
 * Holds seven strings for one medicine entry: factoryName, filePath, guiGe, objId, price, tags and
 * usualName, each stored and returned unchanged.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class MedicineName implements Serializable {
    private String factoryName;
    private String filePath;
    private String guiGe;
    private String objId;
    /**
     * price is text, so totals need parsing. The caller must handle a null or empty price before
     * converting it.
     */
    private String price;
    /**
     * tags is one string, not a list, and any split format is up to the caller.
     */
    private String tags;
    private String usualName;
    public String getFactoryName() { return factoryName; }
    public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getGuiGe() { return guiGe; }
    public void setGuiGe(String guiGe) { this.guiGe = guiGe; }
    public String getObjId() { return objId; }
    public void setObjId(String objId) { this.objId = objId; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getUsualName() { return usualName; }
    public void setUsualName(String usualName) { this.usualName = usualName; }
}
