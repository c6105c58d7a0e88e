/*
 * Pairs a title with an int icon value; the constructor sets both and the setters can change them.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Icon implements Serializable {
    private int icon;
    private String title;
    /**
     * Takes the title first, then the icon.
     */
    public Icon(String title, int icon) { this.title = title; this.icon = icon; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
