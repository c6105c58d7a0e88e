/*
 * Shows user appraisal entries as list rows with the user's name, content and label. The backing
 * list can be swapped in two ways: upData refreshes the view at once, while setTimeList only
 * replaces the reference, so its caller must trigger notifyDataSetChanged. Row views are recycled
 * through a ViewHolder stored in each view's tag, and the last row is styled apart from the rest.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.ContentUserAppraiseBeen;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.List;

public class UserAppraiseLiscAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContentUserAppraiseBeen> mDocList;

    public UserAppraiseLiscAdapter(Context context, List<ContentUserAppraiseBeen> mList) {
        mContext = context;
        mDocList = mList;
    }

    /**
     * Replacing the list and then notifying makes the list view re-query getCount and getView
     * against the new data.
     */
    public void upData(List<ContentUserAppraiseBeen> mList) {
        mDocList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list passed to the constructor or either setter makes
        // this throw.
        return mDocList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDocList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_appraise_item, null, false);
            holder.reFathre = (RelativeLayout) convertView.findViewById(R.id.rel_father);
            holder.imgHead = (CircleImageView) convertView.findViewById(R.id.img_head_view);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvDeparment = (TextView) convertView.findViewById(R.id.tv_deparment);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility and background because a recycled view may still carry the
        // last-row style. For example, with five items only position 4 is hidden and given
        // line_color_bg.
        if (position == getCount()-1) {
            holder.reFathre.setVisibility(View.INVISIBLE);
            holder.reFathre.setBackgroundColor(mContext.getResources().getColor(R.color.line_color_bg));
        } else {
            holder.reFathre.setVisibility(View.VISIBLE);
            holder.reFathre.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Each row shows the entry's cusname, content and label, in that order, in the three
        // cached TextViews.
        holder.tvName.setText(mDocList.get(position).getCusname());
        holder.tvDeparment.setText(mDocList.get(position).getContent());
        holder.tvLabel.setText(mDocList.get(position).getLabel());

        return convertView;
    }

    /**
     * Unlike upData this does not notify, so the list view keeps showing old rows until something
     * refreshes it.
     */
    public void setTimeList(List<ContentUserAppraiseBeen> mList){
        this.mDocList = mList;
    }

    private class ViewHolder{
        RelativeLayout reFathre;
        CircleImageView imgHead;
        TextView tvName;
        TextView tvDeparment;
        TextView tvLabel;
    }
}
