/*
 * Shows medicine entries, each with quantity, spec, usage text and remark, in one layout. Which
 * controls appear depends on a type string fixed at construction. notifyAdapter either replaces
 * the list or appends a page to it. The two row controls hand the bound position and the whole
 * list back to the caller through OnItemClickListener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugAdapter extends RecyclerView.Adapter<DrugAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so appends in notifyAdapter go into the same list object the caller
     * passed in or last replaced it with.
     */
    private List<MedicineList.DataList> mMyLiveList;
    private OnItemClickListener mOnItemClickListener;
    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * Starts at MYLIVE_MODE_CHECK; setEditMode changes it and rebinds all rows.
     */
    int mEditMode = MYLIVE_MODE_CHECK;
    private String type;

    public DrugAdapter(Context context, List<MedicineList.DataList> myLiveList,String type) {
        this.context = context;
        this.mMyLiveList = myLiveList;
        this.type = type;
    }

    /**
     * isAdd false replaces the list, and isAdd true appends the new entries to the current one: 10
     * entries held plus 5 given leaves 15. Both paths rebind every row.
     */
    public void notifyAdapter(List<MedicineList.DataList> myLiveList, final boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    public List<MedicineList.DataList> getMyLiveList() {
        // Creates an empty list on first access when none is held, so callers always get a
        // non-null list that later appends also reach.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dir_name,tv_num,tv_guige,tv_yfyl,remark;
        LinearLayout lin_yfyl,lin_del;

        public ViewHolder(View itemView) {
            super(itemView);
            dir_name=itemView.findViewById(R.id.dir_name);
            tv_num=itemView.findViewById(R.id.tv_num);
            tv_guige=itemView.findViewById(R.id.tv_guige);
            tv_yfyl=itemView.findViewById(R.id.tv_yfyl);
            remark=itemView.findViewById(R.id.remark);
            lin_yfyl=itemView.findViewById(R.id.lin_yfyl);
            lin_del=itemView.findViewById(R.id.lin_del);
        }
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MedicineList.DataList dataList = mMyLiveList.get(position);
        holder.dir_name.setText(dataList.getName());
        // The quantity text is "x", then the number after StringUtils.DeleteRMBZero, then the
        // packaging value.
        holder.tv_num.setText("x"+StringUtils.DeleteRMBZero(dataList.getMedicineNumber())+dataList.getPackaging());
        holder.tv_guige.setText("规格："+dataList.getSpec());
        holder.remark.setText("备   注: "+dataList.getRemarks());
        // The usage line joins the way, the rate, the take count followed by getSingleDose, and
        // the time, always in that order.
        holder.tv_yfyl.setText("用法："+dataList.getDrugUseWay()+","+dataList.getDrugUseRate()+",每次"+
                dataList.getTakeMedicineNumber()+dataList.getSingleDose()+","+dataList.getTakeMedicineTime());

        // Each listener captures the position at bind time and passes it together with the live
        // list. The caller must set mOnItemClickListener first, because it is called without a
        // null check.
        holder.lin_yfyl.setOnClickListener(view -> {
            mOnItemClickListener.onItemClickListener(position,mMyLiveList);
        });

        holder.lin_del.setOnClickListener(view -> {
            mOnItemClickListener.onItemClickListenerD(position,mMyLiveList);
        });
        // Type "1" gives read-only rows without controls or remark. Type "2" shows both controls
        // and leaves the remark's visibility unchanged. Any other value hides the controls, shows
        // the remark and uses a darker colour for the quantity.
        if (type.equals("1")){
            holder.lin_yfyl.setVisibility(View.GONE);
            holder.lin_del.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#FF3C90FD"));
        }else if (type.equals("2")){
            holder.lin_yfyl.setVisibility(View.VISIBLE);
            holder.lin_del.setVisibility(View.VISIBLE);
            holder.tv_num.setTextColor(Color.parseColor("#FF3C90FD"));
        }else {
            holder.lin_yfyl.setVisibility(View.GONE);
            holder.lin_del.setVisibility(View.GONE);
            holder.remark.setVisibility(View.VISIBLE);
            holder.tv_num.setTextColor(Color.parseColor("#FF333333"));
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<MedicineList.DataList> mMyLiveList);
        void onItemClickListenerD(int position, List<MedicineList.DataList> mMyLiveList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }
}
