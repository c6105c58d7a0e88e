/*
 * Searches the logged-in doctor's health-education articles by keyword, with no category filter,
 * and shows the matches in a list; tapping a row opens the article page. setContentLayout loads
 * the doctor id from saved login info, and initView sends back and search clicks to onClickEvent.
 * The search posts a request tagged 1314. mHandler receives the reply, turns the data array into
 * mList, installs a fresh adapter and a row click listener, and closes the progress dialog. A
 * static instance reference and a Constant flag mark the screen as open until onDestroy.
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

public class SearchHealthBookActivity extends BaseActivity {
    private EditText et_search_common;
    private ImageView iv_back;
    private RelativeLayout rl_search;
    private ListView lv_search_contact;
    private List<HealthEducation> mList=new ArrayList<>();
    private HealthEducationAdapter healthEducationAdapter;
    /**
     * Doctor id taken from the stored login info; it is the only scope sent with the keyword.
     */
    private String  docId;
    public  static SearchHealthBookActivity  instance =null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_health_book);
        instance=this;
        // Raised here and lowered in onDestroy, so the flag is true only while this screen exists.
        Constant.SearchHealthBookActivity=true;
        docId= LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        Log.e("SearchHealthBook","SearchHealthBookActivity");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.SearchHealthBookActivity=false;
        // Resets the static field only if no newer copy of this screen has replaced it.
        if (instance == this) {
            instance = null;
        }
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
        // Makes the header placeholder exactly as tall as the status bar height from DisplayUtil.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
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
                // Rejects only the empty string; whitespace-only text is still searched.
                if (searchContent.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入您要搜索的内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Being a TreeMap, the parameters are kept in key order: content, doctorId,
                // pageIndex, pageSize.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("doctorId", docId);
                map.put("content", searchContent);
                // A single request asks for page 0 with up to 200 results; nothing loads later
                // pages.
                map.put("pageIndex", "0");
                map.put("pageSize", "200");
                // The code 1314 given here is the msg.what that the 1314 branch of mHandler
                // handles.
                NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.medical-service.example/rest/" + ServerInterfaceDefinition.OPT_CUSTOMER_FILE_WITHLIKE_BYDOCTORID.getOpt(), mHandler, 1314);
                // mHandler closes this dialog once the 1314 reply arrives.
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
                case 1314:
                    Utils.dismissProgressDialog();
                    JSONObject obj = (JSONObject) msg.obj;
                    int statusCode=  obj.getIntValue("statusCode");
                    // Only statusCode 1 counts as success. On any other code, or on an empty data
                    // array, a no-results toast appears and the list keeps its earlier contents.
                    if (statusCode==1){
                        JSONArray jsonArray=obj.getJSONArray("data");
                        if (jsonArray.size()>0){
                             // A new list and a new adapter share the same objects, so the tapped
                             // position i indexes mList directly.
                             mList= JSON.parseArray(jsonArray.toString(),HealthEducation.class);
                              healthEducationAdapter=new HealthEducationAdapter(getApplicationContext(),mList);
                              lv_search_contact.setAdapter(healthEducationAdapter);
                              lv_search_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                  @Override
                                  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // mList is read when the row is tapped, so it always reflects
                                    // the latest search; its URL, title, news id and collect
                                    // status are passed as extras.
                                    Intent intent=new Intent(SearchHealthBookActivity.this,HealthEducationH5Activity.class);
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
