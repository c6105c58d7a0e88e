/*
 * Single-method listener that receives an event name and a context string from a draggable view.
 */
package com.daltevo.internet.doctor.interfaces;

/**
 * 可拖动悬浮按钮的事件，name 为事件名（如 "onclick"）
 */
public interface OnDragViewClickListener {
    void onDragViewListener(String name, String context);
}
