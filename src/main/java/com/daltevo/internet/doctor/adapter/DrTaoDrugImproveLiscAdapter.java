/*
 * Feeds a list view with one image row per recommendation item, loading each item's image URL
 * asynchronously through the shared ImageLoader into the row's ImageView. getView reuses recycled
 * rows but rebinds the image on every call. All rows share one AnimateFirstDisplayLister, whose
 * static record of seen URIs makes a URI fade in only on its first completed load in the process;
 * later loads of the same URI appear without animation.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.MySettingRecommendItemBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** Recommendation banners of the drug home: one picture a row. */
public class DrTaoDrugImproveLiscAdapter extends BaseAdapter {
    private Context context;
    private List<MySettingRecommendItemBeen> list;
    /**
     * One listener serves every row, and because its memory is a static list it is also shared
     * with every other instance of this adapter.
     */
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();

    public DrTaoDrugImproveLiscAdapter(Context context, List<MySettingRecommendItemBeen> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows or items while no data is
        // set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drug_improve_item, parent, false);
        }
        // Runs on every bind, recycled rows included, so a reused row is pointed at the current
        // item's URL; display options come from Utils.getOptions with the default background
        // drawable.
        ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), (ImageView) convertView.findViewById(R.id.img_improve),
                Utils.getOptions(R.drawable.ex_default_bg_picture), anImageLoadingListener);
        return convertView;
    }

    /** Fades an image in the first time its URI finishes loading in this process. */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {
        /**
         * Synchronized list of URIs that have already faded in, kept for the whole process;
         * entries are only added here.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A load with no bitmap and a URI seen before both skip the 500 ms fade.
            if (loadedImage != null && !displayImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayImages.add(imageUri);
            }
        }
    }
}
