/*
 * Shows the logged-in doctor's application history as a paged list, ten rows per page.
 * Pull-to-refresh, load-more and onResume each set pageNo and isRefresh, then call getData.
 * getData sends one asynchronous request. Its reply reaches mPostHander, which reads those same
 * fields at that moment to decide whether to replace or append rows in the shared data list and
 * which spinner to stop. The handler also steps pageNo back on a short or failed page, and swaps
 * between the list and the empty panel. Tapping a row opens ApplyDetailActivity with that row's
 * item.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.ApplyHisAdapter;
import com.daltevo.internet.doctor.bean.ApplyHis;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 申请历史
 */
public class ApplyHisActivity extends BaseActivity implements CancelAdapt,ApplyHisAdapter.OnItemClickListener{
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;//返回
    @BindView(R.id.title)
    public TextView title;//标题
    @BindView(R.id.rv_his)
    public RecyclerView rv_his;//历史列表
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;//暂无数据
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;//刷新布局
    private ApplyHisAdapter adapter;
    private Gson gson;
    /**
     * One-based page number sent as the current parameter. It is advanced before a load-more
     * request, and the reply handler steps it back when a page comes back short or fails.
     */
    private int pageNo=1;
    /**
     * Kept as a string so it can be appended to the query. The handler parses it with
     * Integer.valueOf to test whether the page returned fewer rows.
     */
    private String pageSize= "10";
    /**
     * Tells the reply handler whether to end the pull-to-refresh spinner or the load-more footer.
     */
    private boolean isRefresh=false;//是否是下拉刷新，默认是上滑加载
    private boolean hasMore=true;//是否还有更多数据
    /**
     * This is the list handed to the adapter at construction and again on every notifyAdapter
     * call. Page 1 replaces its contents; later pages append to it.
     */
    private List<ApplyHis.Data> data=new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_applyhis);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // Parses each reply into ApplyHis inside mPostHander.
        gson= new GsonBuilder().create();
        title.setText("申请历史");
        lin_back.setOnClickListener(this);
        adapter=new ApplyHisAdapter(this,data);
        adapter.setOnItemClickListener(this);
        rv_his.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_his.setLayoutManager(manager);
        rv_his.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));
        // The load-more footer. The handler enables or disables it depending on whether the last
        // page was full.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the handler clear data before adding the fresh rows.
                pageNo=1;
                isRefresh=true;
                hasMore=true;
                getData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. The handler undoes this if the page is
                // short or the request fails.
                pageNo++;
                isRefresh=false;
                getData();
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before leaving. isSoftInputShow has already confirmed a focused view
        // exists, so getCurrentFocus() is non-null here.
        if (isSoftInputShow(this))
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

        super.onPause();
    }
    /**
     * Returns true only when the decor view exists, the input method manager reports active and
     * the window has a focused view.
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 虚拟键盘隐藏 判断view是否为空
        return activity.getWindow().peekDecorView() != null
                && ((InputMethodManager)activity.getSystemService(INPUT_METHOD_SERVICE)).isActive()
                && activity.getWindow().getCurrentFocus() != null;
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the front, including on return from
        // the detail screen. Because isRefresh is false, the handler finishes the load-more footer
        // for this reply.
        pageNo=1;
        isRefresh=false;
        hasMore=true;
        getData();
    }

    /**
     * The doctor id is sent both in the path and as userId. Example: page 2 adds
     * "&current=2&size=10". The reply arrives on mPostHander with what 10086.
     */
    private void getData() {
        Utils.showProgressDialog(this);
        TreeMap<String, String> paramter = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, paramter, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.news_Demand_history.getOpt()
                + "/" + LoginInfoSharedHelper.getInstance(this)
                .getLoginReInfo(this).getDoctorId()+ "?userId=" + LoginInfoSharedHelper
                .getInstance(this).getLoginReInfo(this).getDoctorId()+ "&current=" + pageNo + "&size=" + pageSize, mPostHander, 10086 );
    }
    /**
     * Created on the main thread as a field initialiser, so replies are handled on the main looper
     * where views may be touched.
     */
    private Handler mPostHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened in getData is closed before the what check, so any
            // message closes it.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086 ) {
                JSONObject object = (JSONObject) msg.obj;
                // The fastjson object is serialised back to text so Gson can map it onto ApplyHis.
                ApplyHis his =gson.fromJson(object.toJSONString(),ApplyHis.class);
                if (his.getCode()==0) {
                    // The first page replaces the whole list; later pages only append.
                    if(pageNo==1) {
                        data.clear();
                    }
                    try {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        data.addAll(his.getData());
                        // A short page marks the end. Example: page 3 returning 4 rows (fewer than
                        // 10) disables load-more and sets pageNo back to 2.
                        if (his.getData().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo--;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        adapter.notifyAdapter(data);
                        // With no rows, the whole refresh layout is hidden and the empty panel
                        // shown, so pull-to-refresh cannot be used until onResume reloads.
                        if (data.size() == 0) {
                            lin_nodata.setVisibility(View.VISIBLE);
                            refresh_layout.setVisibility(View.GONE);
                        } else {
                            lin_nodata.setVisibility(View.GONE);
                            refresh_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                } else {
                    // On a failure reply the matching spinner is stopped. A failed load-more
                    // returns pageNo to the last loaded page so the next load-more asks for the
                    // same page again.
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    ToastUtils.show(his.getMessage());
                }
            }
        }
    };
    @Override
    public void onClickEvent(View v) {
        // Only the back area is handled; it closes the screen.
        switch (v.getId()){
            case R.id.lin_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onItemClickListener(int poistion, List<ApplyHis.Data> myInviteLists) {

    // position indexes the list the adapter passes in; an empty or null list opens nothing.
    // putExtra with this object compiles only because ApplyHis.Data is Serializable or Parcelable.
    if(myInviteLists!=null&&myInviteLists.size()>0) {
        Intent intent = new Intent(this, ApplyDetailActivity.class);
        intent.putExtra("data", myInviteLists.get(poistion));
        startActivity(intent);
    }
    }
}
