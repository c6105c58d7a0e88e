/*
 * Shows the doctor's consultation orders as a paged, pull-to-refresh list filtered by a status
 * tab, along with a line of totals and a help dialog. Every request goes through NetUtil with its
 * own request code, and every reply comes back on the shared mHander, which dispatches on msg.what
 * and updates the list, the totals, the tab or the age limit. The fields statue, pageNo, isRefresh
 * and hasMore are shared by the click handlers, the refresh listeners and the handler: callers set
 * them before calling getData3, and the list reply reads them to decide whether to clear the list,
 * which animation to finish and whether to step the page back. The adapter's row callbacks start a
 * consultation, open details, case entry or chat, or open the prescription menu once the patient's
 * age passes the limit loaded by getDataKey.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.daltevo.internet.doctor.adapter.HelpAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.bean.Help;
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
 * 接诊中心
 */
public class AcceptsActivity extends BaseActivity implements CancelAdapt, AcceptsAdapter.OnItemClickListener {


    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.help)
    public ImageView help;

    /**
     * tv_djz, tv_jzz, tv_yjs and tv_qb are the four tab labels, paired with the underline views
     * line, line2, line3 and line4; the selected tab is bold, dark and underlined, and the others
     * are normal, grey and not underlined.
     */
    @BindView(R.id.tv_djz)
    public TextView tv_djz;

    @BindView(R.id.tv_jzz)
    public TextView tv_jzz;

    @BindView(R.id.tv_yjs)
    public TextView tv_yjs;

    @BindView(R.id.tv_qb)
    public TextView tv_qb;

    /**
     * Shows the reception and prescription totals from the getData2 reply, and also serves as the
     * anchor view for the prescribe popup.
     */
    @BindView(R.id.tv_count)
    public TextView tv_count;

    @BindView(R.id.lin_djz)
    public LinearLayout lin_djz;

    @BindView(R.id.lin_jzz)
    public LinearLayout lin_jzz;

    @BindView(R.id.lin_yjs)
    public LinearLayout lin_yjs;

    @BindView(R.id.lin_qb)
    public LinearLayout lin_qb;

    @BindView(R.id.lin_search)
    public LinearLayout lin_search;

    /**
     * Takes the place of refresh_layout when the list is empty after a successful list reply.
     */
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;

    @BindView(R.id.line)
    public TextView line;

    @BindView(R.id.line2)
    public TextView line2;

    @BindView(R.id.line3)
    public TextView line3;

    @BindView(R.id.line4)
    public TextView line4;

    //适配器
    private AcceptsAdapter adapter;

    //权限请求框架
    private RxPermissions rxPermissions;
    /**
     * Sent as currentPage. It is reset to 1 on every tab change, refresh and resume, and it is
     * stepped back by one when a page comes back short or a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it is concatenated into the query; the list reply parses it with
     * Integer.valueOf to detect a short, final page.
     */
    private String pageSize = "10";
    /**
     * Tells the list reply which SmartRefreshLayout animation to close: true only after a
     * pull-to-refresh, false for every other load.
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with each list update, together with the rows.
     */
    private boolean hasMore = true;
    /**
     * Also gates which taps open details in onItemClickListener, and it is set to "3" after a
     * consultation starts.
     */
    private String statue = "2";//状态 待接诊2 就诊中3 已结束4 全部-1
    private String path = "";
    private List<Accepts.DataList> dataLists = new ArrayList<>();
    /**
     * Copy of the boolean "result" intent extra, read once; true opens the screen on tab "2", and
     * false or a missing extra opens it on tab "3".
     */
    private boolean result = false;
    /**
     * Minimum patient age for prescribing, read from getDataKey. Until that reply succeeds, the
     * prescribe button asks for it again and opens nothing.
     */
    private int standardAge = 0;
    /**
     * Becomes true only on a successful getDataKey reply, even one with empty data that leaves
     * standardAge at 0. Until then the prescribe button refuses to open the menu.
     */
    private boolean standardAgeLoaded = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_accepts);
    }

    @Override
    protected void onResume() {
        // Each time the activity returns to the foreground, it reloads the totals and page 1 of
        // the current tab, so the list matches the server after returning from any screen opened
        // here.
        super.onResume();
        getData2();
        // With isRefresh false, the reply closes the load-more animation and does not clear a
        // refresh in progress.
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        getData3();
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Only picks the starting tab; no list request is made in this method, because list loads
        // come from onResume and the listeners.
        result = getIntent().getBooleanExtra("result", false);

        // Applies the same styling as tapping the tab, so that the highlight matches statue before
        // the first list reply.
        if (result) {
            statue = "2";
            tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_djz.setTextColor(Color.parseColor("#ff333333"));
            line.setVisibility(View.VISIBLE);

            tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_jzz.setTextColor(Color.parseColor("#FF999999"));
            line2.setVisibility(View.GONE);

            tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_yjs.setTextColor(Color.parseColor("#FF999999"));
            line3.setVisibility(View.GONE);

            tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_qb.setTextColor(Color.parseColor("#FF999999"));
            line4.setVisibility(View.GONE);
        } else {
            statue = "3";
            tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_djz.setTextColor(Color.parseColor("#FF999999"));
            line.setVisibility(View.GONE);

            tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_jzz.setTextColor(Color.parseColor("#ff333333"));
            line2.setVisibility(View.VISIBLE);

            tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_yjs.setTextColor(Color.parseColor("#FF999999"));
            line3.setVisibility(View.GONE);

            tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_qb.setTextColor(Color.parseColor("#FF999999"));
            line4.setVisibility(View.GONE);
        }


        // Uses this activity as the click listener; the clicks are told apart by view id in
        // onClickEvent.
        lin_back.setOnClickListener(this);
        help.setOnClickListener(this);
        lin_djz.setOnClickListener(this);
        lin_jzz.setOnClickListener(this);
        lin_yjs.setOnClickListener(this);
        lin_qb.setOnClickListener(this);
        lin_search.setOnClickListener(this);


        title.setText("接诊中心");
        // The adapter is built on the same dataLists instance that the list reply clears and
        // appends to. Its row buttons call back into the item listener methods of this activity.
        adapter = new AcceptsAdapter(this, dataLists, "1");
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);//设置适配器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);

        // The footer shows the load-more animation; loading itself is driven by the two listeners
        // below.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts at page 1 with isRefresh true, so the reply clears
                // the list and calls finishRefresh.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData3();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page. The reply steps pageNo back if that page is short or the
                // request fails.
                pageNo += 1;
                isRefresh = false;
                getData3();
            }
        });

        // Loads the minimum prescribing age here; onItemKcfClickListener requests it again if it
        // has not arrived by the time it is needed.
        getDataKey();
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.help:
                // Ignores rapid repeat taps on the help icon so that several help dialogs are not
                // requested at once.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                     getData();
                }
                break;
            case R.id.lin_djz:
                // Each tab case sets statue, styles the chosen label bold and dark with its
                // underline shown and the other three grey with theirs hidden, then reloads page 1
                // of that tab.
                statue = "2";
                tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_djz.setTextColor(Color.parseColor("#ff333333"));
                line.setVisibility(View.VISIBLE);

                tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_jzz.setTextColor(Color.parseColor("#FF999999"));
                line2.setVisibility(View.GONE);

                tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_yjs.setTextColor(Color.parseColor("#FF999999"));
                line3.setVisibility(View.GONE);

                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTextColor(Color.parseColor("#FF999999"));
                line4.setVisibility(View.GONE);
                // Paging must be reset before getData3, because getData3 builds its URL from
                // statue and pageNo at the moment it is called.
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                getData3();
                break;
            case R.id.lin_jzz:
                statue = "3";
                tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_djz.setTextColor(Color.parseColor("#FF999999"));
                line.setVisibility(View.GONE);

                tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_jzz.setTextColor(Color.parseColor("#ff333333"));
                line2.setVisibility(View.VISIBLE);

                tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_yjs.setTextColor(Color.parseColor("#FF999999"));
                line3.setVisibility(View.GONE);

                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTextColor(Color.parseColor("#FF999999"));
                line4.setVisibility(View.GONE);
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                getData3();
                break;
            // Tab "4" lists finished orders; the styling and paging reset follow the same pattern
            // as the other tabs.
            case R.id.lin_yjs:
                statue = "4";
                tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_djz.setTextColor(Color.parseColor("#FF999999"));
                line.setVisibility(View.GONE);

                tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_jzz.setTextColor(Color.parseColor("#FF999999"));
                line2.setVisibility(View.GONE);

                tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_yjs.setTextColor(Color.parseColor("#ff333333"));
                line3.setVisibility(View.VISIBLE);

                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTextColor(Color.parseColor("#FF999999"));
                line4.setVisibility(View.GONE);
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                getData3();
                break;
            // Tab "-1" lists orders in every status.
            case R.id.lin_qb:
                statue = "-1";
                tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_djz.setTextColor(Color.parseColor("#FF999999"));
                line.setVisibility(View.GONE);

                tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_jzz.setTextColor(Color.parseColor("#FF999999"));
                line2.setVisibility(View.GONE);

                tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_yjs.setTextColor(Color.parseColor("#FF999999"));
                line3.setVisibility(View.GONE);

                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_qb.setTextColor(Color.parseColor("#ff333333"));
                line4.setVisibility(View.VISIBLE);
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                getData3();
                break;
            // Search runs in its own screen; this tab state is untouched and is reloaded on return
            // by onResume.
            case R.id.lin_search:
                startActivity(new Intent(AcceptsActivity.this, AcceptSearchActivity.class));
                break;

        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        rxPermissions = new RxPermissions(this);
    }

    /**
     * 获取帮助说明
     */
    public void getData() {
        // Requests the help text; the reply under REQUEST_CODE_MYLIVEDETAIL opens the help dialog.
        Utils.showProgressDialog(this);
        TreeMap<String, String> map = new TreeMap<String, String>();
        // The URL is the API host, then the endpoint path, then "/" and the logged-in doctor's id.
        // The empty map adds no parameters.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DESCRIBE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, REQUEST_CODE_MYLIVEDETAIL);
    }

    /**
     * 接诊中心 顶部统计
     */
    public void getData2() {
        // Requests the reception and prescription totals for tv_count.
        Utils.showProgressDialog(this);
        TreeMap<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_COUNT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, REQUEST_CODE_MYLIVEDETAIL2);
    }

    /**
     * 接诊中心 订单列表
     */
    public void getData3() {
        // A progress dialog is shown for every list request and is dismissed when any reply
        // reaches mHander.
        Utils.showProgressDialog(this);
        TreeMap<String, String> map = new TreeMap<String, String>();
        // Example: statue "3" on page 2 gives ?askOrderStatus=3&currentPage=2&pageSize=10.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ASK_ORDER.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?askOrderStatus=" + statue + "&currentPage=" + pageNo + "&pageSize=" + pageSize, mHander, REQUEST_CODE_MYLIVEDETAIL3);
    }

    /**
     * 开始就诊
     */
    public void getJz(String id) {
        // Marks an order as started; the reply switches the screen to tab "3".
        Utils.showProgressDialog(this);
        TreeMap<String, String> map = new TreeMap<String, String>();
        Gson gson = new GsonBuilder().create();
        // Sends a PUT whose body is Gson's serialization of an empty TreeMap, "{}", with the order
        // id carried in the query string.
        NetUtil.executeHttpReqiestPut(this, gson.toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_START_DIAGNO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?askOrderId=" + id, mHander, REQUEST_CODE_MYLIVEDETAIL4);
    }

    /**
     * 获取最小年龄数据
     */
    public void getDataKey() {
        // Unlike the other requests, this one shows no progress dialog; the key parameter names
        // the setting whose value becomes standardAge.
        NetUtil.executeHttpReqiestGet(this, new TreeMap<String, String>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=doctor_create_pres_verify_patient_age", mHander, REQUEST_CODE_MYLIVEDETAIL5);
    }

    /**
     * Each request passes one of these codes, which comes back as msg.what of its reply; mHander
     * switches on it, so the five values must stay distinct.
     */
    private static final int REQUEST_CODE_MYLIVEDETAIL = 10086;
    private static final int REQUEST_CODE_MYLIVEDETAIL2 = 10084;
    private static final int REQUEST_CODE_MYLIVEDETAIL3 = 10085;
    private static final int REQUEST_CODE_MYLIVEDETAIL4 = 10087;
    private static final int REQUEST_CODE_MYLIVEDETAIL5 = 10088;
    /**
     * A Handler built with no Looper uses the looper of the thread that creates it, here the main
     * thread that builds the activity, so the replies can update views directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, whatever its code, closes the progress dialog first, including the
            // getDataKey reply, which never opened one.
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_CODE_MYLIVEDETAIL2:
                    // Replies arrive as fastjson JSONObjects, and "code" is compared as the string
                    // "0".
                    JSONObject obj2 = (JSONObject) msg.obj;
                    if (obj2.getString("code").equals("0")) {
                        try {
                            // "data" is read as a string and parsed again with org.json. A parse
                            // error or a missing key is printed and leaves tv_count unchanged.
                            org.json.JSONObject object = new org.json.JSONObject(obj2.getString("data"));
                            String presCount = object.getString("presCount");
                            String receptionCount = object.getString("receptionCount");

                            tv_count.setText("问诊接诊  " + receptionCount + "          处方开具  " + presCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;


                case REQUEST_CODE_MYLIVEDETAIL3:
                    JSONObject obj3 = (JSONObject) msg.obj;

                    // The list reply is turned back into JSON text and parsed by Gson into
                    // Accepts.
                    Accepts accepts = gson.fromJson(obj3.toJSONString(), Accepts.class);
                    if (accepts.getCode() == 0) {
                        // Page 1 replaces the rows; any later page is appended to the rows already
                        // shown.
                        if (pageNo == 1) {
                            dataLists.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            dataLists.addAll(accepts.getData());
                            // Example: with pageSize 10, page 3 returning 4 rows sets hasMore
                            // false, turns load-more off and steps pageNo back to 2. A short first
                            // page leaves pageNo at 0 until a refresh, tab change, resume or
                            // started consultation sets it to 1.
                            if (accepts.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo--;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            // The adapter receives the whole list and the current standardAge,
                            // which is still 0 if the age reply has not arrived yet.
                            adapter.notifyAdapter(dataLists, hasMore, standardAge);
                            // Shows the empty view instead of the list whenever the combined list
                            // has no rows.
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
                        // A failed reply still closes the running animation. A failed load-more
                        // steps pageNo back, never below 1, so the next load-more asks for the
                        // same page again.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        ToastUtils.show(accepts.getMessage());
                    }
                    break;
                case REQUEST_CODE_MYLIVEDETAIL:
                    JSONObject obj = (JSONObject) msg.obj;

                    // The help reply is parsed by Gson; its data items fill the dialog's ListView
                    // through HelpAdapter.
                    Help help = gson.fromJson(obj.toJSONString(), Help.class);
                    if (help.getCode() == 0) {
                        // No dialog is shown once the activity is finishing, since a dialog needs
                        // a live activity window.
                        if (!isFinishing()) {
                            final Dialog pwindow = new Dialog(AcceptsActivity.this, R.style.dialog);
                            pwindow.setContentView(R.layout.dialog_help);
                            pwindow.setCanceledOnTouchOutside(true);
                            pwindow.show();
                            WindowManager.LayoutParams layoutParams = pwindow.getWindow()
                                    .getAttributes();
                            // These offsets move the dialog from its default position; x 0 leaves
                            // it unshifted horizontally, and y -107 shifts it vertically.
                            layoutParams.x = 0; // 设置横坐标
                            layoutParams.y = -107; // 设置纵坐标
                            pwindow.onWindowAttributesChanged(layoutParams);
                            ListView listview = pwindow.findViewById(R.id.listview);
                            listview.setAdapter(new HelpAdapter(AcceptsActivity.this, help.getData()));
                        }
                    } else {
                        ToastUtils.show(help.getMessage());
                    }
                    break;
                case REQUEST_CODE_MYLIVEDETAIL4:
                    JSONObject obj4 = (JSONObject) msg.obj;
                    // The start-consultation reply; on failure only the server message is shown
                    // and the tab stays as it is.
                    if (obj4.getString("code").equals("0")) {
                        try {
                            // After a successful start, this switches to tab "3" with the same
                            // styling as tapping it and reloads page 1 of that tab.
                            statue = "3";
                            tv_djz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tv_djz.setTextColor(Color.parseColor("#FF999999"));
                            line.setVisibility(View.GONE);

                            tv_jzz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tv_jzz.setTextColor(Color.parseColor("#ff333333"));
                            line2.setVisibility(View.VISIBLE);

                            tv_yjs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tv_yjs.setTextColor(Color.parseColor("#FF999999"));
                            line3.setVisibility(View.GONE);

                            tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tv_qb.setTextColor(Color.parseColor("#FF999999"));
                            line4.setVisibility(View.GONE);
                            pageNo = 1;
                            isRefresh = false;
                            hasMore = true;
                            getData3();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj4.getString("message"));
                    }
                    break;

                case REQUEST_CODE_MYLIVEDETAIL5:
                    JSONObject obj5 = (JSONObject) msg.obj;
                    // On success the flag is set even when data is empty, which leaves standardAge
                    // at 0; for example, data "6" makes standardAge 6. On an error code the flag
                    // stays false, so the prescribe button asks again.
                    if (obj5.getString("code").equals("0")) {
                        standardAgeLoaded = true;
                        if (obj5.getString("data") != null && !obj5.getString("data").equals("")) {
                            standardAge = Integer.parseInt(obj5.getString("data"));
                        }
                    } else {
                        ToastUtils.show(obj5.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClickListener(boolean result, int pos, List<Accepts.DataList> myLiveList) {
        // The parameter result shadows the field of the same name. Details open when result is
        // true on tab "2", or when it is false on any other tab, and every other combination does
        // nothing.
        if (myLiveList != null && myLiveList.size() > 0) {
            if (result && statue.equals("2")) {
                Intent intent = new Intent(AcceptsActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                intent.putExtra("type", "1");
                startActivity(intent);
            } else if (!result && !statue.equals("2")) {
                Intent intent = new Intent(AcceptsActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemJzClickListener(boolean result, int pos, List<Accepts.DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // Rapid repeat taps get a toast instead of a second start request for the order.
            if (ClickUtils.isFastClick()) {
                ToastUtils.show("点击太快，请不要重复操作");
            } else {
                if (myLiveList != null && myLiveList.size() > 0) {
                    getJz(myLiveList.get(pos).getAskOrderId());
                }
            }
        }
    }

    @Override
    public void onItemXxjClickListener(boolean result, int pos, List<Accepts.DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // The order id travels under "orderId", whereas the details and prescription screens
            // receive it as "orderid".
            Intent intent = new Intent(AcceptsActivity.this, AddCaseaActivity.class);
            intent.putExtra("orderId", myLiveList.get(pos).getAskOrderId());
            startActivity(intent);
        }
    }

    @Override
    public void onItemKcfClickListener(boolean result, int pos, List<Accepts.DataList> myLiveList) {
        // Nothing happens when the list is empty or when this row's patient age is null or empty.
        if (myLiveList != null && myLiveList.size() > 0) {
            //根据病人年龄限制开具互联网处方
            if (myLiveList.get(pos).getPatientAge() != null && !myLiveList.get(pos).getPatientAge().equals("")) {
                // If the limit has not loaded yet, this shows a toast and asks for it again; the
                // user has to tap again after the reply.
                if (!standardAgeLoaded) {
                    ToastUtils.show("正在获取年龄限制，请稍后重试");
                    getDataKey();
                } else if (Integer.parseInt(myLiveList.get(pos).getPatientAge()) < standardAge) {
                    ToastUtils.show("依据《互联网医院管理实施办法(试行)》不得为低龄儿童(" + standardAge + "周岁以下)开具互联网儿童用药处方");
                } else {
                    // The popup is anchored to tv_count and offers four choices, each starting a
                    // different screen for the same row captured by pos and myLiveList.
                    DialogUtils.showKcfPopupWindow(AcceptsActivity.this, tv_count, new DialogUtils.OnKcfDialogClicked() {
                        @Override
                        public void getXy(PopupWindow dia) {
                            // getXy resets the shared prescription state in SoftApplication,
                            // clearing cFjlist and creating a new Prescribing filled with this
                            // row's order and patient fields, instead of passing them through the
                            // intent.
                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                SoftApplication.cFjlist.clear();
                            }
                            SoftApplication.setResult(false);
                            SoftApplication.prescribing = new Prescribing();
                            SoftApplication.prescribing.setAskDiagnoseOrderId(myLiveList.get(pos).getAskOrderId());
                            SoftApplication.prescribing.setPatientAge(myLiveList.get(pos).getPatientAge());
                            SoftApplication.prescribing.setPatientId(myLiveList.get(pos).getPatientId());
                            SoftApplication.prescribing.setPatientName(myLiveList.get(pos).getPatientName());
                            SoftApplication.prescribing.setPatientSex(myLiveList.get(pos).getPatientSex());
                            // The "mAddDrug" and "entrance" values are passed exactly as the
                            // target screen expects them.
                            Intent intent = new Intent(AcceptsActivity.this, AddMedicineActivity.class);
                            intent.putExtra("mAddDrug", "3");
                            intent.putExtra("entrance", "2");
                            startActivity(intent);
                        }

                        @Override
                        public void getZy(PopupWindow dia) {
                            // getZy resets only the result flag and sends the patient and order
                            // data as intent extras.
                            SoftApplication.setResult(false);
                            Intent intent = new Intent(AcceptsActivity.this, ZyPrescActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", myLiveList.get(pos).getPatientId());
                            intent.putExtra("name", myLiveList.get(pos).getPatientName());
                            intent.putExtra("age", myLiveList.get(pos).getPatientAge());
                            intent.putExtra("sex", myLiveList.get(pos).getPatientSex());
                            intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                            startActivity(intent);
                        }

                        @Override
                        public void getJcjy(PopupWindow dia) {
                            // getJcjy sends the same extras with type "2" and does not touch the
                            // SoftApplication state.
                            Intent intent = new Intent(AcceptsActivity.this, CheckPrescActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", myLiveList.get(pos).getPatientId());
                            intent.putExtra("name", myLiveList.get(pos).getPatientName());
                            intent.putExtra("age", myLiveList.get(pos).getPatientAge());
                            intent.putExtra("sex", myLiveList.get(pos).getPatientSex());
                            intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                            startActivity(intent);
                        }

                        @Override
                        public void getSwyy(PopupWindow dia) {
                            // getSwyy follows the same pattern as getJcjy, but opens
                            // BiologicalActivity.
                            Intent intent = new Intent(AcceptsActivity.this, BiologicalActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", myLiveList.get(pos).getPatientId());
                            intent.putExtra("name", myLiveList.get(pos).getPatientName());
                            intent.putExtra("age", myLiveList.get(pos).getPatientAge());
                            intent.putExtra("sex", myLiveList.get(pos).getPatientSex());
                            intent.putExtra("orderid", myLiveList.get(pos).getAskOrderId());
                            startActivity(intent);
                        }
                    });
                }
            }

        }

    }

    @Override
    public void onItemLxClickListener(boolean result, int pos, List<Accepts.DataList> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // Opens a one-to-one chat through NimUIKit, using the row's NIM account id.
            NimUIKit.startP2PSession(AcceptsActivity.this, myLiveList.get(pos).getNimAccId());
        }
    }
}
