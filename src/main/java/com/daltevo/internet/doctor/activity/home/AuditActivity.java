/*
 * Shows the logged-in doctor a paged list of prescriptions, filtered by audit status through three
 * tabs, and opens a prescription's detail when a row is tapped. Every load goes through getData,
 * which builds a GET URL from pageNo, statue and pageSize and sends the reply to mHander under
 * what 10086. The handler parses the reply with Gson into ZyTemplate, merges the rows into objlist
 * and passes the list to the adapter. pageNo, isRefresh and hasMore are shared by the refresh and
 * load-more listeners, onResume, the tab clicks and the handler, so each caller sets them before
 * calling getData.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.adapter.AuditAdapter;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class AuditActivity extends BaseActivity implements CancelAdapt, AuditAdapter.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_dcl)
    public LinearLayout lin_dcl;
    @BindView(R.id.lin_ycl)
    public LinearLayout lin_ycl;
    @BindView(R.id.lin_qb)
    public LinearLayout lin_qb;
    @BindView(R.id.tv_dcl)
    public TextView tv_dcl;
    @BindView(R.id.tv_ycl)
    public TextView tv_ycl;
    @BindView(R.id.tv_qb)
    public TextView tv_qb;
    @BindView(R.id.line_dcl)
    public TextView line_dcl;
    @BindView(R.id.line_ycl)
    public TextView line_ycl;
    @BindView(R.id.line_qb)
    public TextView line_qb;
    @BindView(R.id.rv_audit)
    public RecyclerView rv_audit;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;

    /**
     * Audit status sent as auditStatus: "1" for the first tab, "2" for the second, and empty for
     * the third, which leaves the parameter out of the URL. It starts at "1" to match the tab that
     * is bolded at startup.
     */
    private String statue = "1";
    /**
     * Query fragment rebuilt from statue on each getData call.
     */
    private String path = "";
    /**
     * 1-based page sent as "current". It rises before a load-more request and is reset to 1 on
     * refresh, on resume and on a tab change.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it is concatenated into the URL. The handler parses it to compare
     * with the size of the returned page.
     */
    private String pageSize = "10";
    /**
     * Tells the handler which indicator to finish: refresh when true, load-more when false.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * Rows shown so far. The same instance is handed to the adapter in dealLogicAfterInitView.
     */
    private List<ZyTemplateObj> objlist = new ArrayList<>();
    private Gson gson;
    private ZyTemplate bean;
    private AuditAdapter adapter;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the activity and runs UI work there. It dismisses the progress dialog on every message
     * before checking the message kind.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // Only 10086, the code getData passes to NetUtil, is handled.
            if (msg.what == 10086) {
                JSONObject obj = (JSONObject) msg.obj;
                // The reply arrives as a fastjson JSONObject. It is turned back into text so that
                // Gson can map it to ZyTemplate.
                bean = gson.fromJson(obj.toString(), ZyTemplate.class);
                if (bean.getCode() == 0) {
                    // A first page replaces the list; later pages are appended to it.
                    if (pageNo == 1) {
                        objlist.clear();
                    }
                    try {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        objlist.addAll(bean.getData());
                        // With pageSize 10, a page 3 that returns 4 rows sets hasMore to false,
                        // disables load-more and moves pageNo back to 2. A full page of 10 rows
                        // keeps load-more enabled.
                        if (bean.getData().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo--;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        adapter.notifyAdapter(objlist, hasMore);
                        // An empty list hides the refresh layout and shows the no-data view; any
                        // rows reverse this.
                        if (objlist.size() == 0) {
                            no_data_bg.setVisibility(View.VISIBLE);
                            refresh_layout.setVisibility(View.GONE);
                        } else {
                            no_data_bg.setVisibility(View.GONE);
                            refresh_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // An exception in these steps is printed and the remaining UI updates for
                        // this reply are skipped.
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero code shows the server message and stops the indicator. A failed
                    // load-more steps pageNo back. objlist is left as it was.
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    ToastUtils.show(bean.getMessage());
                }

            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_audit);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Registers the activity as the click listener for the back button and the three tabs.
        title.setText("处方审核");
        lin_back.setOnClickListener(this);
        lin_dcl.setOnClickListener(this);
        lin_ycl.setOnClickListener(this);
        lin_qb.setOnClickListener(this);

        tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_audit.setLayoutManager(manager);
        adapter = new AuditAdapter(this, objlist);
        adapter.setOnItemClickListener(this);
        rv_audit.setAdapter(adapter);

        // Footer shown while a load-more request runs.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts from page 1, so the handler clears objlist before
                // adding the reply.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is advanced before the request. The handler steps it back if the page
                // fails or comes back short.
                pageNo++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity resumes, including after returning from
        // PrescriptionActivity.
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        getData();
    }

    @Override
    public void initView() {
        // Used by mHander to parse every reply.
        gson = new GsonBuilder().create();
    }

    public void getData() {
        // The handler closes this dialog.
        Utils.showProgressDialog(this);
        // Stays empty because every parameter is carried in the URL.
        TreeMap requestParams = new TreeMap<>();
        if (statue != null && !statue.equals("")) {
            path = "&auditStatus=" + statue;
        } else {
            path = "";
        }
        // Example URL: base + endpoint + "/" + doctorId +
        // "?current=2&auditStatus=1&size=10&doctorId=" + doctorId. The doctor id appears both in
        // the path and in the query.
        NetUtil.executeHttpReqiestGet(AuditActivity.this, requestParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_INFO_AUDITLIST.getOpt() +
                "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?current=" + pageNo + path + "&size=" + pageSize + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // Each tab case sets statue, bolds its own label, shows only its own underline, resets
            // pageNo to 1 and reloads.
            case R.id.lin_dcl:
                statue = "1";
                tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_ycl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                line_dcl.setVisibility(View.VISIBLE);
                line_ycl.setVisibility(View.INVISIBLE);
                line_qb.setVisibility(View.INVISIBLE);
                pageNo = 1;
                getData();
                break;
            case R.id.lin_qb:
                statue = "";
                tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ycl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line_dcl.setVisibility(View.INVISIBLE);
                line_ycl.setVisibility(View.INVISIBLE);
                line_qb.setVisibility(View.VISIBLE);
                pageNo = 1;
                getData();
                break;
            case R.id.lin_ycl:
                statue = "2";
                tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ycl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line_dcl.setVisibility(View.INVISIBLE);
                line_ycl.setVisibility(View.VISIBLE);
                line_qb.setVisibility(View.INVISIBLE);
                pageNo = 1;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(boolean result, int pos, List<ZyTemplateObj> myLiveList) {
        Intent intent = new Intent(this, PrescriptionActivity.class);
        intent.putExtra("detail", true);
        intent.putExtra("qdtype", "2");
        intent.putExtra("presId", myLiveList.get(pos).getPrescriptionId());
        intent.putExtra("No", myLiveList.get(pos).getPrescriptionNo());
        startActivity(intent);
    }

    @Override
    public void onItemClickListenerDe(boolean result, int pos, List<ZyTemplateObj> myLiveList) {
        Intent intent = new Intent(this, PrescriptionActivity.class);
        intent.putExtra("detail", true);
        intent.putExtra("qdtype", "3");
        intent.putExtra("presId", myLiveList.get(pos).getPrescriptionId());
        intent.putExtra("No", myLiveList.get(pos).getPrescriptionNo());
        intent.putExtra("sjname", myLiveList.get(pos).getAuditName());
        startActivity(intent);
    }
}
