/*
 * Wraps a single filePath string, which stays null until setFilePath stores it, with a plain
 * getter and setter.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class MySettingRecommendAddSettingFileBeen implements Serializable {
    private String filePath;
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
