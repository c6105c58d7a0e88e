// Stands in for Android-PickerView 3.x's picker base (com.bigkoo.pickerview): a bottom dialog with cancel, title, submit and wheel columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Each wheel is a platform NumberPicker, unlike the library's own WheelView, so the look and the
 * scrolling differ from the real picker.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    private final Builder<?> builder;

    protected BasePickerView(Builder<?> b) {
        this.builder = b;
        context = b.context;
        int pad = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(b.cancelText, b.cancelColor, b.subCalSize, pad);
        TextView title = text(b.titleText, b.titleColor, b.titleSize, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(b.submitText, b.submitColor, b.subCalSize, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setPadding(pad, 0, pad, 0);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit();
            dialog.dismiss();
        });
    }

    protected abstract void onSubmit();

    public void show() {
        dialog.show();
        Window w = dialog.getWindow();
        if (w != null) w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected NumberPicker addWheel() {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setWrapSelectorWheel(builder.cyclic);
        // Text colour and size reach the wheels only on API 29 and up, where NumberPicker gains
        // these setters; the library applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextColor(builder.textColorCenter);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize, context.getResources().getDisplayMetrics()));
        }
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Shows the items' texts (picker data's getPickerViewText()) on a wheel; an empty or missing list shows one blank row and hides it. */
    protected static void fill(NumberPicker p, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] s = new String[Math.max(n, 1)];
        s[0] = "";
        for (int i = 0; i < n; i++) s[i] = items.get(i) instanceof IPickerViewData ? ((IPickerViewData) items.get(i)).getPickerViewText() : String.valueOf(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(s.length - 1);
        p.setDisplayedValues(s);
        p.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
    }

    private TextView text(String s, int color, int sp, int pad) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Context context;
        String submitText = "确定", cancelText = "取消", titleText = "";
        int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF, titleColor = Color.BLACK;
        int titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE, textColorCenter = 0xFF2A2A2A;
        int subCalSize = 17, titleSize = 18, contentSize = 18;
        boolean outSideCancelable = true, cyclic;

        protected Builder(Context context) {
            this.context = context;
        }

        public B setSubmitText(String s) { submitText = s; return (B) this; }
        public B setCancelText(String s) { cancelText = s; return (B) this; }
        public B setTitleText(String s) { titleText = s; return (B) this; }
        public B setSubmitColor(int c) { submitColor = c; return (B) this; }
        public B setCancelColor(int c) { cancelColor = c; return (B) this; }
        public B setTitleColor(int c) { titleColor = c; return (B) this; }
        public B setTitleBgColor(int c) { titleBgColor = c; return (B) this; }
        public B setBgColor(int c) { bgColor = c; return (B) this; }
        public B setTextColorCenter(int c) { textColorCenter = c; return (B) this; }
        /**
         * The colour is dropped here, while the library paints the wheel dividers with it.
         */
        public B setDividerColor(int c) { return (B) this; }
        public B setSubCalSize(int sp) { subCalSize = sp; return (B) this; }
        public B setTitleSize(int sp) { titleSize = sp; return (B) this; }
        public B setOutSideCancelable(boolean b) { outSideCancelable = b; return (B) this; }
        public B isCyclic(boolean b) { cyclic = b; return (B) this; }
        /**
         * The flag is ignored here, while the library uses it to show labels only on the centre
         * row.
         */
        public B isCenterLabel(boolean b) { return (B) this; }
    }
}
