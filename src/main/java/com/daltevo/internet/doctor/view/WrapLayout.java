/*
 * Flow layout that places visible children left to right and wraps to a new row when the next
 * child would overflow the padded width. onMeasure and onLayout run the same wrapping walk over
 * the children, so the two must stay in step: measuring finds the widest row and the total height,
 * and layout places each child where that walk puts it.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，排不下换行；hSpace/vSpace 为横竖间距
 */
public class WrapLayout extends ViewGroup {
    protected int hSpace;
    protected int vSpace;

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both gaps default to 8dp, for example 16px at density 2.0; subclasses can change the
        // protected fields.
        hSpace = vSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width nothing ever wraps, so all children sit in a single row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child never wraps when it is first in its row (x == 0), so a child wider than
            // maxWidth gets a row of its own instead of leaving an empty row before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + vSpace;
                lineHeight = 0;
            }
            // x holds the next start position, including a trailing hSpace that is taken back off
            // when recording the row width. For example, children 50 and 30 wide with hSpace 16
            // give x = 112 and widest = 96.
            x += w + hSpace;
            widest = Math.max(widest, x - hSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // Height is the top of the last row plus that row's tallest child. With no visible
        // children it is only the padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the width actually assigned, which can differ from the spec seen in
        // onMeasure when resolveSize clamped it.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + vSpace;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + hSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
