/*
 * Binds NewRecordBeen records to list rows that show hospital name, address and department, and
 * hands row actions to other code. The edit area opens NewRecordAddPractice with the record
 * attached. The delete area asks for confirmation and then broadcasts the record id under the
 * action NewRecordPractice.TAG; it does not remove anything from the list itself. Row 0 is
 * special: it has no delete button, it shows an extra label, and once it is laid out it can open a
 * one-time full-screen guide dialog placed around its rl_edit area. The cached RED_SHOW boolean
 * and the adapter's own flag counter decide whether that guide appears.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.NewRecordAddPractice;
import com.daltevo.internet.doctor.activity.NewRecordPractice;
import com.daltevo.internet.doctor.been.NewRecordBeen;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.io.Serializable;
import java.util.List;

public class NewMyRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewRecordBeen> mRecordList;
    private LayoutInflater inflater;
    /**
     * Counts how many guide dialogs this adapter has shown. Any value above zero makes
     * showIndexOne return at once, so the guide appears at most once per adapter instance.
     */
    private int flag=0;
    /**
     * The default display, taken once at construction. Its height sets the size of the lower mask
     * in showIndexOne.
     */
    private Display display;
    public NewMyRecordAdapter(Context context, List<NewRecordBeen> mList){
        this.mContext = context;
        this.mRecordList = mList;
        this.inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }
    /**
     * Swaps in the caller's list reference and asks the ListView to rebind every visible row. The
     * list must not be null, because getCount reads its size.
     */
    public void upData(List<NewRecordBeen> mList){
        this.mRecordList = mList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id points to a different record after upData
        // changes the order.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            // Passing the parent with attach=false lets the row take its layout params from the
            // ListView without being added to it, which the adapter contract requires.
            view = inflater.inflate(R.layout.new_record_item, viewGroup, false);
            holder.tvHosName = (TextView) view.findViewById(R.id.tv_hos_name);
            holder.tvHosAddress = (TextView) view.findViewById(R.id.tv_hos_address);
            holder.tvSetAddress = (TextView)view.findViewById(R.id.tv_hos_address_set) ;
            holder.relEdt = (RelativeLayout) view.findViewById(R.id.rel_edt);
            holder.rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            holder.relDele = (RelativeLayout) view.findViewById(R.id.rel_dele);
            holder.tv_dep_name = (TextView)view.findViewById(R.id.tv_dep_name);
            holder.tv_hos_address_set = (TextView)view.findViewById(R.id.tv_hos_address_set);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }
        holder.tvHosName.setText(mRecordList.get(i).getHospname());

        // An empty or null address shows a fixed placeholder text instead of a blank field.
        if(TextUtils.isEmpty(mRecordList.get(i).getAddress())){
            holder.tvHosAddress.setText("未设置");
        }
        else{
            holder.tvHosAddress.setText(mRecordList.get(i).getAddress());
        }
        holder.tv_dep_name.setText(mRecordList.get(i).getDepname());
        // Both branches set visibility because a recycled row keeps whatever state its last
        // position left behind. Without the else branch, a former row 0 would lose its delete
        // button when reused further down.
        if (i==0){
            holder.relDele.setVisibility(View.GONE);
            holder.tv_hos_address_set.setVisibility(View.VISIBLE);
        }else {
            holder.relDele.setVisibility(View.VISIBLE);
            holder.tv_hos_address_set.setVisibility(View.GONE);
        }

        // onGlobalLayout fires on every layout pass, and a new listener is added each time row 0
        // is bound; each one removes itself once the row has a real size and location.
        // The flag check in showIndexOne keeps the dialog from stacking.
        if (i ==0){
            // Receives the x and y window coordinates of rl_edit from getLocationInWindow, and
            // later carries them into showIndexOne.
            final int[] scr = new int[2];

            ViewTreeObserver viewTreeObserver = holder. rl_edit.getViewTreeObserver();

            viewTreeObserver
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            holder. rl_edit
                                    .getLocationInWindow(scr);//获取在当前窗口内的绝对坐标
                            int width= holder. rl_edit.getWidth();
                            int height= holder. rl_edit.getHeight();
                            Log.e("relEdt","LOCATION="+scr[0]+"---"+scr[1]);
                            // Acts only after a real layout: a non-zero size and a position other
                            // than the origin. On an early pass that reports a width of 0, the
                            // listener stays attached and waits for the next pass.
                            if (width!=0&&height!=0&&(scr[0]!=0||scr[1]!=0)){
                                holder. rl_edit.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                // The default is true, so the guide keeps being offered until the
                                // user taps one of its two buttons, which store false.
                                if (CacheUtils.getBoolean(mContext,"RED_SHOW",true)){
                                    showIndexOne(mContext,scr,width,height);
                                    Log.e("relEdt","SCR="+scr[0]+"---"+scr[1]);
                                    Log.e("relEdt","WH="+width+"---"+height);
                                }
                            }
                        }
                    });
        }
        holder.relEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewRecordAddPractice.class);
                // Row 0 sends false under "flag" and every other row sends true. What the value
                // controls is up to NewRecordAddPractice.
                if (i==0){
                    intent.putExtra("flag",false);
                }else {
                    intent.putExtra("flag",true);
                }

                Bundle bundle = new Bundle();
                // The cast needs NewRecordBeen to be Serializable; otherwise it throws
                // ClassCastException when the row is tapped.
                bundle.putSerializable("recordBeen",(Serializable) mRecordList.get(i));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.relDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMessageDialog(mContext,true, true,"温馨提示","确定要删除此机构吗？",
                        new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onCancle(View view) { }
                            @Override
                            public void onConfirm(View view) {
                                Intent intent = new Intent();
                                // Whatever receiver is registered for this action does the actual
                                // deletion. The row stays on screen until the owner passes a new
                                // list to upData.
                                intent.setAction(NewRecordPractice.TAG);
                                intent.putExtra("id",mRecordList.get(i).getId());
                                mContext.sendBroadcast(intent);
                            }
                        });
            }
        });
        return view;
    }

    private class ViewHolder{
        TextView tvHosName,tvHosAddress,tvSetAddress,tv_dep_name,tv_hos_address_set;
        RelativeLayout relEdt,relDele,rl_edit;
    }

    /**
     * Lays out the guide so that it frames rl_edit. view_one masks everything above the area,
     * ll_index sits on the area, and view_two masks everything below it. Each y value is shifted
     * up by DisplayUtil.getDHight. Example: scr=(0,400), height=120, getDHight=60, display height
     * 1920. view_one is 340 high at y 0, ll_index sits at y 340, and view_two starts at y 460 with
     * a height of 1920-400-120=1400. The context must be an Activity because of the casts.
     */
    private void showIndexOne(Context context, int[] scr, int width, int height){
        if (flag>0){
            return;
        }
        final Dialog dialog = DialogUtils.getFullDialog(context, R.layout.dialog_index_three);
        LinearLayout two = (LinearLayout)dialog.findViewById(R.id.ll_index);
        two.setX(scr[0]);
        two.setY(scr[1]-DisplayUtil.getDHight((Activity) context));

        View view_one = (View)dialog.findViewById(R.id.view_one);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width,scr[1]-DisplayUtil.getDHight((Activity) context));
        view_one.setLayoutParams(params1);
        view_one.setX(0);
        view_one.setY(0);

        LinearLayout view_two = (LinearLayout)dialog.findViewById(R.id.view_two);
        view_two.setX(0);
        view_two.setY(scr[1]+height-DisplayUtil.getDHight((Activity) context));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,display.getHeight()-scr[1]-height);
        view_two.setLayoutParams(params);

        dialog.findViewById(R.id.tv_next1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Storing false makes every later binding of row 0 skip the guide, including in
                // new adapter instances.
                CacheUtils.setBoolean(mContext,"RED_SHOW",false);
            }
        });
        dialog.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CacheUtils.setBoolean(mContext,"RED_SHOW",false);
            }
        });
        dialog.show();
        // The counter goes up only after show(), so an exception while building the dialog leaves
        // it at zero and allows another try.
        flag++;
    }
}
