/*
 * Shows a service introduction page in a WebView, loading a fixed site path joined with the url
 * string passed in the launching Intent. JavaScript is on, caching and saved form data are off,
 * and every link is loaded inside the same WebView. Both the title back button and the hardware
 * back key close the screen with a slide-out-bottom exit animation.
 */
package com.daltevo.internet.doctor.activity;

import android.graphics.Bitmap;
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

public class AddPlaceServiceIntroduction extends BaseActivity{
    private LinearLayout head_top;
    private ImageView mBack;
    private WebView mWebView;
    private TextView title;

    private String serviceUrl;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_place_service_introduction);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The extra is appended after a fixed base path, so callers pass a relative path rather
        // than a full address.
        serviceUrl = "https://www.app.example/taodoctor//" + getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        // head_top comes from the easeui R class rather than the app's own.
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        title = (TextView) findViewById(R.id.tv_title);
        mBack = (ImageView) findViewById(R.id.title_back);
        mWebView = (WebView) findViewById(R.id.webview);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("服务介绍");
        WebSettings webSettings = mWebView.getSettings();
        //设置不保存用户名密码等敏感信息
        webSettings.setSaveFormData(false);
        //设置不支持缩放等操作
        webSettings.setSupportZoom(false);
        //支持javaScript
        webSettings.setJavaScriptEnabled(true);
        //说明WebView支持载入图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置 WebView 的缓存模式，这里不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //获取焦点
        mWebView.requestFocus();
        //移除该 JavaScript 接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Loading the URL in the same view and returning true keeps every link inside this WebView
        // instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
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
        mWebView.loadUrl(serviceUrl);
        // head_top acts as a spacer whose height is set to the status bar height; the cast
        // requires its parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same exit animation as the title back button, after onBackPressed has started
     * finishing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
