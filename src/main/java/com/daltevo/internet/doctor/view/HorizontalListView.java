/*
 * Horizontally scrolling row of adapter item views, held in one horizontal LinearLayout. fill
 * removes every item and rebuilds all of them with no recycling. It runs when the adapter is set,
 * when the adapter reports a change or invalidation, and when the click listener is set.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列适配器条目的列表，可左右滑动；数据变化时重建条目
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both callbacks rebuild the row, so any adapter change shows up immediately.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single direct child, so all items go into this row.
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, row);
            final int pos = i;
            // Captures the item's position. The AdapterView argument is null because this view is
            // not an AdapterView.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(null, v, pos, adapter.getItemId(pos));
            });
            row.addView(item);
        }
    }
}
