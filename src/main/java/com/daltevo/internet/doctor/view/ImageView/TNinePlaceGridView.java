/*
 * Image grid that shows up to nine URL-loaded images in square cells. Before WrapLayout measures,
 * onMeasure sizes every child to one third of the width left after two gaps, so three cells and
 * two gaps fill a row.
 */
package com.daltevo.internet.doctor.view.ImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.view.WrapLayout;

import java.util.List;

/**
 * 九宫格图片：最多 9 张，每行 3 张正方形，按网址加载
 */
public class TNinePlaceGridView extends WrapLayout {
    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets both of WrapLayout's gaps to 6dp.
        hSpace = vSpace = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setImageNames(List<?> names) {
        removeAllViews();
        // Entries after the ninth are ignored. Each entry is passed to Glide's load unchanged.
        for (int i = 0; i < names.size() && i < 9; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(0, 0));
            Glide.with(getContext()).load(names.get(i)).into(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // For example, 300px of width and 18px gaps give (300-36)/3 = 88px cells. Widths too small
        // for the gaps give 0.
        int cell = Math.max(0, (width - 2 * hSpace) / 3);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = getChildAt(i).getLayoutParams();
            params.width = cell;
            params.height = cell;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
