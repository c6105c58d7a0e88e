/*
 * Lists doctors matching the caller's treatment wish, with paging, pull-to-refresh and a filter by
 * department or city. Department and city lists are fetched at start and cached through mHander;
 * the filter buttons turn them into LocationChildBeen rows for a popup, and a pick resets paging
 * and reloads page 0 with the chosen filter. getDocList sends each page request, and searchResult
 * appends the reply to NewDocListBeens, the list behind the grid and its clicks. Choosing a doctor
 * by search in NewDocListActivity returns that doctor to this screen's caller with result 1016.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.adapter.NewMyDocLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.DeparmentBeen;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.been.NewDocListBeen;
import com.daltevo.internet.doctor.been.SearchCityBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.ViewUtil;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 主治医生
 */
public class NewMainDocActivity extends BaseActivity {
    /**
     * Each request below uses it to check the network and to address NetUtil.
     */
    private Context mcontext;
    private PullToRefreshLayout refreshLayout;
    private MyGridView mDocListView;
    private String TAG = "NewMainDocActivity";
    private TextView tvLeft, tvRight, tvNoDate;
    private PopupWindow mPopupWindow;
    private ImageView imgBg, imgNoDate;
    private TextView tvTitle;
    private RelativeLayout popupLayout;
    private ListView rootListView;
    /**
     * Chooses how a popup pick is read: true sends the department id, false sends a trimmed city
     * name.
     */
    private boolean flagChose = true;
    /**
     * Filter name and value of the current search, both "default" when unfiltered; refresh and
     * load-more reuse them so paging keeps the filter.
     */
    private String searchPame = "default";

