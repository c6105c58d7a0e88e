/*
 * Shows a read-only list of BugRecord.ObjBean.detail items, each with spec, quantity, an optional
 * price and a name chosen by goods type. The Context passed to the constructor must implement
 * BugRecodeInter, and tapping a row of goods type "2" reports its suit id through it. The single
 * viewHolder field is reassigned on each bind, so it refers only to the row currently being drawn.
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

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.interfaces.BugRecodeInter;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.List;

public class RecordlistAdapter extends BaseAdapter {
    private List<BugRecord.ObjBean.detail> healthobj;
    private LayoutInflater inflater = null;
    private ViewHolder viewHolder = null;
    private Context mContext;
    private BugRecodeInter inter;
    public RecordlistAdapter(Context mcontext,List<BugRecord.ObjBean.detail> healthobj) {
        mContext = mcontext;
        this.healthobj = healthobj;
        // The cast throws ClassCastException unless the Context implements BugRecodeInter.
        inter = (BugRecodeInter) mcontext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        if(healthobj != null && !healthobj.isEmpty()) {
            return healthobj.size();
        } else {
            return 0;
        }



    }

    @Override
    public Object getItem(int position) {
        return healthobj.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recordlist,null,false);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_guige = convertView.findViewById(R.id.tv_guige);
            viewHolder.tv_num = convertView.findViewById(R.id.tv_num);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.iv_next = convertView.findViewById(R.id.iv_next);
            viewHolder.lin_item = convertView.findViewById(R.id.lin_item);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BugRecord.ObjBean.detail item = (BugRecord.ObjBean.detail) getItem(position);
        viewHolder.tv_guige.setText(item.getGuiGe());
        viewHolder.tv_num.setText("x"+ StringUtils.DeleteRMBZero(item.getNumber()));
        // A missing price hides the view. Otherwise the stored value is divided by 100 and shown
        // without fixed decimals: 1250 gives "￥12.5".
        if(item.getPriceOrg() == null || item.getPriceOrg().equals("")) {
            viewHolder.tv_price.setVisibility(View.GONE);
        } else {
            //价格
            double p = 0.0;
            p =((double)item.getPriceOrg())/100;
            viewHolder.tv_price.setText("￥"+p);
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        }
        // Cleared on every bind so a recycled row that once showed goods type "2" does not keep
        // that row's click.
        viewHolder.lin_item.setOnClickListener(null);
        // Goods type "1" and any other or null value show the medicine name with the arrow hidden.
        // Type "2" shows the suit name and the arrow, and reports getSuitId on tap.
        if(item.getGoodsType() != null && item.getGoodsType().equals("1")) {
            viewHolder.tv_name.setText(item.getMedicineDirName());
            viewHolder.iv_next.setVisibility(View.INVISIBLE);
        } else if(item.getGoodsType() != null && item.getGoodsType().equals("2")) {
            viewHolder.tv_name.setText(item.getSuitName());
            viewHolder.iv_next.setVisibility(View.VISIBLE);
            viewHolder.lin_item.setOnClickListener(v -> {
                inter.onItemClickListener(item.getSuitId());
            });
        } else {
            viewHolder.tv_name.setText(item.getMedicineDirName());
            viewHolder.iv_next.setVisibility(View.INVISIBLE);
        }



        return convertView;
    }

    private class ViewHolder{
        TextView tv_name;
        TextView tv_guige;
        TextView tv_num;
        TextView tv_price;
        ImageView iv_next;
        LinearLayout lin_item;
    }
}
