// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver): the
// stand-in's start-up is done within NIMClient.init, so an observer registered after it hears
// "true" at once (on the main thread); one registered before hears it when init runs.
package com.netease.nimlib.sdk.lifecycle;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class SdkLifecycleObserver {
    private final List<Observer<Boolean>> observers = new ArrayList<>();
    private boolean done;

    public void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
            return;
        }
        observers.add(observer);
        if (done) post(observer);
    }

    public void initDone() {
        done = true;
        for (Observer<Boolean> o : new ArrayList<>(observers)) post(o);
    }

    private void post(Observer<Boolean> o) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observers.contains(o)) o.onEvent(true);
        });
    }
}
