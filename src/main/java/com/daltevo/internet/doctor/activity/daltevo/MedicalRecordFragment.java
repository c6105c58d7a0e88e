package com.daltevo.internet.doctor.activity.daltevo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyOrderOneNewAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.MyOrderBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** 就诊记录 of UserInfoOderActivity: the orders of the patient in the "customerId" argument. */
public class MedicalRecordFragment extends Fragment {
    private final ArrayList<MyOrderBean.ObjBean.OrderListBean> data = new ArrayList<>();
    private MyOrderOneNewAdapter adapter;
    private SmartRefreshLayout refresh;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject res = (JSONObject) msg.obj;
            refresh.finishRefresh();
            if ("1".equals(res.getString("statusCode"))) {
                MyOrderBean bean = new GsonBuilder().create().fromJson(res.toJSONString(), MyOrderBean.class);
                data.clear();
                data.addAll(bean.getObj().getOrderList());
                adapter.refreshData(data, false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_center, container, false);
        refresh = view.findViewById(R.id.refresh_layout);
        RecyclerView list = view.findViewById(R.id.rv_video_live);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new MyOrderOneNewAdapter(getActivity(), data, 1);
        list.setAdapter(adapter);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(layout -> load());
        load();
        return view;
    }

    private void load() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId());
        map.put("customerId", getArguments().getString("customerId"));
        map.put("page", "1");
        map.put("pageSize", "10");
        NetUtil.executeHttpRequestGet(getActivity(), map, "https://www.clinic.example/taodoctor/rest/"
                + ServerInterfaceDefinition.OPT_zhcare_getOrderListByCustomerId.getOpt(), mHandler, 10086);
    }
}
