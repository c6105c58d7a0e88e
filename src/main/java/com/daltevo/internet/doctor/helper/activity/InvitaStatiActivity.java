/*
 * Shows a paged list of invited-patient records for the logged-in doctor within a chosen date
 * range. The range comes from the two date pickers or from the today, last-week and last-month
 * shortcuts, and each of these sets flag so that the query button and pull-to-refresh are allowed
 * to send a request. getSfData builds a GET URL from the two date fields, pageNum and pageSize,
 * and hands it to NetUtil with mHander as the reply target. mHander parses the reply, replaces or
 * extends data, stops the matching spinner and switches between the list and the empty
 * placeholder. pageNum, isRefresh, hasMore and flag are shared by the click handlers, the refresh
 * listeners and mHander, so each request path sets them before calling getSfData.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.graphics.Color;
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
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.InvitationAdapter;
import com.daltevo.internet.doctor.bean.Patients;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 邀约患者统计
 */
public class InvitaStatiActivity extends BaseActivity implements CancelAdapt{
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_data)
    public RecyclerView rv_data;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;

    //开始日期
    @BindView(R.id.tv_start)
    public TextView tv_start;
    //结束日期
    @BindView(R.id.tv_end)
    public TextView tv_end;
    //今天
    @BindView(R.id.tv_day)
    public TextView tv_day;
    //上周
    @BindView(R.id.tv_weeks)
    public TextView tv_weeks;
    //上月
    @BindView(R.id.tv_month)
    public TextView tv_month;
    //查询
    @BindView(R.id.tv_select)
    public TextView tv_select;

    /**
     * Created with null data in dealLogicAfterInitView; every successful reply hands it the whole
     * accumulated list through refreshData.
     */
    private InvitationAdapter adapter;
    private Gson gson;
    /**
     * Rows collected across pages; a successful page-1 reply clears it first and later pages
     * append, and the same list object is passed to the adapter each time.
     */
    private List<Patients.DataBean> data = new ArrayList<>();
    /**
     * One-based page index sent as current. Load-more raises it, and a short or failed page lowers
     * it again, so the next load-more asks for that page once more. Example: pages 1 and 2 were
     * full, load-more asks for 3, 4 rows arrive (fewer than 10), pageNum drops back to 2 and
     * load-more is switched off.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page; a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 10;
    private String statue = "0";

    /**
     * Decides which spinner mHander stops: finishRefresh when true, finishLoadMore when false.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;

    private boolean flag = false;//点击查询是否有效果 true有效果 false无效果
    //数据回调
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            // The dialog opened in getSfData is closed for every message, whatever its code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // Only messages carrying the same what code that getSfData passes to NetUtil are
            // processed.
            if (msg.what == 10086) {
                JSONObject obj = (JSONObject)msg.obj;
                gson = new Gson();
                // The fastjson object is turned back into text and reparsed with Gson; a code of 0
                // counts as success.
                Patients patients = gson.fromJson(obj.toJSONString(),Patients.class);
                if (patients.getCode() == 0){
                    // A page-1 reply comes from a new query or a refresh, so it replaces the list
                    // instead of appending.
                    if (pageNum == 1){
                        data.clear();
                    }
                    try {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        data.addAll(patients.getData());
                        // A short page ends paging: load-more is disabled and pageNum steps back
                        // to the last page actually filled.
                        if (patients.getData().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNum -=1;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        adapter.refreshData(data,hasMore);
                        // The placeholder depends on the whole accumulated list, so it appears
                        // only when a page-1 reply brings zero rows.
                        if (data.size() == 0){
                            no_data_bg.setVisibility(View.VISIBLE);
                            rv_data.setVisibility(View.GONE);
                        } else {
                            no_data_bg.setVisibility(View.GONE);
                            rv_data.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // On a non-zero code the list is kept; a failed load-more steps pageNum back
                    // so the next pull retries the same page.
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                        if (pageNum > 1) {
                            pageNum -=1;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_invitation);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The activity itself listens for the back button, both date fields, the three shortcuts
        // and the query button.
        lin_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_weeks.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        // The screen starts on the placeholder until a query succeeds.
        no_data_bg.setVisibility(View.VISIBLE);
        rv_data.setVisibility(View.GONE);
        title.setText("邀约患者统计");
        adapter = new InvitationAdapter(this,null);
        rv_data.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        rv_data.setLayoutManager(linearLayoutManager);

        // Footer animation shown while load-more waits for mHander.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, using the chosen dates in the two date fields.
                if (!flag) {
                    refreshlayout.finishRefresh();
                    return;
                }
                pageNum = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    getSfData(tv_start.getText().toString(),pageNum + "",tv_end.getText().toString(),pageSize + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Advances pageNum before requesting, with the dates currently shown in the two fields;
        // mHander undoes the step if the page is short or fails.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum += 1;
                isRefresh = false;
                getSfData(tv_start.getText().toString(),pageNum + "",tv_end.getText().toString(),pageSize + "");
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch(view.getId()){
            case R.id.lin_back:
                this.finish();
                break;
            case R.id.tv_start://开始日期
                // The confirm callback makes a custom range queryable only once the end field no
                // longer shows its placeholder text. It then clears the shortcut highlights, turns
                // the query button blue and resets paging; otherwise flag is cleared.
                TimePickerUtil.TimePicker(this, tv_start, "2", "1", tv_end, new TimePickerUtil.OnSaveDialogClicked() {
                    @Override
                    public void confirm(String time) {
                        if (!tv_end.getText().toString().equals("结束日期")) {
                            statue = "0";
                            pageNum = 1;
                            isRefresh = false;
                            hasMore = true;
                            tv_day.setBackgroundResource(R.drawable.shape_corner_gray2);
                            tv_day.setTextColor(Color.parseColor("#FF999999"));
                            tv_weeks.setBackgroundResource(R.drawable.shape_corner_gray2);
                            tv_weeks.setTextColor(Color.parseColor("#FF999999"));
                            tv_month.setBackgroundResource(R.drawable.shape_corner_gray2);
                            tv_month.setTextColor(Color.parseColor("#FF999999"));
                            tv_select.setBackgroundResource(R.drawable.shape_corner_blue);
                            tv_select.setTextColor(Color.parseColor("#FFFFFF"));
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                });
                break;
            case R.id.tv_end://结束日期
                // The same rule as for the start date, checked against the start field's
                // placeholder.
                TimePickerUtil.TimePicker(this, tv_end, "2", "2",tv_start, new TimePickerUtil.OnSaveDialogClicked() {
                    @Override
                    public void confirm(String time) {
                        if (!tv_start.getText().toString().equals("开始日期")) {
                            statue = "0";
                            pageNum = 1;
                            isRefresh = false;
                            hasMore = true;
                            tv_day.setBackgroundResource(R.drawable.shape_corner_gray2);
                            tv_day.setTextColor(Color.parseColor("#FF999999"));
                            tv_weeks.setBackgroundResource(R.drawable.shape_corner_gray2);
                            tv_weeks.setTextColor(Color.parseColor("#FF999999"));
                            tv_month.setBackgroundResource(R.drawable.shape_corner_gray2);
                            tv_month.setTextColor(Color.parseColor("#FF999999"));
                            tv_select.setBackgroundResource(R.drawable.shape_corner_blue);
                            tv_select.setTextColor(Color.parseColor("#FFFFFF"));
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                });
                break;
            // Each shortcut only fills both date fields, highlights itself and sets flag; nothing
            // is requested until the query button is pressed.
            case R.id.tv_day://今天
                pageNum = 1;
                isRefresh = false;
                hasMore = true;
                tv_start.setText(TimePickerUtil.getTime(new Date()));
                tv_end.setText(TimePickerUtil.getTime(new Date()));
                statue = "1";
                tv_day.setBackgroundResource(R.drawable.shape_corner_blue2);
                tv_day.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_weeks.setBackgroundResource(R.drawable.shape_corner_gray2);
                tv_weeks.setTextColor(Color.parseColor("#FF999999"));
                tv_month.setBackgroundResource(R.drawable.shape_corner_gray2);
                tv_month.setTextColor(Color.parseColor("#FF999999"));
                tv_select.setBackgroundResource(R.drawable.shape_corner_blue);
                tv_select.setTextColor(Color.parseColor("#FFFFFF"));
                flag = true;
                break;
            case R.id.tv_weeks://上周
                pageNum = 1;
                isRefresh = false;
                hasMore = true;
                // The start date comes from TimePickerUtil.getOldDate(-7), and the end date is
                // today.
                tv_start.setText(TimePickerUtil.getOldDate(-7));
                tv_end.setText(TimePickerUtil.getTime(new Date()));
                statue = "2";
                tv_weeks.setBackgroundResource(R.drawable.shape_corner_blue2);
                tv_weeks.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_day.setBackgroundResource(R.drawable.shape_corner_gray2);
                tv_day.setTextColor(Color.parseColor("#FF999999"));
                tv_month.setBackgroundResource(R.drawable.shape_corner_gray2);
                tv_month.setTextColor(Color.parseColor("#FF999999"));
                tv_select.setBackgroundResource(R.drawable.shape_corner_blue);
                tv_select.setTextColor(Color.parseColor("#FFFFFF"));
                flag = true;
                break;
            case R.id.tv_month://上月
                pageNum = 1;
                isRefresh = false;
                hasMore = true;
                // The start date comes from TimePickerUtil.getTimeOneMonth(), and the end date is
                // today.
                tv_start.setText(TimePickerUtil.getTimeOneMonth());
                tv_end.setText(TimePickerUtil.getTime(new Date()));
                statue = "3";
                tv_month.setBackgroundResource(R.drawable.shape_corner_blue2);
                tv_month.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_day.setBackgroundResource(R.drawable.shape_corner_gray2);
                tv_day.setTextColor(Color.parseColor("#FF999999"));
                tv_weeks.setBackgroundResource(R.drawable.shape_corner_gray2);
                tv_weeks.setTextColor(Color.parseColor("#FF999999"));
                tv_select.setBackgroundResource(R.drawable.shape_corner_blue);
                tv_select.setTextColor(Color.parseColor("#FFFFFF"));
                flag = true;
                break;
            case R.id.tv_select://查询
                // isRefresh is true here, so mHander stops the refresh spinner and, since pageNum
                // is 1, replaces the list.
                if (flag) {
                    pageNum = 1;
                    isRefresh = true;
                    hasMore = true;
                    getSfData(tv_start.getText().toString(), pageNum + "", tv_end.getText().toString(), pageSize + "");
                } else {
                    ToastUtils.show("请选择查询条件");
                }
                break;
        }
    }

    //获取邀约患者数据
    private void getSfData( String beginDate,  String current,  String endDate,  String size) {
        // The parameter map stays empty because every parameter is put into the query string. The
        // doctor id appears twice, as a path segment and as userId, and the date text is inserted
        // without URL encoding. The reply reaches mHander tagged with the code it checks.
        Utils.showProgressDialog(this);
        NetUtil.executeHttpReqiestGet(this,
                new TreeMap<String, String>(),
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_HEALTH_YQ.getOpt()
                        +"/"+ LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?beginDate=" + beginDate+"&current="+current+"&endDate="+endDate+
                        "&size="+size+ "&userId="+ LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHander, 10086);
    }
}
