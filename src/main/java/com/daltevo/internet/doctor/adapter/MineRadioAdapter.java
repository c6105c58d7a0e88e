/*
 * Lists GroupSelf.DataBean groups, one item_my_live row each, with the group name, a right image
 * that is always visible, and a checkbox image that appears only when mEditMode is not
 * MYLIVE_MODE_CHECK. Taps on the checkbox and on the row go to the OnItemClickListener along with
 * the whole backing list, so the listener changes isSelect on the beans. When notifyAdapter2 sets
 * entrance to "3", the selection index decides which rows are drawn enabled or disabled, and
 * binding clears isSelect on the disabled rows. The list is held by reference, so a caller that
 * changes it must call a notify method to refresh the rows.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.GroupSelf;

import java.util.ArrayList;
import java.util.List;

public class MineRadioAdapter extends RecyclerView.Adapter<MineRadioAdapter.ViewHolder> {
    /**
     * The adapter shares this list with the caller and passes it to the listener. getItemCount and
     * onBindViewHolder read it directly, so it must not be null there; getMyLiveList replaces a
     * null with an empty list.
     */
    private List<GroupSelf.DataBean> mMyLiveList;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    private static final int MYLIVE_MODE_CHECK = 0;
   	int mEditMode = MYLIVE_MODE_CHECK;
   	private int secret = 0;
   	private String title = ""; //标题
    /**
     * Chosen row index in entrance "3" mode: -1 means no row is chosen, 0 means the first row, and
     * any other value means some later row.
     */
    private int selection=-1;
    public MineRadioAdapter(Context context, List<GroupSelf.DataBean> MyLiveList) {
        this.context = context;
        this.mMyLiveList = MyLiveList;
    }

    public void notifyAdapter(List<GroupSelf.DataBean> myLiveList) {
        this.mMyLiveList = myLiveList;
        notifyDataSetChanged();
    }
    private String entrance;
    /**
     * Stores the chosen index and the mode, then redraws every row so the enable and disable rules
     * in onBindViewHolder take effect at once.
     */
    public void notifyAdapter2(int selection,String entrance) {
        this.selection=selection;
        this.entrance=entrance;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list when none is set, so callers never get null. Later binds use that same
     * list.
     */
    public List<GroupSelf.DataBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<GroupSelf.DataBean>();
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
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        GroupSelf.DataBean itemEntity = mMyLiveList.get(i);
        viewHolder.family_set_price_type_show.setText(itemEntity.getGroupName());

        viewHolder.right_img.setVisibility(View.VISIBLE);

        // Mode 0 hides the checkbox. Any other mode shows it with the pressed or normal image,
        // taken from the bean's flag.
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

        // The position i is captured at bind time. Because every notify here rebinds all rows, the
        // position is refreshed after each data change.
        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(i, mMyLiveList);
                // In entrance "3" mode, a tap on a different row records that row as selection,
                // and a tap on the already chosen row leaves it as it is. This step does not
                // redraw anything, so the new colours appear only on the next bind.
                if(entrance!=null&&entrance.equals("3")){
                    if (i == selection) {
                        return;
                    }
                    selection=i;
                }

            }
        });
        viewHolder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListenerRel(i, mMyLiveList);
                if(entrance!=null&&entrance.equals("3")){
                    if (i == selection) {
                        return;
                    }
                    selection=i;
                }

            }
        });
        // entrance "3": the first item and the other items can't be selected together
        if(entrance!=null&&entrance.equals("3")){
            // Worked example: selection 0 keeps row 0 enabled and disables rows 1 to n, clearing
            // their selection. Selection 2 disables only row 0. Selection -1 enables every row.
            switch (selection){
                case 0:
                    if(i==0){
                        viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        viewHolder.family_set_price_type_show.setTextColor(Color.parseColor("#FF333333"));
                        viewHolder.rel_item.setEnabled(true);
                    }else {
                        viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                        viewHolder.family_set_price_type_show.setTextColor(Color.parseColor("#FF999999"));
                        viewHolder.mCheckBox.setImageResource(R.drawable.checkbox_normal);
                        // Clearing the flag changes the bean in the shared list, so the listener
                        // sees the row as deselected on its next callback.
                        itemEntity.setSelect(false);
                        viewHolder.rel_item.setEnabled(false);
                    }
                    break;
                case -1:
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    viewHolder.family_set_price_type_show.setTextColor(Color.parseColor("#FF333333"));
                    viewHolder.rel_item.setEnabled(true);
                    break;
                default:
                    if(i==0){
                        viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                        viewHolder.family_set_price_type_show.setTextColor(Color.parseColor("#FF999999"));
                        viewHolder.mCheckBox.setImageResource(R.drawable.checkbox_normal);
                        itemEntity.setSelect(false);
                        viewHolder.rel_item.setEnabled(false);
                    }else {
                        viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        viewHolder.family_set_price_type_show.setTextColor(Color.parseColor("#FF333333"));
                        viewHolder.rel_item.setEnabled(true);
                    }
                    break;
            }

            // If no bean in the list is selected, the row gets the enabled look back whatever
            // selection holds. So unchecking everything makes every row tappable again.
            if(mMyLiveList!=null&&mMyLiveList.size()>0){
                boolean isChecked=false;
                for (int j = 0; j < mMyLiveList.size(); j++) {
                    if (mMyLiveList.get(j).isSelect()){
                        isChecked=true;
                    }
                }
                if(!isChecked){
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    viewHolder.family_set_price_type_show.setTextColor(Color.parseColor("#FF333333"));
                    viewHolder.rel_item.setEnabled(true);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Both callbacks get the tapped position and the live list. The first is fired by the checkbox
     * image, the second by the row layout.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int i, List<GroupSelf.DataBean> mList);
        void onItemClickListenerRel(int i, List<GroupSelf.DataBean> mList);
    }

    /**
     * Caches the views of one inflated item_my_live row. They are looked up once, when the holder
     * is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView family_set_price_type_show;
        TextView family_set_price_type_data_show;
        ImageView right_img;
        ImageView mCheckBox;
        RelativeLayout rel_item;

        public ViewHolder(View itemView) {
            super(itemView);
            family_set_price_type_show = (TextView) itemView.findViewById(R.id.family_set_price_type_show);
            family_set_price_type_data_show = (TextView) itemView.findViewById(R.id.family_set_price_type_data_show);
            right_img = (ImageView) itemView.findViewById(R.id.right_img);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_box);
            rel_item = (RelativeLayout) itemView.findViewById(R.id.rel_item);
        }
    }

}
