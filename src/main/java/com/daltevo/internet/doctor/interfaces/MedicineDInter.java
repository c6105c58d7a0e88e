/*
 * Single-method listener given the clicked position and the matching MedicineTwo.Data entry.
 */
package com.daltevo.internet.doctor.interfaces;

import com.daltevo.internet.doctor.bean.MedicineTwo;

/**
 * 药品二级分类点击
 */
public interface MedicineDInter {
    void onItemClickListener(int position, MedicineTwo.Data data);
}
