package com.daltevo.internet.doctor.interfaces;

/**
 * 引导页切换到第 position 页
 */
public interface OnViewChangeListener {
    void onViewChange(int position);
}
