/*
 * Lists Goods.Good items in a RecyclerView, each with a section header, name, count, organization,
 * an inline number picker, and adjust and delete buttons. notifyAdapter either replaces the list
 * or appends to it. A count chosen in the picker is written into every matching entry of the
 * shared SoftApplication.gList by goods id, after which every row is rebound. Deletes are passed
 * to the listener's onItemClickListenerD with the position and list.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.view.NumPicker3;

import java.util.ArrayList;
import java.util.List;

public class ZlUsualAdapter extends RecyclerView.Adapter<ZlUsualAdapter.ViewHolder> {

    private Context context;
    private List<Goods.Good> mMyLiveList;
    /**
     * 正常模式 编辑模式  标记位
     */
    int mEditMode = MYLIVE_MODE_CHECK;

    private static final int MYLIVE_MODE_CHECK = 0;

    private OnItemClickListener mOnItemClickListener;
    private boolean flag = false;

    /**
     * Only onItemClickListenerD is invoked in this adapter, from the delete button.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<Goods.Good> data);

        void onItemClickListenerD(int position, List<Goods.Good> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ZlUsualAdapter(Context context, List<Goods.Good> myLiveList) {
        this.context = context;
        this.mMyLiveList = myLiveList;
    }


    /**
     * 刷新适配器数据
     */
    public void notifyAdapter(List<Goods.Good> liveBeans, boolean isAdd) {
        // isAdd false adopts liveBeans as the list. True appends into the list already held, which
        // is the caller's own list object, so that list must be non-null.
        if (!isAdd) {
            mMyLiveList = liveBeans;
        } else {
            mMyLiveList.addAll(liveBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Turns a null list into a new empty one that the adapter keeps. The returned object is the
     * adapter's own, so edits to it need a refresh call to be shown.
     */
    public List<Goods.Good> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }

        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zlusual, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // Calls size() directly, so the list must be set.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Goods.Good myLive = mMyLiveList.get(position);

        // Class code "101001" labels the header "检查"; any other code labels it "检验".
        if(myLive!=null && myLive.getFirstClassCode().equals("101001")){
            holder.tv_title.setText("检查");
        }else {
            holder.tv_title.setText("检验");
        }
        // Only the first row shows the header, so the visible header always reflects the first
        // item's class code.
        if(position==0){
            holder.tv_title.setVisibility(View.VISIBLE);
        }else {
            holder.tv_title.setVisibility(View.GONE);
        }

        holder.tv_name.setText(myLive.getGoodsName());
        // Shows the count as "x" plus the number, e.g. 3 gives "x3". The picker starts from the
        // same count.
        holder.tv_num.setText("x" + myLive.getNum());
        holder.tv_jg.setText("所属机构:" + myLive.getOrgName());
        holder.num_count.setNum((float) myLive.getNum());
        holder.num_count.setOnItemClickListener(new NumPicker3.OnItemClickListener() {
            @Override
            public void onItemNumListener(String info) {
                // info goes through Integer.parseInt, so non-numeric text throws
                // NumberFormatException. Every gList entry whose goods id equals this row's gets
                // the new count, so duplicate ids all change together.
                if (SoftApplication.gList.size() != 0) {
                    for (int i = 0; i < SoftApplication.gList.size(); i++) {
                        if (myLive.getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {

                            SoftApplication.gList.get(i).setNum(Integer.parseInt(info));
                        }
                    }
                }
                // Rebinds all rows so counts and headers are redrawn after the change.
                notifyDataSetChanged();
            }
        });

        // Each tap toggles between edit mode (picker shown, count text hidden) and view mode. The
        // state is read from this row's count text visibility, so each row toggles on its own.
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.tv_num.getVisibility() == View.VISIBLE){
                    flag = true;
                    holder.tv_update.setText("完成");
                    holder.num_count.setVisibility(View.VISIBLE);
                    holder.tv_num.setVisibility(View.GONE);
                }else {
                    flag = false;
                    holder.tv_update.setText("调整数量");
                    holder.num_count.setVisibility(View.GONE);
                    holder.tv_num.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.tv_delete.setOnClickListener(view -> {
            // Passes the position captured at bind time with the whole list; removing the item is
            // left to the listener, which must be set before any tap.
            mOnItemClickListener.onItemClickListenerD(position, mMyLiveList);
        });


    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_num, tv_jg, tv_update, tv_delete,tv_title;
        NumPicker3 num_count;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_jg = (TextView) itemView.findViewById(R.id.tv_jg);
            tv_update = (TextView) itemView.findViewById(R.id.tv_update);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            num_count = (NumPicker3) itemView.findViewById(R.id.num_count);
        }
    }
}
