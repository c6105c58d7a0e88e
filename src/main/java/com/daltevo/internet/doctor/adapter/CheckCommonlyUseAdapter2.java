/*
 * Shows a read-only list of goods details, one item_checkuse2 row per entry with the goods name,
 * an "x"-prefixed quantity and the organization name. The adapter keeps the caller's list by
 * reference. The constructor and a replacing refresh store the given list. An appending refresh
 * adds into whichever list is currently held, then every row is rebound.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MbGoods;

import java.util.ArrayList;
import java.util.List;

public class CheckCommonlyUseAdapter2 extends RecyclerView.Adapter<CheckCommonlyUseAdapter2.ViewHolder> {

    private Context context;

    private List<MbGoods.Data.Details> mMyLiveList;
    int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;

    public CheckCommonlyUseAdapter2(Context context, List<MbGoods.Data.Details> datas) {
        this.context = context;
        this.mMyLiveList = datas;
    }

    /**
     * adapter 数据刷新
     *
     * @param myLiveList 新数据
     * @param isAdd      true:上拉加载 false 刷新
     */
    public void notifyAdapter(List<MbGoods.Data.Details> myLiveList, boolean isAdd) {
        // A refresh swaps in the new list reference. A load-more call appends to the current list
        // object, so the list passed in earlier also grows, and that list must be non-null and
        // modifiable.
        if (!isAdd) {
            this.mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * 返回mMyLiveList，为空时新建
     */
    public List<MbGoods.Data.Details> getMyLiveList() {
        // The new empty list is stored in the adapter, so later appends and the returned list are
        // the same object.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkuse2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mMyLiveList.size() > 0) {
            return mMyLiveList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MbGoods.Data.Details myLive = mMyLiveList.get(position);
        holder.dir_name.setText(myLive.getGoodsName());//名称
        // The count follows an "x", so a count of 3 reads "x3".
        holder.dir_num.setText("x" + myLive.getNum());
        holder.dir_guige.setText(myLive.getOrgName());
    }




    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dir_name;
        TextView dir_num;
        TextView dir_guige;

        public ViewHolder(View itemView) {
            super(itemView);
            dir_name= itemView.findViewById(R.id.dir_name);
            dir_num= itemView.findViewById(R.id.dir_num);
            dir_guige= itemView.findViewById(R.id.dir_guige);
        }
    }


}
