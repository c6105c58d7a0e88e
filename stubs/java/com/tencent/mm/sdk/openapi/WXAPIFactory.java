// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi, libammsdk).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}
