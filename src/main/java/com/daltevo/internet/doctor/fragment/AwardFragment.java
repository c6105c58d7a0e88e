/*
 * Shows a page for the logged-in doctor in an X5 web view and reloads it on pull-to-refresh. init
 * sizes the top spacer, builds the URL from the stored login id and loads it through showWebView.
 * A pull-down shows a progress dialog and posts message 1133 to mHander, which closes the dialog,
 * loads the same URL again and ends the refresh. onDestroy drops pending messages before it
 * destroys the web view.
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.X5WebView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

public class AwardFragment extends Fragment {
    /**
     * 下拉刷新
     */
    private PullToRefreshLayout refreshLayout;
    private Context mContext;
    /**
     * Created on the thread that builds the fragment, so message 1133 is handled on that thread's
     * looper after the refresh callback returns.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            if (msg.what == 1133) {
                showWebView(htmlurl);
                // Ends the pull-down state once the reload has started, not when the page finishes
                // loading.
                refreshLayout.refreshFinish(0);
            }
        };
    };
    private boolean flag = false;
    private LinearLayout head_show;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_share, container,false);
        init(view);
        return view;
    }
    // 浏览器
    private X5WebView mWebView;
    private String htmlurl;


    private void init(View view) {
        refreshLayout =  view.findViewById(R.id.myrefresh_view);
        head_show =  view.findViewById(R.id.head);
        mWebView =  view.findViewById(R.id.webview);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        LinearLayout head_top = (LinearLayout) view.findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Gives the spacer the status bar's height so the page content starts below it.
        layoutParams.height = DisplayUtil.getStatusHeight(getActivity());
        head_top.setLayoutParams(layoutParams);

        initHardwareAccelerate();

       // The page is tied to the logged-in doctor: the saved login id is the doctorId query value.
       htmlurl = "https://web.doctor-portal.example/docActiveDetailShowWeb/#/DocActiveShow?doctorId="
                + LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId();

        head_show.setVisibility(View.GONE);
        showWebView(htmlurl);

        try {
            // The video settings are sent only when the X5 extension is present; if it is null
            // nothing is sent, and any exception from the call is printed and ignored.
            if (mWebView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
                data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
                data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            // 下拉刷新监听
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Utils.showProgressDialog(getActivity(), "正在加载......");
                mHander.sendMessage(mHander.obtainMessage(1133));
                super.onRefresh(pullToRefreshLayout);
            }

            // 上拉加载更多
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up never loads anything; it just turns pull-up off.
                refreshLayout.setPullUp(false);
            }
        });
    }
    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so it is parsed first; any failure here is swallowed
            // and acceleration is simply not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 展示websview的方法
     *
     * @param url
     */
    private void showWebView(String url) {
        // Runs on every load, including refreshes, so the settings and the client below are
        // applied again each time.
        WebSettings webSetting = mWebView.getSettings();
        // 设置WebView属性, 能够执行Javascript脚本
        webSetting.setSaveFormData(false);
        webSetting.setSupportZoom(false);
        webSetting.setJavaScriptEnabled(true);// 设置是否支持js
        webSetting.setLoadsImagesAutomatically(true);//加载图片
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        // Caching is off, so each refresh fetches the page from the network again.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same view; returning true tells the view that the load
                // was handled here.
                mWebView.loadUrl(url);
                return true;
            }
        };
        mWebView.setWebViewClient(wvc);
        mWebView.loadUrl(url);



    }
    @Override
    public void onDestroy() {
        // Clears any queued 1133 messages first so none can reach the web view after it is
        // destroyed.
        mHander.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
