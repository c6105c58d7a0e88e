/*
 * Shows the doctor's multi-site practice filings as a paged grid with pull-to-refresh and
 * load-more, and reacts to broadcasts that delete or reload entries. getRecordList posts the
 * doctor id, a page number and a page size of 10. mHander appends the returned rows to
 * mRecordBeens, records the last page that loaded in index and shows or hides the no-data panel.
 * RecordChangeReceiver listens for the action "NewRecordPractice" from registration until
 * onDestroy: an "id" extra sends a delete request and an "is" extra reloads page 0, and a
 * successful delete (message 1008) also reloads page 0.
 */
package com.daltevo.internet.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewMyRecordAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.NewRecordBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 多点执业备案
 */
public class NewRecordPractice extends BaseActivity {
    private MyGridView mRecordListView;
    private ImageView mBack;
    private TextView title;
    private Context mContext;
    /**
     * Also the broadcast action that RecordChangeReceiver is registered for.
     */
    public static String TAG = "NewRecordPractice";
    private String docId, doctorId;

    private PullToRefreshLayout refreshLayout; //上拉下拉刷新

    private NewMyRecordAdapter myAdapter;
    /**
     * Last page that loaded successfully; load-more asks for index + 1 and only the handler moves
     * it forward.
     */
    private int index = 0;
    /**
     * Page of the request just sent, set in getRecordList and copied into index once that page's
     * rows arrive.
     */
    private int requestedPage = 0;
    private List<NewRecordBeen> mRecordBeens = new ArrayList<>();
    /**
     * Set by the first pull gesture and never cleared; until then the handler does not call
     * refreshFinish or loadmoreFinish.
     */
    private boolean flag = false;
    public static NewRecordPractice instance = null;

    private TextView tvNoDate;
    private LinearLayout linNoCount;


    @Override
    public void setContentLayout() {
        // mContext is set first because the receiver, the login lookup and the network calls all
        // use it later.
        mContext = this;
        setContentView(R.layout.activity_new_record_practice);
        mBack = (ImageView) findViewById(R.id.im_back_common);
        title = (TextView) findViewById(R.id.title);
        mBack.setVisibility(View.VISIBLE);
        title.setText("多点执业备案");
        mBack.setOnClickListener(this);
    }

    private BroadcastReceiver broadcastReceiver;

    @Override
    public void dealLogicBeforeInitView() {
        broadcastReceiver = new RecordChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TAG);
        // On Android 13 (TIRAMISU) and later the receiver is registered with
        // RECEIVER_NOT_EXPORTED, which keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        linNoCount = (LinearLayout) findViewById(R.id.lin_no_date);
        tvNoDate = (TextView) findViewById(R.id.hint_no);
        tvNoDate.setText(R.string.no_date_record);
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in dealLogicBeforeInitView so the receiver does not outlive
        // the activity.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        mRecordListView = (MyGridView) findViewById(R.id.list_my_drug);
        // The adapter starts with the current list object; later lists reach it through upData in
        // the handler.
        myAdapter = new NewMyRecordAdapter(mContext, mRecordBeens);
        mRecordListView.setAdapter(myAdapter);

        findViewById(R.id.rel_add).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // First load of page 0; flag is still false here, so no pull indicator is closed for it.
        getRecordList("" + 0);
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                flag = true;
                index = 0;
                // A new empty list is assigned before the request, so the handler appends page 0
                // to an empty list instead of after the old rows.
                mRecordBeens = new ArrayList<>();
                getRecordList("" + 0);
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                flag = true;
                // Asks for the page after the last one that loaded; for example, with index 2 it
                // requests "3", and index moves only if that page arrives.
                getRecordList("" + (index + 1));
                super.onLoadMore(pullToRefreshLayout);
            }
        });

        mRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.rel_add:
                startActivity(new Intent(this, NewRecordAddPractice.class));
                break;
            default:
                break;
        }
    }

    /***
     *
     * 获得多点执业备案列表
     *
     *
     */
    private void getRecordList(String index) {
        Log.e(TAG, "--------------------");
        // Without network the method returns before requestedPage changes, so index keeps its
        // value.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        // The parameter shadows the index field and reaches the field only through requestedPage
        // on success; every caller passes a number built with "" + int, so parseInt gets a valid
        // integer.
        requestedPage = Integer.parseInt(index);
        Utils.showProgressDialog(this, "正在搜索......");

        Map<String, String> map = new TreeMap<>();
        map.put("docid", docId);
        map.put("page", index);
        map.put("pageSize", "10");
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic.example/app/rest/" + ServerInterfaceDefinition.OPT_AUTO_SSELETE_YY.getOpt(), mHander, 1002);


    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, the 1008 delete reply included, before
            // the switch runs.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    JSONObject res = (JSONObject) msg.obj;
                    Log.e("多点执业备案", "re---:" + res);
                    if (res.getString("success").equals("true")) {
                        // Rows are added only when statusCode is "1"; otherwise the list and index
                        // stay unchanged, so the next load-more asks for the same page again.
                        if (res.getString("statusCode").equals("1")) {
                            List<NewRecordBeen> docBeens = new ArrayList<>();
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            docBeens = JSON.parseArray(arr.toJSONString(), NewRecordBeen.class);
                            mRecordBeens.addAll(docBeens);
                            // Worked example: with index 1, load-more requests "2", requestedPage
                            // becomes 2, and this success sets index to 2.
                            index = requestedPage;
                        }
                        // The no-data panel depends on the whole list, so a load-more that returns
                        // nothing after earlier rows keeps it hidden.
                        if (mRecordBeens.size() > 0) {
                            linNoCount.setVisibility(View.GONE);
                        } else {
                            Utils.showToast(mContext, "暂无多点执业备案......");
                            linNoCount.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }

                    // Both indicators are closed because the reply does not say which gesture
                    // started the request.
                    if (flag) {
                        refreshLayout.refreshFinish(0);
                        refreshLayout.loadmoreFinish(0);
                    }
                    // The list goes to the adapter even when the request failed, which also shows
                    // the empty list that onRefresh swapped in.
                    myAdapter.upData(mRecordBeens);
                    break;

                case 1004:
                    // A 1004 error leaves the rows and index untouched.
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1008:
                    JSONObject resp = (JSONObject) msg.obj;
                    if (resp.getString("success").equals("true")) {
                        //删除成功刷新数据
                        index = 0;
                        mRecordBeens.clear();
                        getRecordList("" + 0);

                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /*************
     * 广播接收
     */
    class RecordChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An "id" extra sends a delete request for that id, and its reply comes back as
            // message 1008.
            if (null != intent.getStringExtra("id")) {
                Map<String, String> map = new TreeMap<>();
                map.put("id", intent.getStringExtra("id"));
                NetUtil.executeHttpRequest(mContext, map, "https://www.clinic.example/app/rest/" + ServerInterfaceDefinition.OPT_DELE_PLACE.getOpt(), mHander, 1008);

            }

            // An "is" extra triggers a reload from page 0; a broadcast with both extras causes a
            // delete and a reload.
            if (null != intent.getStringExtra("is")) {
                index = 0;
                mRecordBeens.clear();
                getRecordList("" + 0);
            }
        }
    }
}
