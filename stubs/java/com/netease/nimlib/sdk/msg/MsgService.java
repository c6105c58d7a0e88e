// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MsgService): keeps each session's
// messages and the recent contacts in memory. A sent message is stored and handed to the receive
// observers; receive() is the stand-in's door for a message the IM server would push (with the
// sender's nick, kept as the sender's name).
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * Sessions and recent contacts are keyed by id alone, and every session-type argument is
     * ignored, unlike the SDK, which keeps a P2P session and a team session with the same id
     * apart.
     */
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, Recent> recents = new LinkedHashMap<>();
    private IMMessageFilter filter;
    MsgAttachmentParser parser;
    private String chatting = MSG_CHATTING_ACCOUNT_NONE;

    public void registerIMMessageFilter(IMMessageFilter filter) { this.filter = filter; }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) { this.parser = parser; }

    /**
     * The message is stored and reported as a success at once, and resend is ignored; unlike the
     * SDK, whose receive observers hear only incoming messages, a sent message also goes to them
     * here.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        store(message);
        return new InvocationFuture<>(null);
    }

    /** Stand-in: a message from {@code from} to the logged-in account; attach is a custom attachment's JSON or null. */
    public void receive(String from, String content, String attach) {
        receive(from, null, content, attach);
    }

    /** Stand-in: the same, carrying the sender's nick, which is kept as the sender's name (UserService). */
    public void receive(String from, String fromNick, String content, String attach) {
        IMMessage m = new MessageBuilder.Msg(from, SessionTypeEnum.P2P, from, MsgDirectionEnum.In, content, null, attach);
        if (filter != null && filter.shouldIgnore(m)) return;
        NIMClient.getService(UserService.class).keepNick(from, fromNick);
        store(m);
    }

    private void store(IMMessage m) {
        String id = m.getSessionId();
        List<IMMessage> list = sessions.get(id);
        if (list == null) sessions.put(id, list = new ArrayList<>());
        list.add(m);
        Recent r = recents.remove(id);
        if (r == null) r = new Recent(id, m.getSessionType());
        recents.put(id, r);
        r.content = m.getContent();
        r.time = m.getTime();
        if (m.getDirect() == MsgDirectionEnum.In && !id.equals(chatting)) r.unread++;
        new Handler(Looper.getMainLooper()).post(() ->
                NIMClient.getService(MsgServiceObserve.class).notifyReceive(Collections.singletonList(m)));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.reverse(list);
        return new InvocationFuture<>(list);
    }

    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum type, long offset, int limit) {
        List<IMMessage> all = sessions.containsKey(account) ? sessions.get(account) : new ArrayList<>();
        int from = (int) Math.min(offset, all.size());
        return new InvocationFuture<>(new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + limit))));
    }

    public int getTotalUnreadCount() {
        int n = 0;
        for (Recent r : recents.values()) n += r.unread;
        return n;
    }

    /** The open chat's account: its messages are read as they come. */
    public void setChattingAccount(String account, SessionTypeEnum type) {
        chatting = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        clearUnreadCount(chatting, type);
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        Recent r = recents.get(account);
        if (r != null) r.unread = 0;
    }

    public void deleteRecentContact2(String account, SessionTypeEnum type) { recents.remove(account); }

    public void clearChattingHistory(String account, SessionTypeEnum type) { sessions.remove(account); }

    private static class Recent implements RecentContact {
        final String id;
        final SessionTypeEnum type;
        String content;
        long time;
        int unread;

        Recent(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }

        @Override public String getContactId() { return id; }
        @Override public SessionTypeEnum getSessionType() { return type; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
        @Override public int getUnreadCount() { return unread; }
    }
}
