/*
 * Shows one health article in a WebView and lets the doctor toggle its collected state or send it
 * on. The article path, title, collected state and news id come from Intent extras, and the page
 * address is BaseURL plus that path. Tapping collect sends a status chosen from the current state,
 * and mHandler flips isCollect and the button text only after a success reply, so the two stay in
 * step. Sending, when Constant.FLAGH5 is set, finishes each of six education screens whose
 * Constant flag is set, broadcasts the address and title, then closes this page.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.Map;
import java.util.TreeMap;

public class HealthEducationH5Activity extends BaseActivity {
    private TextView  tv_collect, tv_send;
    private ImageView iv_back;
    /**
     * URL holds only the article path; it is joined to BaseURL before loading, back handling and
     * sending.
     */
    private String URL, title;
    private String newsId;
    private String BaseURL = "http://articles.example:8181";//健康科普文章的网址
    private WebView mWebView;
    private TextView titleMiddle;
    private String docId;
    /**
     * Holds the status text; "已收藏" is treated as collected and any other value as not collected,
     * and both the button label and the next request follow it.
     */
    private String isCollect;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_health_education_h5);
        // All four extras are read before initView uses them; isCollect must not be null because
        // initView calls equals on it.
        URL = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("title");
        isCollect = getIntent().getStringExtra("isCollect");
        newsId = getIntent().getStringExtra("newsId");
        // The doctor id is sent with each collect request.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        Log.e("h5", "" + URL);
        Log.e("URL", "" + URL);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        titleMiddle = findViewById(R.id.titleMiddle);
        tv_collect = findViewById(R.id.tv_collect);
        tv_send = findViewById(R.id.tv_send);
        mWebView = findViewById(R.id.webview);
        iv_back.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        titleMiddle.setText(title);
        // The page starts loading as soon as the views are found.
        showWebView(BaseURL + URL);
        if (isCollect.equals("已收藏")) {
            tv_collect.setText("取消收藏");
        } else {
            tv_collect.setText("收藏");
        }
        // The send button is shown only when the global FLAGH5 is set, and the send click checks
        // the same flag again.
        if (Constant.FLAGH5) {
            tv_send.setVisibility(View.VISIBLE);
        } else {
            tv_send.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header spacer to the status bar height.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                // Both branches call the same endpoint and differ only in status: "0" when the
                // article is already collected, "1" otherwise. The reply is matched by code 1315.
                if (isCollect.equals("已收藏")) {
                    Map<String, String> map = new TreeMap<>();
                    map.put("doctorId", docId);
                    map.put("status", "0");
                    map.put("newsId", newsId);
                    NetUtil.executeHttpRequest(this, map, "https://service.example/rest/" + ServerInterfaceDefinition.OPT_CANCEL_COLLECT.getOpt(), mHandler, 1315);
                } else {
                    Map<String, String> map = new TreeMap<>();
                    map.put("doctorId", docId);
                    map.put("status", "1");
                    map.put("newsId", newsId);
                    NetUtil.executeHttpRequest(this, map, "https://service.example/rest/" + ServerInterfaceDefinition.OPT_CANCEL_COLLECT.getOpt(), mHandler, 1315);
                }
                break;
            case R.id.tv_send:
                if (Constant.FLAGH5){
                    // A screen is finished through its static instance only when its Constant flag
                    // is set; HealthEducationCenterActivity, for one, sets its flag in
                    // setContentLayout and clears it in onDestroy.
                    if (Constant.HealthEducationCenterActivity) {
                        HealthEducationCenterActivity.instance.finish();
                    }
                    if (Constant.MyHealthEducationActivity) {
                        MyHealthEducationActivity.instance.finish();
                    }
                    if (Constant.DepartmentHealthEducationActivity) {
                        DepartmentHealthEducationActivity.instance.finish();
                    }
                    if (Constant.SearchHealthAllBookActivity) {
                        SearchHealthAllBookActivity.instance.finish();
                    }
                    if (Constant.SearchHealthBookActivity) {
                        SearchHealthBookActivity.instance.finish();
                    }
                    if (Constant.AllDepartmentsActivity) {
                        AllDepartmentsActivity.instance.finish();
                    }
                    // The broadcast carries the full article address and the title under these
                    // keys, which any receiver for this action reads.
                    Intent i = new Intent();
                    i.setAction("com.daltevo.internet.doctor.wenzhang");
                    i.putExtra("TDFSendInfomationMessage", BaseURL+URL);
                    i.putExtra("articleContent", title);
                    sendBroadcast(i);
                    // This page closes last, after the screens behind it were finished.
                    finish();
                }


                break;
        }
    }

    /**
     * 数据返回监听
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1315:
                    JSONObject obj = (JSONObject) msg.obj;
                    // Only statusCode 1 changes local state; on any other code the button keeps
                    // its text and no message is shown.
                    if (obj.getIntValue("statusCode") == 1) {
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        // Flipping isCollect here is what makes the next tap send the opposite
                        // status.
                        if (isCollect.equals("已收藏")) {
                            isCollect = "未收藏";
                            tv_collect.setText("收藏");
                        } else {
                            isCollect = "已收藏";
                            tv_collect.setText("取消收藏");
                        }
                    }
                    break;
            }
        }
    };

    private void showWebView(String url) {

        WebSettings webSettings = mWebView.getSettings();
        // Several settings are set twice in this method and the later call wins, so form data
        // saving ends up enabled.
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);//是否适应分辨率，否的话只能放大
        webSettings.setLoadWithOverviewMode(true);//以最大比例放大
        mWebView.requestFocus();
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("ANDROID_LAB", "TITLE=" + title);
            }
        };
        mWebView.setWebChromeClient(wvcc);

        webSettings.setBuiltInZoomControls(true);                   //触摸放大缩小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);        //流式适应屏幕布局
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);      //缩放至屏幕大小
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);


        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Each load skips the cache and fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebViewClient wvc = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }

        };
        mWebView.setWebViewClient(wvc);
        mWebView.loadUrl(url);

    }

    /**
     * 处理H5中的返回键
     */
    @Override
    public void onBackPressed() {
        // Back leaves the screen when the WebView shows the starting article, even if history
        // exists, and otherwise steps back one page; e.g. after following one link from the
        // article, the first back returns to the article and the second closes the screen.
        if (mWebView.canGoBack()) {
            if (mWebView.getUrl().equals(BaseURL + URL)) {
                super.onBackPressed();
            } else {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }
}
