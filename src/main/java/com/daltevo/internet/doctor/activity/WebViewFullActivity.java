/*
 * Shows a web page full-screen, with an optional join button that sends the user to another
 * installed app. The extras read in dealLogicBeforeInitView drive both initView and
 * dealLogicAfterInitView, so those reads must happen before the other two methods run. initView
 * sets up the back area and the button, and dealLogicAfterInitView configures the WebView and
 * loads the url. Links clicked in the page open in the same WebView, and the page title is only
 * logged.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.fragment.NewOnLineDocFragment;
import com.daltevo.internet.doctor.util.CheckApkExist;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class WebViewFullActivity extends BaseActivity{
    private WebView mWebView;
    private String htmlurl;
    private String mTitle;
    private RelativeLayout rl_back;
    private String yqp_pagename;
    private String pageName;
    private boolean booleanExtra;
    private TextView tv_jiaru;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_webview_full);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        // Any missing string extra is null. SHOW_BTN defaults to false, so the join button stays
        // hidden unless the caller asks for it.
        yqp_pagename = intent.getStringExtra("YQP_PAGENAME");
        htmlurl = intent.getStringExtra("url");
        pageName = intent.getStringExtra("PAGENAME");
        booleanExtra = intent.getBooleanExtra("SHOW_BTN",false);
    }

    @Override
    public void initView() {
        tv_jiaru = (TextView) findViewById(R.id.tv_jiaru);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        // When the flag is false, the button keeps the visibility the layout gives it and gets no
        // click listener.
        if(booleanExtra){
            tv_jiaru.setVisibility(View.VISIBLE);
            tv_jiaru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does something only when the page name matches
                    // NewOnLineDocFragment's full class name; for any other page name, including
                    // null, it is ignored.
                    if(NewOnLineDocFragment.class.getName().equals(pageName)){
                        // The direct launch needs the external package to be installed and a
                        // non-empty target activity name. If either check fails, the user is sent
                        // to a fixed web page for getting that package instead.
                        if(CheckApkExist.checkDOCkExist(WebViewFullActivity.this,"com.doctorrun.android.doctegtherrun") && yqp_pagename!=null && yqp_pagename.length()>0){
                            Bundle data = new Bundle();
                            data.putString("PHONE", SharedPrefHelper.getInstance(WebViewFullActivity.this).getPhone());
                            data.putString("NAME", LoginReInfoSharedPrefHelper.getInstance(WebViewFullActivity.this).getLoginReInfo(WebViewFullActivity.this).getName());
                            // The avatar value is a fixed base address with the stored header path
                            // appended directly, with no separator added.
                            data.putString("AVATAR", "https://www.clinic-app.example/"+LoginReInfoSharedPrefHelper.getInstance(WebViewFullActivity.this).getLoginReInfo(WebViewFullActivity.this).getHeader());
                            Intent intent = new Intent();
                            intent.setClassName("com.doctorrun.android.doctegtherrun", yqp_pagename);
                            // NEW_TASK starts the other app's activity in its own task rather than
                            // on this screen's back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(data);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.doctorrun.android.doctegtherrun");
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        mWebView =findViewById(R.id.webview);
        // Removes any objects registered under these bridge names so page scripts cannot call
        // them. The underscored variant is removed later, in dealLogicAfterInitView.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void dealLogicAfterInitView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // Pads the back area by the status bar height so it sits below the status bar in this
        // full-screen layout.
        rl_back.setPadding(0, DisplayUtil.getStatusHeight(this),0,0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Every load goes to the network without using the cache, and form input is not saved.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        //删除 js 接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.loadUrl(htmlurl);
        //监听html页面中获取本页面的标题
        final WebChromeClient wvcc = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view,String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
            }
        };
        mWebView.setWebChromeClient(wvcc);
        WebViewClient wvc = new WebViewClient(){
            // Loading the url in the same view and returning true keeps every link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView .loadUrl(url);
                return true;
            }

        };
        mWebView.setWebViewClient(wvc);

    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, onBackPressed is called directly, and the event is still passed on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


}
