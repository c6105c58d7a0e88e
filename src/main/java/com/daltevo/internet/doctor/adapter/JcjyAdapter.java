/*
 * Lists check and lab-test items in a RecyclerView, split into two numbered groups by whether an
 * item's first class code equals "101001"; the first row of each group also shows its heading, 检查
 * or 检验. The flag given to notifyAdapter switches every row between a read-only count and an
 * editable NumPicker with a delete area. Edits leave through OnItemClickListener: a picker change
 * reports position, item, new number text and goods id, and a delete tap reports position and the
 * whole list. The listener must be set before any picker change or delete tap, since both
 * callbacks call it directly.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.view.NumPicker;

import java.util.ArrayList;
import java.util.List;

public class JcjyAdapter extends RecyclerView.Adapter<JcjyAdapter.ViewHolder> {
    private Context context;
    private List<Goods.Good> mMyLiveList;
    /**
     * false shows the plain "x" count; true shows the NumPicker and delete area instead.
     */
    private boolean flag;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Goods.Good mMyLive = mMyLiveList.get(position);
        if(mMyLive.getFirstClassCode().equals("101001")){
            // Numbers and headers are counted from the rows up to this position, so they do not
            // depend on the order in which rows are bound.
            checkIndex = groupIndex(position, true);
            holder.name.setText(checkIndex+"、"+mMyLive.getGoodsName());
            holder.num.setText("x"+StringUtils.DeleteRMBZero(mMyLive.getNum()+""));
            // Only number 1 in a group shows the heading; later rows set it to GONE so a recycled
            // view does not keep an old heading.
            if(checkIndex==1){
                holder.title.setText("检查");
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                holder.title.setVisibility(View.GONE);
            }
        } else {
            testIndex = groupIndex(position, false);
            holder.name.setText(testIndex+"、"+mMyLive.getGoodsName());
            holder.num.setText("x"+StringUtils.DeleteRMBZero(mMyLive.getNum()+""));
            if(testIndex==1){
                holder.title.setText("检验");
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                holder.title.setVisibility(View.GONE);

            }
        }
        // Both branches set all three views, so a recycled row never keeps the other mode's
        // layout.
        if(!flag){
            holder.num_count.setVisibility(View.GONE);
            holder.num.setVisibility(View.VISIBLE);
            holder.rel_del.setVisibility(View.GONE);
        }
        else {
            holder.num_count.setVisibility(View.VISIBLE);
            holder.num.setVisibility(View.GONE);
            holder.rel_del.setVisibility(View.VISIBLE);
        }

        // A count of 0 starts the picker at 1; the item's stored num is not changed here.
        if(mMyLive.getNum()!=0){
            holder.num_count.setNum((float) mMyLive.getNum());
        }
        else {
            holder.num_count.setNum(Float.valueOf("1"));
        }

        // A new listener is set on each bind, replacing the one from the view's previous item, so
        // callbacks carry the position and item of this bind.
        holder.num_count.setOnItemClickListener(new NumPicker.OnItemClickListener() {
            @Override
            public void onItemNumListener(String num) {
                // The picker value is forwarded as text; updating the item from it is left to the
                // listener.
                mOnItemClickListener.onItemRemoveCfjListener(position, mMyLive, num, mMyLive.getGoodsId());
            }
        });

        // Passes the same list the adapter shows, so a removal made by the listener changes the
        // adapter's data directly.
        holder.rel_del.setOnClickListener(view-> mOnItemClickListener.onItemClickListenerD(position, mMyLiveList));
    }
    public JcjyAdapter(Context context, List<Goods.Good> mCfjList) {
        this.context = context;
        mMyLiveList = mCfjList;
    }

    /**
     * Replaces the list reference and mode, clears the running numbers and redraws every row.
     */
    public void notifyAdapter(List<Goods.Good> mList,boolean flag) {
        this.mMyLiveList = mList;
        this.flag = flag;
        checkIndex=0;
        testIndex=0;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference, replacing a null list with a new empty one.
     */
    public List<Goods.Good> getMyLiveList() {
        if (null == mMyLiveList) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jcjy, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // The list must not be null here; only getMyLiveList replaces null with an empty list.
        return mMyLiveList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,num,tv_jg,title;
        RelativeLayout rel_del;
        NumPicker num_count;
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            name = view.findViewById(R.id.name);
            num= view.findViewById(R.id.num);
            tv_jg = view.findViewById(R.id.tv_jg);
            rel_del = view.findViewById(R.id.rel_del);
            num_count = view.findViewById(R.id.num_count);
        }
    }

    public interface OnItemClickListener {

        void onItemRemoveCfjListener(int position, Goods.Good drugList, String num, String drugId);

        void onItemClickListenerD(int position, List<Goods.Good> drugList);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }
    // running numbers of the check items and the lab test items, reset on notifyAdapter
    private int checkIndex=0,testIndex=0;

    /**
     * Counts rows 0 to position inclusive whose membership in the "101001" group equals check,
     * giving the row's 1-based number in its group; each call walks the list from the start.
     * Example: codes [other, 101001, other] at position 2 with check false count positions 0 and
     * 2, giving 2.
     */
    private int groupIndex(int position, boolean check) {
        int index = 0;
        for (int i = 0; i <= position; i++) {
            if (mMyLiveList.get(i).getFirstClassCode().equals("101001") == check) {
                index++;
            }
        }
        return index;
    }

}
