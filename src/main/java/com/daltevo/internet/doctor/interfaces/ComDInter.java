/*
 * Single-method listener given the clicked row's position and its DetailList entry.
 */
package com.daltevo.internet.doctor.interfaces;

import com.daltevo.internet.doctor.bean.DetailList;

/**
 * 常用处方中的药品点击
 */
public interface ComDInter {
    void onItemClickListener(int position, DetailList detailList);
}
