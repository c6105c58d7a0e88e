// Stands in for BaseRecyclerViewAdapterHelper 3.x's BaseViewHolder (com.chad.library): row views looked up by id.
package com.chad.library.adapter.base.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An unknown id gives null here, unlike the library, which throws.
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }
}
