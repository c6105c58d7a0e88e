// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.ResponseCode).
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EXCEPTION = 1000;
}
