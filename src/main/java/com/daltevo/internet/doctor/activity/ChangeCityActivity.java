/*
 * Lets the user pick a city from a server-supplied list, with a letter side bar for jumping and a
 * search box for narrowing. getCityDate is called from dealLogicBeforeInitView and its reply
 * reaches mHander under code 1002, which replaces beens and refreshes the adapter. Each keystroke
 * runs filterData, which builds filterDateList from beens, sorts it with PinyinComparator and
 * hands it to the adapter. A tapped row is looked up by position in filterDateList and returned to
 * the caller with result code 1034, so filterDateList must always be the list the adapter is
 * showing.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SearchCityAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.SearchCityBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.viewpageutil.CharacterParser;
import com.daltevo.internet.doctor.util.PinyinComparator;
import com.daltevo.internet.doctor.viewpageutil.SideBar;
import com.daltevo.internet.doctor.viewpageutil.timepickView.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索城市列表
 */
public class ChangeCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView imgBack;
    private TextView title;
    private SideBar sideBar;
    private TextView dialog;
    private ListView listView;
    /**
     * Starts empty so the adapter and filterData have a list before the reply arrives; the handler
     * later swaps in a new list rather than filling this one.
     */
    private List<SearchCityBeen> beens  = new ArrayList<>();
    private SearchCityAdapter adapter;
    private ClearEditText mClearEditText;
    private LinearLayout head_top;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    /**
     * The list currently shown; it stays null until the server reply or a keystroke assigns it,
     * and onItemClick indexes into it.
     */
    private List<SearchCityBeen> filterDateList;
    private String nativeCity;//上一页传入的城市名称，可能为空
    
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_change_city);
    }

    @Override
    public void dealLogicBeforeInitView() {
        nativeCity = getIntent().getStringExtra("native");
        getCityDate();
    }

    @Override
    public void initView() {
        head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        imgBack = findViewById(R.id.btn_back_common);
        title = findViewById(R.id.tv_title_common);
        imgBack.setVisibility(View.VISIBLE);
        sideBar = findViewById(R.id.sidrbar);
        mClearEditText = (ClearEditText) findViewById(R.id.clearEditText);
         listView = findViewById(R.id.listView);
         dialog = findViewById(R.id.dialog);
         title.setText("选择城市");
         sideBar.setTextView(dialog);
         imgBack.setOnClickListener(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The adapter first receives the empty beens; later content always arrives through
        // updateListView.
        adapter = new SearchCityAdapter(this,beens);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Runs on every change, including deletions, and always filters the full beens list,
            // so removing characters widens the results again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sizes the header spacer to the status bar height so the title bar sits below the status
        // bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.btn_back_common:
                finish();
                break;
        }

    }

    /**
     * A city is kept when the input appears anywhere in its name, or when the spelling returned by
     * CharacterParser.getSelling for that name starts with the input; both tests are
     * case-sensitive.
     */
    private void filterData(String filterStr){

        Log.e("ddddd","----------------------");
        Log.e("ddddd","beens:"+beens.size());

        filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // Empty input reuses beens itself rather than a copy, so the sort below reorders beens
            // in place.
            filterDateList = beens;
        } else {
            Log.e("ddddd","filterDateLis:"+"beens:"+beens.size());
            for (SearchCityBeen sortModel : beens) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // filterDateList is assigned before this call, keeping click positions aligned with the
        // rows shown.
        adapter.updateListView(filterDateList);
    }


    /**
     * 获取城市列表
     */
    private void  getCityDate(){

        // Without a network the method returns after a toast, no request is sent and the list
        // stays empty.
        if (!NetUtil.isNetDeviceAvailable(this)) {
            showToast("网络不可用！！");
            return;
        }


        showProgressDialog("正在获取数据");

        // The request carries no parameters; handleMessage expects code 1002 back for a usable
        // reply.
        Map<String, String> map = new HashMap<>();
        NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ALLCITYS.getOpt(), mHander, 1002);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, QuickReferral.class);
        Bundle bundle = new Bundle();
        // position is an index into filterDateList, which holds the rows the adapter shows,
        // filtered or not.
        bundle.putSerializable("city", filterDateList.get(position));
        intent.putExtras(bundle);
        // The caller reads the chosen SearchCityBeen from the "city" extra when it receives result
        // code 1034.
        setResult(1034, intent);
        finish();
    }


    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread's
     * looper and can update the adapter directly.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1002:
                    dismissProgressDialog();
                    JSONObject jsonObjectRes = (JSONObject) msg.obj;
                    // msg.obj is expected to be a JSONObject with a "data" array.
                    JSONArray jsonArray = jsonObjectRes.getJSONArray("data");
                    beens = JSON.parseArray(jsonArray.toJSONString(), SearchCityBeen.class);
                    // The full list is shown in server order here; it is sorted only once
                    // filterData runs.
                    filterDateList = beens;
                    adapter.updateListView(beens);
                    break;
                case 1004:
                    dismissProgressDialog();
                    showToast("服务器错误！！！");
                    break;
            }
        }
    };
}
