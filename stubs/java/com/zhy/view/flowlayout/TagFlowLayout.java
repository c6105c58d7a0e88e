// Stands in for zhy's TagFlowLayout (com.zhy.view.flowlayout): shows an adapter's tags in wrapping rows, selects them (app:max_select, -1 = any number) and reports clicks.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final int maxSelect;
    private final Set<Integer> selected = new HashSet<>();
    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSelect = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::build);
        selected.clear();
        build();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void build() {
        removeAllViews();
        selected.removeIf(i -> i >= adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = ((TagAdapter) adapter).getView(this, i, adapter.getItem(i));
            FrameLayout box = new FrameLayout(getContext());
            if (tag.getLayoutParams() != null) box.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            box.addView(tag);
            tag.setDuplicateParentStateEnabled(true);
            box.setSelected(selected.contains(i));
            addView(box);
            final int position = i;
            box.setOnClickListener(v -> {
                select(position);
                if (listener != null) listener.onTagClick(tag, position, this);
            });
        }
    }

    /**
     * Only the boxes' selected state changes here. The library's TagFlowLayout also calls the
     * adapter's onSelected and unSelected and an OnSelectListener, none of which this stub has.
     */
    private void select(int position) {
        if (maxSelect == 0) return;
        if (selected.remove(position)) {
            getChildAt(position).setSelected(false);
            return;
        }
        if (maxSelect == 1 && !selected.isEmpty()) {
            int old = selected.iterator().next();
            selected.clear();
            getChildAt(old).setSelected(false);
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        selected.add(position);
        getChildAt(position).setSelected(true);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
