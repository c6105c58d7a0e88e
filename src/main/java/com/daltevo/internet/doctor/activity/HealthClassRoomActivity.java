/*
 * Shows a paged, vertical list of lecture videos with pull-to-refresh and load-more. Each fetch
 * goes through getData, which sends a GET for pageNo and routes the reply to mHandler under
 * message code 10086. The handler clears the list on page 1, appends the page, and decides from
 * the page size whether more pages exist. isRefresh records which gesture started the fetch so the
 * matching spinner is stopped. pageNo, hasMore and the shared data list are the state that the
 * refresh and load-more callbacks reset or advance before each fetch.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.HealthClassRoomRvAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.HealthClassRoomBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout;
import com.daltevo.internet.doctor.refreshlayout.util.RefreshViewHolderUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 健康讲堂
 */

public class HealthClassRoomActivity extends BaseActivity implements CustomRefreshLayout.BGARefreshLayoutDelegate {
    private TextView tv_title_common;
    private ImageView im_back_common;
    private CustomRefreshLayout refresh_layout;
    private RecyclerView rv_video_live;
    /**
     * Page currently requested, starting at 1; load-more advances it, refresh resets it, and it is
     * stepped back when a fetch fails or a page comes back short.
     */
    private int pageNo = 1;
    /**
     * Kept as a string for the query, and parsed back to an int to detect the last page, so it
     * must stay numeric.
     */
    private String pageSize = "10";
    private Gson gson;
    private HealthClassRoomRvAdapter healthClassRoomRvAdapter;
    /**
     * True when the running fetch came from pull-to-refresh and false for load-more; it decides
     * which indicator is ended.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * The adapter is built over this list in dealLogicAfterInitView, so pages are appended here
     * and the adapter is refreshed with the same list.
     */
    private ArrayList<HealthClassRoomBean.DataBean> data = new ArrayList<>();
    private LinearLayout head_top;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_health_class_room);
    }

    @Override
    public void dealLogicBeforeInitView() {
        gson = new GsonBuilder().create();
    }

    @Override
    public void initView() {
        head_top  = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        refresh_layout = (CustomRefreshLayout) findViewById(R.id.refresh_layout);
        rv_video_live = (RecyclerView) findViewById(R.id.rv_video_live);
    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title_common.setText("学术讲堂");
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        healthClassRoomRvAdapter = new HealthClassRoomRvAdapter(this, data);
        rv_video_live.setAdapter(healthClassRoomRvAdapter);
        refresh_layout.setIsShowLoadingMoreView(true);
        refresh_layout.setDelegate(this);
        refresh_layout.setRefreshViewHolder(RefreshViewHolderUtil.getCustomRefreshViewHolder(this, R.drawable.dropdown_loading_01, R.drawable.bga_refresh_mt_change_to_release_refresh, R.drawable.bga_refresh_mt_refreshing));
        // The first page is requested here while isRefresh is still false, so its reply ends the
        // load-more indicator rather than the refresh one.
        getData(this, mHandler, pageNo);
        LinearLayout.LayoutParams  layoutParams= (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header spacer to the status bar height.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

    }

    private void getData(Context mContext, Handler mHandler, int page) {
        // Without a network no request is sent, and endLoadingOnFailure stops the indicator and
        // undoes any page advance.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            endLoadingOnFailure();
            return;
        }
        Utils.showProgressDialog(this, "正在加载...");
        // The map stays empty; every parameter travels in the query string built below.
        Map<String, String> map = new TreeMap<>();
        String paramas = "?" + "pageNo=" + String.valueOf(page) + "&&pageSize=" + pageSize + "&&type=031010";
        // 10086 is the message code the handler switches on to recognise this reply.
        NetUtil.executeHttpRequestGet(this, map, "https://service.example/rest/" + ServerInterfaceDefinition.HEALTH_VIDEOS.getOpt() + paramas, mHandler, 10086);

    }

    /**
     * Stops whichever indicator is running; for a failed load-more it also steps pageNo back so
     * the next attempt asks for the same page, e.g. a failed fetch of page 3 leaves pageNo at 2.
     * This method never lowers pageNo below 1.
     */
    private void endLoadingOnFailure() {
        if (isRefresh) {
            refresh_layout.endRefreshing();
        } else {
            refresh_layout.endLoadingMore();
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    /**
     * 数据返回监听
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog opened in getData is dismissed for every message, before the
            // code is checked.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getString("statusCode").equals("1001")) {
                        HealthClassRoomBean healthClassRoomBean = gson.fromJson(res.toJSONString(), HealthClassRoomBean.class);
                        // Page 1 replaces the list, so a refresh discards earlier pages instead of
                        // appending to them.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        if (isRefresh) {
                            refresh_layout.endRefreshing();
                        } else {
                            refresh_layout.endLoadingMore();
                        }
                        data.addAll(healthClassRoomBean.getData());
                        // A page with fewer items than pageSize is taken as the last: with
                        // pageSize 10, a third page of 4 items sets hasMore false, hides the
                        // load-more view and moves pageNo from 3 back to 2.
                        if (healthClassRoomBean.getData().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setIsShowLoadingMoreView(false);
                            pageNo = pageNo - 1;
                        } else {
                            hasMore = true;
                        }
                        // The adapter receives the whole accumulated list together with the
                        // hasMore flag.
                        healthClassRoomRvAdapter.refreshData(data, hasMore);

                    } else {
                        endLoadingOnFailure();
                    }
                    break;
            }

        }
    };

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                this.finish();
                break;
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(CustomRefreshLayout customRefreshLayout) {
        // Refresh restarts from page 1 and re-enables load-more, undoing the state a short last
        // page left behind.
        pageNo = 1;
        isRefresh = true;
        hasMore = true;
        refresh_layout.setIsShowLoadingMoreView(true);
        getData(this, mHandler, pageNo);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(CustomRefreshLayout customRefreshLayout) {
        // Returning false tells the refresh layout that no load starts; pageNo is only advanced
        // when a request is actually sent.
        if (hasMore) {
            pageNo++;
            isRefresh = false;
            getData(this, mHandler, pageNo);
            return true;
        } else {
            return false;
        }
    }
}
