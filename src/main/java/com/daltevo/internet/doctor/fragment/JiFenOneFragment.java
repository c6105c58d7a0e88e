/*
 * Loads and lists the doctor's point detail entries for the baseId given at construction.
 * BaseFragment calls back into it: initViewsAndEvents finds the RecyclerView. Each time the
 * fragment becomes visible to the user, initView rebuilds the layout manager and adapter over
 * dateList and calls loadDate. loadDate checks connectivity and posts a request answered on
 * mHandler under what 1501, whose success branch hands the parsed details to the adapter.
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.JiFenOneAdapter;
import com.daltevo.internet.doctor.application.BaseFragment;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.IntegralHomeBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能描述:积分的fragment
 **/
public class JiFenOneFragment extends BaseFragment {
    private Context mContext;
    private RecyclerView locationList;
    private JiFenOneAdapter adapter;
    List<IntegralHomeBean.ObjBean.DetailBean> dateList = new ArrayList<>();
    /**
     * Sent as the baseId parameter of every request and fixed for the life of the fragment.
     */
    private final String baseId;

    public JiFenOneFragment(String baseId) {
        this.baseId = baseId;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_jifen_one;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        locationList = rootView.findViewById(R.id.location_list);
    }

    @Override
    protected void onFirstUserVisible() {
        // mContext is set here before initView because the layout manager, the adapter and the
        // request all use it. onUserVisible relies on it already being set.
        mContext = getActivity();
        initView();
    }

    @Override
    protected void onUserVisible() {
        initView();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void DestroyViewAndThing() {

    }

    /**
     * Runs on every visible event, so each time a fresh adapter is created over the shared
     * dateList and the data is requested again.
     */
    private void initView() {
        // 创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //给RecyclerView设置布局管理器
        locationList.setLayoutManager(linearLayoutManager);
        //设置适配器
        adapter = new JiFenOneAdapter(mContext, dateList);
        locationList.setAdapter(adapter);
        // 加载数据
        loadDate(baseId);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every message, before the what code is
            // examined.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "服务器错误！！！");
                    break;
                case 1501:
                    //获取数据
                    JSONObject responseISTrue = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The fastjson object is serialised back to a string and parsed with Gson into
                    // the typed bean.
                    IntegralHomeBean bean = gson.fromJson(responseISTrue.toString(), IntegralHomeBean.class);
                    if (bean.isSuccess()) {
                        adapter.updateData(bean.getObj().getDetail());
                    } else {
                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

    private void loadDate(String baseId) {
        // Without a network device the request is skipped and the list keeps whatever it already
        // showed.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("userId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        // userId comes from the stored login info; userType is the fixed value "d".
        map.put("userType", "d");
        map.put("baseId", baseId);
        NetUtil.executeHttpRequest(mContext, map, "https://www.service.example/rest/" + ServerInterfaceDefinition.integral_index.getOpt(), mHandler, 1501);
    }
}
