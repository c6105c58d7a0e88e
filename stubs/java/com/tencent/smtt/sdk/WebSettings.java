// Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk): hands each setting on to android.webkit's.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setSaveFormData(boolean b) { s.setSaveFormData(b); }
    public void setSupportZoom(boolean b) { s.setSupportZoom(b); }
    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }
    public void setLoadsImagesAutomatically(boolean b) { s.setLoadsImagesAutomatically(b); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }
    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }
    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }
    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }
    public void setAllowFileAccessFromFileURLs(boolean b) { s.setAllowFileAccessFromFileURLs(b); }
    public void setAllowUniversalAccessFromFileURLs(boolean b) { s.setAllowUniversalAccessFromFileURLs(b); }
}
