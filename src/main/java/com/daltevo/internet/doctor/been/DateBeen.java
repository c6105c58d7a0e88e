/*
 * Serializable holder of four date strings (week, date, dateTime and dateTimeAll), filled by
 * setters or by one of four constructors, each of which sets a longer leading run of those fields.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class DateBeen implements Serializable {

    private String week;
    private String date;
    private String dateTime;
    private String dateTimeAll;

    public DateBeen() {
    }

    /**
     * Fields after date stay null: new DateBeen(w, d) leaves dateTime and dateTimeAll null, and
     * toString then prints dateTime='null'.
     */
    public DateBeen(String week, String date) {
        this.week = week;
        this.date = date;
    }

    /**
     * Sets the first three fields; dateTimeAll stays null until setDateTimeAll is called.
     */
    public DateBeen(String week, String date, String dateTime) {
        this.week = week;
        this.date = date;
        this.dateTime = dateTime;
    }

    public DateBeen(String week, String date, String dateTime, String dateTimeAll) {
        this.week = week;
        this.date = date;
        this.dateTime = dateTime;
        this.dateTimeAll = dateTimeAll;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTimeAll() {
        return dateTimeAll;
    }

    public void setDateTimeAll(String dateTimeAll) {
        this.dateTimeAll = dateTimeAll;
    }

    /**
     * Nothing here parses or relates the four strings, so they are printed exactly as stored.
     */
    @Override
    public String toString() {
        return "DateBeen{" +
                "week='" + week + '\'' +
                ", date='" + date + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", dateTimeAll='" + dateTimeAll + '\'' +
                '}';
    }
}
