/*
 * Lists the doctor's withdrawal records page by page for a date range, in a RecyclerView with
 * pull-to-refresh and load-more. Every fetch goes through getData, and its reply arrives on
 * mHander. The handler appends the page to the shared data list that the adapter displays, and
 * decides whether paging ends. Pull-to-refresh and a new start or end date each clear data and
 * reset pageNum to 1 before fetching, while load-more only increments pageNum. Each request reads
 * the date range from the time1 and time2 text views, so those texts are the only place the filter
 * is kept.
 */
package com.daltevo.internet.doctor.activity.center;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.CostDetailAdapter;
import com.daltevo.internet.doctor.bean.SystemMessageBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class TxRecordActivity extends BaseActivity implements CancelAdapt{
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_cost)
    public RecyclerView rv_cost;
    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.time1)
    public TextView time1;
    @BindView(R.id.time2)
    public TextView time2;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_txrecord);
    }
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    private CostDetailAdapter adapter;
    private Gson gson;
    /**
     * Replaced in dealLogicAfterInitView by the launching intent's "type" extra, and sent as the
     * scenes query parameter on every request.
     */
    private String type="1";
    /**
     * Backing list shared with the adapter; it collects pages in order and is cleared before any
     * request for page 1.
     */
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<>();
    /**
     * 1-based page index sent as current; reset to 1 on refresh or date change, incremented on
     * load-more.
     */
    private int pageNum=1;
    /**
     * Rows requested per page, sent as size.
     */
    private int pageSize=10;

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        type=getIntent().getStringExtra("type");
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        // The start field takes TimePickerUtil.getOldDate(-7) and the end field the formatted
        // current date; requests read these texts, so the date pickers only need to update them.
        time1.setText(TimePickerUtil.getOldDate(-7));
        time2.setText(TimePickerUtil.getTime(new Date()));
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_cost.setLayoutManager(layoutManager);
        //创建适配器
        adapter=new CostDetailAdapter(this,R.layout.item_cost,data);
        rv_cost.setAdapter(adapter);
        title.setText("提现记录");
        try {
           // Initial fetch of page 1; an exception while building the request is printed and the
           // list stays empty.
           getData(time1.getText().toString(),""+pageNum,time2.getText().toString(),type,""+pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout_swipe_refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("cccccccccccc", "=======下拉刷新");
                // Load-more is switched off while the list is reset, so the empty list cannot
                // trigger a page request; mHander switches it back on when the reply comes.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                if (data != null && data.size() > 0) {
                    data.clear();
                }
                // The adapter gets the emptied list before the new page 1 arrives, so old rows do
                // not stay on screen.
                adapter.setData(data,result);
                pageNum = 1;
                try {
                    getData(time1.getText().toString(),""+pageNum,time2.getText().toString(),type,""+pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops any refresh spinner so both loading indicators are not shown at once.
                layout_swipe_refresh.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                pageNum+=1;
                try {
                    getData(time1.getText().toString(),""+pageNum,time2.getText().toString(),type,""+pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With false, a first page too short to fill the screen does not start load-more by
        // itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.time1:
                TimePickerUtil.TimePicker(this, time1, "2", "1",time2, new TimePickerUtil.OnSaveDialogClicked() {
                    @Override
                    public void confirm(String time) {
                        // A confirm that comes too soon after the previous click only shows a
                        // toast and sends no request.
                        if (ClickUtils.isFastClick()) {
                            ToastUtils.show("点击太快，请不要重复操作！");
                        } else {
                            try {
                                if (data != null && data.size() > 0) {
                                    TxRecordActivity.this.data.clear();
                                }
                                adapter.setData(TxRecordActivity.this.data,result);
                                pageNum = 1;
                                // The picked value becomes the start date; the end date still
                                // comes from time2.
                                getData(time,pageNum+"",time2.getText().toString(),type,""+pageSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.time2:
                TimePickerUtil.TimePicker(this, time2, "2", "2",time1, new TimePickerUtil.OnSaveDialogClicked() {
                    @Override
                    public void confirm(String time) {
                        if (ClickUtils.isFastClick()) {
                            ToastUtils.show("点击太快，请不要重复操作！");
                        } else {
                            try {
                                if (data != null && data.size() > 0) {
                                    TxRecordActivity.this.data.clear();
                                }
                                adapter.setData(TxRecordActivity.this.data,result);
                                pageNum = 1;
                                // Mirror of the start picker: the picked value becomes the end
                                // date, and the start comes from time1.
                                getData(time1.getText().toString(),pageNum+"",time,type,""+pageSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
        }
    }
    /**
     * Passed unchanged to adapter.setData each time the list is refreshed.
     */
    private String result="3";

    /**
     * Shows the progress dialog, then sends a GET with the doctor id in the path and as userId.
     * The reply is posted to mHander with what 10086. Example: page "2", type "1", size "10" gives
     * ".../{doctorId}?current=2&scenes=1&size=10&userId={doctorId}&beginDate={start}&endDate={end}".
     */
    private void getData(String start,String page,String end,String type,String size) {
        Utils.showProgressDialog(this);
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_WITHDRAW_RECORD.getOpt() + "/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"?current="+page+"&scenes="+type+"&size="+size+"&userId="+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"&beginDate="+start+"&endDate="+end, mHander, 10086);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog shown in getData is dismissed for every message, whatever its
            // what code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                // Both indicators are reset before parsing, so neither stays stuck when the reply
                // is an error.
                layout_swipe_refresh.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                JSONObject obj = (JSONObject) msg.obj;
                // Code "0" appends the page; any other code ends load-more and leaves the list
                // unchanged.
                if (obj.getString("code").equals("0")) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // gson is created in initView, which must therefore have run before a reply
                    // arrives.
                    SystemMessageBean bean = gson.fromJson(obj.toJSONString(), SystemMessageBean.class);
                    data.addAll(bean.getData());
                    adapter.setData(TxRecordActivity.this.data,result);
                    try {
                        if (data.size() > 0) {
                            // A page with fewer than 10 items counts as the last one. Example:
                            // with 23 records and pageSize 10, pages 1 and 2 return 10 each and
                            // page 3 returns 3, so the marker is added and loadMoreEnd stops
                            // further pages.
                            if ((data.size() != 0) && (bean.getData().size() < 10)) {

                                // A DataBean with ctime "123" is appended as a marker; checking
                                // the last item keeps it from being added twice.
                                if (!data.get(data.size() - 1).getCtime().equals("123")) {
                                    SystemMessageBean.DataBean bean2 = new SystemMessageBean.DataBean();
                                    bean2.setCtime("123");
                                    data.add(bean2);
                                }
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                            adapter.setData(data,result);
                            no_data_bg.setVisibility(View.GONE);
                            layout_swipe_refresh.setVisibility(View.VISIBLE);
                        } else {
                            no_data_bg.setVisibility(View.VISIBLE);
                            no_data_img.setBackgroundResource(R.mipmap.noxymb);
                            no_data_tv.setText("暂无内容");
                            layout_swipe_refresh.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }
    };

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
    }
}
