// Stands in for FlowTagLayout (com.hhl.library): a ListAdapter's tags in wrapping rows; clicks select one (mode 1) or several (mode 2) and report the selection.
package com.hhl.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FlowTagLayout extends FlowLayout {
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /**
     * Private in this stub, while the library's FlowTagLayout exposes the multi-select mode as a
     * public constant that callers can pass by name.
     */
    private static final int FLOW_TAG_CHECKED_MULTI = 2;
    private final TreeSet<Integer> selected = new TreeSet<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }

        @Override
        public void onInvalidated() {
            build();
        }
    };
    private int mode;
    private ListAdapter adapter;
    private OnTagSelectListener listener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        this.mode = mode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        build();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    private void build() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, this);
            if (adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                selected.add(i);
                v.setSelected(true);
            }
            addView(v);
            final int position = i;
            v.setOnClickListener(x -> click(position));
        }
    }

    private void click(int position) {
        if (mode != FLOW_TAG_CHECKED_SINGLE && mode != FLOW_TAG_CHECKED_MULTI) return;
        if (!selected.remove(position)) {
            if (mode == FLOW_TAG_CHECKED_SINGLE) {
                for (int i : selected) getChildAt(i).setSelected(false);
                selected.clear();
            }
            selected.add(position);
        }
        getChildAt(position).setSelected(selected.contains(position));
        if (listener != null) listener.onItemSelect(this, new ArrayList<>(selected));
    }
}
