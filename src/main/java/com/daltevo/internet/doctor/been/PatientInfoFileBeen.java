/*
 * Pairs an image path with a description. Both are plain strings, stored and returned unchanged,
 * and null until set.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class PatientInfoFileBeen implements Serializable {
    private String description;
    private String imagePath;
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
