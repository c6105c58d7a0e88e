// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, libammsdk). WeChat pay is not
// available: WeChat counts as not installed and no request is sent, so nothing is paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {
    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public int getWXAppSupportAPI() {
        return 0;
    }

    public boolean sendReq(PayReq req) {
        return false;
    }
}
