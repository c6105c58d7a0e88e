/*
 * Lists consultations of type "received" for the logged-in doctor in a grid and opens
 * OrderDetailsActivity for a tapped entry. onCreateView inflates the layout, calls initData to
 * post the request and calls initview to wire pull-to-refresh. The reply comes back to mHander
 * under what 1037, where the list, adapter and click listener are rebuilt, or an empty placeholder
 * is shown. Pulling down calls initData again, while load-more just ends the load-more state.
 * NoDoubleClickListener drops item taps that follow an accepted tap within one second.
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OrderDetailsActivity;
import com.daltevo.internet.doctor.adapter.NewSAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LeftFragment extends Fragment {
    /**
     * This context is the one the fragment is attached to and serves requests, preferences and
     * toasts. The adapter cast requires it to be a FragmentActivity.
     */
    private Context context;
    private View chatView;
    private PullToRefreshLayout swipe_refresh;
    private GridView gridView;
    private List<ConsultationDetailBeen> list;
    private String doctorId;
    private LinearLayout nullconpon;

    /**
     * The no-argument constructor lets the framework recreate the fragment; context is then filled
     * in by onAttach.
     */
    public LeftFragment() {
    }

    public LeftFragment(Context mContext) {
        this.context = mContext;
    }

    /**
     * Overwrites any context given to the constructor with the one the fragment is attached to.
     */
    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.context = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        chatView = inflater.inflate(R.layout.activity_fragment_left, container, false);
        doctorId = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId();
        // The handler's 1037 branch uses swipe_refresh and nullconpon, which initview assigns.
        initData();
        initview();
        return chatView;
    }

    /**
     * 获取列表
     */
    private void initData() {
        //显示加载
        Utils.showProgressDialog(getActivity(), "正在加载...");
        // The dialog shown just above is dismissed by the handler for both what 1037 and what
        // 1004.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
        // listType "received" selects which consultations are returned, and the reply is delivered
        // under what 1037.
        map.put("listType", "received");

        NetUtil.executeHttpRequest(context, map, "https://www.service.example/rest/" + ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ.getOpt(), mHander, 1037);

    }


    private void initview() {
        swipe_refresh = chatView.findViewById(R.id.swipe_refresh_left);
        nullconpon = chatView.findViewById(R.id.nullconpon);
        swipe_refresh.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down repeats the full request, and the handler then replaces the whole
                // list.
                initData();
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // No paging is done: a load-more pull is ended at once with the same call that the
                // list handler uses.
                swipe_refresh.loadmoreFinish(0);
                super.onLoadMore(pullToRefreshLayout);
            }
        });
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1037:
                    Utils.dismissProgressDialog();
                    swipe_refresh.loadmoreFinish(0);
                    JSONObject result = (JSONObject) msg.obj;
                    // Success is compared as the string "true"; any other value shows the server's
                    // message instead.
                    if (result.getString("success").equals("true")) {
                        list = new ArrayList<>();
                        gridView = (GridView) chatView.findViewById(R.id.conpon_list_new);

                        // A present but empty data array still takes this branch, hiding the
                        // placeholder and showing an empty grid. The placeholder is shown only
                        // when the array is missing.
                        if (result.getJSONArray("data") != null) {
                            nullconpon.setVisibility(View.GONE);
                            JSONArray dataArray = new JSONArray(result.getJSONArray("data"));
                            list = JSON.parseArray(dataArray.toJSONString(), ConsultationDetailBeen.class);
                            Log.e("dd", "orderInfoDetails:555" + list.size());
                            // A transparent selector removes the default highlight drawn on a
                            // pressed grid item.
                            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            Log.e("ssssssssssss", "sss" + list.size());
                            NewSAdapter newSAdapter = new NewSAdapter((FragmentActivity) context, list);
                            gridView.setAdapter(newSAdapter);
                            gridView.setOnItemClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {

                                    ConsultationDetailBeen myZzBean = new ConsultationDetailBeen();
                                    // The listener reads the fragment's list field at tap time.
                                    // That field is reassigned together with the adapter on each
                                    // reply, so the position matches the displayed item.
                                    myZzBean = list.get(position);
                                    Intent it = new Intent(context, OrderDetailsActivity.class);
                                    Bundle bd = new Bundle();
                                    // The whole item is passed to the detail screen as a
                                    // Serializable extra under the key "serinfo".
                                    bd.putSerializable("serinfo", myZzBean);
                                    it.setClass(context, OrderDetailsActivity.class);
                                    it.putExtras(bd);
                                    startActivity(it);
                                }
                            });
                        } else {
                            nullconpon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String message = result.get("message").toString();
                        Utils.showToast(context, message);
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(context, "请求服务器错误......");
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Filters out repeated item taps by comparing each tap's time with the last accepted one.
     * Subclasses implement onNoDoubleClick instead of onItemClick.
     */
    public abstract  class NoDoubleClickListener implements AdapterView.OnItemClickListener {

        public static final int MIN_CLICK_DELAY_TIME =  1000;    //1秒内不可点击两次
        private long lastClickTime = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A tap counts only if more than 1000 ms have passed since the last accepted tap, and
            // ignored taps do not move lastClickTime. For example, after a tap accepted at 5000, a
            // tap at 5600 is ignored (600), and one at 6100 is accepted (1100). lastClickTime
            // starts at 0, so the first tap always passes.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick( parent, view,position,id);

            }
        }

        protected abstract void onNoDoubleClick( AdapterView<?> parent, View view, int position, long id);


    }
}
