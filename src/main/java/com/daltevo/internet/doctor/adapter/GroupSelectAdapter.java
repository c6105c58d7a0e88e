/*
 * Shows GroupSelf.DataBean groups in a ListView through listview_item2 rows. Each row displays
 * only the group name and has two image views forced hidden. setData swaps the list and redraws.
 * Clicks on a row's rel layout report the position and the whole list to the registered listener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.GroupSelf;

import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {

    /**
     * The constructor keeps only an inflater built from the context, so this field stays null.
     */
    Context context;
    private List<GroupSelf.DataBean> oneselfGroup;
    private LayoutInflater mInflater;

    public void setData(List<GroupSelf.DataBean> mlist){
        this.oneselfGroup = mlist;
        notifyDataSetChanged();
    }

    public GroupSelectAdapter(Context context, List<GroupSelf.DataBean> mlist) {
        this.oneselfGroup = mlist;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Needs a non-null list from the constructor or setData.
        return oneselfGroup.size();
    }

    @Override
    public Object getItem(int position) {
        return oneselfGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused when convertView is given, but the child views are looked up again on
        // every call because no holder is cached.
        if (convertView == null) {

            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.listview_item2, null);
        }
        RelativeLayout rel = (RelativeLayout) convertView.findViewById(R.id.rel);
        ImageView durg = (ImageView) convertView
                .findViewById(R.id.durg);
        ImageView imageDrag = (ImageView) convertView.findViewById(R.id.imageDrag);
        TextView groupName = (TextView) convertView.findViewById(R.id.textView1);
        groupName.setText(oneselfGroup.get(position).getGroupName());
        // Hidden on every bind so a reused row never shows them.
        durg.setVisibility(View.GONE);
        imageDrag.setVisibility(View.GONE);

        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(position, oneselfGroup);
            }
        });
        return convertView;
    }


    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClickListener(int position, List<GroupSelf.DataBean> mlist);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
