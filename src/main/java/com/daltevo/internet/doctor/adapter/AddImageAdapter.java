/*
 * Feeds a grid of a consultation's files: each cell loads the file's image path into an ImageView
 * and shows or hides a second view. Cells are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PatientInfoFileBeen;

import java.util.List;

/**
 * Picture grid of a consultation's files; a row whose file also carries a voice note shows a
 * voice mark.
 */
public class AddImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to it show after the owner calls notifyDataSetChanged.
     */
    private List<PatientInfoFileBeen> list;

    public AddImageAdapter(Context context, List<PatientInfoFileBeen> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid asks for no items.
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the item root's layout_ attributes are not resolved
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_picture_gridview, null, false);
            holder = new ViewHolder();
            holder.ivPicture = convertView.findViewById(R.id.iv_picture_gv_item);
            holder.tvCount = convertView.findViewById(R.id.tv_item_title);
            // The tag keeps the holder so recycled views skip both findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PatientInfoFileBeen file = list.get(position);
        // Each bind passes this position's path, so a recycled cell is pointed at its new picture.
        ImageLoader.getInstance().displayImage(file.getImagePath(), holder.ivPicture);
        // Visibility is set in both branches, so a recycled cell never keeps the previous row's
        // mark.
        holder.tvCount.setVisibility(file.getDescription() != null ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPicture;
        TextView tvCount;
    }
}
