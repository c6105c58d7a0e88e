// Stands in for the youth banner library's BannerImageHolder (com.youth.banner).
package com.youth.banner.holder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public BannerImageHolder(ImageView view) {
        super(view);
        imageView = view;
    }
}
