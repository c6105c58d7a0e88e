/*
 * Backs a ListView of health education articles, showing each article's title, doctor name, doctor
 * position and cover image. getView reuses rows through a ViewHolder in the view's tag. It loads
 * each cover through Universal Image Loader, using display options shared by all rows.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.HealthEducation;

import java.util.ArrayList;
import java.util.List;

public class HealthEducationAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so the one-argument constructor gives an adapter with zero rows;
     * the two-argument constructor replaces it with the caller's list.
     */
    private List<HealthEducation> heData = new ArrayList<>();
    private Context mContext;

    /**
     * Host prefixed to each article's cover path to form the image URL.
     */
    private String BaseURL = "http://www.health-media.example:8181";    //接口URL

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One drawable is shown while loading, for an empty URI and on failure. Images are cached in
     * memory and on disk and are downsampled by powers of two to save memory.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.tdf_patient_head)
            .showImageForEmptyUri(R.drawable.tdf_patient_head)
            .showImageOnFail(R.drawable.tdf_patient_head)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

    public HealthEducationAdapter(Context mcontext) {
        this.mContext = mcontext;
    }

    public HealthEducationAdapter(Context mcontext, List<HealthEducation> healthEducations) {
        this.mContext = mcontext;
        heData = healthEducations;
    }
    @Override
    public int getCount() {
        return heData.size();
    }

    @Override
    public Object getItem(int position) {
        return heData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder goes in the tag so reused rows skip the
            // lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_education, null);
            holder = new ViewHolder();
            holder.tv_article_title = (TextView) convertView.findViewById(R.id.tv_article_title);
            holder.tv_doc_name = (TextView) convertView.findViewById(R.id.tv_doc_name);
            holder.tv_doc_position = (TextView) convertView.findViewById(R.id.tv_doc_position);
            holder.iv_article = (ImageView) convertView.findViewById(R.id.iv_article);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HealthEducation data = heData.get(position);
        holder.tv_article_title.setText(data.getTitle());
        holder.tv_doc_name.setText(data.getDoctorName());
        holder.tv_doc_position.setText(data.getPosition());
        // Called on every bind so that a reused ImageView is pointed at this row's cover instead
        // of keeping the previous one.
        ImageLoader.getInstance().displayImage(BaseURL + data.getCoverImg(), holder.iv_article, options);
        return convertView;
    }

    public class ViewHolder{
        private TextView tv_article_title;
        private TextView tv_doc_name;
        private TextView tv_doc_position;
        private ImageView iv_article;
    }
}
