/*
 * Shows the logged-in doctor a pull-to-refresh list of consultation orders and lets the doctor
 * take one and go straight into chat. Each onResume and each pull-down empties dateListBeens and
 * calls getDateList. Its reply comes back to mHander as what 1002: the handler appends the parsed
 * items and hands the list to the adapter. The adapter is built with the same handler, and a 1139
 * message carrying a row position starts sendOrder. Its 1028 reply either shows the server's
 * refusal text or opens ChatActivity for the customer named in the reply. The handler and
 * sendOrder share index and dateListBeens.
 */
package com.daltevo.internet.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnLineHospitalPhoneCenterAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineHosPhoneCenterBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MyListview;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OnlLineHospitalPhoneCenterActivity extends BaseActivity {
    private Context mContext;
    private TextView title;
    private ImageView imgBack;
    private TextView tvMore;

    private MyListview mListDate;
    private PullToRefreshLayout refreshLayout;
    private OnLineHospitalPhoneCenterAdapter myAdapter;
    private String TAG = "接诊中心";
    private List<OnlineHosPhoneCenterBeen> dateListBeens = new ArrayList<>();//返回数据总链表
    /**
     * Last row position received through a 1139 message; only the handler writes it before passing
     * it to sendOrder.
     */
    private int index = 0;

    private String paID;
   /**
    * Empty-state panel, toggled only after a successful 1002 reply.
    */
   private LinearLayout linNoCount;
    private ImageView imgNoDate;
    private TextView tvNoDate;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hospital_orders);
        mContext = this;
        Intent intent = getIntent();
        paID = intent.getStringExtra("paID");
    }
    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.tv_head_name);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvMore = (TextView) findViewById(R.id.tv_more);
        tvMore.setVisibility(View.VISIBLE);

        title.setText("接诊中心");
        tvMore.setText("历史");
        tvMore.setTextColor(getResources().getColor(R.color.white));

        // The activity itself is the listener; onClickEvent switches on these two view ids.
        tvMore.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        linNoCount=(LinearLayout)findViewById(R.id.lin_no_count);
        imgNoDate=(ImageView)findViewById(R.id.img_no_date);
        tvNoDate=(TextView)findViewById(R.id.tv_no_date);

        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_guanzhu);
        tvNoDate.setText(R.string.no_date_phone_center);
    }
    @Override
    public void initView() {

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        mListDate = (MyListview) findViewById(R.id.list_my_order);
        // The adapter is given mHander so that row actions can post 1139 messages back into this
        // activity's handler.
        myAdapter = new OnLineHospitalPhoneCenterAdapter(mContext, mHander);
        mListDate.setAdapter(myAdapter);
    }
    @Override
    public void dealLogicAfterInitView() {
        // Sizes the head_top spacer to the status bar height so the header is drawn below the
        // status bar.
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(OnlLineHospitalPhoneCenterActivity.this);
        head_top.setLayoutParams(linearParams);
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // The list must be replaced before reloading, because the 1002 handler appends to
                // dateListBeens; without this each pull would duplicate every item.
                dateListBeens = new ArrayList<>();
                getDateList("0");
                super.onRefresh(view);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                super.onLoadMore(view);
            }

            @Override
            public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up is turned off here, so onLoadMore is effectively unreachable and the
                // whole list comes from one request.
                refreshLayout.setPullUp(false);
                super.setPullToRefreshLayout(pullToRefreshLayout);
            }
        });
    }
    /**
     * Checks connectivity, shows a progress dialog and posts the doctor id; the result arrives in
     * mHander as 1002. The indexPage argument is not sent.
     */
    private void getDateList(String indexPage) {
        Log.e(TAG, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            // No request goes out on this path, so the pull spinner has to be stopped here or it
            // would keep spinning.
            refreshLayout.refreshFinish(0);
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        NetUtil.executeHttpRequest(mContext, param, "https://www.hospital.example/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_PHONECENTER.getOpt(), mHander,
                1002);
    }
    private void sendOrder(int index) {
        // Rejects a stale or bad position. For example, position 3 after a refresh left only two
        // items returns without a request or a dialog.
        if (index < 0 || index >= dateListBeens.size()) {
            return;
        }
        Utils.showProgressDialog(this, "正在加载...");
        // The request carries the doctor, the chosen order and its group; the reply arrives as
        // 1028.
        Map<String, String> param = new TreeMap<>();
        param.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());//医生ID
        param.put("orderId", dateListBeens.get(index).getOrderId());//订单ID
        param.put("groupId",dateListBeens.get(index).getGroupId());//群ID
        param.put("keyWorld", "1");
        NetUtil.executeHttpRequest(this, param, "https://www.hospital.example/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_NEW_DAN.getOpt(), mHander, 1028);
    }
    //展示
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, including 1139, where sendOrder opens a
            // new one right away.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    // Ends the pull animation so a failed refresh does not leave the spinner
                    // showing.
                    refreshLayout.refreshFinish(0);
                    break;
                case 1139:
                    // 列表项点击接单，obj 为所在位置
                    index = (Integer) msg.obj;
                    sendOrder(index);
                    break;
                case 1028:
                    Utils.dismissProgressDialog();
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    // Here success is compared as a Boolean, unlike the 1002 branch, which
                    // compares the string "true".
                    if (jsonObject2.get("success").equals(true)) {
                        String mState = jsonObject2.get("message").toString();
                        // These three server messages are refusals: the text is toasted and no
                        // chat is opened.
                        if (mState.equals("该订单已被他人抢走")
                                || mState.equals("请对未完成订单进行咨询总结！")
                                || mState.equals("该订单已被客户取消")) {
                            Utils.showToast(mContext, mState);
                            return;
                        } else {
                            String state = (String) jsonObject2.get("str");
                            // "str" is split at its first underscore. For example "abc_def" gives
                            // mess "DEF" (the chat title) and mm "abc", so the chat user id
                            // becomes "customer_abc".
                            String mess = state.substring(state.indexOf("_") + 1).toUpperCase();
                            String mm = state.substring(0, state.indexOf("_"));
                            // The full unsplit string is kept in the shared static
                            // Constant.CUSTOMID_ID.
                            Constant.CUSTOMID_ID = state;
                            Log.d("环信接收消息用户ID", state);
                            startActivity(new Intent(OnlLineHospitalPhoneCenterActivity.this, ChatActivity.class).putExtra("userId", "customer_" + mm.toLowerCase()).putExtra("chatType", EMMessage.ChatType.Chat)
                                    .putExtra("Name", mess));
                            return;
                        }
                    } else if (jsonObject2.get("success").equals(false)) {
                        String mState = jsonObject2.get("message").toString();
                        Utils.showToast(OnlLineHospitalPhoneCenterActivity.this, mState);
                    }
                    break;
                case 1002:
                    Log.e(TAG, "SUCCESSFUL");
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Items are added only when success is "true" and statusCode is "1". On any
                    // other reply the spinners still stop and the adapter is refreshed with the
                    // unchanged list.
                    if (jsonObject.getString("success").equals("true")
                            && jsonObject.getString("statusCode").equals("1")) {
                        List<OnlineHosPhoneCenterBeen> dateBeens = new ArrayList<>();
                        JSONArray mm = new JSONArray(
                                jsonObject.getJSONArray("obj"));
                        dateBeens = JSON.parseArray(mm.toJSONString(),
                                OnlineHosPhoneCenterBeen.class);
                        // This appends rather than replaces; it relies on onRefresh and onResume
                        // having reset dateListBeens first.
                        dateListBeens.addAll(dateBeens);

                        // Shows the empty-state image and text when no orders are left after the
                        // append, and hides them otherwise.
                        if(dateListBeens.size()==0){
                            linNoCount.setVisibility(View.VISIBLE);
                        }else {
                            linNoCount.setVisibility(View.GONE);
                        }
                    }
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);
                    // Runs on every 1002 reply, successful or not.
                    myAdapter.upData(dateListBeens);
                    break;
            }
        }
    };
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_more:
                // 跳转历史
                startActivity(new Intent(OnlLineHospitalPhoneCenterActivity.this, OnlLineHospitalHistoryPhoneCenterActivity.class));
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen. Resetting the list first keeps
        // the 1002 append from stacking the new reply onto the old items.
        dateListBeens = new ArrayList<>();
        getDateList("0");
    }
}
