/*
 * Tag list that only overrides tagColor with one fixed opaque ARGB value; all other behaviour is
 * inherited from TagListView.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daltevo.internet.doctor.viewpageutil.itemcheck.TagListView;

public class ImpressionTagListView extends TagListView {
    public ImpressionTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int tagColor() {
        return 0xFF27AE60;
    }
}
