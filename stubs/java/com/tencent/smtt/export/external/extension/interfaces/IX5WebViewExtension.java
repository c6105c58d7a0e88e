// Stand-in for Tencent X5's IX5WebViewExtension (com.tencent.smtt.export.external.extension.interfaces), the
// X5 core's extra calls; WebView.getX5WebViewExtension() answers null, as X5 does without its core.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
