/*
 * Wheel picker that draws a list of strings in a vertical column and treats the row on the center
 * line as selected. Scroll state is the single offset in pixels, and the current index is offset
 * divided by row height, rounded. Drags change the offset within bounds and report each new index.
 * Release or cancel animates the offset to the nearest row, then reports the final index through
 * the same listener.
 */
package com.daltevo.internet.doctor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daltevo.internet.doctor.bean.Professional;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手后对齐到最近一项，中间一行为选中项（加粗、主色）。
 * 滚动中回调 onScrollChanged，停下后回调 onScrollFinished（选中下标）
 */
public class EasyPickerView extends View {
    /**
     * Number of rows that fit in the view. It sets both the row height once laid out and the
     * default measured height.
     */
    private static final int VISIBLE = 5;
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollChangedListener listener;
    /**
     * At 0, item 0 sits on the center line; at (count-1)*rowHeight, the last item does.
     */
    private float offset;
    private float lastY;
    /**
     * -1 matches no real index, so the next computed index is reported as a change.
     */
    private int lastIndex = -1;
    private ValueAnimator animator;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<?> list) {
        data.clear();
        for (Object o : list) {
            // Professional items show getDicValue; any other object shows String.valueOf, so null
            // becomes the text "null".
            data.add(o instanceof Professional ? ((Professional) o).getDicValue() : String.valueOf(o));
        }
        // A new list starts at item 0, and its first index is reported again.
        offset = 0;
        lastIndex = -1;
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    private int getCurIndex() {
        // For example, rows of 80px and offset 130 give 1.625, which rounds to index 2.
        return Math.round(offset / itemHeight());
    }

    private float itemHeight() {
        // Before layout the height is 0, so 40dp per row stands in and the index math never
        // divides by zero.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 5 rows of 40dp. resolveSize lets an exact or at-most parent
        // constraint override it.
        int h = (int) (VISIBLE * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        float centerY = getHeight() / 2f;
        float d = getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < data.size(); i++) {
            // Row i sits i rows below the center minus the offset. Rows more than one row outside
            // the view are skipped.
            float y = centerY + i * item - offset;
            if (y < -item || y > getHeight() + item) {
                continue;
            }
            boolean selected = i == getCurIndex();
            paint.setColor(selected ? 0xFF2D9CDB : 0xFF999999);
            paint.setFakeBoldText(selected);
            paint.setTextSize((selected ? 18 : 15) * d);
            // Shifting by half of ascent plus descent centers the glyphs vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Stops enclosing scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, (data.size() - 1) * itemHeight());
                // A finger moving down (positive delta) lowers the offset and shows earlier items.
                // The result is clamped; for example, 5 items of 80px allow 0 to 320.
                offset = Math.max(0, Math.min(max, offset - (event.getY() - lastY)));
                lastY = event.getY();
                notifyChanged();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the rounded index. A new ACTION_DOWN cancels a snap that is still
                // running.
                scrollToIndex(getCurIndex());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyChanged() {
        int index = getCurIndex();
        if (index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.onScrollChanged(index);
            }
        }
    }

    private void scrollToIndex(final int index) {
        // Runs over 150ms from the current offset to the exact offset of the target row.
        animator = ValueAnimator.ofFloat(offset, index * itemHeight());
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports any index change reached at the end of the snap before reporting
                // onScrollFinished.
                notifyChanged();
                if (listener != null) {
                    listener.onScrollFinished(index);
                }
            }
        });
        animator.start();
    }

    /**
     * onScrollChanged fires once per index change, during drags or when a snap ends.
     * onScrollFinished carries the index that was snapped to.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
