// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.InvocationFuture): the in-memory
// stand-in has its result at once and hands it to the callback on the main thread, as the SDK does.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {
    private final T result;
    private final int code;
    protected boolean aborted;

    public InvocationFuture(T result) { this(result, ResponseCode.RES_SUCCESS); }

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (aborted) return;
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
