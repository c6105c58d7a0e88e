/*
 * Searches the doctor's consultation orders by patient name and shows the results as pages in a
 * pull-to-refresh list. From a row the doctor can open the order details, start a diagnosis, add a
 * case, open a chat, or begin a prescription. A non-empty search term resets paging and calls
 * getData3, which sends a GET tagged 10086. mHander receives that reply, replaces or appends to
 * dataLists, and pushes the list to the adapter. Refresh, load-more and the reload after a
 * diagnosis starts all reuse the stored name and the paging fields, which the handler corrects
 * after each reply. getDataKey runs at startup with tag 10085 to load the minimum prescribing age
 * that the prescribe button checks.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.biological.BiologicalActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.adapter.AcceptsAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.bean.Accepts.DataList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The activity itself is the adapter's click listener, so each row button calls back here with the
 * tapped position and the list the adapter holds.
 */
public class AcceptSearchActivity extends BaseActivity implements CancelAdapt, AcceptsAdapter.OnItemClickListener {
    /**
     * A 1-based page index sent as currentPage. Load-more raises it before the request, and it is
     * stepped back when that page turns out to be short or the request fails.
     */
    private int pageNo = 1;
    /**
     * Kept as a String because it is joined straight into the URL. It is parsed to an int only to
     * detect the last page.
     */
    private String pageSize = "10";
    /**
     * Decides whether a reply closes the pull-down refresh indicator or the load-more footer.
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with each list update, and set back to true whenever paging restarts
     * at page 1.
     */
    private boolean hasMore = true;
    /**
     * The one list instance shared with the adapter. It is cleared only when a page-1 reply
     * arrives.
     */
    private List<DataList> dataLists = new ArrayList<>();
    private String path = "";
    /**
     * The last non-empty search term. Refresh, load-more and the reload after a diagnosis starts
     * all search with it. While it is empty, refresh and load-more stop their indicators without
     * sending a request.
     */
    private String name = "";
    private String statue = "2";
    private AcceptsAdapter adapter;
    @BindView(R.id.tv_cancle)
    public TextView tv_cancle;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    private RxPermissions rxPermissions;
    /**
     * The minimum patient age for prescribing, read from the server key. Until that reply
     * succeeds, the prescribe button asks for it again and opens nothing.
     */
    private int standardAge = 0;
    /**
     * Set only when the key reply has code "0". Until then, the age check in
     * onItemKcfClickListener refetches the key instead of comparing ages.
     */
    private boolean standardAgeLoaded = false;

    @Override
    public void setContentLayout() {
        // Sets a dark status-bar font so the icons stay readable on a light background, and draws
        // content under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_searchaccepts);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // This activity is the listener for both buttons; onClickEvent tells them apart by view
        // id.
        tv_cancle.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // With this watcher attached, every edit that leaves non-empty text starts a fresh search
        // from page 1.
        et_search.addTextChangedListener(new TextSwitcher());

        // The adapter receives the same dataLists instance, so the handler can update that list
        // and then pass it back through notifyAdapter.
        adapter = new AcceptsAdapter(AcceptSearchActivity.this, dataLists, "2");
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);

        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from page 1 and allows more pages again before
                // searching with the stored term.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                if (name != null && !name.equals("")) {
                    getData3(name);
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request so getData3 asks for the next page.
                // With no term stored it is lowered again, so pageNo stays on the last page
                // actually loaded.
                pageNo = pageNo + 1;
                isRefresh = false;
                if (name != null && !name.equals("")) {
                    getData3(name);
                } else {
                    pageNo = pageNo - 1;
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // The age limit is requested once here, after the listeners are set up.
        getDataKey();
    }

    /**
     * Sends a GET with an empty parameter map to the key-value endpoint for the logged-in doctor.
     * The reply comes back to mHander as message 10085.
     */
    public void getDataKey() {
        TreeMap treeMap = new TreeMap();
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt()
                + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=doctor_create_pres_verify_patient_age";
        NetUtil.executeHttpReqiestGet(this, treeMap, url, mHander, 10085);
    }

