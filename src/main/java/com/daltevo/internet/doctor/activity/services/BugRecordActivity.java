/*
 * Shows one patient's medicine purchase records as a paged list with pull-to-refresh and
 * load-more, and shows a popup with a record's item details. The patient id comes from the
 * launching intent and is sent as the query parameter patientId. getData and select issue GET
 * requests whose replies come back to a single Handler, told apart by the what codes 10086 (list
 * page) and 10087 (details). The pageNo, isRefresh and hasMore fields are set by the refresh and
 * load-more listeners before a request, then read by the handler to finish the right spinner and
 * to decide whether paging continues. The data list is one instance shared with the adapter.
 */
package com.daltevo.internet.doctor.activity.services;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.daltevo.internet.doctor.adapter.BuyRecordAdapter;
import com.daltevo.internet.doctor.adapter.RecordlistAdapter;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.BugRecodeInter;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/*
 * 购药记录
 * BugRecordActivity
 */
public class BugRecordActivity extends BaseActivity implements CancelAdapt, BugRecodeInter {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;


    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;

    @BindView(R.id.no_data_img)
    public ImageView no_data_img;

    /**
     * List adapter given the same data instance that the handler later clears and appends to,
     * before it calls refreshData.
     */
    private BuyRecordAdapter adapter;
    private String customerId;
    /**
     * One-based page number, sent as the query parameter current; refresh resets it to 1 and
     * load-more adds 1.
     */
    private int pageNo = 1;
    /**
     * Kept as a string so it can go straight into the URL; the handler parses it to compare
     * against the size of the returned page.
     */
    private String pageSize = "10";
    /**
     * Tells the handler which spinner to stop: true after pull-to-refresh, false for load-more and
     * for the first load from dealLogicAfterInitView.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    private Gson gson;
    private ArrayList<BugRecord.ObjBean> data = new ArrayList<>();
    /**
     * Runs on the main thread, so it can touch views directly; the progress dialog opened by
     * getData or select is dismissed first for every reply.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject tt = (JSONObject) msg.obj;
                    final BugRecord bugRecom = gson.fromJson(tt.toJSONString(), BugRecord.class);
                    if (bugRecom.getCode() == 0) {
                        // A first page replaces the list instead of adding to it, so a refresh
                        // does not duplicate rows.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(bugRecom.getData());
                            // A page shorter than pageSize is taken as the last one: with pageSize
                            // 10 and 4 rows, load-more is disabled and pageNo steps back by one;
                            // exactly 10 rows keeps load-more enabled.
                            if (bugRecom.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo -= 1;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter.refreshData(data, hasMore);
                            // The empty-state view and the list swap visibility based on the total
                            // rows held, not only this page.
                            if (data.size() == 0) {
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
                        // On an error code the spinner is still stopped, and a failed load-more
                        // gives back the page number it added, so the next attempt asks for the
                        // same page again.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo -= 1;
                            }
                        }
                        ToastUtils.show(bugRecom.getMessage());
                    }
                    break;
                case 10087:
                    JSONObject t = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The detail reply is read as a raw JSON object; its data field is parsed into
                    // a list of detail items for the popup.
                    if (t.getString("code").equals("0")) {
                        List<BugRecord.ObjBean.detail> details = gson.fromJson(t.getString("data"), new TypeToken<List<BugRecord.ObjBean.detail>>() {
                        }.getType());
                        showPopupWindow(details);
                    } else {
                        ToastUtils.show(t.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_buyrecord);
    }

    @Override
    public void initView() {
        title.setText("购药记录");
        gson = new GsonBuilder().create();
        // The intent extra is sent as patientId on every list request; if it is absent the string
        // null is concatenated into the URL.
        customerId = getIntent().getStringExtra("customerId");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        adapter = new BuyRecordAdapter(this, data);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));
        // Loads page 1 once at start; isRefresh is still false here, so the handler stops the
        // load-more spinner.
        getData(pageNo + "", customerId, pageSize);
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(pageNo + "", customerId, pageSize);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo += 1;
                isRefresh = false;
                getData(pageNo + "", customerId, pageSize);
            }
        });
    }

    /**
     * Builds the list URL from the base host, the records operation path and the logged-in doctor
     * id, which appears both in the path and as a query parameter. The parameter map stays empty
     * because every argument is already in the query string. The reply goes to mHandler as what
     * 10086.
     */
    private void getData(String pageNo, String patientId, String size) {
        Utils.showProgressDialog(this);
        TreeMap<String, String> parm = new TreeMap<String, String>();
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICINERECORDS.getOpt() +
                "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?current=" + pageNo + "&patientId=" + patientId + "&size=" + size + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "";
        NetUtil.executeHttpReqiestGet(this, parm, url, mHandler, 10086);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }

    /**
     * A tap that ClickUtils reports as too fast only shows a warning toast, so quick repeated taps
     * do not start several detail requests or popups.
     */
    @Override
    public void onItemClickListener(String id) {
        if (ClickUtils.isFastClick()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        } else {
            select(id);
        }
    }

    /**
     * Requests the details of one record, sending the id as suitId with the doctor id in the path
     * and in the query; the reply reaches the handler as what 10087 and opens the popup.
     */
    private void select(String id) {
        Utils.showProgressDialog(this);
        TreeMap<String, String> parm = new TreeMap<String, String>();
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_DETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +
                "&suitId=" + id;
        NetUtil.executeHttpReqiestGet(this, parm, url, mHandler, 10087);
    }

    /**
     * Opens a full-screen popup that lists the given details in a grid and dims the activity
     * window to half opacity. The dismiss listener puts the opacity back to 1, so every way of
     * closing the popup restores the screen.
     */
    private void showPopupWindow(List<BugRecord.ObjBean.detail> healthobj) {
        View contentView = View.inflate(this, R.layout.pop_record, (ViewGroup) null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true); //设置规则，点击周围popupWindow会消失
        popupWindow.setAnimationStyle(R.style.popupWindowAnim); //设置弹出和消失动画效果
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        final WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        MyGridView gv_list = contentView.findViewById(R.id.gv_list);
        RecordlistAdapter adapter = new RecordlistAdapter(this, healthobj);
        gv_list.setAdapter(adapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(() -> {
            final WindowManager.LayoutParams params1 = getWindow()
                    .getAttributes();
            params1.alpha = 1f;
            getWindow().setAttributes(params1);
        });
        popupWindow.showAtLocation(rv_video_live, Gravity.BOTTOM, 0, 10);
        // Any touch on the popup's root layout closes it and asks for the soft keyboard to be
        // hidden; returning false leaves the touch unconsumed.
        contentView.findViewById(R.id.family_parent).setOnTouchListener((v, event) -> {
            //判断软键盘是否弹出
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                //隐藏软键盘
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            popupWindow.dismiss();
            return false;
        });
    }
}
