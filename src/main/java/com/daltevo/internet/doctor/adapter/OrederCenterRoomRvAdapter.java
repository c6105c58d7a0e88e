/*
 * Feeds a RecyclerView of pooled orders that a doctor can accept. Position 0 is a fixed header,
 * positions 1 to data.size() are order cards bound from data at position - 1, and a footer follows
 * the last card only when hasMore is false. Tapping a card's accept button records that order's
 * type, id, URL and disease id in fields, then sends a GET request whose reply comes back to
 * mHandler as message 10086 or 10087. The handler reopens taps and, on a successful reply, starts
 * OrderDetailActivityKT with the recorded fields as extras; otherwise it shows the server's
 * message in a toast. Taps are held back both by a one-second window and by a flag that stays
 * false while a request is in flight.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OrderDetailActivityKT;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.MyOrderBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class OrederCenterRoomRvAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<MyOrderBean.ObjBean.OrderListBean> data;
    /**
     * View type codes returned by getItemViewType: 0 for order cards, 2 for the header at position
     * 0, 1 for the footer.
     */
    private int FIRST_AREA = 0;
    private int FIRST_TOP = 2;
    private int SECOND_AREA = 1;
    /**
     * Starts true, so until refreshData says otherwise there is no footer row and getItemCount is
     * data.size() + 1.
     */
    private boolean hasMore = true;
    /**
     * These four are filled from the tapped order in the click listener and read by mHandler when
     * the reply arrives, because the reply carries only the server's JSON; positionFail holds the
     * order's getUrl value and is sent as the Url extra.
     */
    private String orderPushType;
    private String orderId;
    private String diseaseId;
    private String positionFail;
    /**
     * Created without a Looper, so it handles messages on the thread that built the adapter; every
     * message first dismisses the progress dialog shown by getInter or getInterWebView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                // Reply to getInter: success is read from the boolean success key, and on success
                // the obj string is passed on as PRESC_SESC.
                case 10086:
                    // Reset before the result is checked, so a failed reply also allows the next
                    // tap.
                    canClick = true;
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getBoolean("success")) {
                        Intent intent = new Intent(context, OrderDetailActivityKT.class);
                        intent.putExtra("PRESC_SESC", res.getString("obj"));
                        intent.putExtra("DiseaseId", OrederCenterRoomRvAdapter.this.diseaseId);
                        intent.putExtra("OrderPushType", orderPushType);
                        intent.putExtra("OrderId", orderId);
                        intent.putExtra("Url", positionFail);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, res.getString("obj"), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Reply to getInterWebView: success here means statusCode equals 1, and no
                // prescription text is passed, so PRESC_SESC is an empty string.
                case 10087:
                    canClick = true;
                    JSONObject resobj = (JSONObject) msg.obj;
                    if (1 == resobj.getInteger("statusCode")) {
                        Intent detailIntent = new Intent(context, OrderDetailActivityKT.class);
                        detailIntent.putExtra("PRESC_SESC", "");
                        detailIntent.putExtra("OrderPushType", orderPushType);
                        detailIntent.putExtra("OrderId", orderId);
                        detailIntent.putExtra("Url", positionFail);
                        detailIntent.putExtra("DiseaseId", diseaseId);
                        context.startActivity(detailIntent);
                    } else {
                        // The empty-string prefix turns a null message into the text "null"
                        // instead of passing null to makeText.
                        Toast.makeText(context, "" + resobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Time of the latest tap in milliseconds; starting at 0 means the first tap is never counted
     * as fast.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds that isFastClick requires between two taps.
     */
    private int spaceTime = 1000;
    /**
     * False from the moment a request is sent until mHandler receives its reply.
     */
    private boolean canClick = true;


    /**
     * The context must be an Activity, since both request methods cast it to Activity to show the
     * dialog and run the request.
     */
    public OrederCenterRoomRvAdapter(Context context, ArrayList<MyOrderBean.ObjBean.OrderListBean> data) {
        this.context = context;
        this.data = data;

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns true when this tap comes within spaceTime of the previous one, and records the tap's
     * time either way, so a run of quick taps keeps being rejected. Example: taps at t, t+800 and
     * t+1600 ms give gaps of 800 and 800, both at most 1000, so the second and third are both
     * fast.
     */
    public boolean isFastClick() {
        boolean isAllowClick;
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime > spaceTime) {

            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        lastClickTime = currentTime;

        return isAllowClick; //每隔spaceTime毫秒点击才有效
    }

    /**
     * Replaces the list reference and the footer flag, then rebinds everything, since the row
     * count and the view type of the last row both depend on hasMore.
     */
    public void refreshData(ArrayList<MyOrderBean.ObjBean.OrderListBean> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FIRST_AREA) {
            holder = new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_order_center, parent, false));
        } else if (viewType == FIRST_TOP) {
            holder = new ItemSecondTopViewHolder(mLayoutInflater.inflate(R.layout.item_order_top, parent, false));
        } else {
            holder = new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            String orderPushType = data.get(position - 1).getOrderPushType();
            int orderPushTypeNumber = -1;
            // Maps the type string to a label: 0 voice, 1 assistant prescribing, 2 text-and-image,
            // 3 video consultation; any other value leaves the label text as an earlier bind set
            // it.
            switch (orderPushType) {
                case "0":
                    orderPushTypeNumber = 0;
                    break;

                case "1":
                    orderPushTypeNumber = 1;
                    break;

                case "2":
                    orderPushTypeNumber = 2;
                    break;

                case "3":
                    orderPushTypeNumber = 3;
                    break;

                default:
                    orderPushTypeNumber = -1;
                    break;
            }
            switch (orderPushTypeNumber) {
                case 0:
                    ((ItemViewHolder) holder).c_item_type.setText("语音咨询");
                    break;

                case 1:
                    ((ItemViewHolder) holder).c_item_type.setText("医助开方");
                    break;

                case 2:
                    ((ItemViewHolder) holder).c_item_type.setText("图文咨询");
                    break;

                case 3:
                    ((ItemViewHolder) holder).c_item_type.setText("视频咨询");
                    break;

                default:
                    break;
            }
            ((ItemViewHolder) holder).guoSHi.setText(TimeUtils.getShortTime(data.get(position - 1).getExpTime()));
            ((ItemViewHolder) holder).riQi.setText("订单日期：" + TimeUtils.millisOrder(data.get(position - 1).getAddTime()));
            ((ItemViewHolder) holder).laiYuan.setText("订单来源：" + data.get(position - 1).getShopName());
            ((ItemViewHolder) holder).name.setText("姓名：" + data.get(position - 1).getName());
            ((ItemViewHolder) holder).zhuSu.setText("主诉：" + data.get(position - 1).getDescription());
            ((ItemViewHolder) holder).jieDan.setText("接单");
            ((ItemViewHolder) holder).jieDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. A tap overwrites these four
                    // fields only while no request is waiting for its reply.
                    if (canClick) {
                        OrederCenterRoomRvAdapter.this.orderPushType = data.get(position - 1).getOrderPushType();
                        orderId = data.get(position - 1).getId();
                        positionFail = data.get(position - 1).getUrl();
                        diseaseId = data.get(position - 1).getDiseaseId();
                    }
                    // Type 1 orders go through the prescription request keyed by disease id; every
                    // other type goes through the order request keyed by order id.
                    if ("1".equals(data.get(position - 1).getOrderPushType())) {
                        // The time window is checked before canClick, so a tap while a request is
                        // pending still moves lastClickTime forward.
                        if (isFastClick()) {
                            Toast.makeText(context, "点太快了,请不要重复提交！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!canClick) {
                                Toast.makeText(context, "已经提交处理，请稍候...", Toast.LENGTH_SHORT).show();
                            } else {
                                // Uses the field set just above, which holds this row's disease id
                                // because canClick was true.
                                getInter(diseaseId);
                            }
                        }
                    } else {// 网页
                        if (isFastClick()) {
                            Toast.makeText(context, "点太快了,请不要重复提交！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!canClick) {
                                Toast.makeText(context, "已经提交处理，请稍候...", Toast.LENGTH_SHORT).show();
                            } else {
                                String orderID = data.get(position - 1).getId();
                                getInterWebView(orderID);
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // With hasMore false the footer shows one of two messages: a prompt to pull down and
            // refresh when data is empty, otherwise an end-of-list note.
            if (hasMore) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(data.size() == 0 ? "订单池暂无订单，下拉刷新获取最新订单！" : "已经是最底了");
            }
        } else if (holder instanceof ItemSecondTopViewHolder) {
            ((ItemSecondTopViewHolder) holder).itemView.setVisibility(View.VISIBLE);
            ((ItemSecondTopViewHolder) holder).top_tv.setText("下拉查看最新订单");
            ((ItemSecondTopViewHolder) holder).top_order_center.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends doctorId from the saved login and descriptionId set to the order's disease id; the
     * TreeMap keeps parameters sorted by key, and the reply arrives at mHandler as what 10086.
     */
    private void getInter(String diseaseId) {
        Utils.showProgressDialog((Activity) context, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
        map.put("descriptionId", diseaseId);
        NetUtil.executeHttpRequestGet((Activity) context, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.underlineqrcode_underLinCallPrescription.getOpt(), mHandler, 10086);
        canClick = false;
    }

    /**
     * Same flow as getInter for other order types: sends doctorId, orderId and a fixed
     * orderStatusType of 101, and the reply arrives as what 10087.
     */
    private void getInterWebView(String orderId) {
        Utils.showProgressDialog((Activity) context, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
        map.put("orderId", orderId);
        map.put("orderStatusType", "101");
        NetUtil.executeHttpRequestGet((Activity) context, map,
                "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.underLinerCall.getOpt(), mHandler, 10087);
        canClick = false;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = FIRST_TOP;
        } else {
            if (hasMore) {
                viewType = FIRST_AREA;
            } else {
                if (position == (getItemCount() - 2 + 1)) {
                    viewType = SECOND_AREA;
                } else {
                    viewType = FIRST_AREA;
                }
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (hasMore) {
            return data.size() + 1;
        } else {
            return data.size() + 2;
        }
    }

    /**
     * Holds the views of one order card, looked up once when the holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView jieDan;
        private TextView laiYuan;
        private TextView name;
        private TextView riQi;
        private TextView zhuSu;
        private TextView guoSHi;
        private TextView c_item_type;

        public ItemViewHolder(View itemView) {
            super(itemView);
            jieDan = itemView.findViewById(R.id.order_center_card_jiedan);
            laiYuan = itemView.findViewById(R.id.order_center_card_laiyuan);
            name = itemView.findViewById(R.id.order_center_card_name);
            riQi = itemView.findViewById(R.id.order_center_card_riqi);
            zhuSu = itemView.findViewById(R.id.order_center_card_zhusu);
            guoSHi = itemView.findViewById(R.id.order_center_card_guoshi);
            c_item_type = itemView.findViewById(R.id.c_item_type);
        }
    }

    /**
     * Holds the header's hint text and the view that onBindViewHolder makes visible beside it.
     */
    public class ItemSecondTopViewHolder extends RecyclerView.ViewHolder {
        private TextView top_tv;
        private TextView top_order_center;

        public ItemSecondTopViewHolder(View itemView) {
            super(itemView);
            top_tv = itemView.findViewById(R.id.order_center_top_description_tv);
            top_order_center = itemView.findViewById(R.id.order_center);
        }
    }

    /**
     * Holds the footer's message text.
     */
    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.order_center_description_tv);
        }
    }
}
