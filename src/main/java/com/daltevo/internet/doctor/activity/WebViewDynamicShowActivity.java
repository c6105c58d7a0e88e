/*
 * Shows a web page in an in-app web view, with the address and title bar text taken from the
 * intent extras "url" and "title". The page loads once, after the status-bar spacer is sized and
 * the web view is configured. The edit-icon button appears only when the title equals "名片". Every
 * followed link loads in the same view.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

/**
 * 内嵌网页显示界面
 */
public class WebViewDynamicShowActivity extends BaseActivity {

    private ImageView mBack;
    private ImageView mBtnShare;
    private TextView title;
    private String mTitle, htmlurl;
    private WebView mWebView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_share);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        mBtnShare = (ImageView) findViewById(R.id.btn_more_common);
        mBack = (ImageView) findViewById(R.id.im_back_common);
        mWebView = (WebView) findViewById(R.id.webview);
        mBack.setVisibility(View.VISIBLE);
        mBtnShare.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBtnShare.setImageResource(R.drawable.edite_icon);
        // Removes any JavaScript interfaces registered on the web view under these names. The
        // underscore-suffixed name is removed again after settings are applied.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        htmlurl = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(mTitle) && mTitle.equals("名片")) {
            mBtnShare.setVisibility(View.VISIBLE);
        }
        title.setText(mTitle);
        WebSettings webSettings = mWebView.getSettings();
        // Form data is not saved and no cache is used, so each page load fetches fresh content.
        // JavaScript is on for the loaded pages.
        webSettings.setSaveFormData(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不启用缓存
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);// 加载图片
        mWebView.requestFocus();// 获取焦点
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link the page follows is loaded in this same view, and returning true stops
                // it from being handed elsewhere.
                view.loadUrl(url);
                Log.e("sss", "***************2******************" + url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl(htmlurl);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, which only delegates to the superclass, so no
        // step back through page history happens here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
