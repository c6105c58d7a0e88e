/*
 * Renders the nested child list of MedicineTwo.Data names and reports the selected child to the
 * hosting context, which must implement MedicineDInter. Row 0 counts as selected until a click
 * sets selection. Each bind of the selected row calls onItemClickListener, so the host hears of
 * the selection on click refreshes and on rebinds alike. Clicking a name longer than five
 * characters also shows a popup with the full name above the row, which the shared CountDownTimer
 * dismisses about three seconds later.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MedicineTwo;
import com.daltevo.internet.doctor.interfaces.MedicineDInter;

import java.util.List;

public class MedicineLeftAdapter3 extends RecyclerView.Adapter {
    private Context mContext;
    private List<MedicineTwo.Data> list;
    private LayoutInflater inflater;
    /**
     * -1 means nothing has been clicked yet; binding then treats position 0 as selected.
     */
    private int selection = -1;
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private boolean hasMore = true;
    /**
     * The most recently shown popup; the timer dismisses whichever one this field holds when it
     * finishes.
     */
    private PopupWindow mPopWindow;
    private MedicineDInter inter;
    public MedicineLeftAdapter3(Context mcontext, List<MedicineTwo.Data> list){
        this.mContext=mcontext;
        this.list=list;
        inflater = LayoutInflater.from(mcontext);
        // Throws ClassCastException unless the context passed in implements MedicineDInter.
        inter=(MedicineDInter)mcontext;
    }
    public void setData(List<MedicineTwo.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        return new ItemViewHolder(inflater.inflate(R.layout.item_pharmacy_type2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        inflater = LayoutInflater.from(mContext);
        if (holder instanceof ItemViewHolder) {
            MedicineTwo.Data data=list.get(position);
            ((ItemViewHolder) holder).tv_type.setText(data.getClassificationName());
            if (selection == position) {
                // The callback fires on each bind of the selected row, not only on click, so
                // scroll rebinds and refreshes repeat it.
                inter.onItemClickListener(position, data);
                ((ItemViewHolder) holder).tv_type.setTextColor(Color.parseColor("#FF3C90FD"));
            }else{
                // Before any click, row 0 is highlighted and reported as the default choice.
                if(selection==-1&&position==0){
                    inter.onItemClickListener(position, data);
                    ((ItemViewHolder) holder).tv_type.setTextColor(Color.parseColor("#FF3C90FD"));
                }else{
                    ((ItemViewHolder) holder).tv_type.setTextColor(Color.parseColor("#FF333333"));
                }

            }
            //名称超过5个字时出现悬浮窗口
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Names over five characters (String.length counts UTF-16 units) get the popup
                    // before the selection check, so even the selected row shows it again.
                    if( (data.getClassificationName()!=null)&&(data.getClassificationName().length()>5)){
                        showPopWindows(view, data.getClassificationName());
                    }
                    if (position == selection) {
                        return;
                    }
                    // The refresh rebinds the new row, which triggers the host callback from
                    // onBindViewHolder.
                    selection = position;
                    notifyDataSetChanged();
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {

        if (!hasMore && position == getItemCount() -1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }
    @Override
    public int getItemCount() {
        // While hasMore is true, the row count is exactly list.size().
        if (hasMore ) {
            return  list.size();
        } else {
            return  list.size() + 1;
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_type=itemView.findViewById(R.id.tv_type);
        }
    }
    //悬浮窗口
    private void showPopWindows(View view,String text){
        //加载popupwindow的布局文件
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop, null);
        // This is a focusable popup with a transparent background.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //宽高测量值有确定的尺寸，可以通过属性取宽高度
        int width;
        int height;
        // A spec of 0 is UNSPECIFIED, so the content measures at its natural size and the popup's
        // width and height are known before showing.
        contentView.measure(0, 0);
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();
        // The popup is centered on the row's right edge, with its bottom at the row's top; for
        // example, a row at (100, 500) and 300 wide with a 120x40 popup gives (340, 460).
        int[] location = new int[2];
        //获取控件在屏幕的位置
        view.getLocationOnScreen(location);
        //View view,int gravity,int x,int y
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]+view.getWidth()-width/2, location[1]- height);
        mPopWindow.update();
        String copyContent = (String) view.getTag();
        TextView tv_copy_txt=contentView.findViewById(R.id.tv_copy_txt);
        tv_copy_txt.setText(text);
        // Starts the three-second countdown; the 10 ms ticks do nothing.
        timer.start();
    }
    /**
     * 定时关闭复制窗口
     */
    CountDownTimer timer = new CountDownTimer(3000, 10) {
        public void onTick(long millisUntilFinished) {

        }
        public void onFinish() {
            // The null check covers a finish before any popup has been created.
            if(mPopWindow != null){
                mPopWindow.dismiss();
            }

        }
    };
}
