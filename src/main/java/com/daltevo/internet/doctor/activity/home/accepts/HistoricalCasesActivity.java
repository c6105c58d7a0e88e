/*
 * Lists, page by page, one patient's medical records for the logged-in doctor, and opens an order
 * details screen when a record is tapped. initView reads the intent extras, attaches an adapter
 * over mList and loads page 1. Pull-to-refresh resets pageNo to 1 and load-more increments it, and
 * both call getData. getData and getDetail send GET requests through NetUtil whose replies reach
 * mPostHander tagged 10086 or 10087. The handler merges list pages into mList, corrects pageNo and
 * the load-more switch, toggles the empty view, or starts the details screen.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.daltevo.internet.doctor.adapter.HistoryCaseaAdapter;
import com.daltevo.internet.doctor.bean.CommonlyUse;
import com.daltevo.internet.doctor.bean.HisRecords;
import com.daltevo.internet.doctor.bean.OrderDetail;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HistoricalCasesActivity extends BaseActivity implements HistoryCaseaAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recy_teplate)
    public RecyclerView recy_teplate;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    private Context mContext;
    private HistoryCaseaAdapter adapter;
    private CommonlyUse bean;
    private String templateId;
    private String templateName;
    private String orderId;
    /**
     * Order status from the intent; the value "4" hides the add-record button in initView.
     */
    private String statue;
    private String patientId;
    /**
     * 1-based page to request next; the handler steps it back after a failed load-more or a short
     * page.
     */
    private int pageNo = 1;//页码
    /**
     * Kept as text for the URL and parsed with Integer.valueOf when a page's size is checked
     * against it.
     */
    private String pageSize = "10";//每页的大小
    /**
     * Tells the handler which indicator to stop: the refresh one when true, the load-more one when
     * false.
     */
    private boolean isRefresh = false;//是否是刷新
    /**
     * Passed to the adapter with each update; set to false once a page comes back shorter than
     * pageSize.
     */
    private boolean hasMore = true;//是否有更多

    /**
     * Passed to the adapter at creation and again with each notifyAdapter call; only the handler
     * changes its contents.
     */
    private List<HisRecords.ObjBean> mList = new ArrayList<>();
    private boolean entrance = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_historycases);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_teplate.setLayoutManager(layoutManager);

        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts paging from page 1 and assumes more pages until the reply
                // says otherwise.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData();

            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the handler undoes this on failure.
                // Example: pageNo 2 becomes 3, and an error reply returns it to 2.
                pageNo++;
                isRefresh = false;
                getData();

            }
        });
    }

    @Override
    public void initView() {
        statue = getIntent().getStringExtra("statue");
        orderId = getIntent().getStringExtra("orderId");
        patientId = getIntent().getStringExtra("patientId");

        lin_back.setOnClickListener(this);

        entrance = getIntent().getBooleanExtra("entrance", false);
        title.setText("历史病历");

        // The null check comes first so a missing extra cannot throw; any status other than "4",
        // including none, shows the add button.
        if (statue != null && statue.equals("4")) {
            title2.setVisibility(View.GONE);
        } else {
            title2.setVisibility(View.VISIBLE);

        }
        title2.setOnClickListener(this);
        title2.setText("添加病历");

        adapter = new HistoryCaseaAdapter(mContext,mList);
        adapter.setOnItemClickListener(this);
        recy_teplate.setAdapter(adapter);
        // The first load runs with isRefresh false, so the handler closes the load-more indicator
        // for it rather than the refresh one.
        getData();
    }

    @Override
    public void onItemClickListener(int position, List<HisRecords.ObjBean> myLiveList) {
        // The tapped record's id is sent as the order id of the detail request.
        getDetail(myLiveList.get(position).getId());
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
            case R.id.title2:
                // Opens the add-record screen for the order this list was opened with.
                Intent intent3 = new Intent(this, AddCaseaActivity.class);
                intent3.putExtra("orderId", orderId);
                startActivity(intent3);
                break;
        }
    }

    public void getData() {

        Utils.showProgressDialog(this);
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // The doctor id comes from the stored login info and becomes a path segment. Patient, page
        // and size go into the query string, while paramsMap stays empty. For page 2 the query
        // ends with currentPage=2&pageSize=10.
        NetUtil.executeHttpReqiestGet(this, paramsMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICAL_RECORDS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?patientId=" + patientId+ "&currentPage=" + pageNo+ "&pageSize=" + pageSize, mPostHander, 10086);

    }

    public void getDetail(String orderId) {

        Utils.showProgressDialog(this);
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // The detail path is the order id, then the doctor id; the reply is tagged 10087 so the
        // handler routes it to the details branch.
        NetUtil.executeHttpReqiestGet(this, paramsMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ORDER_DETAIL.getOpt() + "/" + orderId + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mPostHander, 10087);

    }

    /**
     * Created without a Looper argument, so messages are handled on the thread that constructs the
     * activity, where the views are updated.
     */
    @SuppressLint("HandlerLeak")
    private Handler mPostHander = new Handler() {@Override
    public void handleMessage(Message msg) {
        // The progress dialog shown by getData or getDetail is dismissed for every reply, whether
        // it succeeded or not.
        Utils.dismissProgressDialog();
        Gson gson = new Gson();
        super.handleMessage(msg);
        switch (msg.what) {
            case 10086:
                // The reply object is a fastjson JSONObject; it is turned back into JSON text and
                // parsed with Gson into the page type.
                HisRecords data2 = gson.fromJson(((JSONObject) msg.obj).toJSONString(), HisRecords.class);
                // A code of 0 marks success; any other code is reported with the server's message.
                if (data2.getCode() == 0) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNo == 1) {
                        mList.clear();
                    }
                    try {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        mList.addAll(data2.getData());
                        // A page shorter than pageSize is taken as the last one: load-more is
                        // turned off and pageNo steps back. Example: page 3 returning 4 of 10
                        // records leaves pageNo at 2; after that only a refresh, which resets to
                        // 1, requests the list again.
                        if (data2.getData().size() < (Integer.valueOf(pageSize))) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo--;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        adapter.notifyAdapter(mList, hasMore);
                        // With no records at all, the empty-state row replaces the whole refresh
                        // container.
                        if (mList.size() == 0) {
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
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                        // A failed load-more returns to the previous page but never goes below 1;
                        // a failed refresh leaves pageNo at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    ToastUtils.show(data2.getMessage());
                }
                break;
            case 10087:
                OrderDetail data3 = gson.fromJson(((JSONObject) msg.obj).toJSONString(), OrderDetail.class);
                if (data3.getCode() == 0) {
                    // The parsed detail is passed to the details screen as the "orderDetail"
                    // extra, with type "2".
                    Intent intent3 = new Intent(HistoricalCasesActivity.this, OrderDetailsActivity.class);
                    intent3.putExtra("orderDetail", data3.getData());
                    intent3.putExtra("type", "2");
                    startActivity(intent3);
                } else {
                    ToastUtils.show(data3.getMessage());
                }
                break;
        }
    }
    };
}
