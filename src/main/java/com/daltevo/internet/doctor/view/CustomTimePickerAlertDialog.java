/*
 * Builds a dialog with two 24-hour TimePickers for a start time and an end time, plus two buttons
 * that report both times as zero-padded strings. The constructor fills the four time fields from
 * its arguments or from the current clock. It then inflates the layout, applies the default size,
 * background and dim, and sets up the pickers last. Each picker's change listener rewrites its two
 * fields, so a button click reads the fields rather than the pickers. The size setters add
 * layout-change listeners that resize the window on every layout pass.
 */
package com.daltevo.internet.doctor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltevo.internet.doctor.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class CustomTimePickerAlertDialog {

    /**
     * 监听器接口
     */
    public interface AntTimePickerDialogClickListener {
        /**
         * Each value is a zero-padded string, such as "07" and "05" for 7:05. The View is the
         * button that was clicked, which is how one listener can tell confirm from cancel.
         */
        void onClick(View v, String startHour, String startMinute, String endHour, String endMinute);
    }

    /**
     * Assigned once in initDialogView during construction. Every setter that looks up a child view
     * by id depends on it, so those setters only work after the constructor has run.
     */
    private View dialogView;
    private final AlertDialog dialog;
    private final Context context;
    //初始化一个时/分  mHour,mMinute为了存储设置后 当前时/分
    private String mHour, mHour2, mMinute, mMinute2;


    /**
     * Each argument must be a numeric string, or Integer.parseInt throws NumberFormatException.
     * Passing "-1" as either value of a pair makes that pair default to the current time. The
     * times must be set before initDialogView, because initTimePicker parses them.
     */
    public CustomTimePickerAlertDialog(Context context, String startHour, String startMinute, String endHour, String endMinute) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        //设置默认日期，显示为当前时间，如果给出了指定时间，就显示指定时间
        initDate(startHour, startMinute);
        initDate2(endHour, endMinute);
        //设置布局
        initDialogView();
    }

    private void initDate(String startHour, String startMinute) {
        // Both values must differ from -1 to be used. For example, ("9", "-1") ignores the 9 and
        // takes both hour and minute from the clock.
        if (Integer.parseInt(startHour) != -1 && Integer.parseInt(startMinute) != -1) {
            // Only one-character strings are padded: "7" becomes "07", while "007" or "+7" pass
            // through unchanged.
            if (startHour.length() == 1) {
                startHour = "0" + startHour;
            }
            if (startMinute.length() == 1) {
                startMinute = "0" + startMinute;
            }

            mHour = startHour;
            mMinute = startMinute;
        } else {
            // Fallback example: at 9:05 this yields mHour "09" and mMinute "05".
            Calendar calendar = Calendar.getInstance();
            if (String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)).length() == 1) {
                mHour = "0" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            } else {
                mHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            }
            if (String.valueOf(calendar.get(Calendar.MINUTE)).length() == 1) {
                mMinute = "0" + String.valueOf(calendar.get(Calendar.MINUTE));
            } else {
                mMinute = String.valueOf(calendar.get(Calendar.MINUTE));
            }
        }
    }

    /**
     * Same rules as initDate, but it writes the end-time fields. Its separate
     * Calendar.getInstance() call means that if the clock crosses a minute between the two calls,
     * the default start and end can differ by one minute.
     */
    private void initDate2(String endHour, String endMinute) {
        if (Integer.parseInt(endHour) != -1 && Integer.parseInt(endMinute) != -1) {
            if (endHour.length() == 1) {
                endHour = "0" + endHour;
            }
            if (endMinute.length() == 1) {
                endMinute = "0" + endMinute;
            }


            mHour2 = endHour;
            mMinute2 = endMinute;
        } else {
            Calendar calendar = Calendar.getInstance();
            if (String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)).length() == 1) {
                mHour2 = "0" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            } else {
                mHour2 = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            }
            if (String.valueOf(calendar.get(Calendar.MINUTE)).length() == 1) {
                mMinute2 = "0" + String.valueOf(calendar.get(Calendar.MINUTE));
            } else {
                mMinute2 = String.valueOf(calendar.get(Calendar.MINUTE));
            }
        }
    }




    private void initDialogView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.custom_timepicker_dialog_ant, null);
        dialog.setView(dialogView);
        // Zero for both values gives a width of 76% of the display and a wrap-content height, and
        // it leaves the root layout unchanged. This listener stays registered, so a later
        // setLayoutBy call adds another listener rather than replacing this one.
        setLayoutByPx(0, 0);
        // Resource id 0 selects the default white rounded drawable. On API levels below 21 the
        // window keeps its own background.
        if (Build.VERSION.SDK_INT >= 21) {
            setBackGroundDrawableResource(0);
        }
        setDimAmount(0.15f);
        // Runs last because it needs the inflated view and the time fields set by initDate and
        // initDate2.
        initTimePicker();
    }

    private void initTimePicker() {

        TimePicker timePicker = (TimePicker) dialogView.findViewById(
                R.id.timePicker_customTimePickerDialog);
        // With the 24-hour view, the picker's hour range 0–23 matches the HOUR_OF_DAY values used
        // for the defaults.
        timePicker.setIs24HourView(true);

        // Parsing drops the padding, so "09" sets hour 9.
        timePicker.setCurrentHour(Integer.parseInt(mHour));
        timePicker.setCurrentMinute(Integer.parseInt(mMinute));
        //设置时间修改监听
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                // Re-pads on every change; for example, hour 7 and minute 30 give "07" and "30".
                // This keeps the fields in the same format as the constructor's defaults.
                if (String.valueOf(hour).length() == 1) {
                    mHour = "0" + hour;
                } else {
                    mHour = String.valueOf(hour);
                }
                if (String.valueOf(minute).length() == 1) {
                    mMinute = "0" + minute;
                } else {
                    mMinute = String.valueOf(minute);
                }
            }
        });

        // The second picker mirrors the first but updates the end-time fields.
        TimePicker timePicker2 = (TimePicker) dialogView.findViewById(
                R.id.timePicker_customTimePickerDialog2);
        timePicker2.setIs24HourView(true);
        timePicker2.setCurrentHour(Integer.parseInt(mHour2));
        timePicker2.setCurrentMinute(Integer.parseInt(mMinute2));
        //设置时间修改监听
        timePicker2.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                if (String.valueOf(hour).length() == 1) {
                    mHour2 = "0" + hour;
                } else {
                    mHour2 = String.valueOf(hour);
                }
                if (String.valueOf(minute).length() == 1) {
                    mMinute2 = "0" + minute;
                } else {
                    mMinute2 = String.valueOf(minute);
                }
            }
        });
    }


    /**
     * 显示dialog
     */
    public void show() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消dialog
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取dialog布局对象
     *
     * @return 自定义布局
     */
    public View getDialogView() {
        return dialogView;
    }

    /**
     * 获取dialog对象
     *
     * @return 原生对象
     */
    public Dialog getDialogObj() {
        // Returns the live dialog, so changes a caller makes to it affect this same instance.
        return dialog;
    }


    /**
     * 重置大小，根据给定的px值，在布局变化时应用
     *
     * @param pxW 宽度，单位是px
     * @param pxH 高度，单位是px
     */
    public void setLayoutByPx(final int pxW, final int pxH) {
        final Window window = dialog.getWindow();
        // Without a window the call returns with no effect, and no listener is added.
        if (window == null) {
            return;
        }
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The display width is captured once, at call time. Every later layout pass reuses this
        // value even if the display size changes afterwards.
        final int windowWidth = dm.widthPixels;
        // When a fixed height is requested, the root LinearLayout is stretched to the full window
        // height and centers its children. This keeps the pickers in the middle of the taller
        // window.
        if (pxH != 0) {
            LinearLayout outerLayout = dialogView.findViewById(R.id.ll_root_antDialog);
            ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            outerLayout.setLayoutParams(layoutParams);
            outerLayout.setGravity(Gravity.CENTER);
        }

        // Reapplies the size on every layout change of the dialog view. Example: on a 1080 px
        // display with pxW 0, the width is (int) (1080 × 0.76) = 820.
        dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int pixelWidth = pxW;
                // Negative values fall back to the defaults just as zero does.
                if (pxW <= 0) {
                    pixelWidth = (int) (windowWidth * 0.76d);
                }
                int pixelHeight = pxH;
                if (pxH <= 0) {
                    pixelHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                window.setLayout(pixelWidth, pixelHeight);
                window.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * 重置大小，根据给定的dp值，内部做了转换，在布局变化时应用
     *
     * @param w 宽度值(dp)
     * @param h 高度值(dp)
     */
    public void setLayoutByDp(final int w, final int h) {
        // Unlike the px variant, this does not set the window gravity.
        final Window window = dialog.getWindow();

        if (window == null) {
            return;
        }
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final int windowWidth = dm.widthPixels;
        // Any nonzero h triggers this, including a negative one, even though a negative h ends up
        // as wrap-content height below.
        if (h != 0) {
            LinearLayout outerLayout = dialogView.findViewById(R.id.ll_root_antDialog);
            ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            outerLayout.setLayoutParams(layoutParams);
            outerLayout.setGravity(Gravity.CENTER);

        }
        dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The density is read on each layout pass. Example: w = 300 at density 2.0 gives
                // 600 px; h = 0 converts to 0 and becomes WRAP_CONTENT.
                Resources resources = context.getResources();
                DisplayMetrics currentMetrics = resources.getDisplayMetrics();
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, currentMetrics);
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, currentMetrics);
                if (pixelWidth <= 0) {
                    pixelWidth = (int) (windowWidth * 0.76d);
                }
                if (pixelHeight <= 0) {
                    pixelHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                window.setLayout(pixelWidth, pixelHeight);
            }
        });

    }

    /**
     * 重置大小，根据给定的比率值，内部做了计算，在布局变化时应用
     *
     * @param widthRate  宽度比率(0-1)，宽度等于当前屏幕宽度的多少倍
     * @param heightRate 高度比率(0-1)，高度等于当前屏幕高度的多少倍
     */

    public void setLayoutByRate(final float widthRate, final float heightRate) {
        // Rates are not clamped, so a value above 1 makes the dialog larger than the display.
        // Example on a 1080 × 1920 display: widthRate 0.5 gives 540 px, heightRate 0.4 gives 768
        // px, and heightRate 0 gives WRAP_CONTENT.
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final int windowWidth = dm.widthPixels;
        final int windowHeight = dm.heightPixels;

        if (heightRate != 0) {
            LinearLayout outerLayout = dialogView.findViewById(R.id.ll_root_antDialog);
            ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            outerLayout.setLayoutParams(layoutParams);
            outerLayout.setGravity(Gravity.CENTER);
        }
        dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int pixelWidth = (int) (widthRate <= 0 ? windowWidth * 0.76d : windowWidth * widthRate);
                int pixelHeight = (int) (heightRate <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : windowHeight * heightRate);
                window.setLayout(pixelWidth, pixelHeight);
            }
        });
    }


    /**
     * 设置dialog背景，传递一个res的id值，传0时使用默认白色圆角背景
     *
     * @param resId 图片id
     */
    public void setBackGroundDrawableResource(int resId) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // 0 is treated as "no resource" and replaced by the default rounded white shape.
        if (resId == 0) {
            resId = R.drawable.shape_corner_white;
        }
        window.setBackgroundDrawableResource(resId);
    }

    /**
     * 设置dialog的背景，传递一个drawable，传null时使用默认白色圆角背景
     *
     * @param drawable 传递的对象
     */
    public void setBackGroundDrawable(Drawable drawable) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A null drawable falls back to the same default shape as
        // setBackGroundDrawableResource(0).
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.shape_corner_white);
        }
        window.setBackgroundDrawable(drawable);
    }

    /**
     * 设置dialog的背景，参数1为颜色，参数2为弧度
     *
     * @param color        颜色
     * @param conorRadiusPx 弧度
     */
    public void setBackGroundDrawable(int color, int conorRadiusPx) {
        // The radius is used directly in pixels, with no dp conversion. The drawable is built
        // before the window check, so without a window it is simply discarded.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(conorRadiusPx);
        background.setShape(GradientDrawable.RECTANGLE);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(background);
    }


    /**
     * 添加确定按钮，监听在布局中
     *
     * @param strRes   按钮文字
     * @param listener 监听事件
     */
    public void setPositiveButton(String strRes, final AntTimePickerDialogClickListener listener) {
        // The listener receives the current values of all four fields. The dialog is dismissed
        // after the listener returns, and also when the listener is null.
        TextView pTv = dialogView.findViewById(R.id.tv_confirmBT);
        pTv.setText(strRes);
        pTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, mHour, mMinute, mHour2, mMinute2);
                }
                dismissDialog();
            }
        });

    }

    /**
     * 添加取消按钮，监听在布局中
     *
     * @param strRes 按钮文字
     * @param listener 监听事件
     */
    public void setNegativeButton(String strRes, final AntTimePickerDialogClickListener listener) {
        // Cancel also reports the current picker times. The only difference from confirm is the
        // View passed to the listener.
        TextView nTv = dialogView.findViewById(R.id.tv_cancleBT);
        nTv.setText(strRes);
        nTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, mHour, mMinute, mHour2, mMinute2);
                }
                dismissDialog();
            }
        });

    }

    /**
     * 设置灰度阴影，值0-1，当然设置1为纯色，设置为0则没有阴影
     *
     * @param rate 阴影深度
     */
    public void setDimAmount(float rate) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Clamps to the range 0–1; for example, 1.5 becomes 1 and −0.2 becomes 0.
        if (rate < 0) {
            rate = 0;
        } else if (rate > 1) {
            rate = 1;
        }
        window.setDimAmount(rate);
    }

    /**
     * 设置dialog是否可取消
     *
     * @param needCanceled true:可取消，false:不可取消
     */
    public void setCancelable(boolean needCanceled) {
        // Passes straight through to the AlertDialog.
        dialog.setCancelable(needCanceled);
    }

    /**
     * 作用：将分割线替换为空的ColorDrawable
     *
     * 参数   timePicker (时间选择器)
     */
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        //获取TimePicker 整个布局
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        //获取TimePicker 中部分   布局
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);

        //遍历子View，处理其中的NumberPicker
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            // Walks the children of the spinner row and handles only those that are NumberPickers.
            Object mObject = mSpinners.getChildAt(i);
            if (mObject instanceof NumberPicker) {
                // 获取   NumberPicker 里面的字段
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                //取NumberPicker的mSelectionDivider字段，替换为空的ColorDrawable
                Field selectionDivider = null;
                // The field list is scanned again for each NumberPicker child, and the last field
                // with a matching name wins.
                for (Field pickerField : pickerFields) {
                    if ("mSelectionDivider".equals(pickerField.getName())) {
                        selectionDivider = pickerField;
                    }
                }
                if (selectionDivider != null) {
                    // 设置字段可访问
                    selectionDivider.setAccessible(true);
                    try {
                        // Any of the caught exceptions is printed, and the loop goes on to the
                        // remaining children.
                        selectionDivider.set(mSpinners.getChildAt(i), new ColorDrawable());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
