/*
 * Shows the offline orders of type "2" as a paged, pull-to-refresh list, and can expand one order
 * with its prescription details. onCreateView inflates the layout, wires the adapter and
 * listeners, and asks for page 1. Refresh and load-more set pageNo and isRefresh before calling
 * getData. Every server reply reaches mHandler, which fills the data list page by page and updates
 * the adapter. The handler treats pageNo and isRefresh as describing the latest request, and
 * finishFailedLoad rolls pageNo back when a load fails.
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MyOrderTabThreeFragment extends Fragment {

    private SmartRefreshLayout refresh_layout;
    private Context mContext;
    private RecyclerView rv_video_live;
    private Gson gson;
    private boolean flag = false;
    private int pageNo = 1;
    private String pageSize = "10";
    private boolean isRefresh = false;
    private boolean hasMore = true;
    private MyOrderOneNewAdapter healthClassRoomRvAdapter;
    private int positionFin;
    private ArrayList<MyOrderBean.ObjBean.OrderListBean> data = new ArrayList<>();

    // 10086: order list page, 10087: prescription details for one order
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what){
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getString("statusCode").equals("1")) {
                        MyOrderBean healthClassRoomBean = gson.fromJson(res.toJSONString(), MyOrderBean.class);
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
                        if (healthClassRoomBean.getObj().getOrderList().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo -= 1;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        healthClassRoomRvAdapter.refreshData(data, hasMore);
                    } else {
                        finishFailedLoad();
                    }
                    break;
                case 10087:
                    Utils.dismissProgressDialog();
                    JSONObject res1 = (JSONObject)msg.obj;
                    if (res1.getString("statusCode").equals("1")) {
                        Gson gson = new Gson();
                        TabOneBean bean = gson.fromJson(res1.toJSONString(), TabOneBean.class);
                        if (bean.getObj().size() != 0)
                            healthClassRoomRvAdapter.refreshDataCF(bean.getObj(), positionFin);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder_one,container,false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        gson = new GsonBuilder().create();
        mContext = getActivity();
        refresh_layout = view.findViewById(R.id.refresh_layout);
        rv_video_live = view.findViewById(R.id.rv_video_live);

        dealLogicAfterInitView();
    }

    public void dealLogicAfterInitView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        healthClassRoomRvAdapter = new MyOrderOneNewAdapter(getActivity(), data, 3);
        rv_video_live.setAdapter(healthClassRoomRvAdapter);
        getData(getActivity(), mHandler, pageNo);
        healthClassRoomRvAdapter.setOnShowAllListener(new MyOrderOneNewAdapter.OnShowAllListener() {
            @Override
            public void showAll(int position) {
                requestData(position);
            }
        });
        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(getActivity(), mHandler, pageNo);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo += 1;
                isRefresh = false;
                getData(getActivity(), mHandler, pageNo);
            }
        });
    }

    private void getData(Context mContext, Handler mHandler, int pageNo) {
        if (NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showProgressDialog(getActivity(),"正在加载...");
            Map<String, String> map = new TreeMap<>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
            map.put("getType", "1");
            map.put("page", "" + pageNo);
            map.put("pageSize", "" + pageSize);
            NetUtil.executeHttpRequestGet(getActivity(), map, "https://www.clinic-service.example/app/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineOrderCenter.getOpt(), mHandler, 10086);
        } else {
            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
            finishFailedLoad();
        }
    }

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

    private void requestData(int position) {
        positionFin = position;
        Utils.showProgressDialog(getActivity(),"加载中...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("prescriptionId", data.get(position - 1).getId());
        map.put("diseaseId", data.get(position - 1).getDiseaseId());
        NetUtil.executeHttpRequestGet(getActivity(), map, "https://www.clinic-service.example/app/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineOrderPrescriptionInfo.getOpt(), mHandler, 10087);
    }

    @Override
    public void onStart() {
        super.onStart();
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
}
