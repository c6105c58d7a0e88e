/*
 * A bottom dialog with two wheels, a count from 1 to 30 and a unit; confirming reports the count
 * followed by the unit text and dismisses. It reuses AlertView's helpers for the wheels, the
 * cancel/title/confirm bar and the bottom placement, so out-of-range start indices are clamped
 * there.
 */
package com.daltevo.internet.doctor.viewpageutil.timepickView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 底部“数量+单位”选择框：数量 1~30，单位 日/周/月/年，确定时回调如 "3周"。
 * 构造参数 numIndex、unitIndex 为两列初始下标，超出范围的取边界。
 */
public class AlertAddView extends Dialog {
    static final String[] UNITS = {"日", "周", "月", "年"};
    final NumberPicker numPicker;
    final NumberPicker unitPicker;

    public AlertAddView(String title, Context context, final OnConfirmeListener listener, int numIndex, int unitIndex, boolean flag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout pickers = new LinearLayout(context);
        // Labels are "1" to "30" at indices 0 to 29.
        String[] nums = new String[30];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = String.valueOf(i + 1);
        }
        numPicker = AlertView.picker(context, pickers, nums, numIndex);
        unitPicker = AlertView.picker(context, pickers, UNITS, unitIndex);
        setContentView(AlertView.frame(this, title, pickers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker values are indices, so adding 1 gives the count; for example, index 2
                // with unit index 1 reports "3" followed by UNITS[1].
                listener.resultTime((numPicker.getValue() + 1) + UNITS[unitPicker.getValue()]);
                dismiss();
            }
        }));
        AlertView.bottom(this);
    }
}
