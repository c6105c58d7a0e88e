/*
 * Lists guide items by title and opens the tapped one in WebViewStaticsShowActivity. setData swaps
 * the list and redraws. Type "1" items open their own url; others open h5Url with the logged-in
 * doctor's id and the item's guideId added as query parameters.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.bean.Operate;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;

public class OperateAdapter extends BaseAdapter {

    private List<Operate.DataBean> healthobj;//健康指导内容泛型

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One shared holder field, reassigned on each getView call to the holder of the row being
     * bound.
     */
    private OperateAdapter.ViewHolder viewHolder;

    public OperateAdapter(Context mcontext, List<Operate.DataBean> healthobj) {
        this.mContext=mcontext;
        this.healthobj=healthobj;
    }

    public void setData(List<Operate.DataBean> healthobj){
        this.healthobj=healthobj;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getItem is not asked for any position.
        return healthobj == null || healthobj.isEmpty() ? 0 : healthobj.size();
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
        // Declared final so the click handler below uses the item bound to this row at this time.
        final Operate.DataBean data = (Operate.DataBean) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_operate, null, false);
            viewHolder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
            viewHolder.name =  convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WebViewStaticsShowActivity.class);
                intent.putExtra("title",data.getTitle());

                // For other types the url is built from h5Url: doctor id 12 and guide id 5 give
                // h5Url followed by "?userId=12&guideId=5".
                if(data.getType().equals("1")) {
                    intent.putExtra("url", data.getUrl());
                }else{
                    intent.putExtra("url", data.getH5Url()+"?userId="+ LoginInfoSharedHelper.getInstance(mContext).getLoginReInfo(mContext).getDoctorId() +"&guideId="+data.getGuideId());

                }
                // The context is cast to Activity to read the status bar height, so the adapter
                // must be created with an Activity context.
                intent.putExtra("height", Utils.getStatusBarHeight((Activity) mContext));
                mContext.startActivity(intent);
            }
        });


        viewHolder.name.setText(data.getTitle());


        return convertView;
    }

    private class ViewHolder {
        TextView name;
        RelativeLayout rel_item;
    }
}
