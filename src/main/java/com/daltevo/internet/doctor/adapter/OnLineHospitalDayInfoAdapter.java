/*
 * Binds a list of OnLineHospitalDayInfoBeen schedule entries to rows. Each row gets a background
 * and icon chosen by service type, a title, and a summary built from the entry's number of periods
 * and its total time divided by 60. The list starts empty and only changes through upData.
 * AnimateFirstDisplayLister is an image-loading listener that fades in a bitmap only the first
 * time its URI is displayed.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnLineHospitalDayInfoBeen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OnLineHospitalDayInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starting with an empty list lets getCount return 0 safely before the first upData.
     */
    private List<OnLineHospitalDayInfoBeen> mDayInfoList = new ArrayList<>();
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
    private SpannableStringBuilder spanBuilder;
    public OnLineHospitalDayInfoAdapter(Context context){
        this.mContext = context;

    }
    /**
     * Replaces the list reference and triggers a rebind. Passing null would make the next getCount
     * throw.
     */
    public void upData(List<OnLineHospitalDayInfoBeen> mList){
        this.mDayInfoList = mList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mDayInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDayInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.online_hospital_dayinfo_item, null,false);

            viewHolder.relBg = (RelativeLayout) view.findViewById(R.id.rel_title);
            viewHolder.imgBg = (ImageView) view.findViewById(R.id.img_title);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tvCount = (TextView) view.findViewById(R.id.tv_count);

            view.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only an exact match with this one service-type string selects the first background and
        // icon; any other value gets the second pair. getServiceType must not be null here.
        if (mDayInfoList.get(i).getServiceType().equals("健康咨询")){
            viewHolder.relBg.setBackgroundResource(R.drawable.tdf_richeng_tabbg1);
            viewHolder.imgBg.setImageResource(R.drawable.tdf_richeng_jkzx);
        }
        else{
            viewHolder.relBg.setBackgroundResource(R.drawable.tdf_richeng_tabbg2);
            viewHolder.imgBg.setImageResource(R.drawable.tdf_richeng_jzhyy);
        }
        viewHolder.tvTitle.setText(mDayInfoList.get(i).getServiceType());
        if (!TextUtils.isEmpty(mDayInfoList.get(i).getTotalTime())){
            // Integer division drops the remainder: "150" becomes 2 and "59" becomes 0. A value
            // that is not a number throws NumberFormatException during binding.
            int times = Integer.parseInt(mDayInfoList.get(i).getTotalTime())/60;
            String times_ = mDayInfoList.get(i).getPeriodOfTimes()+"个时间段 ，共有"+times+"个小时";
            viewHolder.tvCount.setText(times_);
        }
        else{
            // Clears the text so a recycled row does not keep the summary from its previous entry.
            viewHolder.tvCount.setText("");
        }
        return view;
    }


    private class ViewHolder{
        RelativeLayout relBg;
        ImageView imgBg;
        TextView tvTitle,tvCount;
    }
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

        /**
         * The list is static and synchronized, so every listener instance shares one record of
         * URIs already shown, and image-loader callbacks on several threads can add to it.
         * contains scans it one entry at a time, and it grows with each new URI.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing to animate, so the URI is not recorded and can still
            // fade in on a later successful load.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms and then records the URI, so later loads of
                    // the same URI appear without the animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }

    }
}
