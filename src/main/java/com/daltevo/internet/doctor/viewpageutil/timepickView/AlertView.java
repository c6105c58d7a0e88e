/*
 * A bottom dialog with three wheels (half-day, hour 1 to 12, minute 00 to 59) that reports the
 * time in 24-hour HH:mm and dismisses when confirmed. The static helpers picker, frame and bottom
 * build a wheel, a cancel/title/confirm bar and a full-width bottom window, and AlertAddView uses
 * them too. The one-argument constructor builds a bare dialog with no wheels.
 */
package com.daltevo.internet.doctor.viewpageutil.timepickView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 底部时间选择框：上午/下午、时（1~12）、分（00~59）三列，确定时回调 24 小时制 "HH:mm"。
 * 构造参数 ampm 0 上午 1 下午，hourIndex 为 0 起的小时下标（0 即 1 点），超出范围的取边界。
 */
public class AlertView extends Dialog {
    final NumberPicker ampmPicker;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;

    public AlertView(Context context) {
        super(context);
        // Without wheels, calling getTime on this instance would throw NullPointerException.
        ampmPicker = hourPicker = minutePicker = null;
    }

    public AlertView(String title, Context context, final OnConfirmeListener listener, int ampm, int hourIndex, int minute, boolean flag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout pickers = new LinearLayout(context);
        ampmPicker = picker(context, pickers, new String[]{"上午", "下午"}, ampm);
        String[] hours = new String[12];
        for (int i = 0; i < 12; i++) {
            // Hour labels "1" to "12" sit at indices 0 to 11, so hourIndex 0 means 1 o'clock.
            hours[i] = String.valueOf(i + 1);
        }
        hourPicker = picker(context, pickers, hours, hourIndex);
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            // Two-digit labels only; the picker value stays equal to the minute.
            minutes[i] = String.format(Locale.CHINA, "%02d", i);
        }
        minutePicker = picker(context, pickers, minutes, minute);
        setContentView(frame(this, title, pickers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.resultTime(getTime());
                dismiss();
            }
        }));
        bottom(this);
    }

    /**
     * 选中的时间，24 小时制 "HH:mm"（下午 12 点为 12:xx，上午 12 点为 00:xx）
     */
    String getTime() {
        // Label hour is index + 1; % 12 turns 12 into 0, then PM adds 12. Index 11 with PM gives
        // 12, index 11 with AM gives 0, and index 2 with PM gives 15.
        int hour = (hourPicker.getValue() + 1) % 12 + (ampmPicker.getValue() == 1 ? 12 : 0);
        return String.format(Locale.CHINA, "%02d:%02d", hour, minutePicker.getValue());
    }

    static NumberPicker picker(Context context, LinearLayout parent, String[] values, int index) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // The picker works in index space, 0 to length - 1, and setDisplayedValues maps each index
        // to its label.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Clamps the start index; for example, -1 becomes 0, and 99 with 12 labels becomes 11.
        picker.setValue(Math.max(0, Math.min(values.length - 1, index)));
        // Blocks focus on the picker's inner text field so the wheels are only scrolled, not typed
        // into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row equally among the wheels.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 标题栏（取消、标题、确定）加选择列
     */
    static View frame(final Dialog dialog, String title, View pickers, View.OnClickListener onConfirm) {
        Context context = dialog.getContext();
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", 0xFF999999);
        TextView titleView = text(context, title, 0xFF333333);
        TextView confirm = text(context, "确定", 0xFF2D9CDB);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * d)));
        // The title takes the remaining width between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * d)));
        root.addView(bar);
        root.addView(pickers);
        confirm.setOnClickListener(onConfirm);
        // Cancel only dismisses; the confirm callback is not called.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return root;
    }

    private static TextView text(Context context, String s, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER);
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        t.setPadding(p, 0, p, 0);
        return t;
    }

    /**
     * 贴底全宽
     */
    static void bottom(Dialog dialog) {
        Window window = dialog.getWindow();
        // If there is no window, placement is skipped and the dialog keeps its default position.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
