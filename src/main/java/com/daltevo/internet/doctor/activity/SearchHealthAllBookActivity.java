/*
 * Searches health-education articles within one category for the logged-in doctor and lists the
 * matches; tapping a row opens the article's page. setContentLayout reads the doctor id from
 * stored login info and the category code from the launching intent. initView routes the back and
 * search controls to onClickEvent. A search click posts a request whose reply returns to mHandler
 * as message 1316, which parses the data array into mList, rebuilds the adapter and installs the
 * row click listener. The static instance field and the Constant flag are set while this screen
 * exists and are cleared in onDestroy.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.HealthEducationAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.HealthEducation;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchHealthAllBookActivity extends BaseActivity {
    private EditText et_search_common;
    private ImageView iv_back;
    private RelativeLayout rl_search;
    private ListView lv_search_contact;
    private List<HealthEducation> mList=new ArrayList<>();
    private HealthEducationAdapter healthEducationAdapter;
    /**
     * Id of the logged-in doctor, sent as doctorId with every search.
     */
    private String  docId;
    /**
     * Category given by the caller under the "categoryCode" extra and sent unchanged with each
     * search, so a missing extra is sent as null.
     */
    private String categoryCode;
    public  static SearchHealthAllBookActivity  instance =null;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_health_book);
        instance=this;
        // This flag stays true until onDestroy resets it, marking that this screen is open.
        Constant.SearchHealthAllBookActivity=true;
        docId= LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        categoryCode=getIntent().getStringExtra("categoryCode");
        Log.e("页面页面","SearchHealthAllBookActivity");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back=(ImageView) findViewById(R.id.iv_back);
        et_search_common=(EditText)findViewById(R.id.et_search_common);
        lv_search_contact=(ListView)findViewById(R.id.lv_search_contact);
        rl_search=(RelativeLayout)findViewById(R.id.rl_search) ;
        iv_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header placeholder to the status bar height that DisplayUtil reports, so the
        // content starts below the status bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.SearchHealthAllBookActivity=false;
        // Clears the static handle only while it still points at this object, so destroying an
        // older copy does not wipe out a newer one.
        if (instance==this){
            instance=null;
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search :
                closeSoftKeboard(et_search_common);
                String searchContent = et_search_common.getText().toString();
                // Only an exactly empty string is rejected; input made only of spaces is still
                // sent.
                if (searchContent.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入您要搜索的内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // TreeMap keeps the parameters in key order: categoryCode, content, doctorId,
                // pageIndex, pageSize.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("doctorId", docId);
                map.put("content", searchContent);
                // One request fetches the first page of at most 200 matches; no further pages are
                // ever requested.
                map.put("pageIndex", "0");
                map.put("pageSize", "200");
                map.put("categoryCode", categoryCode);
                // The code 1316 passed here is the msg.what value that mHandler matches to handle
                // the reply.
                NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.medical-service.example/rest/" + ServerInterfaceDefinition.OPT_CUSTOMER_FILE_WITHLIKE_BYCATEGORY.getOpt(), mHandler, 1316);
                // This progress dialog is closed in mHandler's 1316 branch.
                Utils.showProgressDialog(this,"查询中");
                break;
        }
    }
    /**
     * 关闭软键盘
     * @param mEditText 输入框
     */
    public void closeSoftKeboard(EditText mEditText) {
        InputMethodManager mInputMethodManager = ((InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE));
        mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
    private Handler mHandler = new Handler() {
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1316://根据分类搜索宣教列表
                    Utils.dismissProgressDialog();
                    JSONObject obj = (JSONObject) msg.obj;
                    int statusCode=  obj.getIntValue("statusCode");
                    // A statusCode of 1 marks success. Any other value, like an empty data array,
                    // only shows a no-results toast and leaves the previous list on screen.
                    if (statusCode==1){
                        JSONArray jsonArray=obj.getJSONArray("data");
                        if (jsonArray.size()>0){
                            // mList is replaced rather than refilled, and the new adapter is built
                            // on that same list, so a row position indexes mList directly.
                            mList= JSON.parseArray(jsonArray.toString(),HealthEducation.class);
                            healthEducationAdapter=new HealthEducationAdapter(getApplicationContext(),mList);
                            lv_search_contact.setAdapter(healthEducationAdapter);
                            lv_search_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The listener reads mList at tap time, so it always uses the
                                    // latest result set; it passes the article URL, title, news id
                                    // and collect status to the detail page.
                                    Intent intent=new Intent(SearchHealthAllBookActivity.this,HealthEducationH5Activity.class);
                                    intent.putExtra("URL",mList.get(i).getUrl());
                                    intent.putExtra("title",mList.get(i).getTitle());
                                    intent.putExtra("newsId",mList.get(i).getNewsId());
                                    intent.putExtra("isCollect",mList.get(i).getStatus());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            Toast.makeText(getApplicationContext(),"暂无结果",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"暂无结果",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    };


}
