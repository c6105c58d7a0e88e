/*
 * Searches hospitals by keyword and lets the user pick one, which is sent to AddPlaceActivity as a
 * LocationChildBeen under "been". Keywords are kept as a comma-separated string in historySearch.
 * That string is loaded from SharedPrefHelper at start, saved back on each search, and shown as a
 * tappable history list. Every search, refresh or load-more goes through getSearchResultList,
 * which posts the keyword, a page index and a page size of 10. mHander parses the reply, converts
 * each HospitalBeen, appends it to hospitalBeens and pushes the list to the adapter. The index and
 * hospitalBeens fields are shared by all these paths: a new search resets both, while load-more
 * only advances index.
 */
package com.daltevo.internet.doctor.activity;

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
import android.widget.LinearLayout;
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

/****************
 * 查找要添加的医院
 ***********/

public class AddPlaceSearchDocActivity extends BaseActivity{
    private PullableListView hospitalListView;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private EditText edtSearch;
    private TextView tvSearch;
    private ListView lvHistoryDate;
    private RelativeLayout relHistoryFather;
    private ImageView imgDele;
    private RelativeLayout relNoSearch;
    private PullToRefreshLayout refreshLayout;
    /**
     * Results accumulated across pages; list row positions index into it directly in the item
     * click handler.
     */
    private List<LocationChildBeen> hospitalBeens;
    private MyHistorySearchHospitalAdapter hisoryAdapter;
    private List<String> historys;
    /**
     * Zero-based page number sent as idx; it is set to 0 for a new query and incremented by
     * load-more.
     */
    private int index = 0;
    /**
     * Saved keywords, each followed by a comma, e.g. "a,b,"; written back to SharedPrefHelper on
     * each search and emptied by delete-all.
     */
    private StringBuffer historySearch=new StringBuffer();
    /**
     * True while the search box has text; decides whether the search button runs a search or
     * closes the screen.
     */
    private boolean flag = false;

