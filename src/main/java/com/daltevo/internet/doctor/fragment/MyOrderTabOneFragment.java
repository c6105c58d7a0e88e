/*
 * Lists the doctor's offline orders (getType 4) in a RecyclerView inside a SmartRefreshLayout, ten
 * per page, starting at page 1. Pull-to-refresh, load-more and the first onStart after a pause
 * each call getData. Its 10086 reply on mHandler replaces or extends data, reports the order total
 * to OnShowNumListener and turns load-more on or off. Expanding an order through the adapter's
 * show-all callback calls requestData, and its 10087 reply goes to the adapter for the remembered
 * position. The listeners and the handler share pageNo, isRefresh and hasMore to keep paging in
 * step.
 */
package com.daltevo.internet.doctor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.daltevo.internet.doctor.adapter.MyOrderOneNewAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.MyOrderBean;
import com.daltevo.internet.doctor.been.TabOneBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class MyOrderTabOneFragment extends Fragment {
    private Context mContext;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_video_live;
    /**
     * Set in onPause so that the next onStart reloads page 1. The first onStart after creation
     * does not reload, because initView already requested page 1.
     */
    private boolean flag = false;
    /**
     * One-based page to request next. It is moved back after failed loads and after a short last
     * page.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    /**
     * True only when the current request came from pull-to-refresh. It decides whether
     * finishRefresh or finishLoadMore ends the request, and it is false for the initial load.
     */
    private boolean isRefresh = false;
    private Gson gson;
    private boolean hasMore = true;
    private MyOrderOneNewAdapter healthClassRoomRvAdapter;
    private ArrayList<MyOrderBean.ObjBean.OrderListBean> data = new ArrayList<>();
    private OnShowNumListener onShowNumListener;
    /**
     * Only one position is held, so each 10087 reply is applied to the position of the most recent
     * requestData call.
     */
    private int positionFin;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder_one, container, false);
        initView(view);
        return view;
    }
    public void setOnShowNumListener(OnShowNumListener onShowNumListener) {
        this.onShowNumListener = onShowNumListener;
    }

    public void initView(View view) {
        // gson must exist before dealLogicAfterInitView sends the first request, since the 10086
        // case parses with it.
        gson = new GsonBuilder().create();
        mContext = getActivity();
        refresh_layout = view.findViewById(R.id.refresh_layout);
        rv_video_live = view.findViewById(R.id.rv_video_live);
        // 初始化视图后的处理
        dealLogicAfterInitView();
    }

    /**
     * 初始化视图后的处理：设置列表、刷新监听并请求首页数据
     */
    public void dealLogicAfterInitView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        healthClassRoomRvAdapter = new MyOrderOneNewAdapter(getActivity(), data, 1);
        rv_video_live.setAdapter(healthClassRoomRvAdapter);
        getData(getActivity(), mHandler, pageNo);
        healthClassRoomRvAdapter.setOnShowAllListener(new MyOrderOneNewAdapter.OnShowAllListener() {
            @Override
            public void showAll(int positionFinal) {
                requestData(positionFinal);

            }
        });
        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and re-allows paging; the 10086 case then clears data
                // because pageNo is 1.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;

                getData(getActivity(), mHandler, pageNo);

            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and finishFailedLoad moves it back if
                // the request cannot be sent or fails.
                pageNo++;
                isRefresh = false;
                getData(getActivity(), mHandler, pageNo);

            }
        });
    }

    //获取数据
    private void getData(Context context, Handler mHander, int pageNo) {

        // 先检查网络
        if (!NetUtil.isNetDeviceAvailable(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            // Ends the spinner that triggered this call even though no request is sent.
            finishFailedLoad();
        } else {
            Utils.showProgressDialog(getActivity(), "正在加载...");
            Map<String, String> map = new TreeMap<>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
            map.put("getType", "4");
            map.put("page", pageNo + "");
            map.put("pageSize", pageSize + "");
            NetUtil.executeHttpRequestGet(getActivity(), map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineOrderCenter.getOpt(), mHander, 10086);
        }
    }

    /**
     * Ends whichever indicator the failed request started. For load-more it also moves pageNo back
     * so the next load-more retries the same page: a failed page 3 leaves pageNo at 2, and the
     * next pull asks for 3 again. Page 1 is never lowered.
     */
    private void finishFailedLoad() {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }
    }

    /**
     * 请求处方详情
     */
    private void requestData(int position) {
        positionFin = position;
        Utils.showProgressDialog(getActivity(), "加载中...");

        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        // position is treated as one-based: position 1 reads data.get(0). The order's id and
        // diseaseId are sent as prescriptionId and diseaseId.
        map.put("prescriptionId", data.get(position-1).getId());
        map.put("diseaseId", data.get(position-1).getDiseaseId());
        NetUtil.executeHttpRequestGet(getActivity(), map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineOrderPrescriptionInfo.getOpt(), mHandler, 10087);

    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    // Any statusCode other than "1" goes to finishFailedLoad. A "1" reply with a
                    // null obj leaves the list and the indicators as they are.
                    if (res.getString("statusCode").equals("1")) {


                        MyOrderBean healthClassRoomBean = gson.fromJson(res.toJSONString(), MyOrderBean.class);
                        if (healthClassRoomBean.getObj() != null) {
                            if (onShowNumListener != null){
                                // Reports the server's orderSize total, not the number of rows
                                // loaded so far.
                                onShowNumListener.showBum(healthClassRoomBean.getObj().getOrderSize());

                            }
                            // A page-1 reply replaces the list: data and the adapter's
                            // prescription details are cleared before the new rows are added.
                            if (pageNo == 1) {
                                data.clear();
                                healthClassRoomRvAdapter.clearDataCF();
                            }
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(healthClassRoomBean.getObj().getOrderList());

                            // A page shorter than pageSize is taken as the last one: load-more is
                            // disabled and pageNo steps back, so page 3 returning 4 of 10 rows
                            // leaves pageNo at 2. A full page keeps load-more enabled even if
                            // nothing follows.
                            if (healthClassRoomBean.getObj().getOrderList().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo--;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            healthClassRoomRvAdapter.refreshData(data, hasMore);
                        }
                    } else {
                        finishFailedLoad();
                    }
                    break;
                case 10087:
                    Utils.dismissProgressDialog();
                    JSONObject res1 = (JSONObject) msg.obj;
                    if (res1.getString("statusCode").equals("1")) {
                        Gson gson = new Gson();
                        TabOneBean bean = gson.fromJson(res1.toJSONString(), TabOneBean.class);
                        // Only a non-empty prescription list reaches the adapter; a failed status
                        // or an empty list leaves the row as it was.
                        if(bean.getObj().size()!=0){
                            healthClassRoomRvAdapter.refreshDataCF(bean.getObj(),positionFin);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Implemented by the host to display the order total. showBum receives orderSize from each
     * successful 10086 reply whose obj is not null.
     */
    public interface OnShowNumListener{
        void showBum(int num);
    }

    /**
     * 切换到当前fragment需要处理的事务
     */
    @Override
    public void onStart() {
        super.onStart();

        if (flag) {
            pageNo = 1;
            // Reloads page 1 after a pause without changing isRefresh, so the reply clears and
            // refills the list.
            getData(getActivity(), mHandler, pageNo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        flag = true;
    }


}
