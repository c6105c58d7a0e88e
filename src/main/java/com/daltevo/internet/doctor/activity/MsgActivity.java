/*
 * Shows system messages fetched page by page from the server, with pull-to-refresh and
 * scroll-triggered loading of further pages. getData posts a request for the current page, and the
 * reply arrives later in mHander, which appends the records to the shared data list and hands that
 * list to the adapter. Refresh empties the list and restarts at page 1; load-more raises the page
 * counter before fetching, so pageNum names the page most recently requested.
 */
package com.daltevo.internet.doctor.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SystemMessageAdapter;
import com.daltevo.internet.doctor.bean.SystemMessageBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class MsgActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.tv_title_common)
    public TextView tv_title_common;

    @BindView(R.id.btn_back_common)
    public RelativeLayout btn_back_common;

    @BindView(R.id.rv_msg)
    public RecyclerView rv_msg;

    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout layout_swipe_refresh;

    /**
     * The same list object goes to the adapter and to each setData call, so appending here and
     * passing it again is how new pages appear.
     */
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<>();
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * One-based; a refresh resets it to 1 and each load-more adds 1 before requesting, so two
     * load-mores after a refresh ask for pages 2 and then 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Created in initView and used by the handler to turn each reply into a SystemMessageBean.
     */
    private Gson gson;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_msg);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title_common.setText("消息中心");
        btn_back_common.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
               LinearLayoutManager.VERTICAL,false);
        rv_msg.setLayoutManager(linearLayoutManager);
        rv_msg.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(20));  //item间隙
        systemMessageAdapter = new SystemMessageAdapter(this,R.layout.item_system_message,data);
        rv_msg.setAdapter(systemMessageAdapter);
        // The adapter is created just above, so the handler can use it when this first page
        // arrives.
        getData();
        layout_swipe_refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                Log.e("cccccccccccc","=======下拉刷新");
                // Load-more is switched off while the list is emptied and refetched; the handler
                // switches it back on when any reply with code 10086 arrives.
                systemMessageAdapter.getLoadMoreModule().setEnableLoadMore(false);
                if (data!=null && data.size()>0){
                    data.clear();
                }
                systemMessageAdapter.setData(data);
                pageNum = 1;
                getData();
            }
        });

        systemMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops a running refresh spinner so only the load-more indicator shows while the
                // next page loads.
                layout_swipe_refresh.setRefreshing(false);
                systemMessageAdapter.getLoadMoreModule().setEnableLoadMore(true);
                pageNum++;
                getData();
            }
        });
        systemMessageAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        systemMessageAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_back_common:
                break;
        }
    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
    }

    /**
     * 获取历史消息
     */
    private void getData() {
        Utils.showProgressDialog(this);
        // A TreeMap keeps the parameters ordered by key name, so they reach NetUtil in the same
        // order whatever order they are put in.
        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("messageClass","2");
        // With pageNum 3 and pageSize 10 this sends pageNo "3" and pageSize "10".
        paramsMap.put("pageNo", ""+pageNum);
        paramsMap.put("pageSize", ""+pageSize);
        paramsMap.put("toUserId","217354");
        paramsMap.put("reserve5","2");
        // The reply is tagged 10086, the same code the handler checks, so the two must change
        // together.
        NetUtil.executeHttpRequest(
                MsgActivity.this,
                paramsMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.news_getNewsInfosPage
                        .getOpt(), mHander, 10086);
    }


    /**
     * Created with no Looper argument while the activity is built, so it runs on that thread's
     * looper and can update the views directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10086){
                // The loading box and both indicators are reset before the success check, so an
                // unsuccessful reply does not leave one running.
                Utils.dismissProgressDialog();
                layout_swipe_refresh.setRefreshing(false);
                systemMessageAdapter.getLoadMoreModule().setEnableLoadMore(true);
                JSONObject jsonObject1 = (JSONObject) msg.obj;
                String success = jsonObject1.getString("success");
                // Only the exact string "true" counts as success; any other value goes to the else
                // branch.
                if (success.equals("true")){
                    systemMessageAdapter.getLoadMoreModule().loadMoreComplete();
                    SystemMessageBean systemMessageBean = gson.fromJson(jsonObject1.toJSONString(), SystemMessageBean.class);
                    // New records go after those already shown, so page n lands below pages 1 to
                    // n-1.
                    data.addAll(systemMessageBean.getData());
                    systemMessageAdapter.setData(data);
                    Log.i("-----------第", pageNum + "页-------------" + data.size());
                }else {
                    // Tells the load-more module there is nothing further to load, in place of the
                    // loadMoreComplete used on success.
                    systemMessageAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }
    };

}
