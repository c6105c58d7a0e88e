// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.SDKOptions).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
}
