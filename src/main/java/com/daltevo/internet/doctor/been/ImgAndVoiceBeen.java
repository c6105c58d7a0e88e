/*
 * Holds an imgPath, a voicPath and a voiceTime, all as strings. voiceTime is text, so any duration
 * arithmetic needs the caller to parse it first.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class ImgAndVoiceBeen implements Serializable {
    private String imgPath;
    private String voicPath;
    private String voiceTime;
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public String getVoicPath() { return voicPath; }
    public void setVoicPath(String voicPath) { this.voicPath = voicPath; }
    public String getVoiceTime() { return voiceTime; }
    public void setVoiceTime(String voiceTime) { this.voiceTime = voiceTime; }
}
