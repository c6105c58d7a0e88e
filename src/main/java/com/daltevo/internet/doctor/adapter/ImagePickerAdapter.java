/*
 * Shows picked images or documents as rounded thumbnails, plus a trailing blank add slot while
 * there are fewer than maxImgCount items. setImages copies the input and appends that slot,
 * isAdded records whether the slot is there, and getImages strips it back off. Each holder
 * remembers the position it was last bound to and reports it on click, with -1 meaning the add
 * slot.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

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
     * With maxImgCount 9, three images give four rows and isAdded true, while nine images give
     * nine rows, no add slot and isAdded false. A null list throws when it is copied.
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
        // With the slot present a new list without the last item is returned; without it the
        // internal list itself is returned, so changes the caller makes to it reach the adapter.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxImgCount, boolean typeEnable) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        this.typeEnable = typeEnable;
        mInflater = LayoutInflater.from(context);
        // Must run after maxImgCount and typeEnable are set, because setImages compares the count
        // against maxImgCount.
        setImages(images);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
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
        private RoundedImageView iv_img;
        private ImageView delete_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            delete_img = itemView.findViewById(R.id.delete_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            delete_img.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // A row is a real item unless the add slot exists and this is the last position.
            if (!isAdded || position != getItemCount() - 1) {
                if (item.path != null) {
                    // Takes the last three characters of the path, so "scan.pdf" gives "pdf" and
                    // shows the PDF placeholder while loading; a path shorter than three
                    // characters makes substring throw.
                    String sub = item.path.substring(item.path.length() - 3, item.path.length());
                    if (sub.contains("pdf")) {
                        Glide.with(mContext).load(item.path)
                                .dontAnimate().placeholder(R.drawable.pdf).into(iv_img);
                    } else {
                        Glide.with(mContext).load(item.path)
                                .dontAnimate().into(iv_img);
                    }

                }
                Log.e("item.path", String.valueOf(item.path));
                clickPosition = position;
                iv_img.setVisibility(View.VISIBLE);
                if (typeEnable) {
                    delete_img.setVisibility(View.GONE);
                } else {
                    delete_img.setVisibility(View.GONE);
                }
            } else if (!typeEnable) {
                // Trailing "add" slot
                iv_img.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.mipmap.tjzp);
                delete_img.setVisibility(View.GONE);
                // -1 tells the listener that the add slot was tapped rather than an item.
                clickPosition = -1;
            }
        }

        @Override
        public void onClick(View v) {
            // Both the whole row and the delete icon call this, so the listener tells them apart
            // by the view argument.
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }
}
