// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MsgServiceObserve): observers of
// messages, told by MsgService on the main thread.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receive = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) receive.add(observer);
        else receive.remove(observer);
    }

    void notifyReceive(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> o : new ArrayList<>(receive)) o.onEvent(messages);
    }
}
