/*
 * Backs a list of hospital-and-department entries whose rows can slide to reveal a delete control.
 * getView wraps the inflated row layout in a SlidingDeleteSlideView, keeps the row's text views
 * and delete holder in a ViewHolder stored as the view's tag, and passes every slide event to the
 * listener given at construction. Each bean remembers the row view currently showing it. A tap on
 * the delete holder reports that row and its position to the OnDeleteListener, and upData swaps in
 * a new list and triggers a rebind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.AddPhoneLocationBeen;
import com.daltevo.internet.doctor.viewpageutil.delepullview.SlidingDeleteSlideView;

import java.util.List;

public class MyOffiersListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AddPhoneLocationBeen> mPlaceItems;
    private SlidingDeleteSlideView.OnSlideListener onSlideListener;
    private Context context;

    /**
     * Stores the caller's list reference rather than a copy, so later edits the caller makes to
     * that list show up on the next rebind.
     */
    public void upData(List<AddPhoneLocationBeen> mList) {

        mPlaceItems = mList;
        notifyDataSetChanged();

    }

    private OnDeleteListener onDeleteListen;

    public MyOffiersListViewAdapter(Context context, List<AddPhoneLocationBeen> items,LayoutInflater inflater ,SlidingDeleteSlideView.OnSlideListener listener,OnDeleteListener onDelete) {

        this.context=context;
        mInflater = inflater;

        mPlaceItems = items;

        onSlideListener = listener;
        onDeleteListen=onDelete;

    }

    /**
     * Callback for the delete control; it receives the whole sliding row view and the position
     * that row was last bound to.
     */
    public interface OnDeleteListener{

        void onDelete(View v,int pos);
    }

    @Override
    public int getCount() {

        return mPlaceItems.size();
    }

    @Override
    public Object getItem(int position) {

        return mPlaceItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(final int position, final View convertView, final  ViewGroup parent) {

        // A recycled row is one this method returned earlier, so the cast holds as long as the
        // list view passes back only views built here.
        SlidingDeleteSlideView slidingDeleteSlideView = (SlidingDeleteSlideView) convertView;
        ViewHolder viewHolder;
        if (null == slidingDeleteSlideView) {

            View itemView = mInflater.inflate(R.layout.listview_item, null);
             slidingDeleteSlideView =new SlidingDeleteSlideView(context);
            slidingDeleteSlideView .setContentView(itemView);
            viewHolder=new ViewHolder(slidingDeleteSlideView);

            slidingDeleteSlideView.setOnSlideListener(onSlideListener);

             slidingDeleteSlideView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) slidingDeleteSlideView.getTag();

        }

        AddPhoneLocationBeen  placeItemInfo = mPlaceItems.get(position);

        // Rows are recycled, so the view stored here can later be rebound to a different position;
        // the bean keeps whichever row showed it last.
        placeItemInfo.slideView =slidingDeleteSlideView;

        placeItemInfo.slideView.shrinkByFast();

        viewHolder.tvHospital .setText(mPlaceItems.get(position).getHospname());
        viewHolder.tvOfficer .setText(mPlaceItems.get(position).getDepname());
        final View rowView = slidingDeleteSlideView;
        // A fresh listener is set on every bind so the captured position matches the current item;
        // onDeleteListen must be non-null by the time a click arrives.
        viewHolder.deleteHolder .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListen.onDelete(rowView,position);
            }
        });




        return slidingDeleteSlideView;

    }

    /**
     * Lookups run against the sliding wrapper rather than the inflated item layout.
     */
    private static class ViewHolder {
        public TextView tvHospital;
        public TextView tvOfficer;
        public ViewGroup deleteHolder;

        ViewHolder(View view) {

            tvHospital = (TextView) view.findViewById(R.id.add_list_tvhosp);
            tvOfficer = (TextView) view.findViewById(R.id.add_list_tvks);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);


        }
    }
}
