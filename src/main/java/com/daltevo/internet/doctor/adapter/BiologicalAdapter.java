/*
 * Shows a RecyclerView of goods with a quantity picker and a delete button on each row. Every
 * change is written into the shared SoftApplication.gList rather than into the adapter's own list.
 * gList entries are matched to a row by goods id: a quantity of "0" or a delete tap removes
 * matching entries, and any other quantity is parsed and stored on them. After each change the
 * adapter requests a rebind of all rows and calls the single no-argument callback, so
 * setOnItemClickListener must be called before the user touches a picker or delete button.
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

public class BiologicalAdapter extends RecyclerView.Adapter<BiologicalAdapter.ViewHolder> {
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
         * Fired after every quantity change or delete, once gList has been updated and a rebind
         * has been requested.
         */
        void onItemClickListener();
    }


    public BiologicalAdapter(Context context, List<Goods.Good> myLiveList) {
        this.context = context;
        this.mMyLiveList = myLiveList;
    }

    /**
     * Lazily creates an empty list so callers can fill it before the first draw.
     */
    public List<Goods.Good> getMyLiveList(){
        if(mMyLiveList == null){
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biological, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; only getMyLiveList replaces a null one.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Goods.Good myLive = mMyLiveList.get(position);
        holder.tv_name.setText(myLive.getGoodsName());
        holder.tv_jg.setText(myLive.getOrgName());
        // The picker starts from the good's own num, cast to float for NumPicker3.
        holder.num_count.setNum((float) myLive.getNum());
        holder.num_count.setOnItemClickListener(new NumPicker3.OnItemClickListener() {
            @Override
            public void onItemNumListener(String listString) {
                // The picker reports the new count as a string; "0" is treated as removal rather
                // than stored as a zero count.
                if(listString!=null&&listString.equals("0")){
                    if(SoftApplication.gList!=null&&SoftApplication.gList.size()!=0){
                        for(int i=0;i<SoftApplication.gList.size();i++){
                            if(myLive.getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())){
                                SoftApplication.gList.remove(i);
                            }
                        }
                    }
                }else{
                    if(SoftApplication.gList!=null&&SoftApplication.gList.size()!=0){
                        for(int i=0;i<SoftApplication.gList.size();i++){
                            if(myLive.getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())){
                                // Any other value must be an integer string, or Integer.parseInt
                                // throws NumberFormatException. For example, "3" sets num to 3 on
                                // each gList entry with this id.
                                SoftApplication.gList.get(i).setNum(Integer.parseInt(listString));
                            }
                        }
                    }
                }

                // Rebinding every row makes the pickers show whatever num values the displayed
                // goods now hold.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener();
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete takes the same path as a zero count: matching gList entries are dropped,
                // then the rows and the listener are refreshed.
                if(SoftApplication.gList!=null&&SoftApplication.gList.size()!=0){
                    for(int i=0;i<SoftApplication.gList.size();i++){
                        if(myLive.getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())){
                            SoftApplication.gList.remove(i);
                        }
                    }
                }
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener();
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
        TextView tv_name,tv_jg,tv_delete;
        NumPicker3 num_count;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_jg = itemView.findViewById(R.id.tv_jg);
            this.num_count = itemView.findViewById(R.id.num_count);
            this.tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
