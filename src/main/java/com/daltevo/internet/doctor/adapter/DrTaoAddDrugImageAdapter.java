package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DrTaoAddDrugImageAdapter extends BaseAdapter {


    private Context mConstant;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Each adapter gets its own listener, but the record of URIs already shown lives in a static
     * field and is shared.
     */
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();

    public DrTaoAddDrugImageAdapter(Context context, Handler mHandler, boolean flag) {
        this.mConstant = context;
        inflater = LayoutInflater.from(context);
        handler = mHandler;
    }


    @Override
    public int getCount() {
        // The extra 1 is the trailing add cell.
        return ThumbnailCreatorUtil.selectPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Neither the item nor the id identifies a cell, so callers can only go by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drug_item_add_picture_gridview, null, false);
            holder = new ViewHolder();
            holder.ivPicture = (RoundedImageView) convertView.findViewById(R.id.iv_picture_gv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Passing false tells the loader not to use the view's measured size when choosing the
        // decode size.
        ImageAware imageAware = new ImageViewAware(holder.ivPicture, false);
        Log.e("position", "position:" + position);
        // This is the add tile. It is hidden when more than two paths are selected; for example,
        // with 3 selected, position 3 is gone.
        if (position == ThumbnailCreatorUtil.selectPaths.size()) {
            ImageLoader.getInstance().displayImage("drawable://2131232141", imageAware, anImageLoadingListener);
            if (ThumbnailCreatorUtil.selectPaths.size() > 2) {
                    holder.ivPicture.setVisibility(View.GONE);
            } else {
                holder.ivPicture.setVisibility(View.VISIBLE);
            }
        } else {
            int count = 0;
            // When more than two are selected, count becomes 4. Positions at or past size never
            // get here because the add cell takes index size. With two or fewer selected, count
            // equals size.
            if (ThumbnailCreatorUtil.selectPaths.size() > 2) {
                count = 4;
            } else {
                count = ThumbnailCreatorUtil.selectPaths.size();
            }
            if (position < count) {
                holder.ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file://" + ThumbnailCreatorUtil.selectPaths.get(position).getImgPath(), imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr), anImageLoadingListener);

            }
        }
        return convertView;
    }

    class ViewHolder {
        RoundedImageView ivPicture;
    }

    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {
        /**
         * The list is synchronized because every listener instance adds to this one static list.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The check and the add together make a URI fade in only once per process; showing
                // the same file again later skips the animation.
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }
}
