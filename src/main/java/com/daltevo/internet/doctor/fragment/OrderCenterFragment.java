/*
 * Shows the logged-in doctor's order list in pages of 10, loaded by HTTP GET and rendered by a
 * RecyclerView inside a pull-to-refresh layout. Each request goes through getData, and the reply
 * arrives on mHandler as message 10086 holding a JSON object. The handler parses it with Gson,
 * pushes three counts to the hosting OrderCenterActivity, and appends rows to or replaces the rows
 * in data. The fields pageNo, isRefresh and hasMore carry paging state between the refresh and
 * load-more listeners and the handler. After the fragment has been paused once, each onStart
 * reloads page 1.
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.daltevo.internet.doctor.adapter.OrederCenterRoomRvAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.MyOrderBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class OrderCenterFragment extends Fragment {
    private OrederCenterRoomRvAdapter healthClassRoomRvAdapter;
    /**
     * Set on the first onPause; until then onStart does not reload, since dealLogicAfterInitView
     * has already fetched page 1.
     */
    private boolean flag = false;
    private RecyclerView rv_video_live;
    private Gson gson;
    private SmartRefreshLayout refresh_layout;
    private Context mContext;
    /**
     * Page last requested; stepped back when a page comes back short or fails, so the next
     * load-more asks for it again.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it goes straight into the request map; the handler parses it to
     * compare page lengths.
     */
    private String pageSize = "10";
    /**
     * True for a pull-to-refresh and false for load-more; tells the handler and onLoadFailed which
     * spinner to finish.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * Rows shown so far, shared with the adapter; cleared when a page-1 reply arrives.
     */
    private ArrayList<MyOrderBean.ObjBean.OrderListBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 引入布局
        View view = inflater.inflate(R.layout.fragment_order_center, container, false);
        initView(view);
        return view;
    }


    public void initView(View view) {
        gson = new GsonBuilder().create();
        // The activity is used as context; the handler later casts getActivity to
        // OrderCenterActivity.
        mContext = getActivity();
        refresh_layout = view.findViewById(R.id.refresh_layout);
        rv_video_live = (RecyclerView) view.findViewById(R.id.rv_video_live);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        // Adds a 20 px gap around rows; see ChatDetailItemDecoration.
        rv_video_live.addItemDecoration(new ChatDetailItemDecoration(20));
        dealLogicAfterInitView();
    }


    public void dealLogicAfterInitView() {
        // This layout manager replaces the one set in initView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        healthClassRoomRvAdapter = new OrederCenterRoomRvAdapter(getActivity(), data);
        rv_video_live.setAdapter(healthClassRoomRvAdapter);
        // Initial load of page 1; isRefresh is still false, so its reply finishes the load-more
        // spinner.
        getData(getActivity(), mHandler, pageNo);

        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging: page 1 makes the handler clear data before adding the
                // new rows.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(getActivity(), mHandler, pageNo);
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; the handler or onLoadFailed moves it back if the
                // page is short or fails.
                pageNo = pageNo + 1;
                isRefresh = false;
                getData(getActivity(), mHandler, pageNo);

            }
        });

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every message. Responses whose statusCode is
            // not "1" only end the spinner and undo a load-more page step.
            Utils.dismissProgressDialog();
            // Only replies tagged with the code passed to executeHttpRequestGet are handled.
            if (msg.what == 10086) {
                JSONObject res = (JSONObject) msg.obj;
                String statusCode = res.getString("statusCode");
                if (statusCode.equals("1")) {
                    MyOrderBean healthClassRoomBean = gson.fromJson(res.toJSONString(),
                            MyOrderBean.class);
                    OrderCenterActivity activity = (OrderCenterActivity) getActivity();
                    // The activity may be gone by the time the reply arrives, in which case the
                    // counts are skipped.
                    if (activity != null) {
                        activity.setDispatchNotify(healthClassRoomBean.getObj().getDispatchCount()
                                , healthClassRoomBean.getObj().getOrderCount(), healthClassRoomBean.getObj().getPayCount());
                    }
                    if (pageNo == 1) {
                        data.clear();
                    }
                    //刷新完成
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {

                        //加载完成
                        refresh_layout.finishLoadMore();
                    }
                    data.addAll(healthClassRoomBean.getObj().getOrderList());

                    // A page shorter than pageSize is the last one. Example: page 3 returns 4
                    // rows, and 4 < 10, so load-more is disabled and pageNo goes back to 2; a
                    // short page 1 leaves pageNo at 0 until the next refresh or onStart sets it to
                    // 1.
                    if (healthClassRoomBean.getObj().getOrderList().size() < Integer.valueOf(pageSize)) {
                        hasMore = false;
                        refresh_layout.setEnableLoadMore(false);
                        //没有更多数据时回退页码
                        pageNo = pageNo - 1;

                    } else {
                        hasMore = true;
                        refresh_layout.setEnableLoadMore(true);
                    }
                    //刷新数据
                    healthClassRoomRvAdapter.refreshData(data, hasMore);
                } else {
                    onLoadFailed();
                }
            }
        }
    };

    /**
     * Ends whichever spinner is running; for load-more it also undoes the page step, but never
     * below 1.
     */
    private void onLoadFailed() {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
        }
    }

    //订单列表  网络请求
    private void getData(Context context, Handler handler, int pageNo) {
        // Without a network, a toast is shown and the spinner ends; no dialog opens and no request is sent.
        if (!NetUtil.isNetDeviceAvailable(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            onLoadFailed();
            return;
        }
        Utils.showProgressDialogOrder(getActivity(), "正在加载...");
        // 获取网络请求集合对象
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).
                getId());
        map.put("getType", "0");
        map.put("page", pageNo + "");
        map.put("pageSize", pageSize + "");
        // The reply is posted to handler with what set to 10086.
        NetUtil.executeHttpRequestGet(getActivity(), map, "https://www.clinic.example/taodoctor/rest/"
                + ServerInterfaceDefinition.underlineqrcode_getOfflineOrderCenter.
                getOpt(), handler, 10086);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first start; after any pause the list reloads page 1 without resetting
        // isRefresh or hasMore.
        if (flag) {
            pageNo = 1;
            getData(getActivity(), mHandler, pageNo);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        flag = true;
    }

    //列表 item 间距Decoration设置
    class ChatDetailItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels applied around each item.
         */
        private int space;

        public ChatDetailItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Only the first item gets a top gap, while every item gets a bottom gap, so
            // neighbours are separated by one space, not two. Example: a space of 20 puts the
            // first row 20 px down and leaves 20 px between rows.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

}
