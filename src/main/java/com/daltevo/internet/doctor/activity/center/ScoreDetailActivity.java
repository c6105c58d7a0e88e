/*
 * Shows the logged-in doctor's score records as a paged list, filtered by one of three tabs and an
 * optional start and end date. Every tab switch, date pick and pull-to-refresh empties the shared
 * data list, resets pageNum to 1 and calls getData, while scrolling to the end raises pageNum and
 * calls getData for the next page. getData only sends the request; the reply comes back through
 * mHander, which appends the page to data, hands the list to the adapter and decides whether more
 * pages remain. The fields statue, pageNum and data carry the current filter, page and rows
 * between these calls.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.gyf.immersionbar.ImmersionBar;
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
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ScoreDetailActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.lin_qb)
    public LinearLayout lin_qb;
    @BindView(R.id.lin_sr)
    public LinearLayout lin_sr;
    @BindView(R.id.lin_zc)
    public LinearLayout lin_zc;
    @BindView(R.id.tv_qb)
    public TextView tv_qb;
    @BindView(R.id.tv_sr)
    public TextView tv_sr;
    @BindView(R.id.tv_zc)
    public TextView tv_zc;
    @BindView(R.id.line_qb)
    public TextView line_qb;
    @BindView(R.id.line_sr)
    public TextView line_sr;
    @BindView(R.id.line_zc)
    public TextView line_zc;
    @BindView(R.id.rv_cost)
    public RecyclerView rv_cost;
    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.tv_rules)
    public TextView tv_rules;
    @BindView(R.id.time1)
    public TextView time1;
    @BindView(R.id.time2)
    public TextView time2;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    private CostDetailAdapter adapter;
    private Gson gson;
    /**
     * Value sent as the type query parameter; the tab cases set it to "1", "2" or "3", and it
     * starts at "1", the value of the lin_qb tab.
     */
    private String statue = "1";
    /**
     * Rows loaded so far across all pages; the same list is passed to the adapter at construction
     * and in every setData call, and it is cleared in place rather than replaced on each reset.
     */
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<>();
    /**
     * Next page to request, 1-based; every reset path sets it back to 1 and only onLoadMore raises
     * it.
     */
    private int pageNum = 1;
    /**
     * Sent as size; the end-of-list test in mHander uses the literal 10, which equals this value.
     */
    private int pageSize = 10;
    /**
     * Passed unchanged as the second argument of every adapter.setData call.
     */
    private String result = "4";

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_scoredetail);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // Used only by mHander, to map each successful reply onto SystemMessageBean.
        gson = new GsonBuilder().create();
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("积分明细");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        lin_qb.setOnClickListener(this);
        lin_sr.setOnClickListener(this);
        lin_zc.setOnClickListener(this);
        tv_rules.setOnClickListener(this);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        LinearLayoutManager ms=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_cost.setLayoutManager(ms);
        adapter=new CostDetailAdapter(this,R.layout.item_cost,data);
        rv_cost.setAdapter(adapter);
        try {
            // The first load uses page 1, type "1" and the current text of both date views.
            getData(time1.getText().toString(),pageNum+"",time2.getText().toString(),statue,pageSize+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //下拉刷新
        layout_swipe_refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("cccccccccccc","=======下拉刷新");
                // Load-more is switched off while the refresh runs, so a scroll can't request a
                // further page into the list being rebuilt; mHander switches it back on when the
                // reply arrives.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                if (data!=null&&data.size()>0){
                    data.clear();;
                }
                // Pushing the emptied list to the adapter before the request removes the old rows
                // at once, and the reply then appends page 1 to an empty list.
                adapter.setData(data,result);
                pageNum=1;
                try {
                    getData(time1.getText().toString(),pageNum+"",time2.getText().toString(),statue,pageSize+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops any refresh spinner, then raises pageNum before the request, e.g. from 2
                // to 3 after two pages have loaded; the reply is appended after the existing rows.
                layout_swipe_refresh.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                pageNum = pageNum + 1;
                try {
                    getData(time1.getText().toString(),pageNum+"",time2.getText().toString(),statue,pageSize+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);//设置自动加载更多
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);//如果第一页没有铺满全屏，是否继续自动加载
    }

    /**
     * 请求积分明细列表，结果由 mHander 处理。A date still showing its label (开始日期 / 结束日期) is not sent.
     */
    private void getData(String startTime,String pageNum,String endTime,String dataStatu,String pageSize) {
        // Opens a progress dialog; mHander dismisses it when the reply arrives.
        Utils.showProgressDialog(this);
        TreeMap<String,String> map=new TreeMap<>();
        // The map stays empty because every parameter goes in the URL. The doctor id fills both
        // the path segment and userId; e.g. page 2 of tab "3" gives
        // ?current=2&type=3&size=10&userId=<id>, with beginDate and endDate added only when the
        // date views hold real dates. The reply is posted to mHander with what 10086.
        NetUtil.executeHttpReqiestGet(this,map,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SCORE_DETAIL.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"?current="+pageNum
                        +"&type="+dataStatu+"&size="+pageSize+"&userId="+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                        +(startTime.equals("开始日期")?"":"&beginDate="+startTime)+(endTime.equals("结束日期")?"":"&endDate="+endTime), mHander, 10086);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_qb:
                // Each tab case sets statue, bolds its own label and shows only its own underline,
                // then clears the list and resets the page as onRefresh does before reloading; the
                // lin_sr and lin_zc cases repeat this with "2" and "3".
                statue="1";
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
                tv_sr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体常规
                tv_zc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体常规
                line_qb.setVisibility(View.VISIBLE);
                line_sr.setVisibility(View.INVISIBLE);
                line_zc.setVisibility(View.INVISIBLE);
                if (data!=null&&data.size()>0){
                    data.clear();;
                }
                adapter.setData(data,result);
                pageNum=1;
                try {
                    getData(time1.getText().toString(),pageNum+"",time2.getText().toString(),statue,pageSize+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lin_sr:
                statue="2";
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体常规
                tv_sr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
                tv_zc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体常规
                line_qb.setVisibility(View.INVISIBLE);
                line_sr.setVisibility(View.VISIBLE);
                line_zc.setVisibility(View.INVISIBLE);
                if (data!=null&&data.size()>0){
                    data.clear();;
                }
                adapter.setData(data,result);
                pageNum=1;
                try {
                    getData(time1.getText().toString(),pageNum+"",time2.getText().toString(),statue,pageSize+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lin_zc:
                statue="3";
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体常规
                tv_sr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体常规
                tv_zc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
                line_qb.setVisibility(View.INVISIBLE);
                line_sr.setVisibility(View.INVISIBLE);
                line_zc.setVisibility(View.VISIBLE);
                if (data!=null&&data.size()>0){
                    data.clear();;
                }
                adapter.setData(data,result);
                pageNum=1;
                try {
                    getData(time1.getText().toString(),pageNum+"",time2.getText().toString(),statue,pageSize+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.time1:
                // The picker is given time1 and time2; its confirm callback receives the chosen
                // date and sends it directly as the start date, while the end date is still read
                // from time2.
                TimePickerUtil.TimePicker(
                        ScoreDetailActivity.this,
                        time1,
                        "2",
                        "1",time2,
                        new TimePickerUtil.OnSaveDialogClicked() {
                            @Override
                            public void confirm(String time) {
                                // When ClickUtils.isFastClick reports true, only a toast is shown
                                // and the list is left as it was.
                                if (ClickUtils.isFastClick()) {
                                    ToastUtils.show("点击太快，请不要重复操作！");
                                }
                                else {
                                    try {
                                        if (data!=null&&data.size()>0){
                                            data.clear();;
                                        }
                                        adapter.setData(data,result);
                                        pageNum=1;
                                        // The picked value is passed directly instead of rereading
                                        // time1, so this request does not depend on whether the
                                        // picker has already updated that view.
                                        getData(time,pageNum+"",time2.getText().toString(),statue,pageSize+"");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.time2:
                TimePickerUtil.TimePicker(
                        ScoreDetailActivity.this,
                        time2,
                        "2",
                        "2",time1,
                        new TimePickerUtil.OnSaveDialogClicked() {
                            @Override
                            public void confirm(String time) {
                                if (ClickUtils.isFastClick()) {
                                    ToastUtils.show("点击太快，请不要重复操作！");
                                }
                                else {
                                    try {
                                        if (data!=null&&data.size()>0){
                                            data.clear();;
                                        }
                                        adapter.setData(data,result);
                                        pageNum=1;
                                        // Same as the time1 case with the roles swapped: the
                                        // picked value is the end date and the start date is read
                                        // from time1.
                                        getData(time1.getText().toString(),pageNum+"",time,statue,pageSize+"");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_rules:
                startActivity(new Intent(this, ScoreRulesActivity.class));
                break;
        }
    }


    /**
     * Receives each getData reply as a message with what 10086 and the response JSON in obj; the
     * progress dialog opened by getData is dismissed first, whatever message arrives.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                // Skipped when the view field is null, as after the binding's unbind; otherwise
                // the refresh spinner stops and load-more, turned off by onRefresh, is turned back
                // on.
                if (layout_swipe_refresh != null) {
                    layout_swipe_refresh.setRefreshing(false);
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                JSONObject ret = (JSONObject) msg.obj;
                // Only code "0" counts as success; any other code ends load-more so no further
                // page is requested, and the rows already shown stay.
                if (ret.getString("code").equals("0")) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    SystemMessageBean getData=gson.fromJson(ret.toJSONString(),SystemMessageBean.class);
                    // The page is appended, so after a reset it fills an empty list and after a
                    // load-more it follows the earlier pages.
                    data.addAll(getData.getData());
                    try {
                        // The choice between list and empty view rests on the total row count, not
                        // on this page: an empty load-more page after earlier rows still shows the
                        // list, while an empty page 1 shows the empty view with its image and
                        // text.
                        if (data.size()>0){
                            if (data.size() == 0) {
                            } else if (getData.getData().size() < 10) {
                                // Reached when the page had fewer than 10 rows, which is treated
                                // as the last page: e.g. pages of 10 and 4 rows give 14 rows, one
                                // extra entry with ctime "123" is appended (15) and load-more is
                                // ended. Checking the last entry keeps that marker from being
                                // added twice.
                                if (data.get(data.size() - 1).getCtime().equals("123")) {

                                } else {
                                    SystemMessageBean.DataBean mResultsBean = new SystemMessageBean.DataBean();
                                    mResultsBean.setCtime("123");
                                    data.add(mResultsBean);
                                }
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                            adapter.setData(data,result);
                            no_data_bg.setVisibility(View.GONE);
                            layout_swipe_refresh.setVisibility(View.VISIBLE);
                        }else {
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
}
