/*
 * Lists a doctor's past reception-center orders for one of the last six months, loaded in pages
 * and appended into a grid-backed list. computingTime builds parallel query values and labels,
 * with entry 0 for the current month. getDateList posts the request, and mHander appends the
 * parsed reply and redraws the adapter. Pages here start at 1 and are sent as startPage with a
 * fixed endPage of "10", and the month goes out as "time". Refresh and a month chosen in the popup
 * reset to page 1 with a new list, while load-more advances the page, which only a 1004 message
 * steps back.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnLineHospitalOrdersMonthAdapter;
import com.daltevo.internet.doctor.adapter.OnLineHospitalPhoneCenterHistoryAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineHosPhoneCenterBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接诊中心历史订单
 */
public class OnlLineHospitalHistoryPhoneCenterActivity extends BaseActivity {
    private String logTag = " 接诊中心历史订单列表";
    private ImageView imgBack;
    private Context mContext;
    private TextView title;
    private ImageView imgMonthCheck; //选择月份列表
    private TextView tvDate;    //选择时间
    /**
     * Page number of the last page asked for. It starts at 1, and only a 1004 message steps it
     * back, never below 1.
     */
    private int index = 1;     //分页
    /**
     * Position in dateList and monthList of the month being shown: 0 is the current month and 5
     * the oldest.
     */
    private int indexCheck = 0;     //选择月份
    private MyGridView mListDate;        //列表
    private PullToRefreshLayout refreshLayout;
    private String paID;
    private OnLineHospitalPhoneCenterHistoryAdapter myAdapter;//项目适配器
    private OnLineHospitalOrdersMonthAdapter monthAdapter; //Pop展示项目
    /**
     * Query values sent as "time", parallel to monthList.
     */
    private List<String> dateList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    /**
     * Orders gathered across all pages loaded for the selected month. It is replaced on refresh or
     * month change and appended to by each successful reply.
     */
    private List<OnlineHosPhoneCenterBeen> dateListBeens = new ArrayList<>();
    private LinearLayout linNoCount;//无数据显示
    private ImageView imgNoDate;
    private TextView tvNoDate;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hospital_history_orders);
        // The later hooks use mContext for adapters, requests and toasts, so this must run before
        // them.
        mContext = this;
        paID = getIntent().getStringExtra("paID");
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = findViewById(R.id.title);
        imgBack = findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("历史接诊订单");
        imgBack.setOnClickListener(this);
        //无数据显示
        linNoCount = findViewById(R.id.lin_null_message);
        imgNoDate = findViewById(R.id.img_null_message);
        tvNoDate = findViewById(R.id.tv_null_message);
        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_guanzhu);
        tvNoDate.setText(R.string.no_date_orders);
    }

    @Override
    public void initView() {
        tvDate = findViewById(R.id.tv_date);
        refreshLayout = findViewById(R.id.myrefresh_view);
        mListDate = findViewById(R.id.list_my_order);
        imgMonthCheck = findViewById(R.id.img_select);
        imgMonthCheck.setOnClickListener(this);
        myAdapter = new OnLineHospitalPhoneCenterHistoryAdapter(mContext);
        mListDate.setAdapter(myAdapter);
        monthAdapter = new OnLineHospitalOrdersMonthAdapter(mContext);
        // computingTime must fill dateList before getDateList reads dateList.get(index), or the
        // read throws on the empty list.
        computingTime();
        // The first request is page "1" of month 0, which matches the initial value of the field
        // index.
        getDateList("1", 0);
    }

    @Override
    public void dealLogicAfterInitView() {
        //设置沉浸式
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // The cast requires head_top's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A fresh list is assigned and the page reset to 1, so the reply rebuilds the
                // selected month from its first page.
                dateListBeens = new ArrayList<>();
                index = 1;
                getDateList("1", indexCheck);
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request. Only a 1004 reply rolls it back.
                index++;
                getDateList(index + "", indexCheck);
                super.onLoadMore(pullToRefreshLayout);
            }
        });

    }

    /**
     * 查询数据列表
     */
    private void getDateList(String startPage, int index) {
        // startPage is the page to request, as text. The parameter index hides the field of the
        // same name and is the month position. Without network the method shows a toast and
        // returns, leaving the page field as it is.
        Log.e(logTag, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        // Month 0 is labelled "本月" instead of using its monthList entry.
        if (index == 0) {
            tvDate.setText("本月");
        } else {
            tvDate.setText(monthList.get(index));
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        // The doctor id comes from the stored login info. endPage is always "10", and startPage
        // carries the page.
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("endPage", "10");
        map.put("startPage", startPage);
        map.put("time", dateList.get(index));
        // The reply arrives at mHander with what 1002, which its switch treats as a response.
        NetUtil.executeHttpRequest(mContext, map,
                "https://www.online-clinic.example/doctor/rest/"
                + ServerInterfaceDefinition.OPT_GET_ONLINE_PHONECENTER_HISTORY.getOpt(), mHander, 1002);
    }

    /**
     * A no-argument Handler binds to the looper of the creating thread, here the main thread, so
     * handleMessage may update views.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog shown by getDateList is dismissed for every message.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    JSONObject res = (JSONObject) msg.obj;
                    // Only success "true" with statusCode "1" adds orders. Any other reply adds
                    // nothing and leaves the page number unchanged.
                    if (res.getString("success").equals("true") && res.getString("statusCode").equals("1")) {
                        List<String> stringList = new ArrayList<>();
                        // Orders sit under "obj". fastjson maps each element to an
                        // OnlineHosPhoneCenterBeen, and they are appended after the earlier pages.
                        JSONArray arr = new JSONArray(res.getJSONArray("obj"));
                        List<OnlineHosPhoneCenterBeen> dateBeens = JSON.parseArray(arr.toJSONString(),
                                OnlineHosPhoneCenterBeen.class);
                        dateListBeens.addAll(dateBeens);
                    }
                    // The empty-state view depends on the whole gathered list, so an empty later
                    // page keeps earlier orders visible.
                    if (dateListBeens.size() == 0) {
                        linNoCount.setVisibility(View.VISIBLE);
                    } else {
                        linNoCount.setVisibility(View.GONE);
                    }
                    // Both are called after every 1002 reply, success or not, so whichever pull
                    // started the request is finished.
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);
                    myAdapter.upData(dateListBeens);
                    break;
                // A 1004 message is treated as a failed request: it shows a toast, finishes both
                // pull states and steps the page back so the next load-more asks for the same
                // page.
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);
                    if (index > 1) {
                        index--;
                    }
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_select:
                showPopupWindow();
                break;
        }

    }

    /**
     * 计算最近六个月的查询日期与月份名称
     */
    private void computingTime() {
        // Each pass starts from the current time and subtracts i months, so entry 0 is this month
        // and entry 5 is five months back. The year carries, so from month 2, i = 3 gives month 11
        // of the previous year.
        for (int i = 0; i < 6; i++) {
            Calendar cale = Calendar.getInstance();
            cale.setTime(new Date());
            cale.add(Calendar.MONTH, 0 - i);
            // Calendar.MONTH is zero-based, hence the +1. The month is not padded, so month 3
            // gives year-3 and month 11 gives year-11.
            dateList.add(cale.get(Calendar.YEAR) + "-" + (cale.get(Calendar.MONTH) + 1));
            monthList.add(VeDate.getMonths(cale.get(Calendar.MONTH) + 1));
        }

    }

    /**
     * Pop
     */
    private void showPopupWindow() {
        View view = View.inflate(mContext, R.layout.show_select_month_setting, null);
        // The popup fills the window and is focusable, so it takes input until it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup shows, and the dismiss listener
        // restores full opacity however it closes.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //弹出窗口填充界面
        popupWindow.showAtLocation(imgMonthCheck, Gravity.BOTTOM, 0, 1000);
        // This local ListView hides the monthList field. Its adapter is fed dateList, so the rows
        // show the query values rather than the labels.
        ListView monthList = (ListView) view.findViewById(R.id.list_month);
        monthList.setAdapter(monthAdapter);
        monthAdapter.upData(dateList);
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a month discards the loaded orders and restarts at page 1. indexCheck
                // keeps the choice for later refreshes and load-more.
                dateListBeens = new ArrayList<>();
                indexCheck = position;
                index = 1;
                getDateList("1", indexCheck);
                popupWindow.dismiss();
            }
        });
        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

    }
}
