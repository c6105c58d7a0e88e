/*
 * Shows picked photos as circular thumbnails, with a trailing blank add slot while there are fewer
 * than maxImgCount photos. It uses the same slot scheme as ImagePickerAdapter, but has no delete
 * icon and no PDF handling. setImages copies the list and appends the slot, isAdded tracks it, and
 * getImages returns the photos without it. A tap reports the position the holder was last bound
 * to, or -1 for the add slot, to the registered listener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter2 extends RecyclerView.Adapter<ImagePickerAdapter2.SelectedPicViewHolder> {

    private Context mContext;
    private List<ImageItem> mData;
    private int maxImgCount;

    private LayoutInflater mInflater;
    private boolean typeEnable;
    private boolean isAdded;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * With maxImgCount 1, an empty list gives one row that is the add slot, while one photo gives
     * one row and no slot.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // Append an empty item as the "add" slot while below the limit
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else isAdded = false;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Returns a copy when the slot is present; otherwise it returns the internal list itself.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public ImagePickerAdapter2(Context context, List<ImageItem> images, int maxImgCount, boolean typeEnable) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        this.typeEnable = typeEnable;
        mInflater = LayoutInflater.from(context);
        // Called last so that maxImgCount is already set when setImages compares the count against
        // it.
        setImages(images);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // Every row is a real photo except the last one when the add slot exists.
            if (!isAdded || position != getItemCount() - 1) {
                Glide.with(mContext).load(item.path)
                        .dontAnimate().into(iv_img);
                Log.e("item.path", item.path);
                clickPosition = position;
                iv_img.setVisibility(View.VISIBLE);
            } else if (!typeEnable) {
                // Trailing "add" slot
                iv_img.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.mipmap.addp);
                // -1 tells the listener that the add slot was tapped rather than a photo.
                clickPosition = -1;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }
}
