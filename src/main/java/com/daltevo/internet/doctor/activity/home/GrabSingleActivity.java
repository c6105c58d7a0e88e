/*
 * Shows a doctor's paged list of pending work in two tabs: one loads pending prescriptions, the
 * other pending consultation orders, and the field statue picks the active tab. Tab clicks,
 * pull-to-refresh, load-more, the manual refresh text and every onResume reset or advance pageNo,
 * then call getKscf or getKswz. Those methods only start a GET whose reply arrives in mHander. The
 * handler parses the reply, merges it into the shared data list, updates load-more state and the
 * empty view, and steps pageNo back when a page comes back short or fails. Tapping a row opens the
 * prescription or order details screen for the active tab.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.adapter.GrabAdapter;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class GrabSingleActivity extends BaseActivity implements CancelAdapt, GrabAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.lin1)
    public LinearLayout lin1;
    @BindView(R.id.lin2)
    public LinearLayout lin2;
    @BindView(R.id.line1)
    public TextView line1;
    @BindView(R.id.line2)
    public TextView line2;
    @BindView(R.id.no_data)
    public LinearLayout no_data;
    @BindView(R.id.recy_grab)
    public RecyclerView recy_grab;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_sdsx)
    public TextView tv_sdsx;

    /**
     * Given the same list object as data at construction, then refreshed with notifyAdapter after
     * every successful reply.
     */
    private GrabAdapter adapter;
    /**
     * Holds rows of the active tab only; both tabs share it, and a first-page reply clears it
     * before adding.
     */
    private List<Accepts.DataList> data = new ArrayList<>();
    /**
     * 1-based page to request; load-more increments it before asking and the handler decrements it
     * again on a short or failed page.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it is concatenated into the query; the handler parses it with
     * Integer.valueOf to detect the last page.
     */
    private String pageSize = "10";
    /**
     * Tells the handler whether to close the pull-to-refresh header (true) or the load-more footer
     * (false).
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with each update so it knows whether more pages are expected.
     */
    private boolean hasMore = true;
    private Gson gson;
    /**
     * Active tab: "1" is the prescription tab loaded by getKscf; any other value is the
     * consultation tab loaded by getKswz.
     */
    private String statue = "1";
    private String AskOrderId;
    /**
     * Raw "type" intent extra, overwritten in dealLogicAfterInitView even when the extra is
     * absent.
     */
    private String type = "1";

    @Override
    public void initView() {

    }

    @Override
    public void setContentLayout() {

        // Dark status-bar icons over a layout not fitted to system windows, set up before the
        // content view is inflated.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_grab);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        // Maps the caller's type to the starting tab, inverted: type "1" opens the consultation
        // tab (statue "2") and type "2" the prescription tab; a missing or other value keeps the
        // default "1".
        String stringExtra = getIntent().getStringExtra("type");
        type = stringExtra;
        if (type != null && type.equals("1")) {
            statue = "2";
        } else if (type != null && type.equals("2")) {
            statue = "1";
        }

        title.setText("快速处方");
        title2.setText("快速问诊");


        lin_back.setOnClickListener(this);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        tv_sdsx.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_grab.setLayoutManager(manager);
        adapter = new GrabAdapter(this, data);
        adapter.setOnItemClickListener(this);
        recy_grab.setAdapter(adapter);

        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and sets isRefresh so the reply closes the
                // header rather than the footer.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                if (statue != null && statue.equals("1")) {
                    getKscf();
                } else {
                    getKswz();
                }

            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before asking; if that page fails the handler steps pageNo back, e.g. a
                // failed page 3 leaves pageNo at 2 so the next pull asks for 3 again.
                pageNo++;
                isRefresh = false;
                if (statue != null && statue.equals("1")) {
                    getKscf();
                } else {
                    getKswz();
                }
            }
        });

    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {

        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                // Clears the IsjgOpen preference and reopens HomeActivity, the same steps the back
                // key takes in onKeyDown.
                SharedPrefHelper.getInstance(this).setIsjgOpen("");
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.tv_sdsx:
                // Rapid repeat taps are rejected with a toast instead of starting another request.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                // Reloads the active tab from page 1, so the response replaces the list.
                pageNo = 1;
                if (statue != null && statue.equals("1")) {
                    getKscf();
                } else {
                    getKswz();
                }
                break;
            case R.id.lin1:

                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }

                // Switches to the prescription tab: bold title and visible underline on the first
                // tab, normal title and hidden underline on the second, then reloads from page 1
                // with load-more state reset.
                statue = "1";
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                line1.setVisibility(View.VISIBLE);
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                line2.setVisibility(View.INVISIBLE);
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                getKscf();

                break;
            case R.id.lin2:

                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }

                // Mirror of the first tab's handling, for the consultation list.
                statue = "2";
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line1.setVisibility(View.INVISIBLE);
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line2.setVisibility(View.VISIBLE);
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                getKswz();

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads the active tab from page 1, so the list reflects
        // changes made on the detail screens it opens; the tab styling is reapplied from statue
        // too.
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        if (statue != null && statue.equals("1")) {
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            line1.setVisibility(View.VISIBLE);
            title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            line2.setVisibility(View.INVISIBLE);
            pageNo = 1;
            isRefresh = false;
            hasMore = true;
            getKscf();
        } else {
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line1.setVisibility(View.INVISIBLE);
            title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line2.setVisibility(View.VISIBLE);
            pageNo = 1;
            isRefresh = false;
            hasMore = true;
            getKswz();
        }
    }

    //    待处方接口
    private void getKscf() {
        Utils.showProgressDialog(this);
        // Builds path and query by hand, e.g. pageNo 2 gives base + endpoint + "/" + doctorId +
        // "?currentPage=2&pageSize=10", so paramIn stays empty.
        String diff_api = HttpClientConfig.SERVER_BASE_URL_API_HOST;
        diff_api += ServerInterfaceDefinition.OPT_WAIT_PRES.getOpt();
        diff_api +=  "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        diff_api += "?currentPage=" + pageNo;
        diff_api += "&pageSize=" + pageSize;
        TreeMap<String, String> paramIn = new TreeMap<>();
        // Both requests report with the same what code 10086, so the handler cannot tell which tab
        // a reply belongs to and relies only on pageNo and isRefresh.
        NetUtil.executeHttpReqiestGet(this, paramIn, diff_api, mHander, 10086);

    }

    //    待接问诊订单接口
    private void getKswz() {
        // Same request shape as getKscf, against the pending consultation order endpoint.
        Utils.showProgressDialog(this);
        String diff_api = HttpClientConfig.SERVER_BASE_URL_API_HOST;
        diff_api += ServerInterfaceDefinition.OPT_WAIT_ORDER.getOpt();
        diff_api +=  "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        diff_api += "?currentPage=" + pageNo;
        diff_api += "&pageSize=" + pageSize;
        TreeMap<String, String> paramIn = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, paramIn, diff_api, mHander, 10086);

    }



    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened by getKscf or getKswz is closed before the reply is
            // examined.
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                // The reply arrives as a fastjson JSONObject and is turned back into text so Gson
                // can map it to Accepts.
                Accepts myLive = gson.fromJson(((JSONObject) msg.obj).toJSONString(), Accepts.class);
                // A code of 0 means success; any other code shows the server's message as a toast.
                if (myLive.getCode() == 0) {
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNo == 1) {
                        data.clear();
                    }
                    try {
                        if (isRefresh)
                            refresh_layout.finishRefresh();
                        else
                            refresh_layout.finishLoadMore();
                        data.addAll(myLive.getData());
                        // A page shorter than pageSize is treated as the last: e.g. 7 rows against
                        // 10 turns load-more off and steps pageNo back by one.
                        if (myLive.getData().size() < Integer
                                .valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo=pageNo-1;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        adapter.notifyAdapter(data, hasMore);
                        // An empty list swaps the refresh layout for the no-data view.
                        if (data.size()==0){
                            no_data.setVisibility(View.VISIBLE);
                            refresh_layout.setVisibility(View.GONE);
                        }else {
                            no_data.setVisibility(View.GONE);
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
                        // A failed load-more gives the page number back so the next attempt
                        // requests the same page; pageNo is never lowered below 1 here.
                        if (pageNo > 1) {
                            pageNo=pageNo-1;
                        }
                    }
                    ToastUtils.show(myLive.getMessage());
                }
            }
        }
    };

    @Override
    public void onItemClickListener(boolean result, int pos, List<Accepts.DataList> myLiveList) {
        if (statue != null && statue.equals("1")) {
            Intent intent = new Intent(this,
                    PrescriptionActivity.class);
            intent.putExtra("detail", true);
            intent.putExtra("qdtype", "1");
            intent.putExtra("presId", myLiveList.get(pos).getPresId());
            startActivity(intent);
        } else {
            AskOrderId = myLiveList.get(pos).getAskOrderId();
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("orderid", AskOrderId);
            intent.putExtra("qdtype","1");
            intent.putExtra("type","1");
            startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                SharedPrefHelper.getInstance(this).setIsjgOpen("");
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }

        return true;
    }
}
