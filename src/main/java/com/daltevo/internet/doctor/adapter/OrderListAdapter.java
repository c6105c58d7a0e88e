/*
 * Binds order rows and gives each row one action button whose label and behavior come from the
 * type string fixed at construction. Types "1" and "4" open another screen with the row's order
 * fields and finish the host screen, type "2" posts a phone-call request, and type "3" asks for
 * confirmation before posting a free-order request. Each request passes a message code to NetUtil,
 * and the reply comes back to mHander under that same code. The context must be an
 * OrderListActivity, because click handling casts it to show progress and to finish.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.NewSumSubmitActivity;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.been.SaveCallBean;
import com.daltevo.internet.doctor.been.SaveIamgeBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.ui.OrderListActivity;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.NoFastClickUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderListBean.ObjBean> list;
    /**
     * Action mode shared by every row: "1" prescribe, "2" call, "3" free order, "4" consultation
     * summary; any other value leaves the button with no label and no action.
     */
    private String type;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it; each call to DialogShow
     * replaces it.
     */
    private Dialog dia;

    /**
     * The list is stored as given, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public OrderListAdapter(Context mContext, List<OrderListBean.ObjBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row view is inflated and its child views looked up only once; recycled views reuse the
        // holder stored in the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_im, null, false);
            holder = new ViewHolder();

            holder.orderHead = (ImageView) convertView.findViewById(R.id.img_head_view);
            holder.orderName = (TextView) convertView.findViewById(R.id.tv_doc_name);
            holder.orderServer = (TextView) convertView.findViewById(R.id.tv_service);
            holder.orderUserName = (TextView) convertView.findViewById(R.id.tv_pa_name);
            holder.orderUserAge = (TextView) convertView.findViewById(R.id.tv_pa_age);
            holder.orderUserSex = (TextView) convertView.findViewById(R.id.tv_pa_sex);
            holder.orderUserDesc = (TextView) convertView.findViewById(R.id.tv_main_info);
            holder.orderUserTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_sent_im = (TextView) convertView.findViewById(R.id.tv_sent_im);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean holds a relative image path that is appended to the server base address.
        Glide.with(mContext).load("https://backend.example/app/" + list.get(position).getHeardimage()).dontAnimate().into(holder.orderHead);
        holder.orderName.setText(list.get(position).getDoctorName());
        holder.orderServer.setText(list.get(position).getStatus());
        holder.orderUserName.setText(list.get(position).getCustomerName());
        // Age is shown with a years suffix, so an age of 35 displays as "35岁".
        holder.orderUserAge.setText(list.get(position).getCustomerAge() + "岁");
        holder.orderUserSex.setText(list.get(position).getCustomerSex());
        holder.orderUserDesc.setText(list.get(position).getDescription());
        holder.orderUserTime.setText(list.get(position).getCreateTime());
        // The button is hidden only when the service type is family doctor and the mode is "3", so
        // family-doctor orders cannot be made free; it is set back to visible otherwise because
        // rows are recycled.
        if (list.get(position).getServerType().equals("家庭医生") & type.equals("3")) {
            holder.tv_sent_im.setVisibility(View.GONE);
        } else {
            holder.tv_sent_im.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind so it captures this row's position rather than the
        // position of the row that last used the recycled view.
        holder.tv_sent_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case "1":
                        // The selected order and its customer id are placed in static shared state
                        // for the prescription screen to read, alongside the intent extras.
                        SoftApplication.orderListBean = list.get(position);
                        Intent intent = new Intent(mContext, TaoYiTangActivity.class);
                        Constant.CUSTOMID_ID = list.get(position).getCustomerId();
                        intent.putExtra("ADD_HOME", true);
                        intent.putExtra("OrderID", list.get(position).getOrderId());
                        intent.putExtra("ServerType", list.get(position).getServerType());
                        intent.putExtra("UnderLineStoreId", list.get(position).getUnderLineStoreId());
                        intent.putExtra("UnderLineType", list.get(position).getUnderLineType());
                        // Sets a global flag that screens outside this adapter can read.
                        Constant.flagCFQ = "1";
                        mContext.startActivity(intent);
                        ((OrderListActivity) mContext).finish();
                        break;
                    case "2":
                        //打电话
                        Utils.showProgressDialog((OrderListActivity) mContext, "正在加载...");
                        // A TreeMap sends the parameters in key order: fromId, orderId, toPhone.
                        Map<String, String> map2 = new TreeMap<String, String>();
                        map2.put("fromId", list.get(position).getDoctorId());
                        map2.put("toPhone", list.get(position).getPhone());
                        map2.put("orderId", list.get(position).getOrderId());
                        // The reply arrives in mHander as message 1047.
                        NetUtil.executeHttpRequest(mContext, map2, "https://backend.example/app/" + "rest/"
                                + ServerInterfaceDefinition.OPT_GET_CALL_PHONE.getOpt(), mHander, 1047);
                        break;
                    case "3":
                        //免单
                        DialogShow(position);
                        break;
                    case "4":
                        //咨询总结
                        Intent intent1 = new Intent(mContext, NewSumSubmitActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole order bean is passed as a Serializable, and the key fields are
                        // also passed as separate extras.
                        bundle.putSerializable("OBJ", list.get(position));
                        intent1.putExtras(bundle);
                        intent1.putExtra("OrderID", list.get(position).getOrderId());
                        intent1.putExtra("ServerType", list.get(position).getServerType());
                        intent1.putExtra("UnderLineStoreId", list.get(position).getUnderLineStoreId());
                        intent1.putExtra("UnderLineType", list.get(position).getUnderLineType());
                        mContext.startActivity(intent1);
                        ((OrderListActivity) mContext).finish();
                        break;
                }
            }
        });

        // The label is chosen by the same type value that chose the click action, so label and
        // action always match.
        switch (type) {
            case "1":
                holder.tv_sent_im.setText("开处方");
                break;
            case "2":
                holder.tv_sent_im.setText("打电话");
                break;
            case "3":
                holder.tv_sent_im.setText("免单");
                break;
            case "4":
                holder.tv_sent_im.setText("咨询总结");
                break;
        }
        return convertView;
    }

    static final class ViewHolder {
        ImageView orderHead;
        TextView orderName;
        TextView orderServer;
        TextView orderUserName;
        TextView orderUserAge;
        TextView orderUserSex;
        TextView orderUserDesc;
        TextView orderUserTime;
        TextView tv_sent_im;

    }

    private void DialogShow(final int position) {
        // Builds a confirmation dialog from the free-order layout and its title text; tapping
        // outside it dismisses it.
        dia = new Dialog(mContext, R.style.dialog);
        dia.setContentView(R.layout.dialog_order_list_free);
        TextView operate_title = (TextView) dia.findViewById(R.id.operate_title);
        operate_title.setText("您确定为此用户免单吗？");
        dia.setCanceledOnTouchOutside(true);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // The offset is applied after show() so the window already exists: x stays 0 and y moves
        // the dialog by -300 from where its gravity places it.
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });

        dia.findViewById(R.id.exit_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick repeated taps are ignored, so one confirmation sends only one request.
                if (!NoFastClickUtils.isFastClick()) {
                    dia.dismiss();
                    Utils.showProgressDialog((OrderListActivity) mContext, "正在加载...");
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("orderId", list.get(position).getOrderId());
                    map.put("orderType", list.get(position).getServerType());
                    // The request names the caller as a doctor; the reply arrives as message 1046.
                    map.put("userType", "doctor");
                    NetUtil.executeHttpRequest(mContext, map, "https://backend.example/app/" + "rest/"
                            + ServerInterfaceDefinition.OPT_GET_CANCEL_ORDER.getOpt(), mHander, 1046);
                }
            }
        });
    }

    /**
     * Created without a Looper, so it runs on the thread that built the adapter, normally the UI
     * thread, where Toasts and finish() can be called.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed for every message code, including codes this switch
            // does not handle.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1046:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    Gson gsonUUID = new Gson();
                    SaveIamgeBean uuidBean = gsonUUID.fromJson(response.toJSONString(), SaveIamgeBean.class);
                    // Success requires both the success flag and a true obj. The app is told
                    // through the cancel broadcast and the list screen closes; any other reply
                    // does nothing visible.
                    if (uuidBean.isSuccess()) {
                        if (uuidBean.isObj()) {
                            Toast.makeText(mContext, "免单成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction("com.daltevo.internet.doctor.cancel");
                            mContext.sendBroadcast(intent);
                            ((OrderListActivity) mContext).finish();
                        }
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    break;
                case 1047:
                    Utils.dismissProgressDialog();
                    JSONObject response1 = (JSONObject) msg.obj;
                    Gson gsonCall = new Gson();
                    SaveCallBean call = gsonCall.fromJson(response1.toJSONString(), SaveCallBean.class);
                    // Both outcomes show the server's message text, so the user sees the server's
                    // reason either way.
                    if (call.isSuccess()) {
                        Toast.makeText(mContext, call.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, call.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
