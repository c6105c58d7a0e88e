/*
 * Tag list that only overrides tagColor with one fixed opaque ARGB value; all other behaviour is
 * inherited from TagListView.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daltevo.internet.doctor.viewpageutil.itemcheck.TagListView;

public class DrugRecipeTagListView extends TagListView {
    public DrugRecipeTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int tagColor() {
        return 0xFFF2994A;
    }
}
