/*
 * Shows the doctor's T币 balance screen with one tab per category sent by the server.
 * dealLogicBeforeInitView looks up the header views, wires pull-to-refresh and posts the first
 * request. initView attaches click listeners to those views, so it must run after that method. The
 * reply comes back on mHandler as what=1501; a successful reply fills the total and today's count
 * and rebuilds the tab pager through init. onClickEvent routes the taps: back, the WeChat mini
 * program header, the detail screen and two toast labels.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FmPagerAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.IntegralHomeBean;
import com.daltevo.internet.doctor.fragment.JiFenOneFragment;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.NoScrollViewPager;
import com.daltevo.internet.doctor.view.OnTabSelectListener;
import com.daltevo.internet.doctor.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class NewMyCreditsActivity extends BaseActivity implements OnTabSelectListener {

    private TextView title,jifen_count,jifen_sum;
    private ImageView imgBack;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FmPagerAdapter pagerAdapter;
    /**
     * Reused across reloads: init clears it before adding new pages, so a refresh never stacks old
     * fragments in front of new ones.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    private TextView tvRight,tb_explain,tb_rule;
    private Context mContext;
    private String toatalCredits;
    private RelativeLayout rl_jifen_center;
    private SmartRefreshLayout refreshLayout;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_mycredits);
        mContext = this;
        // The launching Intent must carry extras, because getExtras() returns null when it has
        // none and this call would then throw.
        toatalCredits = this.getIntent().getExtras().getString("credits");
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.title_text);
        jifen_count = (TextView) findViewById(R.id.jifen_count);
        jifen_sum = (TextView) findViewById(R.id.jifen_sum);
        rl_jifen_center = (RelativeLayout) findViewById(R.id.rl_jifen_center);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvRight = (TextView)findViewById(R.id.tv_right);
        tb_explain = (TextView) findViewById(R.id.tb_explain);
        tb_rule = (TextView) findViewById(R.id.tb_rule);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        tvRight.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("T币");
        tvRight.setText("明细");
        // Load-more stays off, so this screen only supports pulling down to reload the whole home
        // data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh repeats the same request, and the reply rebuilds every tab from
                // scratch.
                loadDate();
                // tabs only exist after the first successful load
                if (tabLayout != null) {
                    tabLayout.setCurrentTab(0);
                }
            }
        });
        // The first load starts here, before initView attaches the click listeners; the reply
        // cannot arrive before this setup method returns.
        loadDate();
    }

    /**
     * Asks for the home data with a result of what=1501 on mHandler. When the device is offline it
     * shows a toast, ends the refresh and sends no request, so no 1501 message follows.
     */
    private void loadDate() {
        String id = "";
        // When there is no network, the spinner is ended here; no message will reach mHandler to
        // end it later.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            refreshLayout.finishRefresh();
            return;
        }
        // A TreeMap keeps the request parameters sorted by key, so userId comes before userType.
        Map<String, String> map = new TreeMap<String, String>();
        id = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this.mContext).getId();
        map.put("userId", id);
        map.put("userType", "d");
        // The 1501 passed here must match the case in mHandler that parses this reply.
        NetUtil.executeHttpRequest(this.mContext, map,
                "https://api.clinic.example/rest/" + ServerInterfaceDefinition.integral_index.getOpt(), mHandler, 1501);
    }

    /**
     * Builds one JiFenOneFragment per nav entry, passing that entry's id, and uses the entry's
     * typeName as the tab title at the same index. With three nav entries there are three pages
     * and three titles, and the offscreen limit is set to three. A fresh FmPagerAdapter replaces
     * the old one on every successful load.
     */
    private void init(IntegralHomeBean bean) {
        // The tab and pager views are only looked up here, which is why the refresh listener
        // checks tabLayout for null.
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_zhuye);
        viewPager = (NoScrollViewPager) findViewById(R.id.view);

        jifen_sum.setText(bean.getObj().getSum());
        jifen_count.setText("您好，您今日累计获得"+bean.getObj().getCount()+"T币");
        fragments.clear();
        titles = null;
        titles = new String[bean.getObj().getNav().size()];
        for (int i = 0; i < bean.getObj().getNav().size(); i++) {
            JiFenOneFragment fragment = new JiFenOneFragment(bean.getObj().getNav().get(i).getId());
            fragments.add(fragment);
            titles[i] = bean.getObj().getNav().get(i).getTypeName();
        }
        pagerAdapter = new FmPagerAdapter(fragments,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setOnTabSelectListener(this);
        // The limit equals the page count, so every category page stays alive once created instead
        // of being rebuilt when the user swipes away.
        viewPager.setOffscreenPageLimit(bean.getObj().getNav().size());
    }


    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When an input method is active on resume, the window is told to keep the soft keyboard
        // hidden.
        if (imm.isActive()){
            getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void initView() {
        imgBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        rl_jifen_center.setOnClickListener(this);
        tb_explain.setOnClickListener(this);
        tb_rule.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        // head_top is a spacer sized to the status bar height. The cast needs its parent in this
        // layout to be a RelativeLayout.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
                case R.id.rl_jifen_center:
                    startWeChat();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(mContext,NewMyCreditsDetail.class);
                startActivity(intent);
                break;
            case R.id.tb_explain:
                showToast("T币说明");
                break;
            case R.id.tb_rule:
                showToast("T币规则");
                break;
        }
    }

    /**
     * Builds a WeChat request that opens a mini program and sends it through a fresh IWXAPI
     * created for the given app id. miniprogramType 0 is the SDK's release type.
     */
    private void startWeChat() {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName ="YOUR_MINI_PROGRAM_ID"; // 拉起的小程序的username
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * Each message first closes the shared progress dialog. Case 1501 ends the refresh spinner and
     * maps the fastjson JSONObject to IntegralHomeBean through its JSON text. A success rebuilds
     * the screen; a failure shows the server's message. Case 1004 only shows an error toast.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            Gson gson = new Gson();

            switch (msg.what) {
                case 1501:
                    refreshLayout.finishRefresh();
                    JSONObject responseISTrue = (JSONObject) msg.obj;
                    // fastjson's JSONObject is turned back into text so that Gson can bind it to
                    // the bean class.
                    IntegralHomeBean bean = gson.fromJson(responseISTrue.toString(), IntegralHomeBean.class);
                    if (bean.isSuccess()) {
                        init(bean);
                    } else {
                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1004:
                    Utils.showToast(mContext, "服务器错误！！！");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }
}
