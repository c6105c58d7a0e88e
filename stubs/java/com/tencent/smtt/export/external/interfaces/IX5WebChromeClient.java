// Stand-in for Tencent X5's IX5WebChromeClient (com.tencent.smtt.export.external.interfaces): its
// CustomViewCallback, told when a full-screen (video) view is closed.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