    private Context mContext;
    private LinearLayout head_top;



    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_place_search_doc);
    }

    @Override
    public void dealLogicBeforeInitView() {
        hospitalBeens = new ArrayList<>();
        mContext = AddPlaceSearchDocActivity.this;
    }

    @Override
    public void initView() {
        head_top = (LinearLayout)findViewById(com.hyphenate.easeui.R.id.head_top);
        edtSearch = (EditText) findViewById(R.id.edt_search_common);
        tvSearch = (TextView) findViewById(R.id.tv_btn_search);
        lvHistoryDate = (ListView) findViewById(R.id.list_history_hospital);
        hospitalListView = (PullableListView) findViewById(R.id.list_hospital);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        relHistoryFather = (RelativeLayout) findViewById(R.id.rel_history_date);
        relNoSearch = (RelativeLayout) findViewById(R.id.rel_icon);
        imgDele = (ImageView) findViewById(R.id.img_dele);
        tvSearch.setOnClickListener(this);
        imgDele .setOnClickListener(this);
        findViewById(R.id.tv_btn_dele_all).setOnClickListener(this);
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
                // The button label follows the box, reading as search when text is present and as
                // cancel when empty, matching the flag check in onClickEvent.
                if (s.length()>0){
                    imgDele.setVisibility(View.VISIBLE);
                    tvSearch.setText("搜索");
                    flag = true;
                }else {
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
                // A pull-down refresh starts a fresh list at page 0 so earlier rows are dropped,
                // then re-runs the current box text.
                hospitalBeens = new ArrayList<>();
                index = 0;
                getSearchResultList(edtSearch.getText().toString().trim(),"0");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more asks for the next page of the same text, so after two load-mores idx
                // is "2". The index advances before the request, even if the network or empty-text
                // check then stops it.
                index = index+1;
                getSearchResultList(edtSearch.getText().toString().trim(),index+"");
                super.onLoadMore(pullToRefreshLayout);
            }
        });

        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AddPlaceActivity.class);
                Bundle bundle = new Bundle();
                // The row position indexes hospitalBeens, which refreshUi passes to the adapter,
                // so the two stay in the same order.
                bundle.putSerializable("been",(Serializable) hospitalBeens.get(position));
                bundle.putString("dd","dd");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        lvHistoryDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only index is reset here; hospitalBeens is kept, so the history search's results
                // are appended after any rows already listed.
                index = 0;
                getSearchResultList(historys.get(position),"0");
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.tv_btn_search:
                String search = edtSearch.getText().toString().trim();
                if (flag){
                    // The check looks for a whole entry in the history string, so "ab" is still
                    // appended when "abc," is stored.
                    if (!("," + historySearch.toString()).contains("," + search + ",")){
                        historySearch.append(search+",");
                    }

                    // A new query drops earlier results and restarts at page 0. The history is
                    // saved before the request, so it is kept even if the request fails.
                    hospitalBeens = new ArrayList<>();
                    index = 0;
                    SharedPrefHelper.getInstance(AddPlaceSearchDocActivity.this).setHistoryTag(historySearch.toString());
                    getSearchResultList(search,"0");
                }else {
                    finish();
                }

                break;
            case R.id.img_dele:
                edtSearch.setText("");
                break;
            case R.id.tv_btn_dele_all:
                // Stores an empty history so the next start of this screen loads no saved
                // keywords.
                SharedPrefHelper.getInstance(AddPlaceSearchDocActivity.this).setHistoryTag("");
                // keep the in-memory history in step with the cleared stored history
                historySearch.setLength(0);
                relHistoryFather.setVisibility(View.GONE);
                hisoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /********************
     * 获取查询符合要求的医院数据
     */
    private void getSearchResultList(String search,String idx){
        // Both guards end the refresh and load-more indicators, since one of them may be spinning
        // when this is called from the pull listener.
        if (!NetUtil.isNetDeviceAvailable(mContext)){
            refreshLayout.refreshFinish(0);
            refreshLayout.loadmoreFinish(0);
            showToast("请检查网络");
            return;
        }
        if (TextUtils.isEmpty(search)){
            refreshLayout.refreshFinish(0);
            refreshLayout.loadmoreFinish(0);
            showToast("请输入医院");
            return;
        }
        Utils.showProgressDialog(this,"正在加载......");
        Map<String,String> map = new HashMap<String, String>();
        map.put("key",search);
        map.put("idx",idx);
        // Page size is fixed at 10 per request, with idx choosing the page.
        map.put("pagesize","10");
        NetUtil.executeHttpRequest(mContext,map, "https://api.clinic-service.example/rest/"+ServerInterfaceDefinition.OPT_SEARCH_HOSPITAL.getOpt(),
                mHander,1002);


    }

    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject)msg.obj;
                    // On success the history panel is hidden and this page's rows are appended.
                    // The empty message shows only when the whole accumulated list is still empty,
                    // so an empty later page shows none.
                    if (res.getString("success").equals("true")){
                        relHistoryFather.setVisibility(View.GONE);
                        JSONArray arr = new JSONArray(res.getJSONArray("data"));
                        List<HospitalBeen> Beens = JSON.parseArray(arr.toJSONString(),HospitalBeen.class);
                        hospitalBeens.addAll(setLocationBeen(Beens));
                        if (hospitalBeens.size() == 0){
                            relNoSearch.setVisibility(View.VISIBLE);
                            Utils.showToast(mContext,"没有数据......");
                        }else {
                            relNoSearch.setVisibility(View.GONE);
                        }
                    }else {
                        Utils.showToast(mContext,"请求数据失败......");
                    }
                    // Runs on a failed reply too, ending the indicators and re-showing the list as
                    // it stands.
                    refreshUi();
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext,"请求服务器错误......");
                    // The pull indicators are stopped directly here because refreshUi is not
                    // called on this path.
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);
                    break;
            }
        };
    };

    private void setHistoryDate(){
        historys = new ArrayList<>();
        // The buffer starts empty, so after this append it holds exactly the saved history string.
        historySearch.append(SharedPrefHelper.getInstance(AddPlaceSearchDocActivity.this).getHistoryTag());
        // Splitting "a,,b," gives "a", "" and "b", because Java's split drops trailing empty
        // strings; the inner empty entry is skipped below.
        String [] rs = historySearch.toString().split(",");
        relHistoryFather.setVisibility(View.VISIBLE);
        for (String r:rs) {
            if (!TextUtils.isEmpty(r)){
                historys.add(r);
            }
        }
        hisoryAdapter = new MyHistorySearchHospitalAdapter(mContext,historys);
        lvHistoryDate.setAdapter(hisoryAdapter);
        // The panel is hidden when no saved keywords exist, overriding the VISIBLE set above.
        relHistoryFather.setVisibility(historys.size()<=0?View.GONE:View.VISIBLE);


    }

    private void refreshUi(){
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
        // The adapter receives the full accumulated list, not just the latest page.
        childLiscAdapter.upData(hospitalBeens);
    }

    /**
     * Copies the id and name, and puts the hospital's adminId into code; the output keeps the
     * input order, one entry per hospital.
     */
    private List<LocationChildBeen> setLocationBeen(List<HospitalBeen> Beens){
        List<LocationChildBeen> hosBeen = new ArrayList<>();
        for (HospitalBeen been:Beens) {
            LocationChildBeen been1 = new LocationChildBeen();
            been1.setId(been.getId());
            been1.setName(been.getName());
            been1.setCode(been.getAdminId());
            hosBeen.add(been1);
        }
        return hosBeen;
    }
}
