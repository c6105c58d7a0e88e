/*
 * A dropdown popup that lists strings. The constructor keeps the caller's list and an inflater.
 * init builds a wrap-content, focusable popup with a transparent background around a
 * FixItemListView fed by an inner adapter. The adapter reads the same list field, so the caller's
 * list is what is shown, and the caller's item listener receives positions into it.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SpinerPopWindow extends PopupWindow{

    private LayoutInflater inflater;
    private FixItemListView mListView;
    private MyAdapter mAdapter;
    private List<String> list=new ArrayList<String>();

    public SpinerPopWindow(Context context, List<String> list,AdapterView.OnItemClickListener OnItemClickListener){
        super(context);
        // The inflater is stored before init runs because both init and the adapter's getView use
        // it.
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list=list;
        init(OnItemClickListener);
    }

    private void init(AdapterView.OnItemClickListener OnItemClickListener) {

        View view=inflater.inflate(R.layout.spiner_window_layout, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体的高
        setFocusable(true);//这是啊要下拉框消失，需要点击一下才行
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景  这属性必打开，也打开必须设置 没和弹出框没法交互
        setBackgroundDrawable(dw);

        mListView = (FixItemListView) view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setFixItemCount(10);
        // The caller's listener is attached unchanged, so its position argument indexes straight
        // into list.
        mListView.setOnItemClickListener(OnItemClickListener);
    }

    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the listener's id argument equals its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null; otherwise the cached holder is read back.
            ViewHolder holder=null;
            if(convertView==null){
                holder=new ViewHolder();
                // Passing the parent with attachToRoot false gives the row the list's layout
                // params without adding it to the parent.
                convertView=inflater.inflate(R.layout.spiner_item_layout, parent,false);
                holder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position));
            return convertView;
        }

    }

    /**
     * Holds the row's TextView so getView can skip findViewById on recycled rows.
     */
    static class  ViewHolder{
        private TextView tvName;
    }
}
