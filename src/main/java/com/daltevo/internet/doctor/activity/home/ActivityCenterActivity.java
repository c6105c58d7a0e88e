/*
 * Shows a paged list of activities under two tabs: one tab loads the general list and the other
 * loads entries for the logged-in doctor's id. The field statue selects the tab, and every load
 * path (first display, pull-to-refresh, load-more and tab click) checks it to call getData or
 * getData2. Both requests reply through mHander under the same message code; the handler parses
 * the JSON, merges the page into objlist and passes it to the adapter. The listeners and the
 * handler share pageNo, isRefresh and hasMore, so each caller sets them before it sends its
 * request.
 */
package com.daltevo.internet.doctor.activity.home;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.ActivityCenterAdapter;
import com.daltevo.internet.doctor.bean.Activity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ActivityCenterActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_hdlb)
    public TextView tv_hdlb;
    @BindView(R.id.tv_ycy)
    public TextView tv_ycy;
    @BindView(R.id.lin_hdlb)
    public LinearLayout lin_hdlb;
    @BindView(R.id.lin_ycy)
    public LinearLayout lin_ycy;
    @BindView(R.id.line_hdlb)
    public TextView line_hdlb;
    @BindView(R.id.line_ycy)
    public TextView line_ycy;
    @BindView(R.id.rv_activity)
    public RecyclerView rv_activity;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;

    /**
     * Holds the most recently parsed response and is overwritten on each reply.
     */
    private Activity bean;
    /**
     * Created in initView; the handler needs it to parse replies, so it must be set before any
     * reply is handled.
     */
    private Gson gson;
    private ActivityCenterAdapter adapter;

    /**
     * Selects the tab: "1" sends loads to getData and any other value sends them to getData2; it
     * is also passed to the adapter on each refresh.
     */
    private String statue = "1";//1活动大厅 2参与者
    /**
     * One-based page number for the next request: refresh and tab clicks reset it to 1, load-more
     * increments it, and the handler decrements it when a short page arrives.
     */
    private int pageNo = 1;
    /**
     * Kept as a String because it is appended to the query string; the handler parses it with
     * Integer.valueOf to detect the last page.
     */
    private String pageSize = "10";

    /**
     * Tells the handler whether to end the refresh animation or the load-more animation.
     */
    private boolean isRefresh = false;

    /**
     * Passed to the adapter on each refresh; the handler sets it false after a page shorter than
     * pageSize.
     */
    private boolean hasMore = true;

    /**
     * The adapter is given this same list instance; it is cleared only when a successful page-1
     * reply arrives, so older items stay on screen until then.
     */
    private List<Activity.DataList.Data> objlist = new ArrayList<>();

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_activitycenter);

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("活动中心");
        lin_back.setOnClickListener(this);
        lin_hdlb.setOnClickListener(this);
        lin_ycy.setOnClickListener(this);

        // Bold matches the default tab "1"; the click handlers later swap bold and the underline
        // between the two tabs.
        tv_hdlb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_activity.setLayoutManager(manager);
        // The adapter shares objlist and gets the starting tab; later changes reach it through
        // refreshData.
        adapter = new ActivityCenterAdapter(this, objlist, statue);
        rv_activity.setAdapter(adapter);

        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh starts again from page 1 and sets isRefresh, so the handler clears the
        // list and ends the refresh animation.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                if (statue != null && statue.equals("1")) {
                    getData();
                } else {
                    getData2();
                }
            }
        });
        // pageNo is incremented before the request is sent; isRefresh false makes the handler call
        // finishLoadMore.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                isRefresh = false;
                if (statue != null && statue.equals("1")) {
                    getData();
                } else {
                    getData2();
                }
            }
        });

        // First load for the default tab.
        if (statue != null && statue.equals("1")) {
            getData();
        } else {
            getData2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void initView() {
        gson = new GsonBuilder().create();

    }

    /**
     * Requests page pageNo of the general list; the TreeMap stays empty because the paging
     * parameters are in the URL. The handler dismisses the progress dialog shown here.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        TreeMap<String, Object> map = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this,
                map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_ACTIVITY_PAGELIST.getOpt() + "?currentPage=" + pageNo + "&pageSize=" + pageSize, mHander
                , 10086);
    }

    /**
     * Same as getData but adds the stored doctor id as userId, so login info must already be
     * saved.
     */
    public void getData2() {
        Utils.showProgressDialog(this);
        TreeMap<String, Object> map = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this,
                map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_ACTIVITYCLAIM_PAGELIST.getOpt() + "?currentPage=" + pageNo + "&pageSize=" + pageSize + "&userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander
                , 10086);
    }

    @Override
    public void onClickEvent(View v) {
        // A tab click sets statue, swaps the bold text and the underline, resets paging and loads
        // page 1; isRefresh stays false, so the handler calls finishLoadMore.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;

            case R.id.lin_hdlb:
                statue ="1";
                tv_hdlb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_ycy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line_hdlb.setVisibility(View.VISIBLE);
                line_ycy.setVisibility(View.INVISIBLE);

                pageNo=1;
                isRefresh = false;
                hasMore = true;
                getData();
                break;
            case R.id.lin_ycy:
                statue ="2";
                tv_hdlb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ycy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line_hdlb.setVisibility(View.INVISIBLE);
                line_ycy.setVisibility(View.VISIBLE);
                pageNo=1;
                isRefresh = false;
                hasMore = true;

                getData2();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * replies are handled on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the code is checked, so the dialog closes for every message this
            // handler receives.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                /**请求成功*/
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    bean = gson.fromJson(obj.toString(), Activity.class);
                    // Code 0 is success; any other code ends the current animation and shows the
                    // server's message.
                    if (bean.getCode() == 0) {
                        if (pageNo == 1) {
                            objlist.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            objlist.addAll(bean.getData().getList());
                            // Example: with pageSize "10", a third page of 4 items sets hasMore
                            // false, turns load-more off and moves pageNo back to 2; a full page
                            // of 10 keeps load-more on.
                            if (bean.getData().getList().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo--;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter.refreshData(objlist, hasMore, statue);
                            /**判断是否无数据*/
                            if (objlist.size() == 0) {
                                no_data_bg.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                no_data_bg.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        ToastUtils.show(bean.getMessage());
                    }
                    break;
            }
        }
    };

}
