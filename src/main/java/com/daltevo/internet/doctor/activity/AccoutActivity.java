/*
 * Lists the logged-in doctor's account activity entries, fetched eight per page from the server,
 * and lets the user clear them. dealLogicAfterInitView requests page 0, and each pull-down refresh
 * calls onRefresh1 for page num; both route replies with code 1030 to mHander, which adds the
 * parsed rows to dateList and rebinds the list. The "清空" button opens a confirm dialog whose
 * confirm sends a delete request answered with code 1032, after which the rows are cleared and num
 * goes back to 0. The list, num and the dialog are shared by the click handlers and mHander, all
 * on the main thread.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.daltevo.internet.doctor.adapter.AccountAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AccoutBeen;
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

public class AccoutActivity extends BaseActivity {
    private TextView title, tv_more_common;
    private ImageView im_back_common;
    private PullToRefreshLayout swip_zh;
    private ListView listView;
    private AccountAdapter adapter;
    private LinearLayout no_bg;
    private ImageView no_data_img;
    private TextView no_data_tv;
    private PullableScrollView scrollViewzh;
    /**
     * Every row loaded so far, in arrival order; after the first page it becomes the parsed list
     * object itself, and later pages are appended to it.
     */
    private List<AccoutBeen> dateList = new ArrayList<AccoutBeen>();
    /**
     * Null until a reply carries data, then always the same list object as dateList, so the clear
     * dialog and the 1032 branch see the loaded rows through it.
     */
    private List<AccoutBeen> dateLists;
    private String doctorId;
    /**
     * Next page index to request; set to 0 on the first load and after a successful clear.
     */
    private int num = 0;
    /**
     * Created only to post the one-time scroll after the first page arrives.
     */
    private Handler handler;
    private LinearLayout head_top;

    /**
     * Created with no Looper argument while the activity is constructed, so it handles replies on
     * the main thread, where the views may be changed. The progress dialog is dismissed for every
     * reply code before the switch.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1030:
                    swip_zh.loadmoreFinish(0);
                    JSONObject response = (JSONObject) msg.obj;
                    // Counts every successful 1030 reply, and num is the page index sent
                    // with the next request. For example, the first load sends page 0, its reply
                    // makes num 1, and the next pull-down sends page 1.
                    // A "success" value that is not a Boolean matches neither branch, so nothing
                    // is shown for it.
                    if (response.get("success").equals(true)) {
                        num = num + 1;
                        // A successful reply without a "data" array only shows the server message;
                        // the empty-state view replaces the list only when nothing has been loaded
                        // yet, so earlier pages stay on screen.
                        JSONArray jsonArray = response.getJSONArray("data");
                        if (jsonArray == null) {
                            String str = response.get("message").toString();
                            Toast.makeText(AccoutActivity.this, str, Toast.LENGTH_SHORT).show();
                            if (dateList.size() == 0) {
                                listView.setVisibility(View.GONE);
                                no_bg.setVisibility(View.VISIBLE);
                                no_data_img.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.tdf_default_page_tongzhi));
                                no_data_tv.setText("暂无账户动态哦~");
                            }
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            no_bg.setVisibility(View.GONE);
                            dateLists = new ArrayList<>();
                            List<AccoutBeen> dateList2 = JSON.parseArray(
                                    jsonArray.toJSONString(),
                                    AccoutBeen.class);
                            // On the first page the parsed list replaces the empty one; on later
                            // pages it is appended, e.g. 8 rows and then 8 more give 16 rows, all
                            // shown by the new adapter below.
                            if (dateList.size() == 0) {
                                dateList = dateList2;
                                dateLists = dateList;
                            } else {
                                dateList.addAll(dateList2);
                                dateLists = dateList;
                            }
                            // A new adapter is built and set for every page instead of notifying
                            // the old one, so the list view binds all rows again each time.
                            adapter = new AccountAdapter(AccoutActivity.this, dateLists);
                            listView.setAdapter(adapter);
                            // True only for the first successful reply since loading or clearing,
                            // when num has just gone from 0 to 1. Posting runs the scroll after
                            // this message is handled, once the new adapter is set; with 8 rows it
                            // scrolls the outer view to the bottom and selects position 7.
                            if (num - 1 == 0) {
                                handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollViewzh.fullScroll(View.FOCUS_DOWN);
                                        listView.setSelection(dateList.size() - 1);
                                    }
                                });
                            }
                            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                }
                            });
                        }
                    } else if (response.get("success").equals(false)) {
                        String str = response.get("message").toString();
                        Utils.showToast(AccoutActivity.this, str);
                    }
                    break;
                case 1032:
                    JSONObject response1 = (JSONObject) msg.obj;
                    // On success the shared list is emptied through dateLists, num returns to 0 so
                    // the next load asks for page 0 again, the confirm dialog closes and the empty
                    // state is shown; on failure only the server message appears and the dialog
                    // stays open.
                    if (response1.get("success").equals(true)) {
                        dateLists.clear();
                        num = 0;
                        String str = response1.get("message").toString();
                        Toast.makeText(AccoutActivity.this, str, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                        dia.dismiss();
                        listView.setVisibility(View.GONE);
                        no_bg.setVisibility(View.VISIBLE);
                        no_data_img.setImageDrawable(getResources()
                                .getDrawable(R.drawable.tdf_default_page_tongzhi));
                        no_data_tv.setText("暂无账户动态哦~");
                    } else if (response1.get("success").equals(false)) {
                        String str = response1.get("message").toString();
                        Toast.makeText(AccoutActivity.this, str, Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both outcomes, so the list view matches the current contents of the
                    // shared list.
                    adapter.notifyDataSetChanged();
                    break;
                // Shows only a toast, leaving the list, num and any open dialog as they were.
                case 1004:
                    Utils.showToast(AccoutActivity.this, "请求服务器错误......");
                    break;
            }
        }
    };

    /**
     * Confirm dialog for clearing; created in shouloginActivationDialog and dismissed by the 1032
     * branch after a successful delete.
     */
    private Dialog dia;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_accout);

    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        // Id of the logged-in doctor, sent as doctorId in the page requests and the delete
        // request.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
        head_top = findViewById(R.id.head_top);
        title = findViewById(R.id.tv_main_title);
        tv_more_common = findViewById(R.id.tv_more_common);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("清空");
        tv_more_common.setOnClickListener(this);
        title.setText("账户动态");
        im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

        no_bg = findViewById(R.id.no_bg);
        no_data_img = findViewById(R.id.no_data_img);
        no_data_tv = findViewById(R.id.no_data_tv);
        scrollViewzh = findViewById(R.id.MainGridzhViewScroll);
        listView = findViewById(R.id.zh_grid);


        init();
    }


    private void init() {

        swip_zh = findViewById(R.id.swip_zh);
        // Without a network the refresh shows the no-connection empty state and calls
        // loadmoreFinish(0) itself, as the 1030 branch does after a reply, because no request is
        // sent; otherwise it requests the next page.
        swip_zh.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (!NetUtil.isNetDeviceAvailable(AccoutActivity.this)) {
                    no_bg.setVisibility(View.VISIBLE);
                    no_data_img.setImageDrawable(getResources()
                            .getDrawable(R.drawable.tdf_default_page_nowifi));
                    no_data_tv.setText("没有网络连接哦~");
                    listView.setVisibility(View.GONE);
                    swip_zh.loadmoreFinish(0);
                    Utils.showToast(AccoutActivity.this, "无网络");
                } else {
                    onRefresh1();
                }
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pulling up sends no request and finishes at once; setPullUp(false) below turns
                // pulling up off.
                swip_zh.loadmoreFinish(0);
                super.onLoadMore(pullToRefreshLayout);
            }

            @Override
            public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
                swip_zh.setPullUp(false);
            }
        });
    }

    /**
     * Asks for page num, the count of successful 1030 replies so far, so each refresh fetches the
     * page after those already shown; after two replies it sends page "2" with pageSize "8".
     */
    public void onRefresh1() {
        Utils.showProgressDialog(this, "加载更多数据...");
        // TreeMap keeps the parameters ordered by key: doctorId, page, pageSize.
        Map<String, String> params4 = new TreeMap<String, String>();
        String pages = String.valueOf(num);
        String pageSize = "8";
        //组装参数
        params4.put("doctorId", doctorId);
        params4.put("page", pages);
        params4.put("pageSize", pageSize);
        NetUtil.executeHttpRequest(this,
                params4,
                "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_ZH_GG.getOpt(),
                mHander,
                1030);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Without a network only the no-connection state is shown and nothing is requested;
        // otherwise paging restarts at 0 and the first page of 8 is requested, with the reply
        // routed to mHander as code 1030.
        if (!NetUtil.isNetDeviceAvailable(this)) {
            no_bg.setVisibility(View.VISIBLE);
            no_data_img.setImageDrawable(getResources()
                    .getDrawable(R.drawable.tdf_default_page_nowifi));
            no_data_tv.setText("没有网络连接哦~");
            listView.setVisibility(View.GONE);
            Utils.showToast(AccoutActivity.this, "无网络");
        } else {
            num = 0;
            Utils.showProgressDialog(this, "正在加载...");
            Map<String, String> params = new TreeMap<String, String>();
            String pages = String.valueOf(num);
            String pageSize = "8";
            //组装参数
            params.put("doctorId", doctorId);
            params.put("page", pages);
            params.put("pageSize", pageSize);
            NetUtil.executeHttpRequest(this,
                    params,
                    "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_ZH_GG.getOpt(),
                    mHander,
                    1030);
        }
        // The cast needs head_top's parent to be a LinearLayout; the strip is set to the status
        // bar height.
        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        lay.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(lay);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_more_common:
                shouloginActivationDialog();
                break;
            case R.id.im_back_common:
                finish();
                break;
        }
    }

    /**
     * Builds a new dialog on each tap and stores it in dia, replacing any earlier one, so the 1032
     * branch dismisses the latest.
     */
    private void shouloginActivationDialog() {
        dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_accout_clear);
        TextView contentTextView = dia.findViewById(R.id.content_str);
        contentTextView.setText("确定删除账户动态吗");
        dia.setCanceledOnTouchOutside(true);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // x and y are pixel offsets from the position set by the window's gravity; they take
        // effect through onWindowAttributesChanged, called after show has attached the window.
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.go_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dateLists is null before any page with data has arrived and empty after a clear,
                // so no delete request is sent in either case.
                if (dateLists==null|| dateLists.size() == 0) {
                    dia.dismiss();
                    Toast.makeText(AccoutActivity.this, "您没有可清空的数据", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.showProgressDialog(AccoutActivity.this, "正在加载...");
                    Map<String, String> params = new TreeMap<String, String>();
                    //组装参数
                    params.put("doctorId", doctorId);
                    // Sends only doctorId; the reply comes back to mHander as code 1032.
                    NetUtil.executeHttpRequest(AccoutActivity.this,
                            params,
                            "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_DELETE_ZH.getOpt(),
                            mHander,
                            1032);
                }
            }
        });
    }
}
