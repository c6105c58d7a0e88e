// Stands in for BaseRecyclerViewAdapterHelper 3.x's BaseQuickAdapter (com.chad.library): one row layout, convert per item, load more.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> items;
    private BaseLoadMoreModule loadMoreModule;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.items = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(VH holder, T item);

    public void setNewInstance(List<T> list) {
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (!(this instanceof LoadMoreModule)) {
            throw new IllegalStateException("Please implement LoadMoreModule");
        }
        if (loadMoreModule == null) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
        return loadMoreModule;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This always builds a plain BaseViewHolder cast to VH, whereas the library builds the VH
        // subclass itself.
        return (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, items.get(position));
        if (loadMoreModule != null) {
            loadMoreModule.autoLoadMore(position);
        }
    }

    @Override
    public int getItemCount() {
        // This counts data rows only; the library also counts header, footer, empty and load-more
        // rows.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        recyclerView = null;
    }
}
