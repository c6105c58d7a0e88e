/*
 * A RecyclerView adapter for second-level medicine classes, with a single view type.
 * onCreateViewHolder inflates item_medicine_type rows and the holder looks up their views.
 * onBindViewHolder writes no content into those views. refreshData replaces the list and the
 * first-level name, then redraws.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Secondary;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TwoTypeAdapter extends RecyclerView.Adapter{

    private int FIRST_AREA = 0;
    private Context context;
    private LayoutInflater mLayoutInflater, mInflater;
    private List<Secondary.Data> data;
    private boolean hasMore = true;
    private String name1 = "";
    private String mAddDrug;

    public TwoTypeAdapter(Context context, List<Secondary.Data> data,String addDrug){
        this.context = context;
        this.data = data;
        this.mAddDrug = addDrug;
        mLayoutInflater= LayoutInflater.from(context);
    }

    public void refreshData(List<Secondary.Data> data, String name1){
        this.data = data;
        this.name1 = name1;
        this.notifyDataSetChanged();
    }

    public List<Secondary.Data> getMyLiveList() {
        // A null list is replaced by a new empty one that is stored, so the caller gets the
        // adapter's own list back and changes to it become rows after a notify.
        if (data == null) {
            data = new ArrayList<Secondary.Data>();
        }
        return data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so RecyclerView gets layout params
        // from the parent and adds the view itself.
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_medicine_type,parent,false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Re-creates the inflater from the stored context on every bind; no view of the holder is
        // touched here.
        mInflater = LayoutInflater.from(context);
    }



    public interface OnItemClickListener{
        void onItemDownListener(int position, List<Secondary.Data> objectList);
    }
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Always 0, so every row uses the same holder type.
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // Unlike getMyLiveList, this does not guard against a null list and would throw.
        return data.size();
    }



    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout  rel_icon;
        private ImageView iv_icon;
        private TextView tv_name;
        private MyGridView gv_medicine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rel_icon = itemView.findViewById(R.id.rel_icon);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            gv_medicine = itemView.findViewById(R.id.gv_medicine);

        }
    }
}
