/*
 * Shows the logged-in doctor's evaluations as a list that loads 20 items per page. getDate sends
 * doctorId, page number idx and pageSize through NetUtil, and the reply comes back to mHander with
 * what 1002. mHander parses the JSON with Gson and either replaces or extends stringListAll, the
 * list the adapter displays. Pull-to-refresh resets paging to page 1, and load-more requests the
 * next page. initView needs stringListAll from setContentLayout and mHander from
 * dealLogicBeforeInitView to exist already, because it builds the adapter and starts the first
 * request.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.EvaluationAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.Evaluation;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EvaluationActivity extends BaseActivity {
    private Handler mHander;  //handler消息处理机制
    private Context mContext; //上下文对象
    private EvaluationAdapter evaluationAdapter;
    private List<Evaluation> stringList;
    /**
     * This is the same list object handed to EvaluationAdapter, so it is cleared and refilled in
     * place and never reassigned, and the adapter is notified after each change.
     */
    private List<Evaluation.ObjBean> stringListAll;
    private ImageView btn_back_common, no_data_img;  //返回
    private LinearLayout ll_submit,no_bg;
    private TextView tv_title_common,tv_more_common,no_data_tv;
    private SmartRefreshLayout swip_evaluation;
    /**
     * When false, the next non-empty page replaces the list. When true, the page is appended. Only
     * onRefresh sets it back to false.
     */
    private boolean isLoadmore =false;
    /**
     * Page number for the next request. It starts at 1 and only goes up after a page comes back
     * non-empty.
     */
    private int idx=1;
    private ListView lv_evaluation;
    private RelativeLayout relativeLayout;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_evaluation);

        // The application context is used for toasts, the adapter, the network check and the login
        // prefs.
        mContext = getApplicationContext(); //获取上下文
        stringListAll = new ArrayList<>();

    }

    /*** 在这个方法中加载UI线程之前的逻辑*/
    @Override
    public void dealLogicBeforeInitView() {
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // Both spinners are stopped because this one handler serves the first load,
                    // pull-to-refresh and load-more.
                    case 1002:
                        swip_evaluation.finishLoadMore();
                        swip_evaluation.finishRefresh();
                        Utils.dismissProgressDialog();
                        JSONObject response = (JSONObject) msg.obj;
                        Gson gsonOrder = new Gson();
                        Evaluation beenOrder = gsonOrder.fromJson(response.toString(), Evaluation.class);
                    // An empty page means there is nothing further to fetch, so load-more is
                    // switched off until the next refresh turns it back on.
                    if(beenOrder.getObj().size()==0){
                        swip_evaluation.setEnableLoadMore(false);
                        // An empty first page means the doctor has no evaluations, so the
                        // empty-state image and text replace the list. An empty later page keeps
                        // the items already shown.
                        if(idx==1&&beenOrder.getObj().size()==0){
                            no_bg.setVisibility(View.VISIBLE);
                            lv_evaluation.setVisibility(View.GONE);
                            no_data_img.setBackgroundResource(R.drawable.tdf_default_page_dpj);
                            no_data_tv.setText("暂无评价数据哦~");
                        }else {
                            no_bg.setVisibility(View.GONE);
                            lv_evaluation.setVisibility(View.VISIBLE);
                        }
                    }else {
                        no_bg.setVisibility(View.GONE);
                        lv_evaluation.setVisibility(View.VISIBLE);
                        // For example, after page 1 returns items, idx becomes 2, so the next
                        // load-more asks for page 2.
                        idx+=1;

                        // On a refresh the old items are dropped before the new first page is
                        // added.
                        if(!isLoadmore){
                            stringListAll.clear();
                        }
                        stringListAll.addAll(beenOrder.getObj());
                        evaluationAdapter.notifyDataSetChanged();
                    }

                        break;

                    // A failure leaves idx and the list unchanged, so a retry asks for the same
                    // page again.
                    case 1004:
                        Utils.dismissProgressDialog();
                        swip_evaluation.finishLoadMore();
                        swip_evaluation.finishRefresh();
                        Utils.showToast(mContext, "请求服务器错误......");
                        break;
                }
            }
        };

    }

    /**
     * 初始化界面上的View
     * 所有初始化UI的操作，都在这个方法中执行
     */
    @Override
    public void initView() {
        lv_evaluation = findViewById(R.id.lv_evaluation);  //评价列表
        tv_title_common = findViewById(R.id.tv_title_common);
        btn_back_common = findViewById(R.id.btn_back_common); //返回
        tv_title_common.setText("我的评价");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this); //返回
        no_bg=findViewById(R.id.no_bg);  //无数据展示页面
        no_data_img=findViewById(R.id.no_data_img); //无数据展示图标
        no_data_tv=findViewById(R.id.no_data_tv); //无数据展示文本
        //添加adapter到list数据集合
        evaluationAdapter = new EvaluationAdapter(mContext,stringListAll);
        lv_evaluation.setAdapter(evaluationAdapter);
        // init must run before getDate, because getDate's no-network branch calls finishLoadMore
        // on swip_evaluation, which init assigns.
        init();
        getDate();

    }

    private void init() {
        swip_evaluation= findViewById(R.id.swip_evaluation);
        swip_evaluation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!NetUtil.isNetDeviceAvailable(mContext)) {
                    // 没有连接网络的情况
                    no_bg.setVisibility(View.VISIBLE);
                    no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_nowifi));
                    no_data_tv.setText("没有网络连接哦~");
                    lv_evaluation.setVisibility(View.GONE);
                    swip_evaluation.finishRefresh();
                    Utils.showToast(mContext, "无网络");

                } else {
                    // Restarts paging from the first page so the response replaces the list.
                    idx = 1;
                    isLoadmore =false;
                    // Turns load-more back on in case an empty page had switched it off.
                    swip_evaluation.setEnableLoadMore(true);
                    getDate();
                }


            }
        });
        swip_evaluation.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // idx is not changed here because it already holds the next page to fetch.
                isLoadmore =true;
                getDate();


            }
        });
    }

    private void getDate() {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            // 没有连接网络的情况
            no_bg.setVisibility(View.VISIBLE);
            no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_nowifi));
            no_data_tv.setText("没有网络连接哦~");
            lv_evaluation.setVisibility(View.GONE);
            swip_evaluation.finishLoadMore();
            Utils.showToast(mContext, "无网络");

        } else {
            Utils.showProgressDialog(EvaluationActivity.this, "正在加载......");
            Map<String, String> map = new TreeMap<>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
            map.put("page", idx + "");
            // Page size sent as a string. All map values are strings, so idx is converted with +
            // "".
            map.put("pageSize", "20");

            // The response is delivered to mHander with what 1002. mHander also handles what 1004,
            // which is not sent from this file.
            NetUtil.executeHttpRequest(EvaluationActivity.this, map, "https://service.example/doctor/rest/" + ServerInterfaceDefinition.OPT_selectContentByDocId.getOpt(), mHander, 1002);

        }
    }



    /**
     * 对初始化完成后的ListView以及其他控件继续执行业务逻辑
     */
    @Override
    public void dealLogicAfterInitView() {
        // The header view comes from the com.hyphenate.easeui R class. Its height is set to the
        // status bar height so the content starts below the status bar.
        LinearLayout  head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // The back button is the only view whose clicks are handled here, and it closes the
            // screen.
            case R.id.btn_back_common:
                finish();
                break;
        }
    }


}
