/*
 * Backs a ListView of quick reply texts with one TextView per row, reusing recycled rows through a
 * ViewHolder kept in the view's tag.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.QuickReply;

import java.util.List;

public class QuickReplyAdapter extends BaseAdapter {

    private Context mContext;
    private List<QuickReply> qRData;

    /**
     * Keeps a reference to the caller's list, which must be non-null since getCount reads its
     * size.
     */
    public QuickReplyAdapter(Context mContext, List<QuickReply> qRData) {
        this.mContext = mContext;
        this.qRData = qRData;
    }

    @Override
    public int getCount() {
        return qRData.size();
    }

    @Override
    public Object getItem(int position) {
        return qRData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; otherwise the stored
            // holder is reused and only the text is rebound.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quick_reply, null);
            vHolder = new ViewHolder();
            vHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        QuickReply data = qRData.get(position);
        vHolder.tv_content.setText(data.getReplyContent());
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_content;
    }
}
