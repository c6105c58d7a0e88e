/*
 * Backs a grid or list of home-screen shortcuts, loading each Icon's image with Glide and setting
 * its title. Item views are reused through convertView, and a tap on a cell's layout passes the
 * position and the whole icon list to the registered OnItemClickListener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Icon;

import java.util.List;

public class HomeIconAdapter extends BaseAdapter {

    Context context;
    private List<Icon> icon;
    private LayoutInflater mInflater;

    /**
     * Replaces the list reference and redraws; the list must not be null because getCount reads
     * its size.
     */
    public void setData(List<Icon> icons) {
        this.icon = icons;
        notifyDataSetChanged();
    }

    public HomeIconAdapter(Context context, List<Icon> mGrade) {
        super();
        this.context = context;
        this.icon = mGrade;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return icon.size();
    }

    @Override
    public Object getItem(int position) {
        return icon.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (icon == null || icon.isEmpty()) {
            return 0;
        }
        return icon.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent only when no reusable view is offered; the three child
            // views are looked up again on every call.
            convertView = mInflater.inflate(R.layout.item_icon, null);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.lin_yqhz);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_title = (TextView) convertView.findViewById(R.id.title);

        Glide.with(context).load(icon.get(position).getIcon()).dontAnimate().into(iv_icon);
        tv_title.setText(icon.get(position).getTitle());
        // A listener must be set before any cell is tapped; the whole list is passed, so the
        // receiver indexes it with position.
        layout.setOnClickListener(v ->
                mOnItemClickListener.onItemClickListener(position,icon));
        return convertView;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClickListener(int position, List<Icon> data);


    }
}
