/*
 * Lists the medicines of one past prescription, each with a name and an add button whose look and
 * behaviour depend on the shared SoftApplication.cFjlist and on stock and shelf flags. On each
 * bind the code scans that shared list for an entry with the same goods id and goods type "1" to
 * decide whether the medicine is already added. Only rows that are not added, not short of stock
 * and not off the shelves get a click handler, which forwards the position and item to the hosting
 * context through HistoryInter.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.HistoryPres;
import com.daltevo.internet.doctor.interfaces.HistoryInter;

import java.util.ArrayList;
import java.util.List;

public class HistoryPrescAdapter2 extends RecyclerView.Adapter<HistoryPrescAdapter2.ViewHolder> {
    private Context context;
    private List<HistoryPres.ObjBean.DetailListPres> mMyLiveList;
    private static final int MYLIVE_MODE_CHECK =
            0;
    int mEditMode = MYLIVE_MODE_CHECK;
    private HistoryInter inter;

    /**
     * Replaces or appends as in the outer adapter; appending needs a non-null current list and
     * changes that list in place.
     */
    public void notifyAdapter(List<HistoryPres.ObjBean.DetailListPres> mMyLiveList, boolean add) {
        if (!add) {
            this.mMyLiveList = mMyLiveList;
        } else {
            this.mMyLiveList.addAll(mMyLiveList);
        }
        notifyDataSetChanged();
    }

    public List<HistoryPres.ObjBean.DetailListPres> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    public HistoryPrescAdapter2(Context context, List<HistoryPres.ObjBean.DetailListPres> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
        // The context passed in must implement HistoryInter, otherwise construction fails with a
        // ClassCastException.
        inter = (HistoryInter) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history2, parent, false);
        HistoryPrescAdapter2.ViewHolder holder = new HistoryPrescAdapter2.ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HistoryPres.ObjBean.DetailListPres myLive = mMyLiveList.get(position);
        holder.name.setText(myLive.getMedicineDirName());
        // Medicine already present in SoftApplication.cFjlist with goods type "1"
        boolean added = false;
        // A match needs both the same id and goods type "1"; an entry with the same id but another
        // type does not count. Each medicine id must be non-null, since equals is called on it.
        if (SoftApplication.cFjlist.size() != 0) {
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (mMyLiveList.get(position).getMedicineDirId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    if ("1".equals(SoftApplication.cFjlist.get(i).getGoodsType())) {
                        added = true;
                        break;
                    }
                }
            }
        }

        // Cleared first because holders are recycled: without this, a row redrawn in a gray state
        // could keep the click handler left by an earlier enabled row.
        holder.add.setOnClickListener(null);
        // The checks run in a fixed order, so an added medicine shows as added even when its stock
        // status is "2", and a stock status of "2" wins over a shelves status of "2".
        if (added) {
            holder.add.setBackgroundResource(R.drawable.shape_corner_gray);
            holder.add.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.add.setText("已添加");
        } else if (myLive.getStockStatus() != null && myLive.getStockStatus().equals("2")) {
            holder.add.setBackgroundResource(R.drawable.shape_corner_gray);
            holder.add.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.add.setText("库存不足");
        }else if (myLive.getShelvesStatus() != null && myLive.getShelvesStatus().equals("2")) {
            holder.add.setBackgroundResource(R.drawable.shape_corner_gray);
            holder.add.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.add.setText("已下架");
        }else {
            holder.add.setBackgroundResource(R.drawable.shape_corner_blue2);
            holder.add.setTextColor(Color.parseColor("#FF3C90FD"));
            holder.add.setText("添加");
            // position and myLive are captured at bind time, so the callback reports the values
            // from the last bind of this holder.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inter.onItemClickListener(position, myLive);
                }
            });
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, add;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            add = (TextView) itemView.findViewById(R.id.add);
        }
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

}
