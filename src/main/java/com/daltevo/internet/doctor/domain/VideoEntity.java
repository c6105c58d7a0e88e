/*
 * Mutable record of one video: id, title, file path, duration, size.
 */
package com.daltevo.internet.doctor.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int duration;
    public int size;

    public VideoEntity() {
    }

}
