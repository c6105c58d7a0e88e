/*
 * Single-method listener given the clicked row's position and its
 * HistoryPres.ObjBean.DetailListPres entry.
 */
package com.daltevo.internet.doctor.interfaces;

import com.daltevo.internet.doctor.bean.HistoryPres;

/**
 * 历史处方中的药品点击
 */
public interface HistoryInter {
    void onItemClickListener(int position, HistoryPres.ObjBean.DetailListPres detailListPres);
}
