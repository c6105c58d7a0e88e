/*
 * Shows a paged message list in a RecyclerView with pull-to-refresh and load-more.
 * dealLogicAfterInitView binds an adapter to the shared data list, requests the first page and
 * installs both listeners. getData posts the page parameters, and the JSON reply arrives on
 * mHander under what 10086. On success the handler appends the page, refreshes the adapter, stops
 * the right spinner and decides whether more pages exist. isRefresh records which gesture started
 * the request so the matching spinner is finished.
 */
package com.daltevo.internet.doctor.activity.article;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.ArticleAdapter;
import com.daltevo.internet.doctor.bean.SystemMessageBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ArticleActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.rv_art)
    public RecyclerView rv_art;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    private Gson gson;
    /**
     * The same list instance backs the adapter. A refresh clears it, and each successful response
     * appends to it.
     */
    private ArrayList<SystemMessageBean.DataBean> data=new ArrayList<>();
    /**
     * pageNum is a 1-based page index. It is raised before a load-more request and stepped back
     * when a page comes back short or the request fails.
     */
    private int pageNum=1;
    private int pageSize=10;
    private boolean isRefresh=false;
    private ArticleAdapter adapter;
    private boolean hasMore=true;
    @Override
    public void dealLogicBeforeInitView() {


    }

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_article);
    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_art.setLayoutManager(manager);
        adapter=new ArticleAdapter(this,R.layout.item_article,data);
        rv_art.setAdapter(adapter);
        // The first page is requested while isRefresh is still false, so its response calls
        // finishLoadMore rather than finishRefresh.
        getData();
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh empties the list and restarts at page 1, so the reply replaces the old
                // rows instead of adding to them.
                isRefresh = true;
                if (data!=null&&data.size()>0)
                    data.clear();
                adapter.setData(data);
                pageNum=1;
                getData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request. The handler undoes this if the request
                // fails.
                pageNum+=1;
                getData();
            }
        });
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()){
            default:
                break;
        }
    }

    private void getData() {
        Utils.showProgressDialog(this);
        // A TreeMap sends the parameters ordered by key.
        Map<String, String> paras = new TreeMap<String, String>();
        paras.put("messageClass", "2");
        paras.put("pageNo",pageNum+"");
        paras.put("pageSize","" + pageSize);
        paras.put("toUserId", "217354");
        paras.put("reserve5", "2");
        // 10086 is the message code the handler checks to recognise this reply.
        NetUtil.executeHttpRequest(this, paras, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_getNewsInfosPage.getOpt(), mHander, 10086);

    }

    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, the main
     * thread, so replies can touch views directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog is dismissed for every message, whatever its code or outcome.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // statusCode "1" marks success; any other value takes the failure branch below.
                if (jsonObject.getString("statusCode").equals("1")) {
                    SystemMessageBean businessBean = new Gson().fromJson(jsonObject.toJSONString(), SystemMessageBean.class);
                    try {
                        if(refresh_layout!=null){
                            if(isRefresh){
                                refresh_layout.finishRefresh();
                            }else{
                                refresh_layout.finishLoadMore();
                            }
                        }
                        data.addAll(businessBean.getData());
                        adapter.setData(data);
                        // A page with fewer rows than pageSize is treated as the last one. For
                        // example, pageNum 3 returning 4 of 10 rows disables load-more and sets
                        // pageNum to 2.
                        if (businessBean.getData().size()<Integer.valueOf(pageSize)){
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNum-=1;
                        }else{
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failed load-more rolls back its increment, so the next attempt asks for
                    // the same page. Refreshes and page 1 are left unchanged.
                    if (!isRefresh && pageNum > 1) {
                        pageNum -= 1;
                    }
                    if (refresh_layout != null) {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                    }
                }
            }
        }
    };
}
