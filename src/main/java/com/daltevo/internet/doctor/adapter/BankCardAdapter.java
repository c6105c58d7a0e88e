/*
 * Feeds a ListView-style widget with bank card rows built from BlankBeen beans. The list comes
 * from the constructor or from setData, which swaps the reference and asks the widget to redraw.
 * getView inflates item_bank only for a new row and keeps its four child views in a ViewHolder
 * stored as the row's tag. It then fills two images through Glide and two text fields from the
 * bean.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.BlankBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    private List<BlankBeen> healthobj;

    public BankCardAdapter(Context mcontext, List<BlankBeen> healthobj) {
        mContext = mcontext;
        this.healthobj = healthobj;
    }

    public void setData(List<BlankBeen> healthobj){
        this.healthobj = healthobj;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows until data arrives.
        if (healthobj == null || healthobj.isEmpty()) {
            return 0;
        }
        return healthobj.size();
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
        BlankBeen myLive = (BlankBeen) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, null, false);
            viewHolder.lin_bg =  convertView.findViewById(R.id.lin_bg);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_cardid = (TextView) convertView.findViewById(R.id.tv_cardid);
            convertView.setTag(viewHolder);
        } else {
            // The tag set when the row was first inflated lets a recycled row skip the
            // findViewById lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both image paths from the bean are appended to a fixed base address before Glide loads
        // them into the cached views.
        Glide.with(mContext).load("https://cdn.example/" + myLive.getBg()).into(viewHolder.lin_bg); //背景图片
        Glide.with(mContext).load("https://cdn.example/" + myLive.getLogo()).into(viewHolder.logo);
        viewHolder.tv_name.setText(myLive.getBankName());
        // The raw card number is not shown directly; it goes through Utils.hideCardNo first.
        viewHolder.tv_cardid.setText(Utils.hideCardNo(myLive.getCardNumber()));
        return convertView;
    }

    private class ViewHolder {
        ImageView lin_bg, logo;
        TextView tv_name, tv_cardid;
    }

}
