/*
 * Shows a doctor's prescription records in a paged list with pull-to-refresh and load-more. After
 * the views are bound, a network check either shows a no-connection placeholder or requests page
 * 0. Each request sends the doctor id, the page index and a page size of 10, and the reply comes
 * back to the Handler as message 1220. The Handler parses the reply with Gson, then either
 * replaces or appends rows in the list that backs the adapter, advances the page index and
 * switches between the list and an empty-state placeholder.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.CommonData;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//处方记录
public class PerdcRecordActivity extends BaseActivity {
    private Context mContext;
    private ImageView im_back_common, btn_more_common;

    private LinearLayout no_bg;
    private ImageView no_data_img;
    private TextView no_data_tv;
    private ListView mGridview;
    private RecordAdapter adapter;
    /**
     * Next page number to request. It starts at 0 and grows only when a non-empty page arrives, so
     * it counts the pages loaded since the last reset.
     */
    private int index = 0;
    /**
     * Tells the Handler whether to keep the current rows (load more) or clear them first (initial
     * load or refresh).
     */
    private boolean isLoadmore = false;
    private String doctorId;

    private TextView title;
    private Boolean flag;
    private Boolean flag1;
    private SmartRefreshLayout swipe_refresh;
    private CommonData bean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_presc_record);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The doctor id comes from the stored login info and is sent with every page request.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        title = (TextView) findViewById(R.id.member_title);
        title.setText("处方记录");
        im_back_common = (ImageView) findViewById(R.id.btn_back_common);
        btn_more_common = (ImageView) findViewById(R.id.btn_more_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        btn_more_common.setOnClickListener(this);
        btn_more_common.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.tdf_pharmacy_searchs);
        btn_more_common.setImageDrawable(drawable);
        mGridview = (ListView) findViewById(R.id.tdf_cf_common_record);
        no_bg = (LinearLayout) findViewById(R.id.no_bg1);
        no_data_img = (ImageView) findViewById(R.id.no_data_img);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
        swipe_refresh = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_1);
        // The adapter receives listType itself, not a copy. The Handler changes that list and then
        // calls notifyDataSetChanged, so the field must never be reassigned.
        adapter = new RecordAdapter(this, listType);
        mGridview.setAdapter(adapter);
        pullToRefresh();
    }

    private void pullToRefresh(){
        swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 0 and replaces the rows. Load more is turned
                // back on because an earlier short page may have turned it off.
                index = 0;
                isLoadmore = false;
                swipe_refresh.setEnableLoadMore(true);
                freshData();
            }
        });
        swipe_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more leaves index unchanged, since it already points at the next unloaded
                // page.
                isLoadmore = true;
                freshData();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // The top spacer is sized to the status bar height so the header sits below it.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // Without a network no request is sent; the placeholder replaces the list and a toast is
        // shown.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            no_bg.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.tdf_default_page_nowifi);
            no_data_img.setImageDrawable(drawable);
            no_data_tv.setText("没有网络连接哦~");
            mGridview.setVisibility(View.GONE);
            Utils.showToast(mContext, "无网络");
        } else {
            index = 0;
            freshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void freshData() {
        Utils.showProgressDialog(this, "加载更多数据...");
        Map<String,String> parmas = new TreeMap<String, String>();
        parmas.put("doctorId",doctorId);
        parmas.put("page",index+"");
        // The page size of 10 must match the threshold the Handler uses to detect the last page.
        String pageSize = "10";
        parmas.put("pageSize",pageSize);
        // The result is delivered to mHander with what set to 1220.
        NetUtil.executeHttpRequest(mContext,parmas, "https://www.health-portal.example/taodoctor/rest/"+ServerInterfaceDefinition.OPT_RECIPE_RECORD.getOpt(),mHander, 1220);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back_common:
                this.finish();
                break;
            // This button is hidden in initView, but its click still opens the search screen if it
            // becomes visible.
            case R.id.btn_more_common:
                startActivity(new Intent(mContext,SearchDrugRecordActivity.class));
                break;
        }
    }

    /**
     * This field is initialized when the activity is constructed, before initView runs, so the
     * adapter always gets a non-null list.
     */
    private List<CommonData.DataBean> listType = new ArrayList<>();
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1220:
                    // Both indicators are finished whichever gesture started the request.
                    swipe_refresh.finishLoadMore();
                    swipe_refresh.finishRefresh();
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    bean =  gson.fromJson(response.toString(), CommonData.class);
                    if (bean.getSuccess()) {
                        if (bean.getStatusCode() == 1) {
                            // Example: the first page returns 10 rows, so index becomes 1 and load
                            // more stays on. The next page returns 4 rows, so index becomes 2,
                            // load more is turned off and the list grows to 14 rows.
                            if (bean.getData().size() != 0) {
                                no_bg.setVisibility(View.GONE);
                                mGridview.setVisibility(View.VISIBLE);
                                index++;
                                if (bean.getData().size() < 10) {
                                    swipe_refresh.setEnableLoadMore(false);
                                }
                                if (!isLoadmore) {
                                    listType.clear();
                                }
                                listType.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page shows the placeholder only before anything has
                                // loaded. Later, the rows already shown are kept visible.
                                if (index == 0 && bean.getData().size() == 0) {
                                    no_bg.setVisibility(View.VISIBLE);
                                    mGridview.setVisibility(View.GONE);
                                    no_data_img.setBackgroundResource(R.drawable.tdf_default_page_xiaoxi);
                                    no_data_tv.setText("没有处方记录哦~");
                                } else {
                                    no_bg.setVisibility(View.GONE);
                                    mGridview.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if(index == 0 ) {
                            no_bg.setVisibility(View.VISIBLE);
                            mGridview.setVisibility(View.GONE);
                            no_data_img.setBackgroundResource(R.drawable.tdf_default_page_xiaoxi);
                            no_data_tv.setText("没有处方记录哦~");
                        }else {
                            no_bg.setVisibility(View.GONE);
                            mGridview.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // When the reply reports failure, only the server message is shown; the
                        // rows and index stay unchanged.
                        Utils.showToast(mContext,bean.getMessage());
                    }
                    break;

                case 1004:
                    // Message 1004 signals a failed request and shows a generic server-error
                    // toast.
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }
    };

}
