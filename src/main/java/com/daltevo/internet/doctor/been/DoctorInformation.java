/*
 * Combines a head string, a name, a list of Image objects and a TextInformation object into one
 * Serializable record.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class DoctorInformation implements Serializable {
    private String head;
    /**
     * Java serialization also writes the images list and textInformation, so their contents must
     * be serializable whenever they are non-null.
     */
    private List<Image> images;
    private String name;
    private TextInformation textInformation;
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public List<Image> getImages() { return images; }
    public void setImages(List<Image> images) { this.images = images; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public TextInformation getTextInformation() { return textInformation; }
    public void setTextInformation(TextInformation textInformation) { this.textInformation = textInformation; }
}
