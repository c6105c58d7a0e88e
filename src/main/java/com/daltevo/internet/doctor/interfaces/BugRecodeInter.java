/*
 * Single-method listener that a list calls with the chosen record's id as a string.
 */
package com.daltevo.internet.doctor.interfaces;

/**
 * 病程记录列表项点击，传记录 id
 */
public interface BugRecodeInter {
    void onItemClickListener(String id);
}
