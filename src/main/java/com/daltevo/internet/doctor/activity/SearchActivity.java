/*
 * Lets the user search hospitals by name and pick one, and shows saved search history when any
 * exists. dealLogicBeforeInitView reads the history set and builds the handler that receives
 * search results, initView wires the input field, and dealLogicAfterInitView shows the history
 * list. onClickEvent clears the history, clears the input, cancels, or calls search(), which posts
 * the query through NetUtil with message code 1. The handler then fills lv_search, and picking a
 * row broadcasts the hospital's id and name and returns them as this activity's result.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SearchAdapter;
import com.daltevo.internet.doctor.adapter.SearchHostialAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class SearchActivity extends BaseActivity {
    private EditText et_real;
    private List<HospitalBeen> hospitalBeens;
    private ListView lv_search, lv_his;
    private Handler mHander;
    private Context mContext;
    private LinearLayout im_clear;
    private SearchAdapter searchAdapter;
    /**
     * Raw Set of history entries read once from SharedPrefHelper; data holds the same entries as
     * an array for the history adapter.
     */
    private Set set;
    private String content;
    private SearchHostialAdapter searchHostialAdapter;
    private String[] data;
    private LinearLayout ll_his, ll_clear_his;
    private TextView tv_cancel;

    @Override
    public void setContentLayout() {
        // mContext is assigned here because dealLogicBeforeInitView uses it to read the history,
        // so this method has to run first.
        mContext = getApplicationContext();
        setContentView(R.layout.activity_search);
    }

    @Override
    public void dealLogicBeforeInitView() {
        set = SharedPrefHelper.getInstance(mContext).getHis();
        data = (String[]) set.toArray(new String[set.size()]);
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 matches the code passed to NetUtil in search(), and msg.obj is cast to
                // the parsed response JSON.
                if (msg.what == 1) {
                    JSONObject result = (JSONObject) msg.obj;

                    // A data value of "[]" means nothing matched, so only a toast is shown and
                    // whatever list was shown before stays in place.
                    if (result.getString("data").equals("[]")) {
                        showToast("暂时没有这家医院");
                        Log.e("DATA", result.getString("data"));
                    } else {
                        hospitalBeens = JSON.parseArray(result.getString("data"), HospitalBeen.class);
                        searchAdapter = new SearchAdapter(mContext, hospitalBeens);
                        lv_search.setAdapter(searchAdapter);
                        // The listener reads hospitalBeens at click time, so a row position maps
                        // into the list from the latest response.
                        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                HospitalBeen hospital = hospitalBeens.get(position);

                                // The chosen hospital goes out two ways: a broadcast with action
                                // changeNameAction carrying hosId and hosName, and the same
                                // intent, with flag "1" added, returned to the caller as
                                // RESULT_OK.
                                Intent intent = new Intent();
                                intent.setAction("changeNameAction");
                                intent.putExtra("hosId", hospital.getId());
                                intent.putExtra("hosName", hospital.getName());
                                sendBroadcast(intent);

                                Intent intent1 = new Intent();
                                intent.putExtra("flag", "1");
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        });

                    }
                }

            }
        };


    }

    @Override
    public void initView() {
        im_clear = (LinearLayout) findViewById(R.id.im_clear);
        et_real = (EditText) findViewById(R.id.et_real);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_his = (ListView) findViewById(R.id.lv_his);
        ll_his = (LinearLayout) findViewById(R.id.ll_his);
        ll_clear_his = (LinearLayout) findViewById(R.id.ll_clear_his);

        ll_clear_his.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        im_clear.setOnClickListener(this);
        et_real.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit shows the clear button and relabels the right-hand button as search.
                // afterTextChanged switches both back once the field is empty, and onClickEvent
                // reads this label to decide what a tap does.
                im_clear.setVisibility(View.VISIBLE);
                tv_cancel.setText("搜索");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_real.getText().toString().equals("")) {
                    im_clear.setVisibility(View.GONE);
                    tv_cancel.setText("取消");

                }

            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
        int statusHeight = DisplayUtil.getStatusHeight(this);
        // Top padding equal to the status bar height keeps the search bar below the status bar.
        ll_root.setPadding(0, statusHeight, 0, 0);

        // With an empty history set the history views keep the state the layout gives them; they
        // are only shown and filled when entries exist.
        if (set.size() != 0) {
            ll_his.setVisibility(View.VISIBLE);
            lv_his.setVisibility(View.VISIBLE);
            ll_clear_his.setVisibility(View.VISIBLE);


            searchHostialAdapter = new SearchHostialAdapter(mContext, data);
            lv_his.setAdapter(searchHostialAdapter);

        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_his:
                SharedPrefHelper.getInstance(mContext).clearHis();
                ll_his.setVisibility(View.GONE);
                lv_his.setVisibility(View.GONE);
                ll_clear_his.setVisibility(View.GONE);
                break;

            case R.id.im_clear:
                et_real.setText("");
                im_clear.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                // The button's label decides its role. With the cancel label, which means the
                // field is empty, it closes this screen and opens SelestCityActivity; any other
                // label runs a search.
                if (tv_cancel.getText().toString().equals("取消")) {
                    finish();
                    Intent intent = new Intent(this, SelestCityActivity.class);
                    startActivity(intent);
                } else {
                    search();

                }
                break;
        }
    }

    private void search() {
        content = et_real.getText().toString();
        if (content.equals("")) {
            showToast("不能为空");
        }

        // The request asks for the first page (idx 0) of up to 20 hospitals for the logged-in
        // doctor's id, and the TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("key", content);
        map.put("idx", 0 + "");
        map.put("pagesize", 20 + "");
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        NetUtil.executeHttpRequest(mContext, map, "https://api.example/app/rest/" + ServerInterfaceDefinition.OPT_searchHospital.getOpt(), mHander, 1);

    }
}
