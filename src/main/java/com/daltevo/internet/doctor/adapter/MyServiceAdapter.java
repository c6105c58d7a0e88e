/*
 * Shows service entries as an icon and title in an AdapterView, with an edit icon that appears
 * only in editing mode. The type given to the constructor picks that icon: "1" shows a remove
 * icon, anything else an add icon. notifyAdapter switches editing mode and redraws, and taps go to
 * OnItemClickListener: the icon reports the position and type, the row the position and whole
 * list.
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
import com.daltevo.internet.doctor.bean.Service;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<Service> mList;
    private String type="1";
    /**
     * Editing-mode flag; while false every row hides its edit icon.
     */
    private boolean isWant=false;//是否是想要


    public MyServiceAdapter(Context mContext, List<Service> mList,String type) {
        this.mContext=mContext;
        this.mList=mList;
        this.type=type;
    }

    public void notifyAdapter(boolean isWant){
        this.isWant=isWant;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so nothing is asked of getItem.
        return this.mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through the view tag; a new row is inflated and its views looked up only
        // when there is none to recycle.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_service,null);

            holder.title = convertView.findViewById(R.id.title);
            holder.pic = convertView.findViewById(R.id.pic);
            holder.iv_edit = convertView.findViewById(R.id.iv_edit);
            holder.lin_item=convertView.findViewById(R.id.lin_item);

            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // getPic holds an image resource id as text; Integer.valueOf turns it back into a number
        // so Glide loads that resource, and non-numeric text throws NumberFormatException.
        Glide.with(mContext).load(Integer.valueOf(mList.get(position).getPic())).dontAnimate().into(holder.pic);
        holder.title.setText(mList.get(position).getTitle());

        if(!isWant){
            //管理
            holder.iv_edit.setVisibility(View.GONE);
        }else {

            //添加
            holder.iv_edit.setVisibility(View.VISIBLE);

            // A null type falls to the add icon, the same as any value other than "1".
            if (type != null && type.equals("1")) {
                Glide.with(mContext).load(R.mipmap.remove).dontAnimate().into(holder.iv_edit);
            } else {
                Glide.with(mContext).load(R.mipmap.add2).dontAnimate().into(holder.iv_edit);
            }
        }



        // Listeners are set again on each call so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(position,type);
            }
        });
        holder.lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener2(position,mList);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position,String type);

        //获取当前是第几个
        void onItemClickListener2(int position,List<Service> mList);
    }

    class ViewHolder{
        TextView title;
        ImageView pic,iv_edit;
        LinearLayout lin_item;
    }
}
