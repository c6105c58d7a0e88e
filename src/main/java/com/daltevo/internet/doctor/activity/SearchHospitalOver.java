/*
 * Shows a paged, pull-to-refresh list of hospitals for one region, using the region entry and
 * title passed in through the Intent. getHospitalList sends the city, region and page number.
 * mHander receives the reply, converts each HospitalBeen with setLocationBeen and appends the rows
 * to hospitalBeens, and refreshUi hands that same list to the adapter. The page counter index is
 * shared by the pull listeners and the reply handler. Load-more raises it before asking, and
 * offline, empty or failed replies lower it again so the same page is asked for next time. Tapping
 * a row opens AddPlaceActivity with that row's entry.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchHospitalOver extends BaseActivity {

    private Context mContext;
    private TextView tv_title_common;
    private ImageView btn_back_common;
    private TextView tvTitle;
    private String title;
    /**
     * Region entry read from the Intent extra "been". Its name is sent as the region parameter and
     * shown in the header, so it must be present.
     */
    private LocationChildBeen been;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private PullableListView hospitalListView;
    /**
     * Rows in the order their pages arrived. refreshUi gives the adapter this very list, so a row
     * position in the list view indexes straight into it.
     */
    private List<LocationChildBeen> hospitalBeens = new ArrayList<>();
    private PullToRefreshLayout refreshLayout;
    /**
     * Zero-based number of the last page asked for, sent as the idx parameter.
     */
    private int index = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_over);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
        been = (LocationChildBeen) getIntent().getSerializableExtra("been");
        // The last space-separated word of this title becomes the city parameter.
        title = getIntent().getExtras().getString("title");
        // Page 0 is requested as soon as the Intent data has been read.
        getHospitalList(index + "");
    }

    @Override
    public void initView() {
        tv_title_common = ((TextView) findViewById(R.id.tv_title_common));
        tvTitle = ((TextView) findViewById(R.id.tv_provice));
        btn_back_common = ((ImageView) findViewById(R.id.btn_back_common));
        hospitalListView = ((PullableListView) findViewById(R.id.list_hospital));
        refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        findViewById(R.id.lin_my_search).setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout headTop = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) headTop.getLayoutParams();
        // Sizes the top spacer to the height returned by DisplayUtil.getStatusHeight.
        topParams.height = DisplayUtil.getStatusHeight(this);
        headTop.setLayoutParams(topParams);

        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        hospitalListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        tvTitle.setText(title + " " + been.getName());
        findViewById(R.id.lay_titlebar_commom).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll", "-----------onRefresh------------");
                // When offline, the pull is closed and the list redrawn unchanged, so the old rows
                // stay visible.
                if (!NetUtil.isNetDeviceAvailable(mContext)) {
                    super.onRefresh(pullToRefreshLayout);
                    refreshUi();
                    return;
                }
                // A new empty list replaces the old one and goes to the adapter at once, so old
                // rows vanish before page 0 returns. Resetting index makes the next load-more ask
                // for page 1.
                hospitalBeens = new ArrayList<LocationChildBeen>();
                childLiscAdapter.upData(hospitalBeens);
                index = 0;
                getHospitalList("0");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll", "-----------onLoadMore------------");
                // index is raised before the request, and getHospitalList lowers it again when
                // offline. For example, 2 becomes 3 and falls back to 2, so the next pull asks for
                // page 3 again.
                index++;
                getHospitalList(index + "");
                super.onLoadMore(pullToRefreshLayout);
            }
        });
        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AddPlaceActivity.class);
                Bundle bundle = new Bundle();
                // position indexes hospitalBeens directly because the adapter shows that same
                // list.
                bundle.putSerializable("been", hospitalBeens.get(position));
                bundle.putString("dd", "dd");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.lin_my_search:
                startActivity(new Intent(this, AddPlaceSearchDocActivity.class));
                break;
        }
    }

    // 获取医院列表
    private void getHospitalList(String idx) {
        // Offline, this undoes the increment made by onLoadMore, and the index > 0 guard keeps it
        // from going below zero.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            if (index > 0) index--;
            return;
        }

        Utils.showProgressDialog(this, "正在加载......");
        // TreeMap keeps the parameters sorted by key: city, idx, region.
        Map<String, String> mapInitParam = new TreeMap<>();
        // The city is the text after the last space in title, so "X Y" gives "Y". With no space,
        // lastIndexOf returns -1 and the whole title is used.
        mapInitParam.put("city", title.substring(title.lastIndexOf(" ") + 1));
        mapInitParam.put("region", been.getName());
        mapInitParam.put("idx", idx);

        // The reply reaches mHander with what 1002, and the handler treats 1004 as a server error.
        NetUtil.executeHttpRequest(mContext, mapInitParam, "https://service.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_HOSPITAL_LIST.getOpt(), mHander, 1002);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject result = (JSONObject) msg.obj;

                    // A page counts as found only when statusCode is a non-empty numeric string
                    // above zero, and parseInt throws on any other text.
                    if (!TextUtils.isEmpty(result.getString("statusCode")) && Integer.parseInt(result.getString("statusCode")) > 0) {
                        List<HospitalBeen> dieaseAllBeens = new ArrayList<>();
                        JSONArray array = new JSONArray(result.getJSONArray("data"));
                        List<HospitalBeen> Beens = JSON.parseArray(array.toJSONString(), HospitalBeen.class);
                        // Rows are appended, not replaced, so pages build up until a refresh swaps
                        // in a new list.
                        hospitalBeens.addAll(setLocationBeen(Beens));
                        Log.e("sss", "dieaseAllBeens--------" + hospitalBeens.toString());
                    } else {
                        // A page with no data rolls index back. A load-more from 1 to 2 that finds
                        // nothing returns it to 1, so the next pull asks for page 2 again.
                        if (index > 0) index--;
                        Utils.showToast(mContext, "没有数据......");
                    }
                    // Both the data and no-data paths close the pull and redraw the list.
                    refreshUi();
                    break;
                // 请求服务器错误
                case 1004:
                    Utils.dismissProgressDialog();
                    // A server error also rolls the page back so the same page is retried.
                    if (index > 0) index--;
                    Utils.showToast(SearchHospitalOver.this, "请求服务器错误......");
                    refreshUi();
                    break;
            }
        }
    };

    /**
     * Calls both finish methods, so whichever gesture started the load is closed, then pushes
     * hospitalBeens to the adapter.
     */
    private void refreshUi() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
        childLiscAdapter.upData(hospitalBeens);
    }

    /**
     * Copies id, name and admin id (stored as code) from each hospital into a new
     * LocationChildBeen in the same order. An empty input gives an empty list.
     */
    private List<LocationChildBeen> setLocationBeen(List<HospitalBeen> Beens) {
        List<LocationChildBeen> hosBeen = new ArrayList<>();
        for (HospitalBeen been : Beens) {
            LocationChildBeen child = new LocationChildBeen();
            child.setId(been.getId());
            child.setName(been.getName());
            child.setCode(been.getAdminId());
            hosBeen.add(child);
        }
        return hosBeen;
    }
}
