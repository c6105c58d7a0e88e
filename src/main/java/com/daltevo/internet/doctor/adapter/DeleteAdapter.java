/*
 * Shows a list of map-backed rows in one of two layouts: a plain layout with a drag handle, or a
 * swipe-to-reveal layout. Two public flags choose the layout, and callers set them before a
 * rebind. Each row map supplies "title" as text and "durg" as an Integer drawable resource. In
 * swipe mode each map also supplies "id", which the revealed menu reports to the
 * OnItemClickListener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.swipe.SimpleSwipeListener;
import com.daltevo.internet.doctor.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.List;

public class DeleteAdapter extends BaseAdapter {

    /**
     * Row data; setData swaps it and rebinds, and getCount and getItem read it directly.
     */
    List<HashMap<String, Object>> text;
    public boolean imgVisibility = false;
    public boolean imgDVisible = false;
    public boolean[] imgVisible;
    Context context;
    private LayoutInflater mInflater;
    private DeleteAdapter.OnItemClickListener mOnItemClickListener;

    public DeleteAdapter(Context context, List<HashMap<String, Object>> text) {
        this.text = text;
        this.mInflater = LayoutInflater.from(context);
        imgVisible = new boolean[text.size()];
    }

    public void setData(List<HashMap<String, Object>> text){
        this.text=text;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return text.size();
    }

    @Override
    public Object getItem(int position) {
        return text.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        // The drag layout is used only when imgVisibility is true and imgDVisible is false; every
        // other combination falls back to the swipe layout.
        if (imgVisibility && !imgDVisible) {
            // convertView is not reused, so every call inflates a new row. Inflating with a null
            // parent drops the layout params declared on the row's root view.
            v = mInflater.inflate(R.layout.listview_item2, null);
            ImageView imgDurg = (ImageView) v.findViewById(R.id.durg);
            ImageView imgDrag = (ImageView) v.findViewById(R.id.imageDrag);
            TextView textView1 = (TextView) v.findViewById(R.id.textView1);
            textView1.setText(text.get(position).get("title").toString());
            imgDurg.setBackgroundResource((Integer) text.get(position).get("durg"));
            imgDurg.setVisibility(View.VISIBLE);
            imgDrag.setVisibility(View.VISIBLE);
        } else {
             v = mInflater.inflate(R.layout.listview_item, null);
             SwipeLayout swipe1 = (SwipeLayout) v.findViewById(R.id.swipe1);
            LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.ll_menu1_drug);
            ImageView imgDurg = (ImageView) v.findViewById(R.id.durg);
            TextView textView1 = (TextView) v.findViewById(R.id.textView1);

            textView1.setText(text.get(position).get("title").toString());
            // The "durg" value is cast to Integer, so it must be stored as a resource id, not as a
            // string.
            imgDurg.setBackgroundResource((Integer) text.get(position).get("durg"));

            swipe1.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                }

            });
            swipe1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body only closes a swipe that is already open; a tap on a
                    // closed row does nothing here.
                    if (swipe1.getOpenStatus() == SwipeLayout.Status.Open) {
                        swipe1.close();
                        notifyDataSetChanged();
                    }
                }
            });
            layout1.setTag(position);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipe1.close();
                    // mOnItemClickListener is called without a null check, so
                    // setOnItemClickListener must run before any menu tap. The row's "id" is sent
                    // as a string, and all rows are then rebound.
                    mOnItemClickListener.onItemClickListener(text.get(position).get("id").toString());
                    notifyDataSetChanged();

                }
            });
            // The menu's width follows its content and its height fills the row.
            layout1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return v;
    }

    public void setOnItemClickListener(DeleteAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(String id);

    }
}
