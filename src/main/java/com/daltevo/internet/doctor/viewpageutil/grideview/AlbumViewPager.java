/*
 * ViewPager for paging through full-size images. Its inner adapter creates one MatrixImageView per
 * page, loads the page's path with Glide, and hands the pager's single-tap listener to each image.
 * Being an inner class, the adapter is created through a pager instance and reads that pager's
 * listener each time a page is built.
 */
package com.daltevo.internet.doctor.viewpageutil.grideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;

import java.io.File;
import java.util.List;

/**
 * 左右翻看大图，每页一个可缩放的 MatrixImageView；单击图片回调 OnSingleTapListener
 */
public class AlbumViewPager extends ViewPager {
    /**
     * Pages already built keep the listener they were given, so set this before pages are created.
     */
    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    /**
     * network 为 true 时 imgPath 是网址，否则是本地文件路径
     */
    public class LocalViewPagerAdapter extends PagerAdapter {
        private final List<ImgAndVoiceBeen> paths;
        private final boolean network;

        public LocalViewPagerAdapter(List<ImgAndVoiceBeen> paths, boolean network) {
            this.paths = paths;
            this.network = network;
        }

        @Override
        public int getCount() {
            // paths must not be null; any change to it must be followed by notifyDataSetChanged.
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the view returned from instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MatrixImageView image = new MatrixImageView(container.getContext());
            image.setOnSingleTapListener(onSingleTapListener);
            String path = paths.get(position).getImgPath();
            // Glide loads the path as a URL string when network is true, and otherwise as a File
            // built from the path; the request is tied to the container's context.
            Glide.with(container.getContext()).load(network ? path : new File(path)).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the page view itself, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
