/*
 * Binds each evaluation item to a reused row, setting the customer name, content and creation time
 * as text. The nested AnimateFirstDisplayLister has the same fade-once logic as the one in
 * DrTaoDrugImproveLiscAdapter, but its static record of URIs is a separate field, so the two
 * classes keep separate track of which URIs have already faded in.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.Evaluation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** The doctor's evaluations by patients: who, what they wrote, when. */
public class EvaluationAdapter extends BaseAdapter {
    private Context context;
    private List<Evaluation.ObjBean> list;

    public EvaluationAdapter(Context context, List<Evaluation.ObjBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false);
        }
        // All three texts are set on every bind, so a recycled row keeps none of the previous
        // evaluation's text.
        Evaluation.ObjBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCustomerName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        return convertView;
    }

    /** Fades an image in the first time its URI finishes loading in this process. */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {
        /**
         * Static, so one record serves all instances of this nested class in the process; entries
         * are only added.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A load that yields no bitmap leaves nothing to animate, and a repeated URI is shown
            // without the 500 ms fade.
            if (loadedImage != null && !displayImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayImages.add(imageUri);
            }
        }
    }
}
