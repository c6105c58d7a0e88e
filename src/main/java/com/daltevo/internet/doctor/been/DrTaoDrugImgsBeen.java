/*
 * Wraps a single image path string; DrTaoDrugBeen keeps a list of these.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class DrTaoDrugImgsBeen implements Serializable {
    private String imagePath;
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
