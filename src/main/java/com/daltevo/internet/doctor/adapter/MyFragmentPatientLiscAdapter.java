/*
 * Binds patients to rows that show a name and a head image, and opens PatientInfoActivity with the
 * customer id when a row is tapped. The list and an optional search key arrive through upData;
 * when the key occurs in a name it is drawn in a highlight color. Images load through ImageLoader
 * with a listener that fades in each image URI only the first time it is shown.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.daltevo.internet.doctor.activity.PatientInfoActivity;
import com.daltevo.internet.doctor.been.PatientBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyFragmentPatientLiscAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before the first upData. It is public, so callers can read
     * the list the rows are bound to.
     */
    public List<PatientBeen> mPatientList = new ArrayList<>();
    private Context mContext;
    private String key;

    private ImageLoadingListener anImageLoadingListener = new MyFragmentPatientLiscAdapter.AnimateFirstDisplayLister();


    public MyFragmentPatientLiscAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself and leaves any earlier key in place, so later binds still
     * highlight that key.
     */
    public void upData(List<PatientBeen> mList) {
        mPatientList = mList;
        notifyDataSetChanged();
    }

    public void upData(List<PatientBeen> mList, String key) {
        mPatientList = mList;
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPatientList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPatientList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_patient_item, null, false);
            holder.relItem = (RelativeLayout) convertView.findViewById(R.id.rel_father);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.imgHead = ((ImageView) convertView
                    .findViewById(R.id.img_head));

            convertView
                    .setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        String keys = mPatientList.get(position).getName();
        SpannableStringBuilder style = new SpannableStringBuilder(keys);
        // Highlight the search key only when it occurs in the name.
        int start = key == null ? -1 : keys.indexOf(key);
        // Only the first occurrence is colored: for the name "abab" and the key "ab", indexOf
        // gives 0 and the span covers characters 0 to 2.
        if (start >= 0) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#42d7e8")), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tvName.setText(style);


            // The false flag skips measuring the view's actual size. The shared listener decides
            // whether the loaded image fades in.
            ImageAware imageAware = new ImageViewAware(holder.imgHead, false);
            ImageLoader.

                    getInstance().

                    displayImage("https://media.example/files/" + mPatientList.get(position).getHeaderImage(), imageAware,

                            Utils.getOptions(R.drawable.my_selected), anImageLoadingListener);


        // The click reads the patient at the bound position from the current list and passes its
        // customerId under the customerId extra.
        holder.relItem.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("MyFragmentDocLis", "ItemId----" + mPatientList.get(position).toString());
                        Intent intent = new Intent(mContext, PatientInfoActivity.class);
                        intent.putExtra("customerId", mPatientList.get(position).getCustomerId());
                        mContext.startActivity(intent);

                    }
                });
        return

                convertView;
    }

    private class ViewHolder {
        RelativeLayout relItem;

        TextView tvName;

        ImageView imgHead;


    }

    /**
     * The static list is shared by every instance of this listener class. A URI gets the 500 ms
     * fade the first time it finishes loading with a bitmap; later loads of the same URI show
     * without animation. The list is wrapped by Collections.synchronizedList, so each add and
     * contains call is synchronized.
     */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped and its URI is not recorded, so a later successful load
            // still fades in.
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
