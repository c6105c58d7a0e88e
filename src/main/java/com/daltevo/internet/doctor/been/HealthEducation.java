/*
 * Holds seven strings (coverImg, doctorName, newsId, position, status, title and url), each stored
 * and returned unchanged by its accessors.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class HealthEducation implements Serializable {
    private String coverImg;
    private String doctorName;
    private String newsId;
    /**
     * position and status are text, not numbers or enums, so any ordering or state check compares
     * strings in the caller. Compared as text, "10" sorts before "9".
     */
    private String position;
    private String status;
    private String title;
    private String url;
    public String getCoverImg() { return coverImg; }
    public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
    public String getDoctorName() { return doctorName; }
    public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
    public String getNewsId() { return newsId; }
    public void setNewsId(String newsId) { this.newsId = newsId; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
