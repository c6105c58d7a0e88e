/*
 * Lists the medicine entries of a template, one item_my_live_moban_add row per
 * MoBanAddBean.ObjBean, showing name, quantity, 规格 and a 用法 line. Each row has two tappable text
 * views. dir_xiugai_yongfa reports to onItemClickListener and dir_xiugai_delete reports to
 * onItemClickListenerD, and both pass the position and the list. notifyAdapter replaces the list
 * or appends to it, in the same way as the other template adapter.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MineRadioMoBanAddAdapter extends RecyclerView.Adapter<MineRadioMoBanAddAdapter.ViewHolder> {
    private List<MoBanAddBean.ObjBean> mMyLiveList;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    private static final int MYLIVE_MODE_CHECK = 0;
   	int mEditMode = MYLIVE_MODE_CHECK;
   	private int secret = 0;
   	private String title = ""; //标题
    public MineRadioMoBanAddAdapter(Context context, List<MoBanAddBean.ObjBean> MyLiveList) {
        this.context = context;
        this.mMyLiveList = MyLiveList;
    }

    /**
     * isadd true appends to the existing list, so that list must be non-null and accept additions.
     * isadd false swaps in the given list. Every row is then redrawn.
     */
    public void notifyAdapter(List<MoBanAddBean.ObjBean> myLiveList, boolean isadd) {
        if(!isadd)
        this.mMyLiveList = myLiveList;
        else
            mMyLiveList.addAll(myLiveList);
        notifyDataSetChanged();
    }

    public List<MoBanAddBean.ObjBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<MoBanAddBean.ObjBean>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_live_moban_add, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list, either from the constructor or from getMyLiveList.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        MoBanAddBean.ObjBean itemEntity = mMyLiveList.get(i);
        viewHolder.dir_name.setText(itemEntity.getMedicineDirName());
        // Builds "x", then the quantity passed through StringUtils.DeleteRMBZero, then the unit,
        // with no spaces between them.
        viewHolder.dir_num.setText("x"+ StringUtils.DeleteRMBZero(itemEntity.getMedicineNum())+itemEntity.getMedicineUnit());
        viewHolder.dir_guige.setText("规格："+itemEntity.getGuiGe());
        // Joins the way, the rate, 每次 with the per-dose number and dose unit, and the time,
        // separated by commas. A null getter shows up as the text "null" through string
        // concatenation.
        viewHolder.dir_yongfa.setText("用法："+itemEntity.getDrugUseWay()+","+itemEntity.getDrugUseRate()+",每次"+itemEntity.getTakeMedicineNumber()+itemEntity.getSingleDose()+","+itemEntity.getTakeMedicineTime());

        // Both listeners capture the bind-time position and must have a listener set before the
        // first tap.
        viewHolder.dir_xiugai_yongfa.setOnClickListener((View view) -> mOnItemClickListener.onItemClickListener(i, mMyLiveList));

        viewHolder.dir_xiugai_delete.setOnClickListener((View view) -> mOnItemClickListener.onItemClickListenerD(i, mMyLiveList));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int i, List<MoBanAddBean.ObjBean> mList);
        void onItemClickListenerD(int i, List<MoBanAddBean.ObjBean> mList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dir_name;
        TextView dir_num;
        TextView dir_guige;
        TextView dir_yongfa;
        TextView dir_xiugai_yongfa;
        TextView dir_xiugai_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            dir_name = (TextView) itemView.findViewById(R.id.dir_name);
            dir_num = (TextView) itemView.findViewById(R.id.dir_num);
            dir_guige = (TextView) itemView.findViewById(R.id.dir_guige);
            dir_yongfa = (TextView) itemView.findViewById(R.id.dir_yongfa);
            dir_xiugai_yongfa = (TextView) itemView.findViewById(R.id.dir_xiugai_yongfa);
            dir_xiugai_delete = (TextView) itemView.findViewById(R.id.dir_xiugai_delete);
        }
    }

}
