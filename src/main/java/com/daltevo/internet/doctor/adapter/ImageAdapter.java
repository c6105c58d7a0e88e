/*
 * Shows a list of image names as rounded thumbnails, building each full address by putting a fixed
 * host prefix in front of the name and loading it with Glide. Tapping a thumbnail passes the same
 * prefixed address to PublicUtils.imgMax for a larger view.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.PublicUtils;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    Context context;
    private List<String> list;
    private LayoutInflater mInflater;

    /**
     * Swaps in a new list of names and redraws; a null list would fail in getCount.
     */
    public void setData(List<String> icons) {
        this.list = icons;
        notifyDataSetChanged();
    }

    public ImageAdapter(Context context, List<String> mGrade) {
        super();
        this.context = context;
        this.list = mGrade;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image, null);
        }
        RoundedImageView iv_pic = (RoundedImageView) convertView.findViewById(R.id.iv_pic);
        // The stored strings are relative names, so "a.jpg" is loaded from the fixed prefix
        // followed by "a.jpg"; the click handler builds the same address again.
        Glide.with(context).load("https://files.example/" + list.get(position)).dontAnimate().into(iv_pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicUtils.imgMax(context, "https://files.example/" + list.get(position), null);
            }
        });
        return convertView;
    }
}
