/*
 * Exposes fileAnme and filePath through getters only, so both stay null unless set by reflection
 * or deserialization.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class IamgeFilesZz implements Serializable {
    private String fileAnme;
    private String filePath;
    public String getFileAnme() { return fileAnme; }
    public String getFilePath() { return filePath; }
}
