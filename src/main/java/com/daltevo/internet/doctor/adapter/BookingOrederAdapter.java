/*
 * Drives the order-pool RecyclerView: a header at position 0, one card per order, and a footer at
 * the end once hasMore is false. Each card's deny button opens OrderCenterExceptionActivity. Its
 * accept button, after a fast-tap check and a pending-request check, sends an accept request whose
 * reply comes back to mHandler as message 10087. canClick is cleared when the request goes out and
 * set again when that reply arrives. A status code of 1 then opens OrderDetailActivityKT with the
 * tapped order's fields.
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
import com.daltevo.internet.doctor.activity.OrderCenterExceptionActivity;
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

public class BookingOrederAdapter extends RecyclerView.Adapter {

    /**
     * View type of an order card; SECOND_AREA is the footer and FIRST_TOP the header.
     */
    private int FIRST_AREA = 0;
    private int FIRST_TOP = 2;//顶部提示

    private int SECOND_AREA = 1;
    private LayoutInflater mLayoutInflater;
    private Context context;

    /**
     * While true there is no footer row. refreshData sets it together with each new list.
     */
    private boolean hasMore = true;
    private ArrayList<MyOrderBean.ObjBean.OrderListBean> data;
    private String orderPushType;
    private String orderId;
    private String diseaseId;
    /**
     * Holds the tapped order's url, sent to the detail screen as the Url extra.
     */
    private String positionFail;

    //接单请求结果处理
    private Handler mHandler = new Handler() {
        // The Handler is created with no Looper argument, so it is bound to the thread that builds
        // the adapter and replies are handled there. Utils.dismissProgressDialog is called for
        // every message, before the reply is read.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {

                //接单成功后跳转订单详情
                case 10087:
                    // Taps are re-enabled before the status is checked, so a rejected accept still
                    // lets the user tap again.
                    canClick = true;
                    JSONObject resobj = (JSONObject) msg.obj;
                    Integer statusCode = resobj.getInteger("statusCode");
                    if (1 == statusCode) {
                        // These extras come from the fields the jieDan tap that sent this
                        // request wrote; taps while it waited left them as they were.
                        Intent intent = new Intent(context, OrderDetailActivityKT.class);
                        intent.putExtra("PRESC_SESC", "");
                        intent.putExtra("OrderPushType", orderPushType);
                        intent.putExtra("OrderId", orderId);
                        intent.putExtra("Url", positionFail);
                        intent.putExtra("DiseaseId",diseaseId);
                        context.startActivity(intent);
                    } else {
                        // A status other than 1 shows the server's message; if the message is
                        // missing, the toast shows null.
                        Toast.makeText(context, "" + resobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }

    };
    private long lastClickTime = 0;
    private int spaceTime = 1000; // 这里的时间是毫秒值
    private boolean canClick = true;

    //判断是否快速被点击
    public boolean isFastClick() {
        // Returns true when no more than 1000 ms have passed since the previous call, and records
        // every call's time, rejected ones included. After a long pause, three taps 600 ms and
        // then 900 ms apart give false, true, true, since each gap is measured from the tap just
        // before it. The very first call compares with 0 and gives false.
        boolean isAllowClick;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > spaceTime) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }


    public BookingOrederAdapter(Context context, ArrayList<MyOrderBean.ObjBean.OrderListBean> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and footer state together and redraws every row, since adding or removing
     * the footer shifts the item count.
     */
    public void refreshData(ArrayList<MyOrderBean.ObjBean.OrderListBean> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // FIRST_TOP and FIRST_AREA get their own layouts. Any other type, which getItemViewType
        // gives only for the footer, gets the bottom layout.
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_booking_order, parent, false));
        } else if (viewType == FIRST_TOP) {
            return new ItemSecondTopViewHolder(mLayoutInflater.inflate(R.layout.item_order_top, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Card rows read data at position - 1 because the header occupies position 0.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).guoSHi.setText(TimeUtils.getShortTime(data.get(position - 1).getExpTime()));
            ((ItemViewHolder) holder).riQi.setText("订单日期：" + TimeUtils.millisOrder(data.get(position - 1).getAddTime()));
            ((ItemViewHolder) holder).laiYuan.setText("订单来源：" + data.get(position - 1).getShopName());
            ((ItemViewHolder) holder).name.setText("姓名：" + data.get(position - 1).getName());
            ((ItemViewHolder) holder).zhuSu.setText("主诉：" + data.get(position - 1).getDescription());
            if ("0".equals(data.get(position - 1).getOrderPushType())) {//随访接单
                ((ItemViewHolder) holder).jieDan.setText("接单");

            } else if ("1".equals(data.get(position - 1).getOrderPushType())) {//文字接单
                ((ItemViewHolder) holder).jieDan.setText("接单");
            }
            //拒绝
            ((ItemViewHolder) holder).deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // diseaseId and orderId are read from the order when tapped.
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even from a non-Activity context.
                    Intent intent = new Intent(context, OrderCenterExceptionActivity.class);
                    intent.putExtra("diseaseId", data.get(position - 1).getDiseaseId());
                    intent.putExtra("orderId", data.get(position - 1).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            //接单
            ((ItemViewHolder) holder).jieDan.setOnClickListener(new View.OnClickListener() {
                // The fast-tap check runs before the pending check and updates lastClickTime
                // either way. A quick second tap therefore gets the 点太快 toast even while a request
                // is pending.
                @Override
                public void onClick(View view) {
                    // These fields are set only while no request is waiting for its reply, so a
                    // tap during that wait does not change what the Handler sends.
                    if (canClick) {
                        orderPushType = data.get(position - 1).getOrderPushType();
                        orderId = data.get(position - 1).getId();
                        positionFail = data.get(position - 1).getUrl();
                        diseaseId = data.get(position-1).getDiseaseId();
                    }

                    //3.避免快速连续点击
                    if (isFastClick()) {
                        Toast.makeText(context, "点太快了,请不要重复提交！", Toast.LENGTH_SHORT).show();
                    } else {
                        //4.避免重复点击接单
                        if (!canClick) {
                            //处理中
                            Toast.makeText(context, "已经提交处理，请稍候...", Toast.LENGTH_SHORT).show();
                        } else {
                            // Read again from the list; when canClick is true it matches the
                            // orderId field just set.
                            String orderID = data.get(position - 1).getId();
                            //待接单
                            getInterWebView(orderID);
                        }
                    }
                }
            });
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // With hasMore true the footer is hidden. Otherwise its text says the pool is empty
            // when data has no orders, or that the end has been reached.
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
     * 接单请求接口
     *
     * @param orderId 订单id
     */
    private void getInterWebView(String orderId) {
        // context must be an Activity, as it is cast to one for both the dialog and the request.
        Utils.showProgressDialog((Activity) context, "正在加载...");

        // TreeMap keeps the parameters in key order: doctorId, orderId, orderStatusType.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
        map.put("orderId", orderId);
        map.put("orderStatusType", "101");

        // The reply is delivered to mHandler with what 10087, the case handled there.
        NetUtil.executeHttpRequestGet((Activity) context, map,
                "https://service.example/doctor/rest/" + ServerInterfaceDefinition.underLinerCall.getOpt(),
                mHandler, 10087);
//            请求发出后不允许点击
        canClick = false;
    }

    /**
     * With three orders and hasMore true, position 0 is the header and 1 to 3 are cards. With
     * hasMore false, position 4 is added as the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return FIRST_TOP;
        }

        if (hasMore) {
            return FIRST_AREA;
        }
        if (position == getItemCount() - 1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, plus one for the footer when hasMore is false. An empty
        // list with hasMore false gives two rows, header and footer.
        return hasMore ? data.size() + 1 : data.size() + 2;
    }


    /**
     * Holds one order card's text views and its accept (jieDan) and deny buttons.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView jieDan;
        private TextView name;
        private TextView zhuSu;
        private TextView riQi;
        private TextView laiYuan;
        private TextView guoSHi;
        private TextView deny;

        public ItemViewHolder(View itemView) {
            super(itemView);
            jieDan = itemView.findViewById(R.id.order_center_card_jiedan);
            deny = itemView.findViewById(R.id.order_center_card_deny);
            laiYuan = itemView.findViewById(R.id.order_center_card_laiyuan);
            name = itemView.findViewById(R.id.order_center_card_name);
            riQi = itemView.findViewById(R.id.order_center_card_riqi);
            zhuSu = itemView.findViewById(R.id.order_center_card_zhusu);
            guoSHi = itemView.findViewById(R.id.order_center_card_guoshi);
        }
    }

    //下拉查看最新订单
    public class ItemSecondTopViewHolder extends RecyclerView.ViewHolder {

        private TextView top_tv;
        private TextView top_order_center;

        public ItemSecondTopViewHolder(View itemView) {
            super(itemView);
            top_tv = itemView.findViewById(R.id.top_tv);
            top_order_center = itemView.findViewById(R.id.top_order_center);
        }
    }

    //无数据显示提示item
    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }
}
