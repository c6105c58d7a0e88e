package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/** Picture grid of an order's attached images (URLs), filled later by upDataUi. */
public class CardMemInfoCheckViewAdapter extends BaseAdapter {
    /**
     * Shows a grid of image URLs that starts empty and is replaced as a whole by upDataUi. Each
     * cell loads its URL with default-picture display options.
     */
    private Context context;
    /**
     * Starting with an empty list lets getCount return 0 before any data arrives.
     */
    private List<String> urls = new ArrayList<>();

    public CardMemInfoCheckViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy. It must not be null, because getCount reads its
     * size.
     */
    public void upDataUi(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_mem_info_img, parent, false);
        }
        // Loads asynchronously into the cell's ImageView, with options built from a default
        // picture drawable.
        ImageLoader.getInstance().displayImage(urls.get(position), (ImageView) convertView.findViewById(R.id.img_item),
                Utils.getOptions(R.drawable.ex_default_bg_picture));
        return convertView;
    }
}
