/*
 * Displays a url in an X5WebView under a title bar that shows the page's own title. initView binds
 * the views and turns on window hardware acceleration. When the X5 extension is available,
 * initView also passes video settings to it. dealLogicAfterInitView then sizes the status bar
 * spacer, reads the url extra, configures the view and loads the page. Links stay inside the same
 * view, and the back icon or back key closes the screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.X5WebView;

public class WebViewGgActivity extends BaseActivity {

    private X5WebView mWebView;
    private String htmlurl;
    private String mTitle;
    private TextView title1;
    private ImageView mBack;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_share);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title1 = (TextView) findViewById(R.id.title_common);
        mBack = (ImageView) findViewById(R.id.back_common);
        mWebView = (X5WebView) findViewById(R.id.webview);

        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(this);

        mWebView.removeJavascriptInterface("searchBoxJavaBridge");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        initHardwareAccelerate();
        try {
            // When the extension is null, the video settings are skipped. Any exception from these
            // calls is printed and otherwise ignored.
            if (mWebView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();

                data.putBoolean("standardFullScreen", false);

                data.putBoolean("supportLiteWnd", false);

                data.putInt("DefaultVideoScreen", 1);

                mWebView.getX5WebViewExtension().invokeMiscMethod(
                        "setVideoParams", data);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK holds the API level as a string; for example, "19" parses to 19,
            // which passes the check. A parse failure is swallowed and leaves the window flags
            // unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top =(LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // head_top becomes a spacer exactly as tall as the status bar, keeping the title bar below
        // it.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        // The url is read here rather than in dealLogicBeforeInitView. A missing extra leaves it
        // null when loadUrl runs.
        htmlurl = intent.getStringExtra("url");

        // The title starts empty and is replaced by the page's title once onReceivedTitle fires.
        title1.setText("");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        //删除 js 接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.loadUrl(htmlurl);
        //监听html页面中获取本页面的标题
        final WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                title1.setText(title);
            }
        };
        mWebView.setWebChromeClient(wvcc);
        WebViewClient wvc = new WebViewClient() {
            // Loading each requested url here and returning true keeps navigation inside this
            // view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                mWebView.loadUrl(url);
                return true;
            }

        };

        mWebView.setWebViewClient(wvc);

    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_common) {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers onBackPressed and is still forwarded to the superclass.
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
