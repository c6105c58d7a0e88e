/*
 * Shows a doctor's order list in a RecyclerView: a header row at position 0, one expandable card
 * per order, and a footer row only once no more pages remain. Each card binds its order's fields
 * and picks its action buttons by the list's type and the order's push type. Clicks either open
 * other screens or send NetUtil requests whose results come back to one Handler, keyed by request
 * code. The click handler writes fields such as userID, orderIDCall, userName, getStatus,
 * diseaseId, customerServiceId and shopName just before a request, and the matching response reads
 * them. Prescription rows load lazily: the first expand calls OnShowAllListener, and the caller
 * hands results back through refreshDataCF keyed by adapter position.
 */
package com.daltevo.internet.doctor.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OrderCenterExceptionActivity;
import com.daltevo.internet.doctor.activity.OrderDetailActivityKT;
import com.daltevo.internet.doctor.activity.PerdcRecordDescActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.tyt.PharmacyActivity;
import com.daltevo.internet.doctor.activity.tyt.SearchResultActivity;
import com.daltevo.internet.doctor.activity.daltevo.DalteVoSumActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.MyOrderBean;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.been.PhoneLinesBean;
import com.daltevo.internet.doctor.been.TabOneBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adapter positions are offset by one from data: position 0 is the header, position p with 1 ≤ p ≤
 * data.size() shows data.get(p - 1), and a single footer follows only when hasMore is false.
 */
