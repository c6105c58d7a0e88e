/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more,
 * and opens a screen chosen by each message's reserve1 code when a row is tapped. Both network
 * requests send their replies to the single mHandler, told apart by their what codes: 10086 for a
 * page of the list and 10087 for one message. pageNo, isRefresh and hasMore are shared between the
 * refresh listeners, getData, finishFailedLoad and the handler, which together keep the page
 * counter in step with what is loaded. The data list is one instance owned here and shared with
 * the adapter, so it is changed in place and then the adapter is notified.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OrderCenterActivity;
import com.daltevo.internet.doctor.activity.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.PersonalHomepageActivity;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SystemMessageBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SystemMessageActivity extends BaseActivity{

    private RecyclerView rv_video_live;
    private SmartRefreshLayout refresh_layout;

    /**
     * One-based page index. Load-more raises it before the request, and a failed or short reply
     * lowers it again.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    /**
     * Chooses which spinner is stopped when a reply arrives. It starts false, so the first load
     * stops the load-more spinner.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;

    /**
     * The same list object is handed to the adapter and refreshData. Replies clear it or append to
     * it rather than replacing it.
     */
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<>();

    private Context mContext;
    private SystemMessageAdapter systemMessageAdapter;
    private int renZhenStatus;
    private Gson gson;
    private String ll_go;
    private int renZhenType;
    /**
     * Written by getNewsInfoById and read when the 10087 reply marks that row as read.
     */
    private int finalPosition;//当前点击的消息位置

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_system_message);
        // Missing int extras default to 0. ll_go and the ll_goStatus value are only forwarded to
        // PersonalHomepageActivity in goStartActivity.
        renZhenType = getIntent().getIntExtra("renZhenType",0);
        ll_go = getIntent().getStringExtra("ll_go");
        renZhenStatus = getIntent().getIntExtra("ll_goStatus",0);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
        mContext = this;
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // Sets the top spacer's height to the status bar height that DisplayUtil reports.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(SystemMessageActivity.this);
        head_top.setLayoutParams(layoutParams);
        TextView tv_announcement_message = findViewById(R.id.tv_common_title);
        tv_announcement_message.setText("系统消息");
        ImageView im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setOnClickListener(this);

        refresh_layout = findViewById(R.id.refresh_layout);
        rv_video_live = findViewById(R.id.rv_video_live);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);

        rv_video_live.addItemDecoration(new SystemMessageActivity.ChatDetailItemDecoration(20));

        systemMessageAdapter = new SystemMessageAdapter(mContext, data);
        rv_video_live.setAdapter(systemMessageAdapter);

        // The first load runs with pageNo 1 and isRefresh false, so its reply clears the list
        // before filling it.
        getData(mContext, mHandler, pageNo);

        systemMessageAdapter.setOnItemClickListener(new SystemMessageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The read request goes out before navigation, and its reply can still update the
                // row after the next screen opens.
                getNewsInfoById(position);
                goStartActivity(position);
            }
        });

        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        //刷新
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 and turns load-more back on through hasMore.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;

                getData(mContext, mHandler, pageNo);
            }
        });
        //加载
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request. Example: page 2 is loaded, so this
                // asks for page 3, and a failure moves pageNo back to 2.
                pageNo++;
                isRefresh = false;

                getData(mContext, mHandler, pageNo);
            }
        });
    }

    /**
     * 跳转页面
     * @param position
     */
    private void goStartActivity(int position) {
        int index = -1;
        // The first switch turns the reserve1 code into an index, and the second switch picks the
        // screen from that index. An unlisted code keeps index at -1, so the tap only sends the
        // read request.
        switch (data.get(position).getReserve1()){
            case "10020004":{//进入订单中心
                index = 0;
                break;
            }
            case "10020003":{//进入订单列表
                index = 1;
                break;
            }
            case "10020002":{//进入订单列表
                index = 2;
                break;
            }
            case "PresNotApproved":{//处方审核不通过
                index = 3;
                break;
            }
            case "RigistrationSuccess":{//注册成功（进入个人主页）
                index = 4;
                break;
            }
            case "DoctorAuthentication":{//医生认证（进入个人主页）
                index = 5;
                break;
            }
            default:{
                break;
            }
        }
        switch (index){
            case 0:{
                startActivity(new Intent(SystemMessageActivity.this, OrderCenterActivity.class).putExtra("PageSystem",1));
                break;
            }
            case 1:{
                // For this code the target page also depends on the title: a title containing 预约
                // opens OrderCenterActivity with Page 2, and any other title opens it with no
                // extra.
                if (data.get(position).getMessageTitle().contains("预约")){
                    startActivity(new Intent(SystemMessageActivity.this, OrderCenterActivity.class).putExtra("Page",2));
                }else {
                    startActivity(new Intent(SystemMessageActivity.this, OrderCenterActivity.class));
                }
                break;
            }
            case 2:{//进入订单列表
                startActivity(new Intent(SystemMessageActivity.this, OrderCenterActivity.class).putExtra("Page",2));
                break;
            }
            case 3:{//处方审核不通过
                startActivity(new Intent(SystemMessageActivity.this, PerdcRecordActivity.class));
                break;
            }
            // Both codes open the personal homepage and forward the login state taken from the
            // launching intent.
            case 4:
            case 5:{//进入个人主页
                Intent intent = new Intent(SystemMessageActivity.this, PersonalHomepageActivity.class);
                intent.putExtra("ll_go",ll_go);
                intent.putExtra("ll_goStatus",renZhenStatus);
                startActivity(intent);
                break;
            }
            default:{
                break;
            }
        }
    }




    /**
     * 获取系统消息列表数据
     * @param context
     * @param mHandler
     * @param pageNo
     */
    private void getData(Context context, Handler mHandler, int pageNo) {
        // Without a network the request is never sent and no dialog is shown, but the spinner is
        // still stopped and the page counter rolled back.
        if (!NetUtil.isNetDeviceAvailable(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            finishFailedLoad();
            return;
        }
        Utils.showProgressDialogOrder(SystemMessageActivity.this, "正在加载...");
        // TreeMap keeps the query parameters ordered by key.
        Map<String, String> map = new TreeMap<>();
        map.put("messageClass", 2+"");
        map.put("pageNo", pageNo+"");
        map.put("pageSize", pageSize+"");
        map.put("toUserId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("reserve5", 2+"");

        // The reply comes back through mHandler with what 10086. The progress dialog shown above
        // is dismissed there.
        NetUtil.executeHttpRequestGet(mContext, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.news_getNewsInfosPage.getOpt(), mHandler, 10086);
    }

    /**
     * Stops the active spinner after a request that produced no page, and steps the page counter
     * back if a load-more had advanced it.
     */
    private void finishFailedLoad() {
        // Example: load-more moved pageNo from 2 to 3 and the request failed, so this stops that
        // spinner and sets pageNo back to 2. A refresh leaves pageNo at 1.
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to that thread's Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply of either kind, before the what code is checked.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10087:{
                    JSONObject resM = (JSONObject) msg.obj;
                    // The success field is compared as the string "true". Any other value leaves
                    // the row unread.
                    if (resM.getString("success").equals("true")) {
                        //修改本地数据
                        data.get(finalPosition).setIsRead(1);
                        systemMessageAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 10086:{
                    JSONObject res = (JSONObject) msg.obj;
                    if(res.getString("success").equals("true")){
                        // fastjson's object is turned back into text so that Gson can map it onto
                        // SystemMessageBean.
                        SystemMessageBean bean = gson.fromJson(res.toJSONString(), SystemMessageBean.class);

                        // Page 1 comes from the first load or from a refresh, so the old rows are
                        // dropped before the new ones are added.
                        if (pageNo == 1) {
                            data.clear();
                        }

                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }

                        data.addAll(bean.getData());
                        // A page shorter than pageSize ends paging. Example: pageSize "10" and
                        // page 3 returns 4 items, so load-more is switched off and pageNo drops to
                        // 2.
                        if(bean.getData().size()< Integer.valueOf(pageSize)){
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo = pageNo-1;
                        }else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }

                        systemMessageAdapter.refreshData(data, hasMore);
                    } else {
                        finishFailedLoad();
                    }

                    break;
                }
            }
        }
    };


    /**
     * 获取单个系统消息数据
     * @param position
     */
    private void getNewsInfoById(int position) {
        // Records the row so that the 10087 reply knows which entry to mark as read.
        finalPosition = position;
        Map<String, String> map = new TreeMap<>();
        map.put("userId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("messageId", data.get(position).getMessageId());

        // The request asks for the message by messageId together with the user's id, and its reply
        // sets isRead to 1 on that row.
        NetUtil.executeHttpRequestGet(mContext, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.news_getNewsInfoById.getOpt(), mHandler, 10087);
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:{
                finish();
                break;
            }
        }
    }

    /*
    * item的分割线，把原本的背景色分割开即可。
    * */
    class ChatDetailItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels applied to the left, right and bottom of every row.
         */
        private int space;

        public ChatDetailItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Because each row adds only a bottom gap and the first row alone adds a top gap,
            // neighbouring rows are separated by a single space of 20.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            //只有第一个item顶部留白
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }
}
