/*
 * Backs a ListView of departments in which the row whose id equals fatherId carries a visible
 * mark. Every row's clickable area forwards taps to the listener given to the constructor. The
 * adapter registers itself as that area's click listener and stores the row position in the area's
 * tag. The outer listener learns which row was tapped by reading the tag of the view it receives.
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
import com.daltevo.internet.doctor.been.DeparmentBeen;

import java.util.List;

public class SelectDepartmentAdapter extends BaseAdapter implements View.OnClickListener {
    public View.OnClickListener listener;
    private Context mContext;
    private List<DeparmentBeen> stringList;
    private String hos_ID;
    /**
     * Id of the department to mark as selected, compared against each row's id.
     */
    private String fatherId;

    public SelectDepartmentAdapter(String fatherId, Context mContext, List<DeparmentBeen> stringList, String hos_ID, View.OnClickListener l) {
        this.mContext = mContext;
        this.stringList = stringList;
        this.hos_ID = hos_ID;
        this.listener = l;
        this.fatherId = fatherId;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_province_item_view, null);
            viewHolder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
            viewHolder.imageView4 = (ImageView) convertView.findViewById(R.id.imageView4);
            viewHolder.rl_diqu = (RelativeLayout) convertView.findViewById(R.id.rl_diqu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DeparmentBeen deparmentBeen = stringList.get(position);
        // getId must be non-null. The mark is set on every bind, so a recycled row does not keep
        // imageView4 as it was.
        if (deparmentBeen.getId().equals(fatherId)){
            viewHolder.imageView4.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView4.setVisibility(View.GONE);
        }
        viewHolder.tx_name.setText(deparmentBeen.getName());
        // The tag is rewritten on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        viewHolder.rl_diqu.setOnClickListener(this);
        viewHolder.rl_diqu.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }

    class ViewHolder {
        TextView tx_name;
        ImageView imageView4;
        RelativeLayout rl_diqu;
    }

}
