/*
 * Binds patients to rows wrapped in a SlidingDeleteSlideView, which holds the inflated item layout
 * as its content. The adapter passes the caller's OnSlideListener to each new wrapper. Taps on the
 * row's delete area go to the caller's OnDeleteListener along with the row and its position. Each
 * bind stores the row in the bound PatientBeen's slideView field and calls shrinkByFast on it.
 * Images fade in the first time each URI loads.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PatientBeen;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.RoundedImageView;
import com.daltevo.internet.doctor.viewpageutil.delepullview.SlidingDeleteSlideView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyFragmentPatientListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<PatientBeen> mPatientItems;
    private OnDeleteListener onDeleteListen;
    private SlidingDeleteSlideView.OnSlideListener onSlideListener;

    private ImageLoadingListener anImageLoadingListener = new MyFragmentPatientListViewAdapter.AnimateFirstDisplayLister();


    /**
     * The inflater and both listeners come from the caller. The list is kept as given and read on
     * every getCount and bind.
     */
    public MyFragmentPatientListViewAdapter(Context context, List<PatientBeen> mList,
                                            LayoutInflater mInflater, SlidingDeleteSlideView.OnSlideListener onSlideListener,
                                            OnDeleteListener onDeleteListen) {
        this.context = context;
        this.mInflater = mInflater;
        this.mPatientItems = mList;
        this.onSlideListener = onSlideListener;
        this.onDeleteListen = onDeleteListen;
    }

    public void upData(List<PatientBeen> mList) {
        mPatientItems = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPatientItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mPatientItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every row this adapter returns is a SlidingDeleteSlideView, so a recycled convertView
        // can be cast directly.
        SlidingDeleteSlideView slidingDeleteSlideView = (SlidingDeleteSlideView) convertView;
        if (slidingDeleteSlideView == null) {
            View itemView = mInflater.inflate(R.layout.fragment_patient_item, null);

            slidingDeleteSlideView = new SlidingDeleteSlideView(context);
            slidingDeleteSlideView.setContentView(itemView);

            // The holder looks up its views under the slide view, including the delete area with
            // id holder that the click listener below is attached to.
            holder = new ViewHolder(slidingDeleteSlideView);
            slidingDeleteSlideView.setOnSlideListener(onSlideListener);
            slidingDeleteSlideView.setTag(holder);
        } else {
            holder = (ViewHolder) slidingDeleteSlideView.getTag();
        }
        PatientBeen item = mPatientItems.get(position);
        // The item now points at the row showing it. When a row is recycled, only the new item's
        // field is set, so the previous item still refers to the same row.
        item.slideView = slidingDeleteSlideView;
        item.slideView.shrinkByFast();

        holder.tvName.setText(mPatientItems.get(position).getName());

        ImageAware imageAware = new ImageViewAware(holder.imgHead, false);
        ImageLoader.
                getInstance().
                displayImage("https://media.example/files/" + mPatientItems.get(position).getHeaderImage(), imageAware,

                        Utils.getOptions(R.drawable.my_selected), anImageLoadingListener);
        // rowView and position are captured per bind, so the delete callback gets the row and the
        // index from this bind.
        final View rowView = slidingDeleteSlideView;
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDeleteListen.onDelete(rowView, position);
            }
        });
        return slidingDeleteSlideView;
    }

    /**
     * Receives delete-area taps; v is the whole slide row and position is the index it was bound
     * to.
     */
    public interface OnDeleteListener {
        void onDelete(View v, int position);
    }

    private static class ViewHolder {
        public RelativeLayout relItem;

        public RoundedImageView imgHead;

        public TextView tvName;

        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            relItem = (RelativeLayout) view.findViewById(R.id.rel_father);
            imgHead = (RoundedImageView) view.findViewById(R.id.img_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }

    }

    /**
     * Works like the fade listener in the other patient adapter, but this nested class has its own
     * separate static list.
     */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }
}
