/*
 * Shows a paged, filterable list of order statistics for the logged-in doctor, with a detail popup
 * for a chosen record. Search taps and the refresh and load-more gestures set pageNum, isRefresh
 * and hasMore, then call getSfData. getSfData builds a GET URL from the current filter views and
 * has NetUtil post the reply to mHander under what 10086. The handler reads those same fields when
 * the reply arrives, so they must be set before each call. It then merges rows into data, toggles
 * load-more and swaps in the empty view. onItemClickListener calls select, whose reply under what
 * 10087 opens a full-screen popup listing the detail rows.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.BuyRecordAdapter2;
import com.daltevo.internet.doctor.adapter.RecordlistAdapter;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.BugRecodeInter;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 订单数据统计
 */
public class TheOrderActivity extends BaseActivity implements CancelAdapt, BugRecodeInter {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_data)
    public RecyclerView rv_data;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    @BindView(R.id.tv_start)
    public TextView tv_start;
    @BindView(R.id.tv_end)
    public TextView tv_end;
    @BindView(R.id.lin_sta)
    public LinearLayout lin_sta;
    @BindView(R.id.lin_type)
    public RelativeLayout lin_type;
    @BindView(R.id.tv_sta)
    public TextView tv_sta;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_id)
    public EditText et_id;
    @BindView(R.id.tv_search)
    public TextView tv_search;

    private Gson gson;
    private BuyRecordAdapter2 adapter;
    /**
     * One-based page number sent as current. After a short or failed page it is stepped back, so
     * the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Sent as size, and also used as the threshold: a reply with fewer than 10 rows means there
     * are no more pages.
     */
    private int pageSize = 10;
    SpinerPopWindow mSpinerPopWindow;
    /**
     * Set to "1" when the popup is opened from lin_sta and "2" when it is opened from lin_type;
     * itemClickListener reads it to pick which label gets the chosen entry.
     */
    String difference_choose = "1";
    /**
     * begintime, endtime, nameParam, orderId and orderType hold ready-made query fragments with a
     * leading "&", or "" when that filter is unset. Each is rebuilt on every getSfData call.
     */
    private String begintime;
    private String endtime;
    /**
     * Options shown by both popups. getSfData maps these exact labels to orderType 2, 3 and 4.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Rows accumulated across pages. The same list object is handed to the adapter at construction
     * and again through refreshData.
     */
    private ArrayList<BugRecord.ObjBean> data = new ArrayList<>();
    /**
     * Tells the handler whether to end the pull-to-refresh animation or the load-more animation.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    private String nameParam;
    private String orderId;
    private String orderType;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_theorder);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Wires every click through onClickEvent and binds the adapter to data. It then issues the
     * first page request before attaching the refresh and load-more listeners.
     */
    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        lin_type.setOnClickListener(this);
        lin_sta.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        list.add("云商城");
        list.add("协助购药");
        list.add("复购");

        title.setText("订单数据统计");
        adapter = new BuyRecordAdapter2(this, data, null);
        rv_data.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_data.setLayoutManager(manager);

        // The first load runs with pageNum 1 and isRefresh false, so the handler clears data and
        // calls finishLoadMore.
        getSfData();

        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, so the handler replaces data instead of
                // appending to it.
                pageNum = 1;
                isRefresh = true;
                hasMore = true;
                getSfData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. The handler undoes this if the reply is
                // short or fails.
                pageNum++;
                isRefresh = false;
                getSfData();
            }
        });
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_start:
                // The confirm callback is empty, so picking a date triggers no request. Whatever
                // the picker leaves in tv_start is read by getSfData on the next search.
                TimePickerUtil.TimePicker(this, tv_start, "2", "1", tv_end,
                        new TimePickerUtil.OnSaveDialogClicked() {
                            @Override
                            public void confirm(String time) {
                            }
                        });
                break;
            case R.id.tv_end:
                // The end-date picker only opens once tv_start no longer shows the "开始日期"
                // placeholder.
                if (!tv_start.getText().toString().equals("开始日期")){
                    TimePickerUtil.TimePicker(this, tv_end, "2", "2", tv_start,
                            new TimePickerUtil.OnSaveDialogClicked() {
                                @Override
                                public void confirm(String time) {
                                }
                            });
                }
                break;
            case R.id.lin_sta:
                difference_choose = "1";
                // A new popup is built on each tap and kept in mSpinerPopWindow, so
                // itemClickListener can dismiss it.
                mSpinerPopWindow = new SpinerPopWindow(TheOrderActivity.this, list, itemClickListener);
                mSpinerPopWindow.setWidth(lin_sta.getWidth());
                mSpinerPopWindow.showAsDropDown(lin_sta);
                break;
            case R.id.lin_type:
                difference_choose = "2";
                mSpinerPopWindow = new SpinerPopWindow(TheOrderActivity.this, list, itemClickListener);
                mSpinerPopWindow.setWidth(lin_type.getWidth());
                mSpinerPopWindow.showAsDropDown(lin_type);
                break;
            case R.id.tv_search:
                // A second tap within ClickUtils' window only shows a toast and sends no request.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                // A search restarts at page 1 with isRefresh false, so the handler ends the
                // load-more animation rather than the refresh animation.
                pageNum = 1;
                isRefresh = false;
                hasMore = true;
                getSfData();
                break;
        }
    }

    /**
     * Shows a progress dialog, which mHander dismisses. It then builds the whole query into the
     * URL; reqMap stays empty.
     */
    private void getSfData() {
        //先加载加载进度条
        Utils.showProgressDialog(this);
        TreeMap<String, Object> reqMap = new TreeMap<>();

        // Dates are sent only when both labels differ from their placeholders. If either still
        // shows its placeholder, both are dropped.
        if ((tv_start.getText().toString().equals("开始日期")) || (tv_end.getText().toString().equals("结束日期"))) {
            begintime = "";
            endtime = "";
        } else {
            begintime = "&beginDate=" + tv_start.getText().toString();
            endtime = "&endDate=" + tv_end.getText().toString();
        }

        // Name and id are passed through Uri.encode, so spaces or "&" in user input cannot split
        // the query.
        if (et_name.getText().toString() == null||et_name.getText().toString().equals("")){
            nameParam = "";
        }else {
            nameParam="&nameParam="+Uri.encode(et_name.getText().toString());
        }

        if (et_id.getText().toString() == null||et_id.getText().toString().equals("")){
            orderId = "";
        }else {
            orderId="&orderId="+Uri.encode(et_id.getText().toString());
        }

        // "不限" sends no type, and the three list labels send 2, 3 or 4. A label matching none of
        // these keeps orderType's previous value.
        if (!tv_type.getText().toString().equals("不限")){
            if (tv_type.getText().toString().equals("云商城")){
                orderType = "&orderType=2";
            }else if (tv_type.getText().toString().equals("协助购药")){
                orderType = "&orderType=3";
            }else if (tv_type.getText().toString().equals("复购")){
                orderType = "&orderType=4";
            }
        }else {
            orderType = "";
        }

        // With doctor id 7 on page 2 and no filters, the URL is host + opt +
        // "/7?current=2&size=10&userId=7". The reply reaches mHander as what 10086.
        NetUtil.executeHttpReqiestGet(this, reqMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_DATA.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this)
                        .getLoginReInfo(this).getDoctorId()  + "?current=" + pageNum  + begintime + endtime + nameParam + orderId + orderType + "&size="+ pageSize + "&userId=" + LoginInfoSharedHelper.getInstance(this)
                        .getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * Handles both requests by their what code. The progress dialog is dismissed first for every
     * message.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    gson = new Gson();
                    // The fastjson reply is turned back into text and parsed by Gson into
                    // BugRecord. A code of 0 means success.
                    BugRecord statisticsRe = gson.fromJson(jsonObject.toJSONString(), BugRecord.class);
                    if (statisticsRe.getCode() == 0) {
                        // Page 1 replaces the list, whether it came from a search, a refresh or
                        // the first load.
                        if (pageNum == 1) {
                            data.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(statisticsRe.getData());
                            // If page 3 returns 4 rows, 4 < 10, so load-more is disabled and
                            // pageNum drops back to 2. On page 1, a short reply leaves pageNum at
                            // 0 until the next refresh or search resets it.
                            if (statisticsRe.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);//没有更多数据了，禁用加载更多
                                pageNum--;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            // The adapter receives the shared list together with the hasMore flag.
                            adapter.refreshData(data,hasMore);

                            // An empty result hides the list and shows lin_nodata.
                            if (data.size() == 0) {
                                lin_nodata.setVisibility(View.VISIBLE);
                                rv_data.setVisibility(View.GONE);
                            } else {
                                lin_nodata.setVisibility(View.GONE);
                                rv_data.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a non-zero code the spinner stops and data is left untouched. A
                        // failed load-more steps pageNum back, so retrying requests the same page.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }
                    break;
                // The detail reply's code is compared as the string "0". Its data field is parsed
                // into a list of detail rows via TypeToken; any other code is ignored without
                // feedback.
                case 10087:
                    //详情接口
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    if (jsonObject2.getString("code").equals("0")) {
                        List<BugRecord.ObjBean.detail> healthobj = gson.fromJson(jsonObject2.getString("data"), new TypeToken<List<BugRecord.ObjBean.detail>>() {
                        }.getType());
                        showPopupWindow(healthobj);
                    }
                    break;
            }
        }
    };

    /**
     * Receives a record id through BugRecodeInter and forwards it to select.
     */
    @Override
    public void onItemClickListener(String id) {
        select(id);
    }

    /**
     * Requests details for one record. The id is appended as suitId without encoding, and the
     * reply arrives as what 10087.
     */
    private void select(String id) {
        TreeMap<String, Object> reqMap = new TreeMap<>();

        NetUtil.executeHttpReqiestGet(this, reqMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_DETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this)
                        .getLoginReInfo(this).getDoctorId() + "?userId=" + LoginInfoSharedHelper.getInstance(this)
                        .getLoginReInfo(this).getDoctorId()+ "&suitId=" +id, mHander, 10087);
    }

    /**
     * Shared by both popups; difference_choose decides which label receives list.get(position).
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            if (difference_choose.equals("1")) {
                tv_sta.setText(list.get(position));
            } else if (difference_choose.equals("2")) {
                tv_type.setText(list.get(position));
            }
        }
    };


    /**
     * Opens a full-screen popup over the activity and dims the window to alpha 0.5. The dismiss
     * listener restores alpha, so the close icon, outside touches and root touches all restore it
     * by going through dismiss.
     */
    private void showPopupWindow(List<BugRecord.ObjBean.detail> healthobj) {
        // 利用layoutInflater获得View
        View view = View.inflate(this, R.layout.pop_record, null);

        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //需要设置一下此参数，点击外边可消失
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        //刷新状态
        popupWindow.update();
        //允许触摸
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        //view上的控件
        final ImageView iv_close = view.findViewById(R.id.iv_close);
        MyGridView gv_list = view.findViewById(R.id.gv_list);

        RecordlistAdapter adapter = new RecordlistAdapter(this, healthobj);
        gv_list.setAdapter(adapter);

        //点击关闭时，关闭弹窗
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //弹窗消失时，恢复背景透明度
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp12 = getWindow().getAttributes();
            lp12.alpha = 1f;
            getWindow().setAttributes(lp12);
        });

        // Anchored to the bottom of lin_type's window, offset 10 pixels upward.
        popupWindow.showAtLocation(lin_type, Gravity.BOTTOM, 0, 10);

        View rootLayout = view.findViewById(R.id.family_parent);
        //点击该布局，关闭软键盘
        rootLayout.setOnTouchListener((v, event) -> {
            if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
                //关闭软键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            //弹窗消失
            popupWindow.dismiss();
            return false;
        });
    }
}
