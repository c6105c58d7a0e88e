// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthServiceObserver): tells
// registered observers each change of the login state.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    public void notifyStatus(StatusCode code) {
        for (Observer<StatusCode> o : new ArrayList<>(observers)) o.onEvent(code);
    }
}
