/*
 * Shows a list of patients to choose from. Each row has the patient name and a line with sex, age
 * and the phone formatted by StringUtils.showPhone. Once hasMore is false, a footer row follows
 * the last patient. refreshData swaps the list and hasMore together, and these decide both the row
 * count and where the footer goes. Tapping a patient row hands its position and the whole current
 * list to the registered listener.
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
import com.daltevo.internet.doctor.bean.Patiend;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<Patiend.DataList> data;

    private LayoutInflater mLayoutInflater;
    private LayoutInflater mInflater;
    private int FIRST_AREA=0;
    private int SECOND_AREA=1;
    private boolean hasMore=true;

    /**
     * Row taps call this without a null check, so it has to be set before any patient row can be
     * clicked.
     */
    private OnItemClickListener mOnItemClickListener;


    public ChooseAdapter(Context context, List<Patiend.DataList> datas){
        this.context=context;
        this.data=datas;
        mLayoutInflater=LayoutInflater.from(context);
    }

    public void refreshData(List<Patiend.DataList> datas,boolean hasMore){
        this.data=datas;
        this.hasMore=hasMore;
        notifyDataSetChanged();
    }


    /**
     * 返回data，为空时新建
     */
    public List<Patiend.DataList> getMyLiveList() {
        // Storing the new list means the returned list and the adapter share one object.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //根据不同类型来inflate不同的布局
        if(viewType==FIRST_AREA){
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_choose,parent,false));
        }else{
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        mInflater=LayoutInflater.from(context);
        // Patient rows come first. A null name shows as the text "null" because it is concatenated
        // to an empty string.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).tv_name.setText(""+data.get(position).getPatientName());
            // Sex code "1" maps to 男 and "2" to 女. A null or any other code leaves the field
            // blank, so the line starts with the spaces before the age, as in "   30岁   ".
            String sex="";
            if(data.get(position).getSex()!=null&&data.get(position).getSex().equals("1")){
                sex="男";
            }else if(data.get(position).getSex()!=null&&data.get(position).getSex().equals("2")){
                sex="女";
            }
            ((ItemViewHolder)holder).info.setText(sex+"   "+data.get(position).getAge()+"岁"+"   "+StringUtils.showPhone(data.get(position).getPhone()));
            ((ItemViewHolder)holder).itemView.setOnClickListener(v->mOnItemClickListener.onItemClickListener(position,data));
        }else if(holder instanceof ItemSecondAreaViewHolder){
            // The footer exists only at the last position while hasMore is false. With no patients
            // it shows the pull-to-refresh hint.
            if(hasMore){//根据hasMore true/false 显示或隐藏底部提示
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.INVISIBLE);
            }else{
                //没有更多数据了，显示底部提示
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder)holder).bottom_tv.setText(data.size()==0?"暂无患者记录，下拉刷新":"已经滑至最底部了");
            }

        }

    }

    /**
     * For example, 5 patients with hasMore false give 6 rows, and position 5 is SECOND_AREA.
     */
    @Override
    public int getItemViewType(int position) {
        //hasMore为false时，最后一项为底部提示
        if(hasMore == false&&position == getItemCount()-1){
            return SECOND_AREA;
        }else{
            return FIRST_AREA;
        }
    }

    @Override
    public int getItemCount() {
        // While more pages remain no footer is counted, so every position maps to a patient.
        if(hasMore){
            return data.size();
        }else{
            return data.size()+1;
        }
    }




    /**
     * Row views for one patient: the name, and the combined sex, age and phone line.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name,info;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            info=(TextView)itemView.findViewById(R.id.info);

        }
    }

    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder{
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv=(TextView)itemView.findViewById(R.id.bottom_tv);

        }
    }

    /**
     * Receives the tapped position and the adapter's current list, so the callee reads the patient
     * with dataList.get(position).
     */
    public static interface OnItemClickListener {
        void onItemClickListener(int position, List<Patiend.DataList> dataList);
    }



}
