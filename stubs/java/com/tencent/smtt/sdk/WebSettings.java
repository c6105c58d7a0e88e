// Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk): hands each setting on to android.webkit's.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setSaveFormData(boolean b) { settings.setSaveFormData(b); }
    public void setSupportZoom(boolean b) { settings.setSupportZoom(b); }
    public void setJavaScriptEnabled(boolean b) { settings.setJavaScriptEnabled(b); }
    public void setLoadsImagesAutomatically(boolean b) { settings.setLoadsImagesAutomatically(b); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public void setUseWideViewPort(boolean b) { settings.setUseWideViewPort(b); }
    public void setLoadWithOverviewMode(boolean b) { settings.setLoadWithOverviewMode(b); }
    public void setDomStorageEnabled(boolean b) { settings.setDomStorageEnabled(b); }
    public void setAllowFileAccess(boolean b) { settings.setAllowFileAccess(b); }
    public void setAllowFileAccessFromFileURLs(boolean b) { settings.setAllowFileAccessFromFileURLs(b); }
    public void setAllowUniversalAccessFromFileURLs(boolean b) { settings.setAllowUniversalAccessFromFileURLs(b); }
}
