/*
 * Shows help-center question and answer pairs from a Help.Answer list given at construction, one
 * item_help row each. Rows are recycled with a holder stored in the view tag, so the two text
 * views are looked up only when a row is first inflated.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Help;

import java.util.List;

/**
 * des:帮助中心问答
 */

public class HelpAdapter extends BaseAdapter {

    private List<Help.Answer> list;
    private Context mContext;
    private HelpAdapter.ViewHolder viewHolder;

    public HelpAdapter(Context mcontext, List<Help.Answer> list) {
        mContext = mcontext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list cannot be replaced after construction and must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new HelpAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_help, null, false);
            viewHolder.tv_wen = (TextView) convertView.findViewById(R.id.tv_wen);
            viewHolder.tv_da = (TextView) convertView.findViewById(R.id.tv_da);
            convertView.setTag(viewHolder);
        } else {
            // A reused row carries the holder that was set as its tag when it was inflated.
            viewHolder = (HelpAdapter.ViewHolder) convertView.getTag();
        }

        Help.Answer bean = (Help.Answer) getItem(position);
        viewHolder.tv_wen.setText(bean.getProblem());//问题
        viewHolder.tv_da.setText(bean.getAnswer());//答案
        return convertView;
    }

    private class ViewHolder {
        TextView tv_wen, tv_da;
    }
}
