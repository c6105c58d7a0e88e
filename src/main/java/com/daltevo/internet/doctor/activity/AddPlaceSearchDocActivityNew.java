/*
 * Lets the user search hospitals by keyword, page through the results, and pick one to send back
 * to the screens that opened this one. Typing toggles the search button between search and cancel
 * through flag. A search saves the keyword to a comma-joined history kept in shared preferences.
 * It then requests page index of ten results, and mHander appends the parsed results to
 * hospitalBeens for the adapter. Refresh and new searches reset hospitalBeens and index first,
 * while load-more only advances index, so pages accumulate. Picking a result broadcasts it and
 * finishes every activity registered in SetInfoActivity.activityArrayList, this one included.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyHistorySearchHospitalAdapter;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//搜索医院，进行医院的添加
public class AddPlaceSearchDocActivityNew extends BaseActivity {
    private RelativeLayout rl_root;
    private EditText edtSearch;
    private TextView tvSearch;
    private ListView lvHistoryDate;
    private PullableListView hospitalListView;

    private PullToRefreshLayout refreshLayout;

    private RelativeLayout relHistoryFather;
    /**
     * Results shown in the list so far; response pages are appended here, and item clicks index
     * into it by position.
     */
    private List<LocationChildBeen> hospitalBeens;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private MyHistorySearchHospitalAdapter hisoryAdapter;
    private ImageView imgDele;
    /**
     * Zero-based page number sent as idx: incremented by load-more, reset to 0 by refresh and new
     * searches, and stepped back by one on a failed request.
     */
    private int index = 0;
    /**
     * In-memory copy of the stored history, each entry followed by a comma, e.g. "A,B,"; it is
     * written back to preferences whenever a new keyword is added.
     */
    private StringBuffer historySearch = new StringBuffer();
    private List<String> historys;
    /**
     * True only while the search box holds text; it decides whether the search button searches or
     * closes the screen.
     */
    private boolean flag = false;
    private Context mContext;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_place_search_doc);
    }

    @Override
    public void dealLogicBeforeInitView() {
        hospitalBeens = new ArrayList<>();
        mContext = this;
        // Registers this screen in the shared static list so that choosing a hospital can finish
        // it together with the screens before it.
        SetInfoActivity.activityArrayList.add(this);
    }

    @Override
    public void initView() {
        rl_root = findViewById(R.id.rl_root);
        edtSearch = (EditText) findViewById(R.id.edt_search_common);
        tvSearch = (TextView) findViewById(R.id.tv_btn_search);
        lvHistoryDate = (ListView) findViewById(R.id.list_history_hospital);
        hospitalListView = (PullableListView) findViewById(R.id.list_hospital);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        relHistoryFather = findViewById(R.id.rel_history_date);
        imgDele = findViewById(R.id.img_dele);
        tvSearch.setOnClickListener(this);
        imgDele.setOnClickListener(this);
        findViewById(R.id.tv_btn_dele_all).setOnClickListener(this);
        // Runs here because it needs lvHistoryDate and relHistoryFather, which are looked up just
        // above.
        setHistoryDate();
    }

    @Override
    public void dealLogicAfterInitView() {
        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        hospitalListView.setAdapter(childLiscAdapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and relabels the button; an empty box
                // hides the icon and turns the button into a cancel action.
                if (s.length() > 0) {
                    imgDele.setVisibility(View.VISIBLE);
                    tvSearch.setText("搜索");
                    flag = true;
                } else {
                    imgDele.setVisibility(View.GONE);
                    tvSearch.setText("取消");
                    flag = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-to-refresh starts a fresh list from page 0, so the handler's addAll does
                // not stack onto old results.
                hospitalBeens = new ArrayList<>();
                index = 0;
                getSearchResultList(edtSearch.getText().toString().trim(), "0");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Moves to the next page before the request; if the request fails, the handler
                // steps index back so the same page is asked for again.
                index += 1;
                getSearchResultList(edtSearch.getText().toString().trim(), index + "");
                super.onLoadMore(pullToRefreshLayout);
            }
        });
        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProfessionalInformationActivity.TAG);
                Bundle bundle = new Bundle();
                // The chosen entry goes into the Bundle as Serializable, so the cast requires
                // LocationChildBeen to implement it or the click throws.
                bundle.putSerializable("been", (Serializable) hospitalBeens.get(position));
                intent.putExtras(bundle);
                sendBroadcast(intent);
                //退出所有activity
                for (Activity activity : SetInfoActivity.activityArrayList) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        lvHistoryDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches the tapped history entry from page 0 without changing the text in the
                // search box.
                index = 0;
                getSearchResultList(historys.get(position), "0");
            }
        });
        // Pushes the content down by the status bar height so it is not drawn under it.
        rl_root.setPadding(0, DisplayUtil.getStatusHeight(this), 0, 0);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_search:
                String search = edtSearch.getText().toString().trim();
                // When flag is false the box is empty, the button reads as cancel, and pressing it
                // closes the screen instead of searching.
                if (flag) {
                    // This tests for a whole entry in the joined string. If "AB," is stored, a
                    // search for "A" is still added.
                    if (!("," + historySearch.toString()).contains("," + search + ","))
                        historySearch.append(search + ",");
                    hospitalBeens = new ArrayList<>();
                    index = 0;
                    // The whole updated history string is written back, so the stored value always
                    // matches historySearch.
                    SharedPrefHelper.getInstance(this).setHistoryTag(historySearch.toString());
                    getSearchResultList(search, "0");
                } else {
                    finish();
                }
                break;
            case R.id.img_dele://删除搜索框的所有内容
                edtSearch.setText("");
                break;
            case R.id.tv_btn_dele_all://删除历史记录
                // Clears the stored history, the in-memory buffer and the adapter's list, then
                // hides the history panel.
                SharedPrefHelper.getInstance(this).setHistoryTag("");
                historySearch.setLength(0);
                historys.clear();
                relHistoryFather.setVisibility(View.GONE);
                hisoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    //根据搜索条件获取医院列表，
    private void getSearchResultList(String search, String index) {
        // Both indicator finish calls are made because either a refresh or a load-more may have
        // started this request; without them the pull view would stay in its loading state.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            refreshLayout.refreshFinish(0);
            refreshLayout.loadmoreFinish(0);
            showToast("请检查网络");
            return;
        }
        // An empty keyword is rejected here, which also covers refresh or load-more with an empty
        // box.
        if (TextUtils.isEmpty(search)) {
            refreshLayout.refreshFinish(0);
            refreshLayout.loadmoreFinish(0);
            showToast("请输入医院");
            return;
        }
        Utils.showProgressDialog(this,"正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("key", search);
        map.put("idx", index);
        // Asks for ten rows per page; for example, after two load-mores idx is sent as "2".
        map.put("pagesize", "10");
        // The response comes back on mHander, which matches it against the success and failure
        // codes below.
        NetUtil.executeHttpRequest(this, map,
                "https://www.app.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_HOSPITAL.getOpt(), mHander, 1002);
    }

    //设置历史记录
    private void setHistoryDate() {
        historys = new ArrayList<>();
        // historySearch starts empty, so after this it holds exactly the stored value.
        historySearch.append(SharedPrefHelper.getInstance(this).getHistoryTag());
        String[] rs = historySearch.toString().split(",");
        relHistoryFather.setVisibility(View.VISIBLE);
        // Empty pieces, such as the one between two adjacent commas, are skipped; split itself
        // already drops trailing empties, so "A,B," yields A and B.
        for (String r : rs) {
            if (!TextUtils.isEmpty(r))
                historys.add(r);
        }
        hisoryAdapter = new MyHistorySearchHospitalAdapter(mContext, historys);
        lvHistoryDate.setAdapter(hisoryAdapter);
        // Overrides the earlier VISIBLE, so the panel shows only when at least one entry exists.
        relHistoryFather.setVisibility(historys.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops whichever pull indicator is running and hands the current accumulated list to the
     * result adapter.
     */
    private void refreshUi() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
        childLiscAdapter.upData(hospitalBeens);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NetUtil.HTTP_REQUEST_SUCCESS_1002:
                    Utils.dismissProgressDialog();
                    JSONObject res0 = (JSONObject) msg.obj;
                    String data = res0.getString("data");
                    // An empty array only shows a toast; the list keeps its current contents,
                    // which were already cleared for a new search.
                    if (data.equals("[]")) {
                        Utils.showToast(mContext, "没有数据......");
                    } else {
                        // Once results arrive, the history panel is hidden so the result list
                        // takes its place.
                        relHistoryFather.setVisibility(View.GONE);
                        List<HospitalBeen> Beens = new ArrayList<>();
                        JSONArray arr = new JSONArray(res0.getJSONArray("data"));
                        Beens = JSON.parseArray(arr.toJSONString(), HospitalBeen.class);
                        // Appends, not replaces, so each load-more page adds to the rows already
                        // shown.
                        hospitalBeens.addAll(setLocationBeen(Beens));
                    }
                    refreshUi();
                    break;
                case NetUtil.HTTP_REQUEST_FAIL_1004:
                    Utils.dismissProgressDialog();
                    // Undoes the increment from onLoadMore; for example, index 1 becomes 2 on
                    // load-more, the request fails, and index returns to 1.
                    if (index > 0) index -= 1;
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }
    };

    /**
     * Converts server hospital records into the item type the list adapter shows, carrying adminId
     * over as the code.
     */
    private List<LocationChildBeen> setLocationBeen(List<HospitalBeen> Beens) {
        List<LocationChildBeen> hosBeen = new ArrayList<>();
        for (HospitalBeen been : Beens) {
            LocationChildBeen been1 = new LocationChildBeen();
            been1.setId(been.getId());
            been1.setName(been.getName());
            been1.setCode(been.getAdminId());
            hosBeen.add(been1);
        }
        return hosBeen;
    }
}
