/*
 * Searches the logged-in doctor's prescription records by name or keyword and shows them ten per
 * page with pull-to-refresh and load-more. Every request goes through freshData, which sends the
 * keyword and the current page from index. The reply reaches mHander under code 1220, where Gson
 * turns it into CommonData, and a non-empty page either replaces or extends listType depending on
 * isLoadmore. index is shared by all entry points: the search button resets it to 0,
 * pull-to-refresh resets it to 1, load-more leaves it alone, and each non-empty reply advances it
 * by one.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchDrugRecordActivity extends BaseActivity {
    private  ImageView imgDele;
    private Context mcontext;
    private TextView tvSearch;
    /**
     * True while the search box has text; it decides whether the right-hand button searches or
     * closes the screen.
     */
    private boolean flagSearch = false;
    private Long lastTime;
    private Long currentTime;
    private static final int CHANGETIME = 101010;
    private CheckContainsEmojiEditText edtSearch;
    private SmartRefreshLayout refreshLayout;
    private ListView mDrugListView;
    private int num = 1;
    /**
     * Page number sent with the next request.
     */
    private int index = 1;
    private String doctorId;
    /**
     * False means a non-empty reply replaces the list, true means it is appended.
     */
    private boolean isLoadmore = false;
    private Boolean flag, flag1;
    private CommonData bean;
    private RecordAdapter adapter;
    private List<CommonData> list;
    private RelativeLayout relNoCount;
    private LinearLayout noDataBg;
    private ImageView noDataImg;
    private TextView noDataTv;

    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for any message code, not only for 1220.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1220: // 处方记录列表
                    // Both animations are stopped because the same reply answers either a refresh
                    // or a load-more.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    Utils.dismissProgressDialog();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The fastjson object is turned back into text so Gson can map it onto
                    // CommonData.
                    bean = gson.fromJson(jsonObject.toString(), CommonData.class);
                    if (bean.getSuccess()){
                        if (bean.getData().size() !=0){
                            noDataBg.setVisibility(View.GONE);
                            mDrugListView.setVisibility(View.VISIBLE);
                            // Example: a button search sends page 0, a full reply moves index to
                            // 1, and the next load-more asks for page 1.
                            index++;
                            // A page shorter than the pageSize of 10 sent in freshData is the last
                            // one, so load-more is turned off; a full page turns it back on.
                            refreshLayout.setEnableLoadMore(bean.getData().size() >= 10);

                            // On a new search or refresh the old rows are dropped before the new
                            // page is added.
                            if (!isLoadmore){
                                listType.clear();
                            }
                            listType.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }else if (!isLoadmore && bean.getData().size() == 0){
                            noDataBg.setVisibility(View.VISIBLE);
                            mDrugListView.setVisibility(View.GONE);
                            noDataImg.setBackgroundResource(R.drawable.tdf_default_page_xiaoxi);
                            noDataTv.setText("没有处方记录哦~");
                        } else {
                            noDataBg.setVisibility(View.GONE);
                            mDrugListView.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // success为false的处理
                        Utils.showToast(SearchDrugRecordActivity.this,bean.getMessage());
                    }
                    break;

                default:
                    break;
            }
        };

    };
    /**
     * Backing list handed to RecordAdapter in initView and only changed in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<CommonData.DataBean> listType = new ArrayList<>();

    @Override
    public void setContentLayout() {

        mcontext = this;
        setContentView(R.layout.activity_search_drug_record);
        // Doctor id read once and sent as doctorId with every request.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getId();

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        TextView title= (TextView) findViewById(R.id.tv_title_common);
        title.setText("搜索结果");
        ImageView im_back_common = (ImageView) findViewById(R.id.iv_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        edtSearch = (CheckContainsEmojiEditText) findViewById(R.id.edt_search_common);
        tvSearch = (TextView) findViewById(R.id.tv_btn_search);
        imgDele = (ImageView) findViewById(R.id.img_dele);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_1);
        mDrugListView = (ListView) findViewById(R.id.list_my_drug);
        relNoCount = (RelativeLayout) findViewById(R.id.rel_icon);
        findViewById(R.id.rel_my_search).setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        imgDele.setOnClickListener(this);

        noDataBg = (LinearLayout) findViewById(R.id.no_data_bg);
        noDataImg = (ImageView) findViewById(R.id.no_data_img);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);

        // Before any search the empty view shows a search prompt instead of the list.
        noDataBg.setVisibility(View.VISIBLE);
        noDataImg.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_search));
        noDataTv.setText("请搜索您的处方记录");

        adapter = new RecordAdapter(this, listType);
        mDrugListView.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label switches between search and cancel so the same button can start
                // a search or close the screen.
                if (s.length() > 0) {
                    imgDele.setVisibility(View.VISIBLE);
                    tvSearch.setText("搜索");
                    flagSearch = true;
                } else {
                    imgDele.setVisibility(View.GONE);
                    tvSearch.setText("取消");
                    flagSearch = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A blank keyword stops the refresh animation and shows a toast without sending a
                // request.
                if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                    Utils.showToast(mcontext,"请填写药搜索的关键字");
                    refreshLayout.finishRefresh();
                } else {
                    // Refresh restarts from page 1 and replaces the list.
                    index = 1;
                    isLoadmore = false;
                    freshData();
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                    Utils.showToast(mcontext,"请填写药搜索的关键字");
                    refreshLayout.finishLoadMore();
                } else {
                    // Load-more keeps the current index, which the last non-empty reply already
                    // moved to the next page.
                    isLoadmore = true;
                    freshData();
                }

            }
        });

        mDrugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back_common:
                finish();
                break;
            case R.id.img_dele:
                // Clearing the text fires onTextChanged, which sets flagSearch to false and turns
                // the button back into cancel.
                edtSearch.setText("");
                edtSearch.requestFocus();
                break;
            case R.id.rel_my_search:
                edtSearch.requestFocus();
                // Puts the cursor at the end of any existing text.
                edtSearch.setSelection(edtSearch.length());
                break;
            case R.id.tv_btn_search:
                if (flagSearch) {
                    flag1 = false;
                    flag = false;
                    // flagSearch can be true for text made only of spaces; the trimmed check
                    // catches that case before any request is made.
                    if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                        Utils.showToast(mcontext,"关键字不能为空格");
                    } else {
                        // A search started from the button sends page 0 and replaces the list.
                        index = 0;
                        isLoadmore = false;
                        freshData();
                    }
                } else {
                    // With no text the button acts as cancel and closes the screen.
                    finish();
                }
                break;
        }

    }

    private void freshData() {
        // Shown for every request and dismissed in mHander once the reply arrives.
        Utils.showProgressDialog(SearchDrugRecordActivity.this,"加载更多数据...");
        String nameOrKeyWord = edtSearch.getText().toString().trim();
        Map<String, String> map = new TreeMap<String, String>();
        String startTime = String.valueOf(num);
        // Page size is fixed at 10, the same number the reply handler compares against to decide
        // whether more pages may exist.
        String endTime = "10";
        map.put("doctorId", doctorId);
        map.put("page", ""+index);
        map.put("pageSize", endTime);
        map.put("nameOrKeyWord", nameOrKeyWord);
        // The reply is delivered to mHander with code 1220.
        NetUtil.executeHttpRequest(mcontext, map, "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_RECIPE_RECORD.getOpt(), mHander, 1220);
    }

}