    private List<SearchCityBeen> cityBeens;//所有城市
    private List<DeparmentBeen> deparmentBeens;//所有科室
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private NewMyDocLiscAdapter myAdapter;
    private String searchValue = "default";
    /**
     * One list reused for both popups: it is cleared and refilled each time a filter button is
     * tapped, and the popup's click handler reads from it.
     */
    private List<LocationChildBeen> childBeens = new ArrayList<>();
    private LocationChildBeen childBeen;
    /**
     * Zero-based page of the last doctor page loaded; searchResult only shows the empty view when
     * the requested page is 0.
     */
    private int index = 0;
    /**
     * Zero-based page of the doctor request last sent.
     */
    private int requestIndex = 0;
    /**
     * Backs the grid adapter and the item click lookup, so a position in the grid maps straight to
     * an entry here.
     */
    private List<NewDocListBeen> NewDocListBeens = new ArrayList<>();
    //    请求 的病症
    private String treatWish;
    /**
     * Logged-in user's id, sent as doctorId with every doctor search.
     */
    private String doctorId;
    private LinearLayout linNoCount;
    /**
     * Set by either pull gesture so searchResult knows to end the refresh and load-more
     * animations; nothing in this class sets it back to false.
     */
    private boolean flag = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_main_doc_list);
        mcontext = this;
        // May be null if the starting intent has no such extra; it is passed on unchanged in every
        // search.
        treatWish = getIntent().getStringExtra("treatWish");
        //用户id
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();

    }

    @Override
    public void dealLogicBeforeInitView() {
        // Both lookups start now so the lists are likely cached before a filter button is tapped.
        getDepartmentDate();
        getCityDate();
        // The empty-result views are looked up here, so the layout from setContentLayout must
        // already be set.
        linNoCount = (LinearLayout) findViewById(R.id.lin_doc_list_count);
        imgNoDate = (ImageView) findViewById(R.id.img_doc_list);
        tvNoDate = (TextView) findViewById(R.id.tv_doc_list);
        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_guanzhu);
        tvNoDate.setText(R.string.no_date_doc);


    }

    @Override
    public void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        mDocListView = (MyGridView) findViewById(R.id.list_my_doc);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        myAdapter = new NewMyDocLiscAdapter(mcontext, NewDocListBeens);
        mDocListView.setAdapter(myAdapter);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.rel_titlebar_commom).setOnClickListener(this);
        imgBg = (ImageView) findViewById(R.id.image_bg);
        imgBg.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        rl_root.setPadding(0, DisplayUtil.getStatusHeight(this), 0, 0);
        // First page, unfiltered.
        getDocList("0", "default", "default");
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                flag = true;
                // The adapter is handed the new list at once so clicks and the grid stay in step.
                NewDocListBeens = new ArrayList<>();
                myAdapter.upData(NewDocListBeens);
                index = 0;

                getDocList( "0", searchPame, searchValue);
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                flag = true;
                // Asks for the page after the last one loaded; index moves only when it arrives.
                getDocList((index + 1) + "", searchPame, searchValue);
                super.onLoadMore(pullToRefreshLayout);
            }


        });

        mDocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes NewDocListBeens directly, which holds because the adapter was
                // given that same list.
                Log.e(TAG,"onItemClick"+NewDocListBeens.get(position));
                Intent intent=new Intent(mcontext,NewDocInfoActivity.class);
                intent.putExtra("id",NewDocListBeens.get(position).getId());
                intent.putExtra("image",NewDocListBeens.get(position).getHeader());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.image_bg:
                isPopuShow();
                break;
            case R.id.img_back:

                // Back first closes an open popup; only with no popup showing does it leave the
                // screen.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                    imgBg.setVisibility(View.GONE);

                } else {

                    finish();
                }

                break;

            case R.id.rel_titlebar_commom:

                Intent intent = new Intent(mcontext, NewDocListActivity.class);
                intent.putExtra("treatWish", treatWish);
                // The reply is read in onActivityResult by result code, not by this request code.
                startActivityForResult(intent, 1036);
                break;
            case R.id.tv_left:
                flagChose = true;
                // Later refresh and load-more requests keep this filter name.
                searchPame = "department_id";
                childBeens.clear();
                // With no cached departments the list is requested again and no popup opens; the
                // user must tap once more after the reply arrives.
                if (deparmentBeens != null) {

                    for (DeparmentBeen been : deparmentBeens
                            ) {
                        // Departments carry an id and a name; cities below get only a name, which
                        // is why city picks send the name.
                        childBeen = new LocationChildBeen();
                        childBeen.setId(been.getId());
                        childBeen.setName(been.getName());
                        childBeens.add(childBeen);
                    }
                    showPopBtn(ViewUtil.getScreenWidth(mcontext), ViewUtil.getScreenHeight(mcontext) / 2, childBeens, "请选择科室");
                } else {
                    getDepartmentDate();
                }
                break;
            case R.id.tv_right:
                flagChose = false;
                // City rows have no id, so picks here are read by name in showPopBtn.
                searchPame = "city";
                childBeens.clear();
                if (cityBeens != null) {
                    for (SearchCityBeen been : cityBeens) {
                        childBeen = new LocationChildBeen();
                        childBeen.setName(been.getName());
                        childBeens.add(childBeen);
                    }
                    showPopBtn(ViewUtil.getScreenWidth(mcontext), ViewUtil.getScreenHeight(mcontext) / 2, childBeens, "请选择地区");
                } else {
                    getCityDate();
                }

                break;
        }
    }

    private void getDocList(String index, String paramName, String paramValue) {
        Log.e(TAG, "--------------------");
        // The empty view is hidden up front; searchResult shows it again only for an empty first
        // page.
        linNoCount.setVisibility(View.GONE);
        // Without a network the request is skipped and index, requestIndex and the list stay as
        // they were.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        // Kept so searchResult knows which page answered, since only index "0", "default" pages
        // and numeric strings are passed in.
        requestIndex = Integer.parseInt(index);
        // Parameters are held in key order; the response comes back to mHander as message 1002.
        TreeMap<String, String> map = new TreeMap<String, String>();

        map.put("doctorId", doctorId);
        map.put("treatWish", treatWish);
        map.put("paramName", paramName);
        map.put("paramValue", paramValue);
        map.put("page", index);
        // Ten doctors per page.
        map.put("pageSize", 10 + "");


        NetUtil.executeHttpRequest(mcontext, map,
                "https://www.health-portal.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_DOC.getOpt(), mHander,
                1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "resultCode:" + resultCode);
        Log.e(TAG, "requestCode:" + requestCode);
        // Keyed on resultCode, which NewDocListActivity is expected to set to 1036 with a "doctor"
        // extra; the chosen doctor is then passed back to this screen's caller and this screen
        // closes.
        if (resultCode == 1036) {
            NewDocListBeen been = (NewDocListBeen) data.getSerializableExtra("doctor");
            Log.e(TAG, "搜索的医生" + been.toString());
            Intent intent = new Intent(mcontext, IntentDoctor.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("doctor", been);
            intent.putExtras(bundle);
            setResult(1016, intent);
            finish();
        }
    }

    //显示弹框
    private void showPopBtn(int width, int height, List<LocationChildBeen> childBeens, String title) {
        // Any open popup is closed and dropped first, so at most one exists.
        isPopuShow();
        popupLayout = (RelativeLayout) LayoutInflater.from(mcontext).inflate(R.layout.activity_new_main_docpopupwindow_layout, null, false);
        rootListView = (ListView) popupLayout.findViewById(R.id.root_listview);
        tvTitle = (TextView) popupLayout.findViewById(R.id.tv_pop_row);
        childLiscAdapter = new MyPlaceChildLiscAdapter(mcontext);
        rootListView.setAdapter(childLiscAdapter);
        childLiscAdapter.upData(childBeens);
        tvTitle.setText(title);
        imgBg.setVisibility(View.VISIBLE);
        // Not focusable; the popup is full screen width and half its height, placed under the left
        // filter button whichever button opened it.
        mPopupWindow = new PopupWindow(popupLayout, width, height, false);

        mPopupWindow.showAsDropDown(tvLeft, -5, 5);
        mPopupWindow.update();
        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "------beeb--------" + childBeens.get(position).toString());
                if (flagChose) {
                    searchValue = childBeens.get(position).getId();
                } else {
                    // Drops the last character of the city name: a four-character name sends its
                    // first three.
                    searchValue = childBeens.get(position).getName().substring(0, childBeens.get(position).getName().length() - 1);
                }
                // A new filter starts over: old results are dropped and page 0 is requested.
                NewDocListBeens.clear();
                index = 0;
                getDocList("0", searchPame, searchValue);
                mPopupWindow.dismiss();
                imgBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Routes replies by message code: 1002 doctor pages, 1034 cities, 1106 departments, 1004 a
     * failed request.
     */
    public Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    searchResult(msg);
                    break;
                case 1034:
                    JSONObject response = (JSONObject) msg.obj;
                    String city = response.getString("data");
                    // getString gives null when "data" is absent, leaving any cached list
                    // unchanged.
                    if (city != null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        cityBeens = JSON.parseArray(jsonArray.toJSONString(), SearchCityBeen.class);

                    }
                    break;
                case 1004:
                    // Closes the progress dialog opened by getDocList so it does not stay up after
                    // a failure.
                    Utils.dismissProgressDialog();
                    Utils.showToast(mcontext, "请求服务器错误......");

                    break;
                case 1106:
                    JSONObject responseDepartment = (JSONObject) msg.obj;
                    String data = responseDepartment.getString("data");
                    if (data != null) {
                        deparmentBeens = JSON.parseArray(responseDepartment.getString("data"), DeparmentBeen.class);
                    }
                    break;
            }
        }
    };

    private void searchResult(Message msg) {
        Utils.dismissProgressDialog();
        JSONObject res = (JSONObject) msg.obj;
        // A page counts only if "data" is non-empty and "success" is "true"; the check on
        // "success" assumes that field is present.
        if (!TextUtils.isEmpty(res.getString("data")) && res.getString("success").equals("true")) {
            linNoCount.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            List<NewDocListBeen> docBeens = new ArrayList<>();
            JSONArray arr = new JSONArray(res.getJSONArray("data"));
            docBeens = JSON.parseArray(arr.toJSONString(), NewDocListBeen.class);
            NewDocListBeens.addAll(docBeens);
            // Paging only advances on success: after page 2, a load-more that gets nothing leaves
            // index at 2, so the next try asks for page 3 again.
            index = requestIndex;
        } else {
            // An empty later page keeps the list shown; only an empty first page swaps in the
            // no-doctor view.
            if (requestIndex==0) {
                linNoCount.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        if (flag) {
            refreshLayout.refreshFinish(0);
            refreshLayout.loadmoreFinish(0);
        }
        // Called on both paths so the grid always reflects NewDocListBeens, even after a reset to
        // an empty list.
        myAdapter.upData(NewDocListBeens);
    }

    //科室
    private void getDepartmentDate() {
        // Sends no parameters; the reply arrives as message 1106.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        }
        TreeMap<String, String> map = new TreeMap<String, String>();

        NetUtil.executeHttpRequest(mcontext, map,
                "https://www.health-portal.example/taodoctor/rest/"
                        + ServerInterfaceDefinition.OPT_getDepartment.getOpt(),
                mHander, 1106);
    }

    private void getCityDate() {

        // Same pattern as departments, answered as message 1034.
        if (!NetUtil.isNetDeviceAvailable(this)) {
            showToast("网络不可用！！");
            return;
        }
        TreeMap<String, String> map = new TreeMap<String, String>();

        NetUtil.executeHttpRequest(mcontext, map,
                "https://www.health-portal.example/taodoctor/rest/"
                        + ServerInterfaceDefinition.OPT_GET_ALLCITYS.getOpt(),
                mHander, 1034);
    }

    @Override
    protected void onResume() {
        // Coming back to this screen closes any popup left open.
        isPopuShow();
        super.onResume();
    }

    private void isPopuShow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Nulled so the back button and showPopBtn treat the popup as gone.
            mPopupWindow = null;
            imgBg.setVisibility(View.GONE);
        }
    }

}
