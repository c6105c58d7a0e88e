/*
 * Lists RecipeBean.ObjBean templates in the item_my_live row layout, showing the template name and
 * hiding the second text view. A checkbox image is shown only outside MYLIVE_MODE_CHECK, and it
 * follows each bean's isSelect flag. Tapping anywhere on a row gives its position and the list to
 * the single OnItemClickListener. notifyAdapter either replaces the list or appends a page to it.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.RecipeBean;

import java.util.ArrayList;
import java.util.List;

public class MineRadioMoBanAdapter extends RecyclerView.Adapter<MineRadioMoBanAdapter.ViewHolder> {
    private List<RecipeBean.ObjBean> mMyLiveList;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    private static final int MYLIVE_MODE_CHECK = 0;
   	int mEditMode = MYLIVE_MODE_CHECK;
   	private int secret = 0;
   	private String title = ""; //标题
    public MineRadioMoBanAdapter(Context context, List<RecipeBean.ObjBean> MyLiveList) {
        this.context = context;
        this.mMyLiveList = MyLiveList;
    }

    /**
     * When isadd is false, the list reference is replaced. When isadd is true, the rows are
     * appended to the current list, which must then exist and accept additions; for example, a
     * page of 10 added to 20 rows gives 30. In both cases every row is redrawn.
     */
    public void notifyAdapter(List<RecipeBean.ObjBean> myLiveList, boolean isadd) {
        if(!isadd)
        this.mMyLiveList = myLiveList;
        else
            mMyLiveList.addAll(myLiveList);
        notifyDataSetChanged();
    }

    public List<RecipeBean.ObjBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<RecipeBean.ObjBean>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_live, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the field directly, so the adapter must be built with a non-null list, or
        // getMyLiveList must be called first.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        RecipeBean.ObjBean itemEntity = mMyLiveList.get(i);
        viewHolder.family_set_price_type_show.setText(itemEntity.getTemplateName());
        // Hidden on every bind because this adapter never fills the layout's second text view, and
        // recycled rows must not show it.
        viewHolder.family_set_price_type_data_show.setVisibility(View.GONE);

        // Mode 0 hides the checkbox. Any other value shows the pressed or normal image, depending
        // on the bean.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            viewHolder.mCheckBox.setVisibility(View.GONE);
        } else {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            if (itemEntity.isSelect()) {
                viewHolder.mCheckBox.setImageResource(R.drawable.checkbox_pressed);
            } else {
                viewHolder.mCheckBox.setImageResource(R.drawable.checkbox_normal);
            }
        }

        // The lambda captures the bind-time position. It reads mMyLiveList when the tap happens,
        // so an appended list is passed in full.
        viewHolder.itemView.setOnClickListener((View view) -> mOnItemClickListener.onItemClickListener(i, mMyLiveList));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int i, List<RecipeBean.ObjBean> mList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView family_set_price_type_show;
        TextView family_set_price_type_data_show;
        ImageView right_img;
        ImageView mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            family_set_price_type_show = (TextView) itemView.findViewById(R.id.family_set_price_type_show);
            family_set_price_type_data_show = (TextView) itemView.findViewById(R.id.family_set_price_type_data_show);
            right_img = (ImageView) itemView.findViewById(R.id.right_img);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_box);
        }
    }

}
