/*
 * Vertical letter index strip. letters() supplies the letters, and the view's height is split
 * equally among them. Touches map y to a letter index; each new index is passed to onLetter,
 * highlighted, and shown in the optional large text view. Release or cancel clears the highlight
 * and hides that text view, and subclasses can override letters and onLetter.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧字母索引条：按下/滑动时回报手指所在的字母，抬起时清除选中
 */
public class LSideBar extends View {
    /**
     * 显示的字母，页面按实际联系人首字母替换
     */
    public static String[] A_Z = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted letter in letters(); -1 means none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LSideBar(Context context) {
        super(context);
    }

    public LSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The default A_Z array is static, so changing its contents affects every instance that uses
     * it.
     */
    protected String[] letters() {
        return A_Z;
    }

    /**
     * 滑动时在中间放大显示当前字母的 TextView
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
        invalidate();
    }

    protected void onLetter(String letter) {
        if (listener != null) {
            listener.onTouchingLetterChanged(letter);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = letters();
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal slice of the height. The text is 80% of a slice, but never
        // above 12sp.
        float cell = (float) getHeight() / letters.length;
        paint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2D9CDB") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = (getWidth() - paint.measureText(letters[i])) / 2;
            // The baseline is the slice center plus a third of the text size, which roughly
            // centers the letter vertically. For example, a height of 540 with 27 letters gives
            // 20px slices, so letter 2 centers near y=50.
            canvas.drawText(letters[i], x, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String[] letters = letters();
        int action = event.getAction();
        // Uses the unmasked action, so only single-pointer up and cancel reset the strip.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // For example, y=55 with a height of 540 and 27 letters gives 2.75, which truncates to
        // index 2.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Fires only on a new, in-range index, so holding on a letter does not repeat the
        // callback.
        if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            onLetter(letters[index]);
            if (textDialog != null) {
                textDialog.setText(letters[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