    /**
     * A Handler built without a Looper is tied to the thread that creates the activity, so every
     * network reply is handled on that thread and can touch views directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every reply, including 10085, whose request opens no progress dialog.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085://程序key值配置  平台端开出儿童处方年龄
                    JSONObject jsonObject10085 = (JSONObject) msg.obj;
                    // The reply code is compared as the string "0", not as a number.
                    if (jsonObject10085.getString("code").equals("0")) {
                        standardAgeLoaded = true;
                        // A missing or empty value leaves standardAge at 0, and then no patient
                        // age is blocked. A value of "6", for example, makes standardAge 6.
                        if (jsonObject10085.getString("data") != null && !jsonObject10085.getString("data").equals("")) {
                            standardAge = Integer.parseInt(jsonObject10085.getString("data"));
                        }
                    } else {
                        ToastUtils.show(jsonObject10085.getString("message"));
                    }
                    break;
                case 10086:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Gson parses the fastjson object's JSON text into the Accepts bean.
                    Accepts acceptDetailsBean = new Gson().fromJson(jsonObject.toJSONString(), Accepts.class);
                    if (acceptDetailsBean.getCode() == 0) {
                        // A page-1 reply replaces the list, whatever started the request. Any
                        // later page is appended.
                        if (pageNo == 1) {
                            dataLists.clear();
                        }
                        try {
                            // Closes the indicator that matches the kind of request that was sent.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            dataLists.addAll(acceptDetailsBean.getData());
                            // A page with fewer than pageSize items is the last one. Load-more is
                            // then disabled and pageNo is stepped back, for example to 2 after
                            // page 3 returns 4 items. A short first page leaves pageNo at 1.
                            if (acceptDetailsBean.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                if (pageNo > 1) {
                                    pageNo = pageNo - 1;
                                }
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            // The adapter gets the whole list, whether more pages exist, and the
                            // age limit loaded so far.
                            adapter.notifyAdapter(dataLists, hasMore, standardAge);
                            // The empty-state layout and the list swap visibility, so exactly one
                            // of them shows.
                            if (dataLists.size() == 0) {
                                lin_nodata.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                lin_nodata.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // After a failed load-more the page number is stepped back. For example, a
                        // failed page 3 returns pageNo to 2, so the next load-more asks for page 3
                        // again.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                        }
                        ToastUtils.show(acceptDetailsBean.getMessage());
                    }
                    break;
                case 10087://开始诊断
                    JSONObject jsonObject10087 = (JSONObject) msg.obj;
                    // After a diagnosis starts, page 1 is reloaded with the current term so the
                    // row's new status appears. isRefresh is false, so the load-more footer is the
                    // indicator that gets finished.
                    if (jsonObject10087.getString("code").equals("0")) {
                        pageNo = 1;
                        isRefresh = false;
                        hasMore = true;
                        getData3(name);
                    } else {
                        ToastUtils.show(jsonObject10087.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClickListener(boolean result, int pos, List<DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            if (result && myLiveList.get(pos).getStatus().equals("2")) {
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                intent.putExtra("type", "1");
                startActivity(intent);
            } else if (!result && !myLiveList.get(pos).getStatus().equals("2")) {
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }
    }

    //开始诊断
    public void getJz(String id) {
        // Shows a progress dialog that mHander dismisses when message 10087 arrives.
        Utils.showProgressDialog(this);
        TreeMap treeMap = new TreeMap();
        Gson gson = new GsonBuilder().create();
        // Gson turns the empty map into "{}", so the PUT body is empty and the order id travels
        // only in the query string.
        String jsonString = gson.toJson(treeMap);
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_START_DIAGNO.getOpt()
                + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?askOrderId=" + id;
        NetUtil.executeHttpReqiestPut(this, jsonString, url, mHander, 10087);
    }

    @Override
    public void onItemJzClickListener(boolean result, int pos, List<DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // A tap that comes too fast shows a toast and does not send the start-diagnosis
            // request.
            if (ClickUtils.isFastClick()) {
                ToastUtils.show("点击太快，请不要重复操作！");
            } else {
                getJz(myLiveList.get(pos).getAskOrderId());
            }
        }
    }

    @Override
    public void onItemXxjClickListener(boolean result, int pos, List<DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // Opens the add-case screen for this row's order id.
            Intent intent = new Intent(this, AddCaseaActivity.class);
            intent.putExtra("orderId", myLiveList.get(pos).getAskOrderId());//订单号
            startActivity(intent);
        }
    }

    @Override
    public void onItemKcfClickListener(boolean result, int pos, List<DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0 && !isFinishing() ) {
            // A row with a null or blank patient age does nothing.
            if (myLiveList.get(pos).getPatientAge() != null && !myLiveList.get(pos).getPatientAge().equals("")) {
                // Before the limit has loaded, the tap only shows a toast and refetches the key;
                // it does not open the popup.
                if (!standardAgeLoaded) {
                    ToastUtils.show("正在获取年龄限制，请稍后重试");
                    getDataKey();
                } else if (Integer.parseInt(myLiveList.get(pos).getPatientAge()) < standardAge) { //患者年龄小于儿童标准年龄
                    ToastUtils.show("依据《互联网医院管理实施办法(试行)》不得为低龄儿童(" + standardAge + "周岁以下)开具互联网儿童用药处方");
                } else {
                    // The popup is anchored on tv_cancle and offers four prescription types, each
                    // handled by one callback below.
                    DialogUtils.showKcfPopupWindow(AcceptSearchActivity.this, tv_cancle, new DialogUtils.OnKcfDialogClicked() {
                        @Override
                        public void getXy(PopupWindow dia) {
                            // Patient and order data go on a fresh shared
                            // SoftApplication.prescribing object, not in the intent. The shared
                            // drug list is emptied and the submit flag reset before the medicine
                            // screen opens.
                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                SoftApplication.cFjlist.clear();
                            }
                            SoftApplication.setResult(false);//开处方设置未提交成功 true提交成功
                            SoftApplication.prescribing = new Prescribing();
                            SoftApplication.prescribing.setAskDiagnoseOrderId(myLiveList.get(pos).getAskOrderId());
                            SoftApplication.prescribing.setPatientAge(myLiveList.get(pos).getPatientAge());
                            SoftApplication.prescribing.setPatientId(myLiveList.get(pos).getPatientId());
                            SoftApplication.prescribing.setPatientName(myLiveList.get(pos).getPatientName());
                            SoftApplication.prescribing.setPatientSex(myLiveList.get(pos).getPatientSex());
                            Intent intent = new Intent(AcceptSearchActivity.this, AddMedicineActivity.class);
                            intent.putExtra("mAddDrug", "3");
                            intent.putExtra("entrance", "2");
                            startActivity(intent);
                        }

                        @Override
                        public void getZy(PopupWindow dia) {
                            // Resets the shared submit flag, then passes the patient and order
                            // data to the next screen as intent extras.
                            SoftApplication.setResult(false);//开处方设置未提交成功 true提交成功
                            Intent intent = new Intent(AcceptSearchActivity.this, ZyPrescActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", myLiveList.get(pos).getPatientId());
                            intent.putExtra("name", myLiveList.get(pos).getPatientName());
                            intent.putExtra("age", myLiveList.get(pos).getPatientAge());
                            intent.putExtra("sex", myLiveList.get(pos).getPatientSex());
                            intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());//订单号
                            startActivity(intent);
                        }

                        @Override
                        public void getJcjy(PopupWindow dia) {
                            // Passes the patient data without the order id and leaves the shared
                            // submit flag unchanged.
                            Intent intent = new Intent(AcceptSearchActivity.this, CheckPrescActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", myLiveList.get(pos).getPatientId());
                            intent.putExtra("name", myLiveList.get(pos).getPatientName());
                            intent.putExtra("age", myLiveList.get(pos).getPatientAge());
                            intent.putExtra("sex", myLiveList.get(pos).getPatientSex());
                            startActivity(intent);
                        }

                        @Override
                        public void getSwyy(PopupWindow dia) {
                            // Passes the patient data and the order id, but unlike getZy it does
                            // not reset the submit flag.
                            Intent intent = new Intent(AcceptSearchActivity.this, BiologicalActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", myLiveList.get(pos).getPatientId());
                            intent.putExtra("name", myLiveList.get(pos).getPatientName());
                            intent.putExtra("age", myLiveList.get(pos).getPatientAge());
                            intent.putExtra("sex", myLiveList.get(pos).getPatientSex());
                            intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());//订单号
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemLxClickListener(boolean result, int pos, List<DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // Opens a one-to-one chat session with the row's NIM account id.
            NimUIKit.startP2PSession(this, myLiveList.get(pos).getNimAccId());
        }
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.iv_close:
                if (et_search.getText().toString() != null) {
                    // Setting empty text fires afterTextChanged, which hides the close icon and
                    // the empty-state view again.
                    et_search.setText("");
                    iv_close.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        rxPermissions = new RxPermissions(this);
    }

    /**
     * Because a request goes out on every non-empty change, typing a word sends one search per
     * keystroke.
     */
    class TextSwitcher implements TextWatcher {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Non-empty text starts a new search from page 1. Empty text only hides views: the
            // previous results and the stored name stay, so a later refresh still searches the old
            // term.
            if (temp.toString() != null && !temp.toString().equals("")) {
                iv_close.setVisibility(View.VISIBLE);
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                name = temp.toString();
                getData3(name);
            } else {
                iv_close.setVisibility(View.GONE);
                lin_nodata.setVisibility(View.GONE);
            }
        }
    }

    public void getData3(String name) {
        // The progress dialog stays up until mHander handles the 10086 reply.
        Utils.showProgressDialog(this);
        TreeMap treeMap = new TreeMap();
        if (name != null && !name.equals("")) {
            path = "&patientName=" + name;
        } else {
            path = "";
        }
        // For example, page 2 gives
        // "...?patientName=<term>&currentPage=2&pageSize=10&askOrderStatus=-1".
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ASK_ORDER.getOpt()
                + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?patientName=" + Uri.encode(name) + "&currentPage=" + pageNo + "&pageSize=" + pageSize + "&askOrderStatus=" + "-1";
        NetUtil.executeHttpReqiestGet(this, treeMap, url, mHander, 10086);
    }
}
