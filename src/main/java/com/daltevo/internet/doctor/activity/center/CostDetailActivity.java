/*
 * Shows a doctor's paged fee-detail list in a RecyclerView, choosing one of two endpoints from the
 * intent's "type" extra. The first page loads when the views are ready. Pull-to-refresh reloads
 * page 1 and load-more asks for the next page, both through getZxData or getSfData. Each reply
 * arrives on mHander, which merges rows into the shared data list, sets the load-more and
 * empty-state views, and passes the list to the adapter. The fields index, isLoadmore and hasMore
 * carry paging state between the listeners and the handler.
 */
package com.daltevo.internet.doctor.activity.center;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.CostDetailAdapter3;
import com.daltevo.internet.doctor.bean.SystemMessageBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class CostDetailActivity extends BaseActivity implements CancelAdapt {

    /**
     * CostDetailActivity_ViewBinding fills these public view fields by id and sets them back to
     * null in unbind.
     */
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_cost)
    public RecyclerView rv_cost;
    @BindView(R.id.swipe_refresh_1)
    public SmartRefreshLayout swipe_refresh_1;
    @BindView(R.id.time1)
    public TextView time1;
    @BindView(R.id.time2)
    public TextView time2;
    private CostDetailAdapter3 adapter;
    /**
     * Read from the intent; "1" selects getZxData, and any other value, null included, selects
     * getSfData.
     */
    private String type = "1";
    /**
     * The same list object is given to the adapter; the handler either replaces its contents or
     * appends to them.
     */
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<>();
    /**
     * One-based page number, sent as the "current" query parameter.
     */
    private int index = 1;
    private Gson gson;
    //当前请求是否为加载更多
    private boolean isLoadmore = false;
    /**
     * False once a page returns fewer than 10 rows or none; passed to the adapter with the data.
     */
    private boolean hasMore = true;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    /**
     * Set to "1" or "2" together with the title and passed to the adapter with every update.
     */
    private String result = "1";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_costdetail);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        // The extra is read after the click listeners are set, so the first request uses the type
        // from the intent.
        type = getIntent().getStringExtra("type");
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_cost.setLayoutManager(manager);
        adapter = new CostDetailAdapter3(this, data);
        rv_cost.setAdapter(adapter);
        // The initial request always uses index 1 and isLoadmore false, so its rows replace the
        // list.
        if (type != null && type.equals("1")) {
            title.setText("咨询费明细");
            result = "1";
            try {
                getZxData(time1.getText().toString(), index + "", time2.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            title.setText("审方费明细");
            result = "2";
            try {
                getSfData(time1.getText().toString(), index + "", time2.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pullToRefresh();
    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
        }
    }

    @Override
    public void initView() {
        // The handler parses replies with this instance, so it has to be set before any reply
        // arrives.
        gson = new GsonBuilder().create();
    }

    private void getZxData(String beginDate, String current, String endDate) throws UnsupportedEncodingException {
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        // Builds a GET to the base host plus the endpoint, the doctor id as a path segment, then
        // current, a fixed page size of 10 and the doctor id again; the reply reaches mHander with
        // what 10086.
        NetUtil.executeHttpReqiestGet(CostDetailActivity.this, treeMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZXFEE_DETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(CostDetailActivity.this).getLoginReInfo(CostDetailActivity.this).getDoctorId() + "?current=" + current + "&size=10&doctorId=" + LoginInfoSharedHelper.getInstance(CostDetailActivity.this).getLoginReInfo(CostDetailActivity.this).getDoctorId(), mHander, 10086);
    }

    private void getSfData(String beginDate, String current, String endDate) throws UnsupportedEncodingException {
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        // Same URL shape and reply code as getZxData, but with the OPT_SFFEE_DETAIL endpoint.
        NetUtil.executeHttpReqiestGet(CostDetailActivity.this, treeMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SFFEE_DETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(CostDetailActivity.this).getLoginReInfo(CostDetailActivity.this).getDoctorId() + "?current=" + current + "&size=10&doctorId=" + LoginInfoSharedHelper.getInstance(CostDetailActivity.this).getLoginReInfo(CostDetailActivity.this).getDoctorId(), mHander, 10086);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    // Both indicators are stopped first, so the spinner ends whatever the reply
                    // says.
                    swipe_refresh_1.finishLoadMore();
                    swipe_refresh_1.finishRefresh();
                    JSONObject object = (JSONObject) msg.obj;
                    // A code of "0" means success; any other code goes to the error branch below.
                    if (object.getString("code").equals("0")) {
                        SystemMessageBean xxBean = gson.fromJson(object.toJSONString(), SystemMessageBean.class
                        );
                        try {
                            if (xxBean.getData().size() != 0) {
                                no_data_bg.setVisibility(View.GONE);
                                swipe_refresh_1.setVisibility(View.VISIBLE);
                                int size = xxBean.getData().size();
                                // A short page marks the end of the data. For example, 7 rows on
                                // page 3 turns load-more off and sets hasMore false, while exactly
                                // 10 rows keeps it on.
                                if (size < 10) {
                                    swipe_refresh_1.setEnableLoadMore(false);
                                    hasMore = false;
                                } else {
                                    swipe_refresh_1.setEnableLoadMore(true);
                                    hasMore = true;
                                }
                                // On a refresh or the first load the old rows are dropped; on
                                // load-more the new page is appended.
                                if (!isLoadmore) {
                                    data.clear();
                                }
                                data.addAll(xxBean.getData());
                            } else {
                                try {
                                    swipe_refresh_1.setEnableLoadMore(false);
                                    hasMore = false;
                                    // The empty-state view is shown only for an empty first page;
                                    // an empty later page keeps the rows already listed.
                                    if (index == 1 && xxBean.getData().size() == 0) {
                                        no_data_bg.setVisibility(View.VISIBLE);
                                        swipe_refresh_1.setVisibility(View.GONE);
                                        no_data_img.setBackgroundResource(R.mipmap.noxymb);
                                        no_data_tv.setText("没有记录哦~");
                                    } else {
                                        no_data_bg.setVisibility(View.GONE);
                                        swipe_refresh_1.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs after both the non-empty and the empty case, so the adapter
                            // always receives the current hasMore.
                            adapter.setData(data, result, hasMore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Undoes the increment from the failed load-more so the next attempt asks
                        // for the same page. For example, index moves 2 to 3, the request fails,
                        // index returns to 2, and the next load-more requests page 3 again.
                        if (isLoadmore && index > 1) {
                            index--;
                        }
                        ToastUtils.show(object.getString("message"));
                    }
                    break;
            }
        }
    };

    private void pullToRefresh() {
        swipe_refresh_1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging at page 1 and clears the append mode, so the reply
                // replaces the list.
                index = 1;
                isLoadmore = false;
                hasMore = true;
                if (type != null && type.equals("1")) {
                    try {
                        getZxData(time1.getText().toString(), index + "", time2.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getSfData(time1.getText().toString(), index + "", time2.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        swipe_refresh_1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Switches to append mode and moves to the next page before the request; the
                // handler undoes the step if the request fails.
                isLoadmore = true;
                index++;
                if (type != null && type.equals("1")) {
                    try {
                        getZxData(time1.getText().toString(), index + "", time2.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getSfData(time1.getText().toString(), index + "", time2.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
