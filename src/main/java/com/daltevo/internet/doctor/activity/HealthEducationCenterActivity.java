/*
 * Shows a short list of health education articles for the logged-in doctor inside a
 * pull-to-refresh scroll view, with links to the doctor's full list, the departments and search.
 * The doctor id is read from stored login info at startup. Every onResume or pull-down clears both
 * lists and requests page "0" with three items through initData. The handler parses the reply,
 * builds a fresh adapter over allMyList and wires item taps to open the article page. While alive,
 * the screen exposes itself through the static instance and a flag in Constant so the article page
 * can close it.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.daltevo.internet.doctor.view.XScrollView;
import com.daltevo.internet.doctor.viewpageutil.MyListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HealthEducationCenterActivity extends BaseActivity implements XScrollView.IXScrollViewListener  {
    private ImageView iv_back;
    private TextView tv_new_add,look_more;
    private int pageIndex=1;
    private String docId;
    private RelativeLayout rl_all_department,rl_newest_sort;
    private XScrollView mScrollView;
    private MyListview myListview;
    private View  view_line;
    private LinearLayout ll_search_pt;
    /**
     * Holds only the most recent parsed reply; it is replaced on each successful reply.
     */
    private List<HealthEducation> mList=new ArrayList<>();
    private HealthEducationAdapter healthEducationAdapter;
    /**
     * Backs the adapter and the item clicks; taps index into it by position, so it must match what
     * the list view shows.
     */
    private List<HealthEducation> allMyList=new ArrayList<>();
    /**
     * Set in setContentLayout and cleared in onDestroy only if it still points at this screen, so
     * an older instance's teardown does not wipe a newer one.
     */
    public static HealthEducationCenterActivity instance = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_health_education_center);
        instance = this;
        // Paired with instance: other screens check this flag before calling finish on instance.
        Constant.HealthEducationCenterActivity = true;
        // docId is sent as doctorId with every list request.
        docId= LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        mScrollView=findViewById(R.id.mScrollView);
        iv_back=findViewById(R.id.iv_back);
        tv_new_add =findViewById(R.id.tv_new_add);
        rl_all_department =findViewById(R.id.rl_all_department);
        iv_back.setOnClickListener(this);
        rl_all_department.setOnClickListener(this);
        tv_new_add.setOnClickListener(this);
        // Pull-to-refresh is enabled so onRefresh is called; load-more is switched off the first
        // time onLoadMore runs.
        mScrollView.setPullRefreshEnable(true);
        // 设置监听器
        mScrollView.setIXScrollViewListener(this);
        //创建ScrollView的主布局layout对象
        View view = LayoutInflater.from(this).inflate(R.layout.vw_scroll_health_education, null);
        //使用一个view 为了显示ScrollView 的内容
        if (view != null){
            //查找子View
            ll_search_pt = view.findViewById(R.id.ll_search_pt);
            // The scroll content comes from a separately inflated layout, so these views are
            // looked up on it rather than on the activity.
            rl_newest_sort = view.findViewById(R.id.rl_newest_sort);
            look_more = view.findViewById(R.id.look_more);
            view_line = view.findViewById(R.id.view_line);
            myListview=view.findViewById(R.id.content_list);
            look_more.setOnClickListener(this);
            ll_search_pt.setOnClickListener(this);
        }
        //设置ScrollView 的内容
        mScrollView.setView(view);
        mScrollView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState > 30){
                    Log.e("滑动大于30啦","滑动大于30啦");

                }
                Log.e("onScrollStateChanged","滑动大于30啦");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the header spacer to the status bar height.
        LinearLayout head_top =findViewById(R.id.head);
        LinearLayout.LayoutParams  layoutParams= (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.look_more:
                Intent intent=new Intent(this,MyHealthEducationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_all_department:
                Intent intent1=new Intent(this,AllDepartmentsActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_new_add:
                // This button only shows a toast and opens no screen.
                Toast.makeText(getApplicationContext(),"敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_pt:
                Intent intent2=new Intent(this,SearchHealthBookActivity.class);
                startActivity(intent2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so that checks made from other screens stop treating this one as open.
        Constant.HealthEducationCenterActivity = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is only created once a reply has filled allMyList, so a non-empty list
        // guarantees healthEducationAdapter is set here.
        if (allMyList.size()>0){
            allMyList.clear();
            healthEducationAdapter.notifyDataSetChanged();
        }
        if (mList.size()>0){
            mList.clear();
        }
        // Reloads on every resume, so returning from another screen shows freshly fetched data.
        initData("0");
    }

    /**
     * The parameter shadows the pageIndex field. It sends doctorId, orderType "0", the given
     * pageIndex and a page size of 3; the reply arrives on mHandler under code 1310.
     */
    private void initData(String pageIndex) {
        Map<String, String> map=new TreeMap<>();
        map.put("doctorId",docId);
        map.put("orderType","0");
        map.put("pageIndex",pageIndex);
        map.put("pageSize","3");
        NetUtil.executeHttpRequest(this, map, "https://service.example/rest/"+ServerInterfaceDefinition.OPT_GET_MYCUSTOMER_FILE.getOpt(), mHandler,1310);

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1310:
                    JSONObject obj = (JSONObject) msg.obj;
                    // Only statusCode 1 counts as success; other replies leave the list unchanged
                    // but still stop the refresh below.
                    if (obj.getIntValue("statusCode") == 1) {
                        //获取数据成功
                        JSONArray jsonArray = obj.getJSONArray("data");
                        // An empty data array hides the divider line and keeps the earlier
                        // adapter, which onRefresh or onResume has already emptied.
                        if (jsonArray.size()>0){
                            mList= JSON.parseArray(jsonArray.toString(),HealthEducation.class);
                            // allMyList was cleared before the request, so after this append it
                            // holds exactly this page.
                            allMyList.addAll(mList);
                            // A new adapter and click listener are built on each successful reply
                            // instead of updating the old adapter.
                            healthEducationAdapter = new HealthEducationAdapter(getApplicationContext(),allMyList);
                            myListview.setAdapter(healthEducationAdapter);
                            myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent=new Intent(HealthEducationCenterActivity.this,HealthEducationH5Activity.class);
                                    // These extra names are the ones HealthEducationH5Activity
                                    // reads in its setContentLayout.
                                    intent.putExtra("URL",allMyList.get(i).getUrl());
                                    intent.putExtra("title",allMyList.get(i).getTitle());
                                    intent.putExtra("isCollect",allMyList.get(i).getStatus());
                                    intent.putExtra("newsId",allMyList.get(i).getNewsId());
                                    startActivity(intent);
                                    Log.e("URL",allMyList.get(i).getUrl());
                                    Log.e("URL",allMyList.get(i).getUrl());
                                }
                            });
                            view_line.setVisibility(View.VISIBLE);
                        }else {
                            view_line.setVisibility(View.GONE);
                        }

                    }
                    // Runs after success and failure alike, so the pull-down indicator does not
                    // stay visible.
                    mScrollView.stopRefresh();
                    break;
            }
        }
    };
    @Override
    public void onRefresh() {
        // Same reset as onResume: the lists are cleared before reloading, otherwise the reply
        // would be appended to the old rows.
        if (allMyList.size()>0){
            allMyList.clear();
            healthEducationAdapter.notifyDataSetChanged();
        }
        if (mList.size()>0){
            mList.clear();
        }
        initData("0");
    }

    @Override
    public void onLoadMore() {
        // Only one page is shown here, so the first load-more attempt turns load-more off and ends
        // it at once.
        mScrollView.setPullLoadEnable(false);
        mScrollView.stopLoadMore();
    }
}
