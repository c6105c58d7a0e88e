/*
 * Serves a caller-supplied list of Order records to a list view: count and item lookup read
 * straight from that list, and each row's position doubles as its id.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.daltevo.internet.doctor.been.Order;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ThisMonthAdapter extends BaseAdapter {
    private Context context;
    class ViewHolder {
        CircleImageView img_head;
        TextView tv_patient_name,tv_order_number,real_order_number,tv_clearing_fees;

    }


    private List<Order> myIncomes = new ArrayList<Order>();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener anImageLoadingListener = new EvaluationAdapter.AnimateFirstDisplayLister();

    /**
     * Keeps the caller's list reference in place of the empty default, so later edits to that list
     * change what the adapter reports.
     */
    public ThisMonthAdapter(Context context, List<Order> myIncomes) {
        this.context = context;
        this.myIncomes = myIncomes;
    }

    @Override
    public int getCount() {
        return myIncomes.size();
    }

    @Override
    public Object getItem(int position) {
        return myIncomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever items are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        return convertView;
    }


}
