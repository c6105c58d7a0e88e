/*
 * Pages a ViewPager over images: each page gets a new ImageView loaded through ImageLoader, which
 * is removed when the pager drops the page. Paths starting with a slash are treated as local
 * files; all others are passed as given.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.been.Image;

import java.util.List;

/** Full-size pictures of uploaded certificates, one a page; local paths or server URLs. */
public class MyImageAdapter extends PagerAdapter {
    private List<Image> images;
    private Context context;

    public MyImageAdapter(List<Image> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identities is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        String path = images.get(position).getPath();
        ImageLoader.getInstance().displayImage(path != null && path.startsWith("/") ? "file://" + path : path, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
