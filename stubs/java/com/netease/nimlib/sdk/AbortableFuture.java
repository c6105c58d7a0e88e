// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.AbortableFuture).
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    public AbortableFuture(T result, int code) { super(result, code); }

    public boolean abort() {
        boolean was = aborted;
        aborted = true;
        return !was;
    }
}
