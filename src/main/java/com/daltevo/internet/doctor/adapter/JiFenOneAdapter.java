/*
 * Lists point-earning tasks in a RecyclerView; each row shows the task text, how many times the
 * task can still be done, and an action button whose label and effect depend on the task name. The
 * action opens a settings or service screen, runs level and status checks through startActivityTB,
 * or, for orders, sends a network request whose reply reaches mHandler with code 10010. The
 * progress dialog shown before that request is closed in mHandler, and the reply picks between the
 * order center and an order status screen. The order path casts mContext, so it needs an Activity
 * context.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.ISTrueOrderCFActivity;
import com.daltevo.internet.doctor.activity.NewAppointmentTime;
import com.daltevo.internet.doctor.activity.NewHealthAdvice;
import com.daltevo.internet.doctor.activity.OrderCenterActivity;
import com.daltevo.internet.doctor.activity.ProfessionalInformationActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.IntegralHomeBean;
import com.daltevo.internet.doctor.been.IsTrueOrderBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JiFenOneAdapter extends RecyclerView.Adapter<JiFenOneAdapter.ItemFirstAreaViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Replaced by updateData; a null list gives zero rows.
     */
    private List<IntegralHomeBean.ObjBean.DetailBean> mdateList;
    private OnMyItemClickListener listener;

    public JiFenOneAdapter(Context context, List<IntegralHomeBean.ObjBean.DetailBean> dateList) {
        Log.e("T币==", "++++");
        mContext = context;
        mdateList = dateList;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the caller's list as it is and rebinds every row.
     */
    public void updateData(List<IntegralHomeBean.ObjBean.DetailBean> list) {
        mdateList = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemFirstAreaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_jifen_one_adapter, viewGroup, false);
        Log.e("T币==", "++++");
        ItemFirstAreaViewHolder viewHolder = new ItemFirstAreaViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemFirstAreaViewHolder holder, final int position) {
        Log.e("T币==", "++++");
        final IntegralHomeBean.ObjBean.DetailBean model = mdateList.get(position);
        holder.jifen_item_title.setText(model.getIntegralnote());
        holder.jifen_item_desc.setText(model.getIntegraldesc());
        // When the total equals a single step, for example total 10 and step 10, the task can be
        // done only once and the remaining counter is hidden.
        if (model.getIntegralTotalNum() / model.getIntegralNum() == 1) {
            holder.item_one_button.setVisibility(View.GONE);
        } else {
            holder.item_one_button.setVisibility(View.VISIBLE);
            // Remaining uses = (total - done) / step; for example, total 10, done 4 and step 2
            // give 3.
            holder.item_one_button.setText("剩余" + String.valueOf((model.getIntegralTotalNum() - model.getIntegralSum()) / model.getIntegralNum()) + "次");
        }

        holder.jifen_item_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the task name sent by the server. Reading articles does nothing.
                // Consultation and appointment go through the level checks, and orders query the
                // offline status. The avatar, certification, signature and face check tasks open
                // the professional information screen. Any other name does nothing.
                switch (model.getNAME()) {
                    case "阅读文章":
                        break;
                    case "健康咨询":
                        startActivityTB(1);
                        break;
                    case "订单":
                        // The cast requires an Activity context; mHandler closes this dialog when
                        // the reply arrives.
                        Utils.showProgressDialog((Activity) mContext, "正在加载...");
                        Map<String, String> map = new TreeMap<>();
                        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
                        // The request code 10010 is what mHandler matches to parse the reply, and
                        // the doctor id comes from the stored login info.
                        NetUtil.executeHttpRequestGet(mContext,
                                map, "https://www.doctor-online.example/doctorapp/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineStatus.getOpt(),
                                mHandler, 10010);
                        break;
                    case "准时预约":
                        startActivityTB(2);
                        break;
                    case "头像":
                        goAuthenticateDialog();
                        break;
                    case "认证医生":
                        goAuthenticateDialog();
                        break;
                    case "手签":
                        goAuthenticateDialog();
                        break;
                    case "人脸校验":
                        goAuthenticateDialog();
                        break;
                }
            }
        });

        // Order matters here. setOnClickListener above makes the view clickable, so
        // setClickable(false) must come after it to block taps on finished tasks. Unfinished rows
        // turn clicking back on because holders are reused.
        if (model.getIntegralTotalNum() - model.getIntegralSum() == 0) {
            holder.jifen_item_state.setBackgroundResource(R.drawable.jifen_item_wancheng);
            holder.jifen_item_state.setTextColor(Color.parseColor("#CCCCCC"));
            holder.jifen_item_state.setClickable(false);
            holder.jifen_item_state.setText("已完成");
        } else {
            holder.jifen_item_state.setBackgroundResource(R.drawable.jifen_item_look);
            holder.jifen_item_state.setTextColor(Color.parseColor("#F2311B"));
            holder.jifen_item_state.setClickable(true);
            if (model.getNAME().equals("阅读文章")) {
                holder.jifen_item_state.setText("去看看");
            } else if (model.getNAME().equals("订单")) {
                holder.jifen_item_state.setText("去接单");
            } else {
                holder.jifen_item_state.setText("去设置");
            }

        }
    }

    /**
     * send selects the target: 1 opens NewHealthAdvice and 2 opens NewAppointmentTime. Level 1
     * users with status 2 or 4 only get a notice, and other level 1 users go to certification.
     * Level 2 users get the target while the trial end time is in the future and go to
     * certification after it. Level 3 users get the target directly, and any other level does
     * nothing.
     */
    private void startActivityTB(int send) {
        if (1 == LoginReInfoSharedPrefHelper.getInstance(mContext).getUserLevel()) {
            //待审核用户专属服务
            if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mContext).getUserStatus()) ||
                    "4".equals(LoginReInfoSharedPrefHelper.getInstance(mContext).getUserStatus())) {
                Utils.showToast(mContext, "信息在认证中，请耐心等候");
            } else {
                goAuthenticateDialog();
            }

        } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mContext).getUserLevel()) {
            //试用用户专属服务
            if (LoginReInfoSharedPrefHelper.getInstance(mContext).getTryOutEndTime() > System.currentTimeMillis()) {
                switch (send) {
                    case 1:
                        mContext.startActivity(new Intent(mContext, NewHealthAdvice.class));
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, NewAppointmentTime.class));
                        break;
                }
            } else {
                goAuthenticateDialog();
            }

        } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mContext).getUserLevel()) {
            //正式用户专属服务
            switch (send) {
                case 1:
                    mContext.startActivity(new Intent(mContext, NewHealthAdvice.class));
                    break;
                case 2:
                    mContext.startActivity(new Intent(mContext, NewAppointmentTime.class));
                    break;
            }
        }
    }

    /**
     * Opens the professional information screen; the certification, avatar, signature and face
     * check paths all end here.
     */
    private void goAuthenticateDialog() {
        mContext.startActivity(new Intent(mContext, ProfessionalInformationActivity.class));

    }

    @Override
    public int getItemCount() {
        return null == mdateList ? 0 : mdateList.size();
    }

    public static class ItemFirstAreaViewHolder extends RecyclerView.ViewHolder {
        TextView jifen_item_title, jifen_item_desc, jifen_item_state, item_one_button;

        public ItemFirstAreaViewHolder(View itemView) {
            super(itemView);
            jifen_item_title = (TextView) itemView.findViewById(R.id.jifen_item_title);
            jifen_item_desc = (TextView) itemView.findViewById(R.id.jifen_item_desc);
            jifen_item_state = (TextView) itemView.findViewById(R.id.jifen_item_state);
            item_one_button = (TextView) itemView.findViewById(R.id.item_one_button);
        }
    }

    /**
     * Click and long-click callbacks keyed by position, stored through setOnMyItemClickListener.
     */
    public interface OnMyItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter. It dismisses the progress dialog before looking at the message code. Code 1004
     * reports a server error, and 10010 carries the offline status reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "服务器错误！！！");
                    break;
                case 10010:
                    Gson gson = new Gson();
                    JSONObject respIsTrue = (JSONObject) msg.obj;
                    // The reply arrives as a fastjson JSONObject and is read again through Gson
                    // into IsTrueOrderBean.
                    IsTrueOrderBean bean = gson.fromJson(respIsTrue.toString(), IsTrueOrderBean.class);
                    if (bean.isSuccess()) {
                        // Only a success with status code 1 opens a screen; a success with any
                        // other code just closes the dialog.
                        if (bean.getStatusCode() == 1) {

                            /**
                             * 状态为05时跳转订单中心，否则跳转其他界面
                             */
                            if ("05".equals(bean.getObj().getStatus())) {
                                Intent intent = new Intent(mContext, OrderCenterActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                // Any status other than 05 opens the status screen with the code
                                // and the server's reason.
                                Intent intent = new Intent(mContext, ISTrueOrderCFActivity.class);
                                intent.putExtra("CODE", bean.getObj().getStatus());
                                intent.putExtra("MESSAGE", bean.getObj().getReason());
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
