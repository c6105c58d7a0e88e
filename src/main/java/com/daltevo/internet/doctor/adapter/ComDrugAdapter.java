/*
 * Shows the drugs of a prescription. Each entry is either a single medicine (goods type "1") or a
 * group whose medicines are listed in a nested RecyclerView. Each kind is numbered in its own
 * sequence by counting same-kind entries up to the bound position. Single entries report taps on
 * their usage row, groups report NumPicker quantity changes, and every delete button reports its
 * position with the whole list, all to the listener from setOnItemClickListener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.view.NumPicker;

import java.util.ArrayList;
import java.util.List;

public class ComDrugAdapter extends RecyclerView.Adapter<ComDrugAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;

    private List<MedicineList.DataList> mMyLiveList;
    int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * Numbering prefix of each goods type. It is counted from the list up to the bound position,
     * so the shown number follows list order.
     */
    private int i = 0;
    /**
     * Last number computed for a group entry. Like i, it is recounted on every bind.
     */
    private int j = 0;

    public ComDrugAdapter(Context context, List<MedicineList.DataList> datas) {
        this.context = context;
        this.mMyLiveList = datas;
    }

    /**
     * adapter 数据刷新
     *
     * @param myLiveList 新数据
     */
    public void notifyAdapter(List<MedicineList.DataList> myLiveList) {
        // Replaces the list reference and restarts both counters at zero before a full rebind.
        this.mMyLiveList = myLiveList;
        i = 0;
        j = 0;
        notifyDataSetChanged();
    }

    /**
     * 返回mMyLiveList，为空时新建
     */
    public List<MedicineList.DataList> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comdrug, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    /**
     * Counts entries from index 0 through position whose kind matches. With single true it counts
     * type "1"; with false it counts every other type, including null, because "1".equals is used.
     * For types [1,2,1,2,2], position 2 with true gives 2, and position 4 with false gives 3.
     */
    private int countUpTo(int position, boolean single) {
        int n = 0;
        for (int k = 0; k <= position; k++) {
            if ("1".equals(mMyLiveList.get(k).getGoodsType()) == single) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MedicineList.DataList myLive = mMyLiveList.get(position);
        // A single medicine is numbered by countUpTo, so with types [1,2,1] the third entry reads
        // "2、" followed by its name.
        if (myLive.getGoodsType().equals("1")) {
            i = countUpTo(position, true);
            holder.ztname.setText(i + "、" + myLive.getName());
            // Hides the picker and nested list and shows the fixed quantity block, since a
            // recycled holder may still carry a group's visibility.
            holder.num_count.setVisibility(View.GONE);
            holder.rel_d.setVisibility(View.VISIBLE);
            holder.rv_video_live2.setVisibility(View.GONE);
            // The quantity reads "x", then the number after StringUtils.DeleteRMBZero, then the
            // packaging unit.
            holder.tv_num2.setText("x" + StringUtils.DeleteRMBZero(myLive.getMedicineNumber()) + myLive.getPackaging());
            holder.tv_guige.setText("规格：" + myLive.getSpec());
            holder.tv_yfyl.setText("用法：" + myLive.getDrugUseWay() + "," + myLive.getDrugUseRate() + ",每次" + myLive.getTakeMedicineNumber() + myLive.getSingleDose() + "," + myLive.getTakeMedicineTime());
            holder.lin_dpyfyl.setVisibility(View.VISIBLE);
            if (i == 1) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
            // position and myLive are captured at bind time and handed to the listener when the
            // usage row is tapped.
            holder.lin_dpyfyl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(position, myLive);
                }
            });
        } else {
            // A group entry is numbered among non-"1" entries only, so single medicines before it
            // do not raise its number.
            j = countUpTo(position, false);
            holder.ztname.setText(j + "、" + myLive.getName());
            holder.num_count.setVisibility(View.VISIBLE);
            holder.rel_d.setVisibility(View.GONE);
            holder.lin_dpyfyl.setVisibility(View.GONE);
            // Seeds the picker from the stored quantity, using 1 when it is null or empty. A
            // non-numeric string makes Float.valueOf throw NumberFormatException.
            if (myLive.getMedicineNumber() != null && !myLive.getMedicineNumber().equals("")) {
                holder.num_count.setNum(Float.valueOf(myLive.getMedicineNumber()));
            } else {
                holder.num_count.setNum(Float.valueOf("1"));
            }
            holder.rv_video_live2.setVisibility(View.VISIBLE);
            if (j == 1) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
            // Each picker change reports the new quantity as a string, together with the group's
            // goods id.
            holder.num_count.setOnItemClickListener(new NumPicker.OnItemClickListener() {
                @Override
                public void onItemNumListener(String num) {
                    mOnItemClickListener.onItemRemoveCfjListener(position, myLive, num, myLive.getGoodsId());
                }
            });
            // A fresh layout manager and ComDrugAdapter2 are set on every bind. That nested
            // adapter sends its taps to the hosting context, not to this adapter's listener.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.rv_video_live2.setLayoutManager(layoutManager);
            ComDrugAdapter2 orgaDocAdapter = new ComDrugAdapter2(context, myLive.getMedicineList());
            holder.rv_video_live2.setAdapter(orgaDocAdapter);

        }
        // Delete is set for both kinds and passes the whole list, leaving removal and refresh to
        // the listener.
        holder.ztdelete.setOnClickListener(v -> mOnItemClickListener.onItemClickListenerD(position, mMyLiveList));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_d;
        LinearLayout lin_dpyfyl;
        TextView title, ztname, ztdelete, tv_num2, tv_guige, tv_yfyl;
        NumPicker num_count;
        RecyclerView rv_video_live2;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_d = itemView.findViewById(R.id.rel_d);
            lin_dpyfyl = itemView.findViewById(R.id.lin_dpyfyl);
            title = itemView.findViewById(R.id.title);
            ztname = itemView.findViewById(R.id.ztname);
            ztdelete = itemView.findViewById(R.id.ztdelete);
            tv_num2 = itemView.findViewById(R.id.tv_num2);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_yfyl = itemView.findViewById(R.id.tv_yfyl);
            num_count = itemView.findViewById(R.id.num_count);
            rv_video_live2 = itemView.findViewById(R.id.rv_video_live2);
        }
    }

    /**
     * Three callbacks: a single medicine's usage-row tap, a delete tap with the full list, and a
     * group quantity change with its goods id.
     */
    public static interface OnItemClickListener {
        void onItemClickListener(int position, MedicineList.DataList dataList);
        void onItemClickListenerD(int position, List<MedicineList.DataList> dataList);
        void onItemRemoveCfjListener(int position, MedicineList.DataList dataList,String num,String id);

    }

}
