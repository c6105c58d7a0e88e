/*
 * Lists system announcements fetched in pages of 8, and a pull-down gesture requests another page.
 * num counts the 1025 replies since data() last reset it to zero, and both data() and onRefresh1
 * send num as the page number. The first load therefore asks for page 0, and each refresh sends
 * the number of replies handled so far. Every reply goes through mHander, which appends the parsed
 * SystemBeen items to dateList and rebuilds the adapter over the whole list. A tapped row opens
 * WebViewStaticsShowActivity with that item's title and URL; without network a placeholder
 * replaces the list.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SystemAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SystemBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableScrollView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SystemActivity extends BaseActivity {
    private PullableScrollView scrollView;
    private PullToRefreshLayout swipe_refresh;
    private ListView listView;
    private TextView mBagroudTv, title;
    private LinearLayout mBagroud;
    private ImageView no_data_img;
    private Handler handler;
    /**
     * Collects every page received. The first non-empty page replaces it and later pages are
     * appended; dateLists ends up pointing at this same list.
     */
    private List<SystemBeen> dateList = new ArrayList<>();
    private List<SystemBeen> dateLists ;

    private  ImageView im_back_common;
    //用户的id
    private String doctorId;
    //用户的name
    private String doctorName;
    /**
     * Incremented once per 1025 reply, before the reply is examined and whether it succeeded or
     * not, so a value of 1 after the increment marks the first reply.
     */
    private int num = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_system);

        // The login record is read three times. TextUtils.isEmpty already covers null, so an empty
        // or missing name falls back to getDiseaseName.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
        doctorName = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getName();
        if (TextUtils.isEmpty(doctorName) || doctorName == null) {
            doctorName = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getDiseaseName();
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title=findViewById(R.id.tv_common);
        title.setText("系统公告");
        im_back_common=findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        scrollView = findViewById(R.id.MainGridViewScroll);
        swipe_refresh = findViewById(R.id.swip);
        mBagroud = (LinearLayout) findViewById(R.id.mBagroud);
        listView = (ListView) findViewById(R.id.system_grid);
        mBagroudTv = (TextView) this.findViewById(R.id.mBagroud_tv);
        no_data_img = (ImageView) this.findViewById(R.id.no_data_img);
        // Without network no request is made and the no-wifi placeholder is shown. init still
        // runs, so a later pull-down can retry the request.
        if (!NetUtil.isNetDeviceAvailable(SystemActivity.this)) {
            mBagroud.setVisibility(View.VISIBLE);
            no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_nowifi));
            mBagroudTv.setText("没有网络连接哦~");
            listView.setVisibility(View.GONE);
            Utils.showToast(SystemActivity.this, "无网络");
        } else {
            data();
        }

        init();
    }

    private void init() {
        // 设置下拉刷新监听
        swipe_refresh.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(
                    PullToRefreshLayout pullToRefreshLayout) {
                // Same network check as in initView. swipe_refresh also gets loadmoreFinish(0)
                // here because no reply will come back to do it.
                if (!NetUtil.isNetDeviceAvailable(SystemActivity.this)) {
                    mBagroud.setVisibility(View.VISIBLE);
                    no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_nowifi));
                    mBagroudTv.setText("没有网络连接哦~");
                    listView.setVisibility(View.GONE);
                    swipe_refresh.loadmoreFinish(0);
                    Utils.showToast(SystemActivity.this, "无网络");
                } else {
                    onRefresh1();
                }
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(
                    PullToRefreshLayout pullToRefreshLayout) {
                // Load-more only finishes at once, in line with pull-up being switched off below.
                swipe_refresh.loadmoreFinish(0);
                super.onLoadMore(pullToRefreshLayout);
            }

            @Override
            public void setPullToRefreshLayout(
                    PullToRefreshLayout pullToRefreshLayout) {
                swipe_refresh.setPullUp(false); // 此处是停掉上拉加载
            }
        });
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1025 为本页请求的返回码，1004 为请求服务器出错
            switch (msg.what) {
                case 1025:
                    // loadmoreFinish(0) and the dialog dismissal come before any parsing, so both
                    // are cleared on every reply, whichever branch follows.
                    swipe_refresh.loadmoreFinish(0);

                    Utils.dismissProgressDialog();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    num++;

                    if (jsonObject.get("success").equals(true)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A successful reply with no data array only toasts its message. The empty
                        // placeholder appears only when nothing was loaded earlier, so rows from
                        // earlier pages stay visible.
                        if (jsonArray == null) {
                            String str = jsonObject.get("message").toString();
                            Toast.makeText(SystemActivity.this, str, Toast.LENGTH_SHORT).show();
                            if (dateList.size() == 0) {
                                mBagroud.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                mBagroudTv.setText("暂无系统公告哦~");
                                no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_tongzhi));
                            }
                        } else {
                            dateLists = new ArrayList<SystemBeen>();
                            List<SystemBeen> wishLists = JSON.parseArray(jsonArray.toJSONString(), SystemBeen.class);
                            // The first page replaces the empty dateList and later pages are
                            // appended to it, so a refresh adds rows instead of swapping them out.
                            if (dateList.size() == 0) {
                                dateList = wishLists;
                                dateLists = dateList;
                            } else {
                                dateList.addAll(wishLists);
                                dateLists = dateList;
                            }

                            // A new adapter is built over the full list for every page instead of
                            // notifying the old one.
                            SystemAdapter adapter = new SystemAdapter(SystemActivity.this, dateLists);
                            listView.setAdapter(adapter);
                            // Only on the first reply. The scroll and selection are posted so they
                            // run after this handleMessage call returns, then move to the bottom
                            // of the scroll view and the last row, for example index 7 for a first
                            // page of 8.
                            if (num - 1 == 0) {
                                handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {
                                        // 改变滚动条的位置
                                        scrollView.fullScroll(View.FOCUS_DOWN);

                                        listView.setSelection(dateList.size() - 1);
                                    }
                                });
                            }
                            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                            // The click listener is replaced with each page and captures the
                            // current list.
                            final List<SystemBeen> finalDateLists = dateLists;
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    Intent intent = new Intent(SystemActivity.this, WebViewStaticsShowActivity.class);
                                    // Rows map to the list from its end: with 5 items, position 0
                                    // opens index 4 and position 4 opens index 0. The flag extra
                                    // is always true.
                                    intent.putExtra("title", finalDateLists.get(finalDateLists.size() - 1 - position).getMessageTitle());
                                    intent.putExtra("url", finalDateLists.get(finalDateLists.size() - 1 - position).getMessageUrl());
                                    intent.putExtra("flag", true);
                                    startActivity(intent);

                                }
                            });

                        }
                    } else if (jsonObject.get("success").equals(false)) {
                        // num 已在上面加一，首次请求时为 1
                        if (num - 1 == 0) {
                            // A failed first reply swaps the list for the no-announcement
                            // placeholder. Later failures only toast the server message and keep
                            // the rows already shown.
                            mBagroud.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            mBagroudTv.setText("暂无系统公告哦~");
                            no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_tongzhi));
                            String str = jsonObject.get("message").toString();
                            Utils.showToast(SystemActivity.this, str);
                        } else {
                            String str = jsonObject.get("message").toString();
                            Utils.showToast(SystemActivity.this, str);
                        }
                    }


                    break;
                case 1004:
                    // A server error clears the same two indicators as a normal reply but leaves
                    // num unchanged, so the next refresh asks for the same page again.
                    swipe_refresh.loadmoreFinish(0);
                    Utils.dismissProgressDialog();
                    Utils.showToast(SystemActivity.this, "请求服务器错误......");
                    break;
                default:
                    break;
            }
        }
    };

    private void data() {
        // Resetting num makes this the first-page request for page 0, and the next reply brings
        // num to 1. TreeMap keeps the parameters sorted by key.
        num = 0;
        Utils.showProgressDialog(SystemActivity.this, "正在加载...");
        Map<String, String> requestParams = new TreeMap<>();
        String page =String.valueOf(num);
        requestParams.put("page", page);
        String pageSize ="8";
        requestParams.put("pageSize", pageSize);
        String strUrl = "https://www.doctor-platform.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_SYSTEM_GG.getOpt();
        NetUtil.executeHttpRequest(SystemActivity.this, requestParams, strUrl, mHander, 1025);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Reads the header's current params, changes only the height and sets them back; the cast
        // requires head_top's parent to be a LinearLayout.
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);// 控件的高强制设成状态栏高度
        head_top.setLayoutParams(linearParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Only the back button is handled, and it closes the screen.
            case R.id.im_back_common:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 再次刷新
     */
    public void onRefresh1() {

        // Unlike data(), this does not reset num, so the page sent equals the replies handled so
        // far: after the first load num is 1 and page 1 is requested. The reply goes to the same
        // mHander branch under code 1025.
        Utils.showProgressDialog(SystemActivity.this, "加载更多数据...");
        Map<String, String> requestParams = new TreeMap<>();
        String page =String.valueOf(num);
        requestParams.put("page", page);
        String pageSize ="8";
        requestParams.put("pageSize", pageSize);
        String strUrl = "https://www.doctor-platform.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_SYSTEM_GG.getOpt();
        NetUtil.executeHttpRequest(SystemActivity.this, requestParams, strUrl, mHander, 1025);

    }
}
