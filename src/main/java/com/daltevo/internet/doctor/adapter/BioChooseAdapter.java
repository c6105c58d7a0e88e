/*
 * Binds a RecyclerView of goods, each row showing name, organisation, price and a toggle button.
 * The button's state depends on whether the good is already in the shared SoftApplication.gList.
 * The adapter does not edit that list itself: clicks are handed to the OnItemClickListener with
 * the row position and the current list, so setOnItemClickListener must be called before any row
 * is clicked. notifyAdapter swaps in a new list and redraws, and setEditMode stores a mode and
 * rebinds every row.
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
import com.daltevo.internet.doctor.bean.Goods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BioChooseAdapter extends RecyclerView.Adapter<BioChooseAdapter.ViewHolder> {
    private Context context;
    /* 编辑状态 */
    /**
     * check mode
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private OnItemClickListener mOnItemClickListener;
    int mEditMode = MYLIVE_MODE_CHECK;
    private List<Goods.Good> mMyLiveList;

    /**
     * item clicklistener
     */
    public interface OnItemClickListener {
        /**
         * Called from the add button of a row whose good is not yet in SoftApplication.gList.
         */
        void onItemClickListener(int position, List<Goods.Good> mMyLiveList);
        /**
         * Called from the remove button of a row whose good is already in SoftApplication.gList.
         */
        void onItemRemoveListener(int position, List<Goods.Good> mMyLiveList);
        void onItemClick(int position, List<Goods.Good> mMyLiveList);
    }


    public BioChooseAdapter(Context context, List<Goods.Good> myLiveList) {
        this.context = context;
        this.mMyLiveList = myLiveList;
    }

    public void notifyAdapter(List<Goods.Good> myLiveList) {
        this.mMyLiveList = myLiveList;
       notifyDataSetChanged();
    }

    public List<Goods.Good> getMyLiveList(){
        // Creates an empty list on first call when none was given, so callers get a list they can
        // fill and this adapter then displays.
        if(mMyLiveList == null){
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biochoose, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; a null one is only replaced through getMyLiveList.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Goods.Good myLive = mMyLiveList.get(position);

        holder.tv_name.setText(myLive.getGoodsName());
        holder.tv_jg.setText(myLive.getOrgName());
        String pp = myLive.getSellingPrice();
        // The price string is divided by 100 for display: "12345" parses to 12345.0, becomes
        // 123.45 and shows as ￥123.45, while "5" shows as ￥0.05. A non-numeric string makes
        // parseDouble throw.
        double f1 = Double.parseDouble(pp);
        DecimalFormat df = new DecimalFormat("0.00");
        holder.tv_price.setText("￥" + df.format(f1 / 100));


        // b records whether any gList entry has this good's id; gList must be non-null here, and
        // the loop stops at the first match.
        boolean b = false;
        if(SoftApplication.gList.size()==0){
            b=false;
        }else{
            for(int i=0;i<SoftApplication.gList.size();i++){
                if(myLive.getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())){
                    b=true;
                    break;
                }
            }
        }
        // Both branches set background, colour, text and listener, so a recycled row keeps nothing
        // from the good it showed before.
        if(b){
            holder.tv_submit.setBackgroundResource(R.drawable.shape_corner_gray);
            holder.tv_submit.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.tv_submit.setText("移除生物医药");
            // position is the one captured at bind time; callbacks use it to index into
            // mMyLiveList.
            holder.tv_submit.setOnClickListener((v)->{
                //移除操作
                mOnItemClickListener.onItemRemoveListener(position, mMyLiveList);
            });
        }else{
            holder.tv_submit.setBackgroundResource(R.drawable.shape_corner_blue);
            holder.tv_submit.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.tv_submit.setText("加入生物医药");
            holder.tv_submit.setOnClickListener((v)->{
                mOnItemClickListener.onItemClickListener(position, mMyLiveList);
            });
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, mMyLiveList);
            }
        });



    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_jg,tv_price,tv_submit;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.tv_jg = itemView.findViewById(R.id.tv_jg);
            this.tv_submit = itemView.findViewById(R.id.tv_submit);
        }
    }
}
