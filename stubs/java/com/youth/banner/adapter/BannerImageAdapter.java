// Stands in for the youth banner library's BannerImageAdapter (com.youth.banner): one ImageView page per item.
package com.youth.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerImageAdapter<T> extends RecyclerView.Adapter<BannerImageHolder> {
    private final List<T> items;
    private OnBannerListener listener;

    public BannerImageAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public abstract void onBindView(BannerImageHolder holder, T data, int position, int size);

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BannerImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerImageHolder holder, int position) {
        T data = items.get(position);
        onBindView(holder, data, position, items.size());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.OnBannerClick(data, position);
        });
    }

    @Override
    public int getItemCount() {
        // Only the real items are counted here, while the library's adapter adds two padding pages
        // when there is more than one item, for its endless loop.
        return items.size();
    }
}
