/*
 * Fills a wrapping layout with one TagView per Tag, in list order. In single-select mode, a click
 * marks the clicked view and its Tag as checked, clears every other view and Tag, and then
 * notifies the listener. In display mode, views get no click handler and are shown unchecked.
 */
package com.daltevo.internet.doctor.viewpageutil.itemcheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daltevo.internet.doctor.view.WrapLayout;

import java.util.List;

/**
 * 标签流式列表。setTags(tags, true) 为单选：点一个标签即选中它、取消其它并回调；false 只展示
 */
public class TagListView extends WrapLayout {
    private OnTagClickListener listener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Override to recolour every tag; it is called once per tag inside setTags.
     */
    protected int tagColor() {
        return 0xFF2D9CDB;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(final List<? extends Tag> tags, final boolean checkable) {
        // Clearing first keeps child i paired with tags.get(i), which the click handler relies on.
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView view = new TagView(getContext(), tagColor());
            view.setText(tag.getTitle());
            // Not-checkable lists always show tags unchecked, whatever the data says.
            view.setChecked(checkable && tag.isChecked());
            if (checkable) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks children by index and writes to the Tag at the same index, so
                        // adding any other child view to this layout would break the pairing.
                        for (int i = 0; i < getChildCount(); i++) {
                            ((TagView) getChildAt(i)).setChecked(getChildAt(i) == view);
                            tags.get(i).setChecked(getChildAt(i) == view);
                        }
                        if (listener != null) {
                            listener.onTagClick(view, tag);
                        }
                    }
                });
            }
            addView(view);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView view, Tag tag);
    }
}
