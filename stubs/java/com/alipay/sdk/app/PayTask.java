// Stand-in for Alipay's PayTask (com.alipay.sdk.app). Nothing is paid: pay() answers as Alipay does when the
// user cancels (resultStatus 6001). Only tests may set `result` to another answer, e.g. paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    public static volatile String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }
}
