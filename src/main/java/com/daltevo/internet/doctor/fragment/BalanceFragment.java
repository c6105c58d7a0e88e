/*
 * Lists the logged-in doctor's cash-flow log entries. On first creation the view is inflated once
 * and getMonth requests page 1 with up to 100 entries. The reply arrives on mHander as message
 * 1002, and a successful one is parsed into Logs and shown through a new BlaceAdapter. Later
 * onCreateView calls reuse the same view.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.BlaceAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.Logs;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 账户流水
 */
public class BalanceFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private Context context;
    private Activity activity;
    private ListView lv_his;
    private List<Logs> logses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is built once and kept; on a later call it is first detached from its old
        // parent, because a view that still has a parent cannot be added to a new container.
        if (mView == null) {
            activity = getActivity();
            mView = activity.getLayoutInflater().inflate(R.layout.balance_fragment, null);
            initView();
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }


    private void initData() {
        getMonth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        lv_his = mView.findViewById(R.id.lv_his);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void getMonth() {
        // TreeMap keeps the parameters sorted by key: doctorId, pageNo, pageSize.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
        map.put("pageNo", String.valueOf(1));
        // Only this one page is requested, so at most 100 entries are shown.
        map.put("pageSize", String.valueOf(100));

        NetUtil.executeHttpRequest(activity, map, "https://api.doctor-portal.example/service/rest/" + ServerInterfaceDefinition.OPT_cashFlowLogs.getOpt(), mHander, 1002);
    }

    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002://请求每月账户金额
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // When success is false the list keeps the adapter it already had, or stays
                    // empty on the first load.
                    if (jsonObject.getBoolean("success")) {
                        logses = JSON.parseArray(jsonObject.getString("data"), Logs.class);
                        lv_his.setAdapter(new BlaceAdapter(activity,logses));
                    }
                    break;
            }
        }
    };
}
