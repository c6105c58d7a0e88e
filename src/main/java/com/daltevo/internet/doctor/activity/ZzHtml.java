/*
 * Shows a service introduction page loaded from the url extra, with a fixed title. A top-right
 * button closes this screen and opens TransferZzActivity. A static field points at the live
 * activity from setContentLayout until onDestroy. Links open inside the same WebView and are
 * logged, and leaving by the back icon or back key plays a slide-out-to-bottom exit animation.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class ZzHtml extends BaseActivity {

    /**
     * Set in setContentLayout and cleared in onDestroy, so it is null before any instance is
     * created and after one is destroyed.
     */
    public static ZzHtml instance = null;
    private WebView mWebView;
    private TextView title;
    private ImageView mBack;
    private TextView tv_more_common;
    private String serviceUrl;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_place_service_introduction);
        instance = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        serviceUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title_common);
        mBack = (ImageView) findViewById(R.id.back_common);
        mWebView = (WebView) findViewById(R.id.webview);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        tv_more_common = findViewById(R.id.tv_more_common);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("开通");
        tv_more_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the start on the next line still runs and
                // the new screen replaces this one.
                finish();
                startActivity(new Intent(ZzHtml.this, TransferZzActivity.class));
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top =(LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes head_top to the status bar height so the title bar sits below it.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        title.setText("服务介绍");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        //删除 js 接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setWebViewClient(new WebViewClient() {

            // Each followed link is loaded in this view and logged, and returning true keeps it
            // from being handled elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Log.e("sss", "***************2******************" + url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // The client is attached before this load, so links on the first page are already routed
        // through it.
        mWebView.loadUrl(serviceUrl);
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_common) {
            finish();
            // An enter animation of 0 means none, so the closing screen only slides out toward the
            // bottom.
            overridePendingTransition(0,R.anim.slide_out_bottom);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // The same exit animation is applied after the back key starts closing the screen.
            overridePendingTransition(0,R.anim.slide_out_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
