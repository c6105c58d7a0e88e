/*
 * Shows patient record cards in a RecyclerView: the disease text, a status description, patient
 * name with sex and age, diagnosis, content, date and an optional refusal reason. A status code
 * decides which of the visit, again and detail buttons are visible. Button taps go to
 * OnItemClickListener with the position and the full list.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;

import java.util.ArrayList;
import java.util.List;

public class AssistAdapter extends RecyclerView.Adapter<AssistAdapter.ViewHolder> {

    private Context context;
    private List<ZyTemplateObj> mMyLiveList;

    private OnItemClickListener mOnItemClickListener;

    //控制Item为选择模式或普通模式,默认为普通模式
    private static final int MYLIVE_MODE_CHECK = 0;

    int mEditMode = MYLIVE_MODE_CHECK;


    public AssistAdapter(Context context, List<ZyTemplateObj> list) {
        this.context = context;
        mMyLiveList = list;
    }

    /**
     * 刷新数据
     */
    public void notifyAdapter(List<ZyTemplateObj> myLiveList, boolean isAdd) {

        // Replaces the list reference and rebinds every card; isAdd does not change what happens
        // here.
        this.mMyLiveList = myLiveList;
        notifyDataSetChanged();
    }

    /**
     * 得到数据集合
     *
     * @return
     */
    public List<ZyTemplateObj> getMyLiveList() {
        // A null list becomes an empty one, so callers never receive null.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<ZyTemplateObj>();
        }
        return mMyLiveList;
    }

    /**
     * The visit and again buttons call onItemClickListener, and the detail button calls
     * onItemClickListenerDe; all pass true as the first argument.
     */
    public static interface OnItemClickListener {
        void onItemClickListener(boolean isC, int position, List<ZyTemplateObj> myLiveList);

        void onItemClickListenerDe(boolean isC, int position, List<ZyTemplateObj> myLiveList);
    }

    /**
     * Holds the card's text views, three of which act as the visit, again and detail buttons.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView no_yuanyin;

        TextView tv_ms;
        TextView tv_zd;
        TextView tv_xx;
        TextView tv_time;
        TextView tv_visit;
        TextView tv_again;
        TextView tv_detail;
        TextView record_name;
        TextView recode_state;


        public ViewHolder(View itemView) {
            super(itemView);

            record_name = (TextView) itemView.findViewById(R.id.record_name);
            recode_state = (TextView) itemView.findViewById(R.id.recode_state);

            tv_ms = (TextView) itemView.findViewById(R.id.tv_ms);
            tv_zd = (TextView) itemView.findViewById(R.id.tv_zd);
            tv_xx = (TextView) itemView.findViewById(R.id.tv_xx);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            no_yuanyin = (TextView) itemView.findViewById(R.id.no_yuanyin);
            tv_visit = (TextView) itemView.findViewById(R.id.tv_visit);
            tv_again = (TextView) itemView.findViewById(R.id.tv_again);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ZyTemplateObj obj = mMyLiveList.get(position);
        holder.tv_ms.setText(obj.getDiseaseTxt());
        holder.recode_state.setText(obj.getStatusDesc());


        // Stays empty unless the sex code is "1" (男) or "2" (女), and null codes are allowed.
        String sex = "";


        if (obj.getPatientSex() != null && obj.getPatientSex().equals("1")) {
            sex = "男";
        } else if (obj.getPatientSex() != null && obj.getPatientSex().equals("2")) {
            sex = "女";
        }

        // Example: name "A", sex "2" and age 30 give "A   女   30岁"; a null age prints as "null岁"
        // through string concatenation.
        holder.record_name.setText(obj.getPatientName() + "   " + sex + "   " + obj.getPatientAge() + "岁");

        holder.tv_zd.setText(obj.getDiagnosis());
        holder.tv_xx.setText(obj.getRxContent());

        holder.tv_time.setText(obj.getPurchaseDate());

        // The reason line is shown only for a non-null, non-empty reason, with each "&&" turned
        // into a comma. Example: "a&&b" becomes "原因:a,b".
        if (obj.getRefuseReason() != null && !obj.getRefuseReason().equals("")) {
            holder.no_yuanyin.setVisibility(View.VISIBLE);

            holder.no_yuanyin.setText("原因:" + obj.getRefuseReason().replaceAll("&&", ","));
        } else {
            holder.no_yuanyin.setVisibility(View.GONE);
        }

        // The again and visit buttons send identical arguments, so the listener cannot tell them
        // apart from the call alone.
        holder.tv_again.setOnClickListener(view -> mOnItemClickListener.onItemClickListener(true, position, mMyLiveList));
        holder.tv_visit.setOnClickListener(view -> mOnItemClickListener.onItemClickListener(true, position, mMyLiveList));
        holder.tv_detail.setOnClickListener(view -> mOnItemClickListener.onItemClickListenerDe(true, position, mMyLiveList));

        // Status "1" shows only detail, "2" shows again and detail, and "3" shows visit and
        // detail. Any other status leaves the visibility from the holder's previous bind.
        if (obj.getStatus() != null && obj.getStatus().equals("1")) {
            holder.tv_visit.setVisibility(View.GONE);
            holder.tv_again.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.VISIBLE);
        } else if (obj.getStatus() != null && obj.getStatus().equals("2")) {
            holder.tv_visit.setVisibility(View.GONE);
            holder.tv_again.setVisibility(View.VISIBLE);
            holder.tv_detail.setVisibility(View.VISIBLE);
        } else if (obj.getStatus() != null && obj.getStatus().equals("3")) {
            holder.tv_visit.setVisibility(View.VISIBLE);
            holder.tv_again.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Must be set before any button is tapped, because the handlers call it directly.
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置成编辑模式
     */
    public void setEditMode(int editMode) {
        // Stores the new mode and rebinds every card.
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

}
