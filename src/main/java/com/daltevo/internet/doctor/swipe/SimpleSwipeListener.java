/*
 * Gives each of the four SwipeLayout.SwipeListener callbacks an empty body, so a listener can
 * extend this and override only the status changes it needs.
 */
package com.daltevo.internet.doctor.swipe;

/**
 * SwipeListener 的空实现，按需覆盖
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