public class MyOrderOneNewAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference and swapped wholesale by refreshData; each card's expanded flag lives on
     * its bean, so a toggle survives view recycling as long as the same bean objects stay in the
     * list.
     */
    private ArrayList<MyOrderBean.ObjBean.OrderListBean> data;
    /**
     * View type for an order card; getItemViewType and onCreateViewHolder both compare against
     * these three values, so they must stay distinct.
     */
    private int FIRST_AREA = 0;
    /**
     * View type for the header row, always at position 0.
     */
    private int FIRST_TOP = 2;
    /**
     * View type for the footer row, which exists only when hasMore is false.
     */
    private int SECOND_AREA = 1;
    private CustomDialog dialog1;
    /**
     * List mode chosen by the caller: 1 shows the reason line and the "耗时" label, 3 enables the
     * summary, question and review buttons; the value is also forwarded to the detail screen.
     */
    private Integer type = 1;
    /**
     * True means no footer row, so getItemCount is one less and the last position is an ordinary
     * card.
     */
    private boolean hasMore = true;
    private int clickPosition = -1;
    /**
     * Prescription lists keyed by adapter position, not data index, filled by refreshDataCF and
     * drawn into the matching card; a missing entry means not loaded yet, which is what makes an
     * expand call showAll.
     */
    private TreeMap<Integer, List<TabOneBean.ObjBean>> mapData = new TreeMap<>();
    private String orderId = "";
    private String diseaseId;
    private Gson gson = new GsonBuilder().create();
    /**
     * Call target, order id and display name captured when the contact button starts a status
     * check; the 11113 response reads them to place the call.
     */
    private String userID, orderIDCall, userName;
    private boolean getStatus = false;//true为语音  false为视频
    private OnShowAllListener onShowAllListener;
    /**
     * Copied from the order when the add-drug button is tapped and read by the 1045 response; an
     * empty value picks the ordinary pharmacy screen. A second tap before the first response
     * arrives overwrites it.
     */
    private String customerServiceId;//自家还是他家
    private String shopName;//门店名称

    /**
     * The context must be an Activity, because several click paths cast it to Activity to show a
     * progress dialog or send a request.
     */
    public MyOrderOneNewAdapter(Context context, ArrayList<MyOrderBean.ObjBean.OrderListBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Optional; while it is null, expanding a card whose prescriptions are not loaded requests
     * nothing.
     */
    public void setOnShowAllListener(OnShowAllListener onShowAllListener) {
        this.onShowAllListener = onShowAllListener;
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void refreshData(ArrayList<MyOrderBean.ObjBean.OrderListBean> data, boolean hasMore) {
        // Position keys in mapData are left as they are here, so a caller whose new list shifts
        // positions should also call clearDataCF.
        this.data = data;
        this.hasMore = hasMore;
        // Rebinding every row also reapplies the footer's presence and visibility from the new
        // hasMore.
        notifyDataSetChanged();
    }

    /**
     * 刷新处方数据
     *
     * @param obj
     * @param positionFin
     */
    public void refreshDataCF(List<TabOneBean.ObjBean> obj, int positionFin) {
        // positionFin must be the adapter position (data index + 1), the same value passed to
        // showAll; notifyItemChanged rebinds only that card so its rows appear. An empty list is
        // stored as non-null, so that card will not ask again.
        mapData.put(positionFin, obj);
        notifyItemChanged(positionFin);
    }

    /**
     * 清空处方数据
     */
    public void clearDataCF() {
        // No notify call follows, so cards already on screen keep the prescription rows they drew
        // until their next bind.
        mapData.clear();
    }

    /**
     * FIRST_TOP inflates the header, FIRST_AREA an order card, and any other value, in practice
     * SECOND_AREA, the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_order_my_one_new, parent,
                    false));
        } else if (viewType == FIRST_TOP) {
            return new ItemSecondTopViewHolder(mLayoutInflater.inflate(R.layout.item_order_top, parent,
                    false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent,
                    false));
        }
    }

    /**
     * Every listener created here reads data.get(position - 1) with the position captured at bind
     * time, so the list must not shift between bind and click without a notify.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header holders bind nothing; only cards and the footer get data here.
        if (holder instanceof ItemViewHolder) {
            // Type 1 labels the elapsed time "耗时" and shows the exception reason; every other type
            // labels it "已过" and hides the reason, which must be reset because holders are reused.
            if (type == 1) {
                ((ItemViewHolder) holder).timeTV.setText("耗时");
                ((ItemViewHolder) holder).reson.setText("异常原因：" + data.get(position - 1).getReason());
                ((ItemViewHolder) holder).reson.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).timeTV.setText("已过");
                ((ItemViewHolder) holder).reson.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).guoSHi.setText(TimeUtils.getShortTime(data.get(position - 1).getExpTime()));
            ((ItemViewHolder) holder).riQi.setText("订单日期：" + TimeUtils.millisOrder(data.get(position - 1).getAddTime()));
            ((ItemViewHolder) holder).laiYuan.setText("订单来源：" + data.get(position - 1).getShopName());
            ((ItemViewHolder) holder).name.setText("姓名：" + data.get(position - 1).getName() + "      " +
                    data.get(position - 1).getAge() + "岁      " + data.get(position - 1).getSex());
            ((ItemViewHolder) holder).zhuSu.setText("主诉：" + data.get(position - 1).getDescription());
            // Push type "0", and any value other than "0" or "1", shows the add-drug and contact
            // buttons, with the question button only under type 3; "1" hides both, leaving at most
            // the review button.
            if ("0".equals(data.get(position - 1).getOrderPushType())) {//电话咨询
                ((ItemViewHolder) holder).editTV.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).phoneTV.setText("联系");
                ((ItemViewHolder) holder).phoneTV.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).my_order_tab_one_wenti.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
            } else if ("1".equals(data.get(position - 1).getOrderPushType())) {//图文咨询
                // Under type 3, a picture-text order shows the review button only if its
                // prescription status is not "1" and it was not created through either of the two
                // online phone paths.
                if (type == 3) {
                    if ("1".equals(data.get(position - 1).getPrescriptionStatus())) {
                        ((ItemViewHolder) holder).phoneTV.setVisibility(View.GONE);
                    } else if ("PHONE_APPLE_onLine".equals(data.get(position - 1).getCreateOrderPath())
                            | "PHONE_ANDROID_onLine".equals(data.get(position - 1).getCreateOrderPath())) {
                        ((ItemViewHolder) holder).phoneTV.setText("审方");
                        ((ItemViewHolder) holder).phoneTV.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolder) holder).phoneTV.setText("审方");
                        ((ItemViewHolder) holder).phoneTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ItemViewHolder) holder).phoneTV.setVisibility(View.GONE);
                }
                ((ItemViewHolder) holder).editTV.setVisibility(View.GONE);
                ((ItemViewHolder) holder).my_order_tab_one_wenti.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).editTV.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).phoneTV.setText("联系");
                ((ItemViewHolder) holder).phoneTV.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).my_order_tab_one_wenti.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
            }
            // Only the button's visibility depends on type; its click listener is attached in
            // every mode.
            if (type == 3) {//仅诊断报告
                ((ItemViewHolder) holder).my_order_tab_one_sum.setVisibility(View.VISIBLE);

            } else {
                ((ItemViewHolder) holder).my_order_tab_one_sum.setVisibility(View.GONE);

            }
            ((ItemViewHolder) holder).my_order_tab_one_sum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole order bean as a Serializable extra; NEW_TASK lets the start
                    // succeed even from a non-Activity context.
                    Intent intent = new Intent(context, DalteVoSumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UserInfo", (Serializable) data.get(position - 1));
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            ((ItemViewHolder) holder).my_order_tab_one_wenti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the exception screen with this order's disease id and order id.
                    Intent intent = new Intent(context, OrderCenterExceptionActivity.class);
                    intent.putExtra("diseaseId", data.get(position - 1).getDiseaseId());
                    intent.putExtra("orderId", data.get(position - 1).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            ((ItemViewHolder) holder).editTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取订单号
                    customerServiceId = data.get(position - 1).getCustomerServiceId();
                    // Both values are kept on the adapter because the 1045 response needs them to
                    // choose and fill the next screen.
                    shopName = data.get(position - 1).getShopName();
                    // handleMessage dismisses this dialog first, whatever response code comes
                    // back.
                    Utils.showProgressDialog((Activity) context, "正在加载...");
                    Map<String, String> map = new TreeMap<>();
                    map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
                    map.put("customerId", data.get(position - 1).getCustomerId());
                    map.put("diseaseId", data.get(position - 1).getDiseaseId());
                    // The result is posted to mHandler with what = 1045; the parameters sit in a
                    // TreeMap, so they are sorted by key name.
                    NetUtil.executeHttpRequest(context, map, "https://www.telemedicine.example/rest/" +
                            ServerInterfaceDefinition.OPT_GET_MORDER_LIST_ADD.getOpt(), mHandler, 1045);
                }
            });

            ((ItemViewHolder) holder).item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets an empty PRESC_SESC plus the list type and this
                    // order's push type, id, url and disease id.
                    Intent intent = new Intent(context, OrderDetailActivityKT.class);
                    intent.putExtra("PRESC_SESC", "");
                    intent.putExtra("type", type);
                    intent.putExtra("OrderPushType", data.get(position - 1).getOrderPushType());
                    intent.putExtra("OrderId", data.get(position - 1).getId());
                    intent.putExtra("Url", data.get(position - 1).getUrl());
                    intent.putExtra("DiseaseId", data.get(position - 1).getDiseaseId());
                    // Started without NEW_TASK, unlike the other screens here, so this path relies
                    // on context being an Activity.
                    context.startActivity(intent);
                }
            });
            ((ItemViewHolder) holder).phoneTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or unknown push type does nothing.
                    switch (String.valueOf(data.get(position - 1).getOrderPushType())) {
                        // Phone ("0") and voice/video ("3") both check the order's connection
                        // status first; getStatus tells the 11113 response whether to place an
                        // audio or a video call.
                        case "0"://电话咨询
                            getStatus = true;
                            userID = data.get(position - 1).getParentCustomerId();
                            orderIDCall = data.get(position - 1).getId();
                            userName = data.get(position - 1).getName();
                            getOrderStatus(data.get(position - 1).getId());
                            break;
                        case "1":
                            // For picture-text orders the disease id is kept on the adapter so the
                            // 10086 response can hand it to the prescription screen.
                            diseaseId = data.get(position - 1).getDiseaseId();
                            Utils.showProgressDialog((Activity) context, "正在加载...");
                            Map<String, String> map = new TreeMap<>();
                            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
                            map.put("diseaseId", diseaseId);
                            // The response comes back as what = 10086 and is decided by the last
                            // character of its message.
                            NetUtil.executeHttpRequestGet((Activity) context, map, "https://www.telemedicine.example/rest/" +
                                    ServerInterfaceDefinition.PrescriptionController_getPrescriptionIdByDiseaseId.getOpt(), mHandler,
                                    10086);
                            break;
                        case "2"://云会诊
                            // Opens a chat session whose account is the lower-cased parent
                            // customer id; no request or progress dialog is involved.
                            NimUIKit.startP2PSession(context, data.get(position - 1).getParentCustomerId().toLowerCase());
                            break;
                        case "3"://云大夫语音视频
                            getStatus = false;
                            userID = data.get(position - 1).getParentCustomerId();
                            orderIDCall = data.get(position - 1).getId();
                            userName = data.get(position - 1).getName();
                            getOrderStatus(data.get(position - 1).getId());
                            break;
                    }
                }
            });

            //查看全部
            if (data.get(position - 1).isOpen()) {
                ((ItemViewHolder) holder).ll_root_container.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tvTip.setText("收起");
                // A from-equals-to animation snaps the arrow to its resting angle, -180 when
                // expanded and 0 when collapsed, so a recycled holder does not keep another card's
                // rotation.
                ObjectAnimator.ofFloat(((ItemViewHolder) holder).ivArrow, "rotation", -180, -180)
                        .start();
            } else {

                ((ItemViewHolder) holder).ll_root_container.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tvTip.setText("查看全部");
                ObjectAnimator.ofFloat(((ItemViewHolder) holder).ivArrow, "rotation", 0, 0)
                        .start();
            }

            ((ItemViewHolder) holder).ll_container_record.removeAllViews();

            if (type == 3) {
                ((ItemViewHolder) holder).CFshow.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).ll_container_prescription.setVisibility(View.VISIBLE);

            } else {
                ((ItemViewHolder) holder).ll_container_prescription.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).CFshow.setVisibility(View.VISIBLE);
            }

            ((ItemViewHolder) holder).ll_container_prescription.removeAllViews();

            //填充记录视图
            for (MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean data : data.get(position - 1).getOffLineCallRecords()) {
                // The loop variable named data shadows the field only inside the loop body; the
                // list expression still reads the field. Each call record becomes one inflated
                // row.
                View recordView = getRecordView(data);
                ((ItemViewHolder) holder).ll_container_record.addView(recordView);

            }

            //填充处方视图
            if (mapData.get(position) != null) {
                // Rows come from mapData under the adapter position, so nothing shows until
                // refreshDataCF has stored a list for that position.
                for (TabOneBean.ObjBean objBean : mapData.get(position)) {
                    View preView = getPreView(objBean);
                    ((ItemViewHolder) holder).ll_container_prescription.addView(preView);
                }

            }


            ((ItemViewHolder) holder).rlBottom.setOnClickListener(new View.OnClickListener() {
                // The toggle animates between 0 and -180 degrees and writes the new state back to
                // the bean, so later binds redraw the card the same way.
                @Override
                public void onClick(View v) {
                    if (data.get(position - 1).isOpen()) {

                        ObjectAnimator.ofFloat(((ItemViewHolder) holder).ivArrow, "rotation", -180, 0)
                                .start();

                        ((ItemViewHolder) holder).ll_root_container.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).tvTip.setText("查看全部");
                        data.get(position - 1).setOpen(false);

                    } else {
                        ObjectAnimator.ofFloat(((ItemViewHolder) holder).ivArrow, "rotation", 0, -180)
                                .start();


                        ((ItemViewHolder) holder).ll_root_container.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).tvTip.setText("收起");
                        data.get(position - 1).setOpen(true);

                        // Only an expansion of a card with no stored prescriptions calls showAll,
                        // and it passes the adapter position, which is the key refreshDataCF
                        // expects back.
                        if (onShowAllListener != null && mapData.get(position) == null) {
                            onShowAllListener.showAll(position);
                        }
                    }

                }
            });

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer is hidden but keeps its space while more pages exist, and is shown once
            // the list is complete.
            if (hasMore)
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            else
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取订单接通状态
     *
     * @param id
     */
    private void getOrderStatus(String id) {
        // The response arrives as what = 11113; on success the handler places the call from the
        // userID, orderIDCall and userName fields, so callers set them before calling this, as the
        // contact button does.
        Utils.showProgressDialog((Activity) context, "正在加载...");
        Map<String, String> map = new TreeMap<>();

        map.put("orderId", id);
        NetUtil.executeHttpRequestGet(context, map, "https://www.telemedicine.example/rest/" +
                ServerInterfaceDefinition.payMoney_getOrderRequestStatus.getOpt(), mHandler, 11113);
    }

    /**
     * Example with three orders: hasMore true gives a count of 4, so position 0 is the header and
     * 1–3 are cards; hasMore false gives 5, adding the footer at position 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return FIRST_TOP;
        }
        if (hasMore) {
            return FIRST_AREA;
        } else {
            if (position == getItemCount() - 1) {
                return SECOND_AREA;
            }
            return FIRST_AREA;
        }
    }

    @Override
    public int getItemCount() {
        // One row is added for the header, plus one for the footer when no more pages remain.
        if (hasMore) {
            return data.size() + 1;
        } else {
            return data.size() + 2;
        }
    }

    /**
     * Header holder; its layout is inflated in onCreateViewHolder and nothing is bound to it.
     */
    public class ItemSecondTopViewHolder extends RecyclerView.ViewHolder {
        public ItemSecondTopViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches every view a card binds, so the lookups run once per inflated card and not on every
     * bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTV, laiYuan, name, riQi, zhuSu, reson, editTV, phoneTV,
                guoSHi, CFshow, my_order_tab_one_sum, my_order_tab_one_wenti, tvTip;
        private RelativeLayout item_click, rlBottom;
        private ImageView ivArrow;
        private LinearLayout ll_root_container;
        private LinearLayout ll_container_record;
        private LinearLayout ll_container_prescription;

        /**
         * Each id is looked up in the card layout; an id missing from that layout leaves its field
         * null.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            timeTV = (TextView) itemView.findViewById(R.id.order_center_card_time);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            rlBottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            item_click = (RelativeLayout) itemView.findViewById(R.id.item_click);
            laiYuan = (TextView) itemView.findViewById(R.id.my_order_tab_one_laiyuan);
            CFshow = (TextView) itemView.findViewById(R.id.chufang_show);
            name = (TextView) itemView.findViewById(R.id.my_order_tab_one_name);
            riQi = (TextView) itemView.findViewById(R.id.my_order_tab_one_riqi);
            zhuSu = (TextView) itemView.findViewById(R.id.my_order_tab_one_zhusu);
            reson = (TextView) itemView.findViewById(R.id.my_order_tab_one_reson);
            editTV = (TextView) itemView.findViewById(R.id.my_order_tab_one_edit);
            phoneTV = (TextView) itemView.findViewById(R.id.my_order_tab_one_phone);
            my_order_tab_one_sum = (TextView) itemView.findViewById(R.id.my_order_tab_one_sum);
            my_order_tab_one_wenti = (TextView) itemView.findViewById(R.id.my_order_tab_one_wenti);
            guoSHi = (TextView) itemView.findViewById(R.id.my_order_tab_one_time);
            ll_root_container = (LinearLayout) itemView.findViewById(R.id.ll_root_container);
            ll_container_record = (LinearLayout) itemView.findViewById(R.id.ll_container_record);
            ll_container_prescription = (LinearLayout) itemView.findViewById(R.id.ll_container_prescription);
        }
    }

    /**
     * 处理各接口请求结果
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the adapter;
        // NetUtil results arrive with msg.what set to the request code and msg.obj holding a
        // fastjson JSONObject.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every response, successful or not, closes the single progress dialog opened before
            // its request.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 11113: {
                    JSONObject response = (JSONObject) msg.obj;
                    // statusCode 1 lets the call proceed: audio when getStatus is true (phone
                    // consult), video otherwise, using the lower-cased account id and order id
                    // captured at click time.
                    if (1 == response.getInteger("statusCode")) {
                        if (getStatus) {
                            AVChatKit.outgoingCall(context, userID.toLowerCase(), UserInfoHelper.getUserDisplayName(userName), AVChatType.AUDIO.getValue(), 1, orderIDCall);
                        } else
                            AVChatKit.outgoingCall(context, userID.toLowerCase(), UserInfoHelper.getUserDisplayName(userName), AVChatType.VIDEO.getValue(), 1, orderIDCall);
                    } else {
                        // Any other status shows the server's message instead of calling.
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();

                    }
                    break;
                }

                case 10086: {
                    JSONObject response = (JSONObject) msg.obj;
                    // On success the message holds a prescription reference that ends in a
                    // one-character status flag.
                    if (response.getBoolean("success")) {
                        String success = response.getString("message");
                        // The last character is the flag: "1" means already approved, "0" opens
                        // the review screen, and any other value does nothing.
                        String flag = success.substring(success.length() - 1);
                        if ("1".equals(flag)) {
                            Toast.makeText(context, "该处方已通过", Toast.LENGTH_SHORT).show();
                        } else if ("0".equals(flag)) {
                            Intent intent = new Intent(context, PerdcRecordDescActivity.class);
                            // Drops the last two characters, the flag and the one before it; a
                            // 10-character message yields its first 8 as the prescription
                            // reference.
                            intent.putExtra("PRESC_SESC", success.substring(0, success.length() - 2));
                            intent.putExtra("ShenFangShow", true);
                            // diseaseId is the field set when the review button was tapped.
                            intent.putExtra("diseaseId", diseaseId);
                            context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 1045: {
                    JSONObject response = (JSONObject) msg.obj;
                    Gson gsonUUID = new Gson();
                    // The fastjson object is turned back into text and parsed again with Gson into
                    // the typed list bean.
                    OrderListBean uuidBean = gsonUUID.fromJson(response.toJSONString(), OrderListBean.class);
                    if (uuidBean.isSuccess()) {
                        List<OrderListBean.ObjBean> list = uuidBean.getObj();
                        // An empty list and an unsuccessful response show the same toast.
                        if (list.size() == 0) {
                            Toast.makeText(context, "暂无可操作的订单", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the first returned order is used; it is also stored on the
                            // application, and on the ordinary path its customer id goes into
                            // Constant, for the next screen.
                            SoftApplication.orderListBean = list.get(0);
                            //1.普通订单->药品加购  2.第三方商城-我的处方->药品加购
                            if (TextUtils.isEmpty(customerServiceId)) {//等于空则为普通订单-》药品加购；
                                // A null or empty customerServiceId means an ordinary order, which
                                // opens the pharmacy search; otherwise the third-party shop's id
                                // and name open its search results.
                                Intent intent1 = new Intent(context, PharmacyActivity.class);//跳转药品查询
                                Constant.CUSTOMID_ID = list.get(0).getCustomerId();
                                intent1.putExtra("mAddDrug", true);//是否为药品加购
                                intent1.putExtra("supplierId", "");//第三方商城id-普通订单传空
                                intent1.putExtra("OrderID", list.get(0).getOrderId());//订单id
                                intent1.putExtra("ServerType", list.get(0).getServerType());
                                intent1.putExtra("UnderLineStoreId", list.get(0).getUnderLineStoreId());//门店id
                                intent1.putExtra("UnderLineType", list.get(0).getUnderLineType());//是否是自由门店订单
                                // flagCFQ is reset to "0" on both paths before the next screen
                                // starts.
                                Constant.flagCFQ = "0";
                                context.startActivity(intent1);
                            } else {
                                //2.第三方商城-我的处方->药品加购
                                Intent intent = new Intent(context, SearchResultActivity.class);//跳转药品查询
                                intent.putExtra("title", shopName);//门店名称
                                intent.putExtra("mAddDrug", true);//是否为药品加购
                                intent.putExtra("checkCount", 1002);//添加药品
                                intent.putExtra("OrderID", list.get(0).getOrderId());//订单id
                                intent.putExtra("ServerType", list.get(0).getServerType());//门店订单还是电商自营
                                intent.putExtra("KEY_WORD", "");//关键字
                                intent.putExtra("SUPPLIER_ID", customerServiceId);//第三方商城id
                                intent.putExtra("IS_FROM_PHARMACY", false);//是否启动该activity时 查询该第三方商城下的全部药品
                                intent.putExtra("flag", false);
                                Constant.flagCFQ = "0";
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(context, "暂无可操作的订单", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 10087: {
                    JSONObject response = (JSONObject) msg.obj;
                    if (1 == response.getInteger("statusCode")) {
                        final PhoneLinesBean linesBean = gson.fromJson(response.toString(), PhoneLinesBean.class);
                        String str1 = "线路一", str2 = "线路二";
                        if (linesBean.getObj().get(0).getName().contains("联通")) {
                            str1 = "线路一";
                        } else {
                            str1 = "线路二";
                        }
                        if (linesBean.getObj().get(1).getName().contains("联通")) {
                            str2 = "线路一";
                        } else {
                            str2 = "线路二";
                        }
                        DialogUtils.showMessageDialog3(context, true, true, "温馨提示",
                                "为防止通话线路异常造成订单无法正常进行,特提供双线路供您选择", str1, str2,
                                new DialogUtils.OnButtonClickListener() {

                                    @Override
                                    public void onCancle(View v) {
                                        if (1 == linesBean.getObj().get(0).getEnable()) {//可用
                                            callPhone(linesBean.getObj().get(0).getName().contains("联通"));
                                        } else {
                                            Toast.makeText(context, "线路异常", Toast.LENGTH_LONG).show();

                                        }
                                    }

                                    @Override
                                    public void onConfirm(View v) {
                                        if (1 == linesBean.getObj().get(1).getEnable()) {//可用
                                            callPhone(linesBean.getObj().get(1).getName().contains("联通"));
                                        } else {
                                            Toast.makeText(context, "线路异常", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 10088: {
                    JSONObject response = (JSONObject) msg.obj;
                    if (1 == response.getInteger("statusCode")) {
                        String phoneNum = response.getString("obj");
                        Intent intent = new Intent();
                        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE
                        // permission, so it is asked for first and the call is placed once granted.
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);
                        requestPermission(10088, Manifest.permission.CALL_PHONE, new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(intent);
                            }
                        }, null);
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        }
    };

    private void callPhone(boolean flag) {
        if (flag) {
            if (clickPosition == -1) {
                return;
            }
            Intent intent = new Intent(context, WebViewStaticsShowActivity.class);
            intent.putExtra("url", data.get(clickPosition).getUrl());
            intent.putExtra("title", "接单沟通");
            intent.putExtra("flag", true);
            intent.putExtra("flagHead", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Utils.showProgressDialog((Activity) context, "正在加载...");
            Map<String, String> map = new TreeMap<>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
            map.put("orderId", orderId);
            NetUtil.executeHttpRequestGet((Activity) context, map, "https://www.telemedicine.example/rest/" +
                    ServerInterfaceDefinition.callBinding.getOpt(), mHandler, 10088);
        }
    }

    /**
     * Builds one prescription row: an underlined id that opens the prescription detail, plus a
     * review note shown only when the check code matches one fixed value.
     */
    public View getPreView(final TabOneBean.ObjBean objBean) {
        View v = mLayoutInflater.inflate(R.layout.item_my_order_one_pres, null, false);
        TextView tv_presc = (TextView) v.findViewById(R.id.tv_presc);
        TextView shenhe_show_tv2 = (TextView) v.findViewById(R.id.shenhe_show_tv2);
        TextView shenhe_show_tv1 = (TextView) v.findViewById(R.id.shenhe_show_tv1);
        ImageView shenhe_show_img = (ImageView) v.findViewById(R.id.shenhe_show_img);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next step.
        tv_presc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_presc.getPaint().setAntiAlias(true);//抗锯齿
        tv_presc.setText(objBean.getPrescriptionId());
        // equals is called on getCheckCode, so the bean's check code must not be null.
        if (objBean.getCheckCode().equals("028003")) {
            shenhe_show_tv1.setVisibility(View.VISIBLE);
            shenhe_show_img.setVisibility(View.VISIBLE);
            shenhe_show_tv2.setVisibility(View.VISIBLE);
        } else {
            shenhe_show_tv1.setVisibility(View.GONE);
            shenhe_show_img.setVisibility(View.GONE);
            shenhe_show_tv2.setVisibility(View.GONE);
        }
        tv_presc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is turned into text for the detail screen's PRESC_SESC extra.
                String objId = String.valueOf(objBean.getId());
                Intent intent = new Intent(context, PerdcRecordDescActivity.class);
                intent.putExtra("PRESC_SESC", objId);
                context.startActivity(intent);
            }
        });
        shenhe_show_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the review reason in a dialog that can go on to offer the checker's phone
                // number.
                showDialogTwo(objBean.getCheckPhone(), objBean.getCheckReason());

            }
        });

        return v;

    }


    /**
     * Builds one call-record row; a record with an empty or null state hides all three texts.
     */
    public View getRecordView(MyOrderBean.ObjBean.OrderListBean.OffLineCallRecordsBean data) {
        View v = mLayoutInflater.inflate(R.layout.item_my_order_one_record, null, false);

        TextView addTime = (TextView) v.findViewById(R.id.tab_one_add_time);
        TextView status = (TextView) v.findViewById(R.id.tab_one_add_status);
        TextView time = (TextView) v.findViewById(R.id.tab_one_time);

        if (!TextUtils.isEmpty(data.getState())) {
            // The start time is read at fixed offsets: characters 8–9, 10–11 and 12–13 become
            // hours, minutes and seconds, so the string must be at least 14 characters long.
            String houser = data.getStartTime().substring(8, 10);
            String fen = data.getStartTime().substring(10, 12);
            String miao = data.getStartTime().substring(12, 14);
            addTime.setText(houser + ":" + fen + ":" + miao);
            status.setText(data.getMsg());
            // State "1" colours the row red and leaves the duration blank; any other non-empty
            // state uses grey and fills in the duration.
            if ("1".equals(data.getState())) {
                addTime.setTextColor(Color.parseColor("#FF0000"));
                time.setTextColor(Color.parseColor("#FF0000"));
                status.setTextColor(Color.parseColor("#FF0000"));
            } else {
                addTime.setTextColor(Color.parseColor("#778799"));
                time.setTextColor(Color.parseColor("#778799"));
                status.setTextColor(Color.parseColor("#778799"));
                // The duration is the numeric difference of the stop and start strings, passed to
                // secToTime; that difference must fit in an int, or parseInt throws.
                time.setText(TimeUtils.secToTime(Integer.parseInt(String.valueOf(Long.parseLong(data.getStopTime()) - Long.parseLong(data.getStartTime())))));

            }
        } else {
            addTime.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * 弹框
     */
    private void showDialogTwo(String phone, String Desc) {
        // dialog1 is replaced on every call; both buttons dismiss whichever dialog the field holds
        // when they are clicked.
        dialog1 = new CustomDialog(context, R.layout.my_order_one_item_dialog_two, R.style.Theme_dialog);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();

        TextView tv_desc = (TextView) dialog1.findViewById(R.id.item_xinxi_desc);
        // Only the reason is shown here; the phone number is carried on to the contact dialog.
        tv_desc.setText(Desc);
        dialog1.findViewById(R.id.submit_sum_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.findViewById(R.id.submit_call_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed first, so only one dialog is on screen when the contact
                // dialog opens.
                dialog1.dismiss();
                // 拨打电话
                shouTellDialog(phone);
            }
        });
    }

    /**
     * 联系医生弹框
     */
    private void shouTellDialog(String phone) {
        // Shows the number in a dialog whose window y offset is set to -300 relative to its
        // gravity position.
        final Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_tell);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        // Passes the changed layout parameters to the dialog's window so the offset takes effect.
        dia.onWindowAttributesChanged(lp);

        TextView textView = (TextView) dia.findViewById(R.id.title_name);
        TextView phoneTV = (TextView) dia.findViewById(R.id.phone);
        textView.setText("联系医师");
        phoneTV.setText(phone);
        dia.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开拨号界面
                Intent intent01 = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so this path needs
                // no call permission.
                Uri data = Uri.parse("tel:" + phone);
                intent01.setData(data);
                context.startActivity(intent01);
                dia.dismiss();
            }
        });
    }

    /**拨打电话；如果app没有改权限，就尝试弹出允许权限的对话框
     * @param permissionId
     * @param grantPermission
     */
    private void requestPermission(int permissionId, String grantPermission, Runnable allowableRunnable, Runnable disallowableRunnable) {
        if (allowableRunnable == null) {
            return;
        }

        SoftApplication.allowablePermissionRunnables.put(permissionId, allowableRunnable);//保存拨打电话时，有了权限时执行的操作
        if (disallowableRunnable != null) {
            SoftApplication.allowablePermissionRunnables.put(permissionId, disallowableRunnable);//保存拨打电话时，没有权限时执行的操作
        }

        // Before Android M, or when the permission is already granted, allowableRunnable runs at
        // once; otherwise the system prompt is shown and nothing runs here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(context, grantPermission);//先判断app有没有授权它拨打电话
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {//没有授权的话
                String[] perArr = new String[]{grantPermission};
                ActivityCompat.requestPermissions((Activity) context, perArr, permissionId);//把授权弹框给它弹出来
            } else {//已有权限直接执行
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }
    }

    /**
     * Called on a card's first expansion; pos is the adapter position that refreshDataCF expects
     * back.
     */
    public interface OnShowAllListener {
        void showAll(int pos);
    }
}
