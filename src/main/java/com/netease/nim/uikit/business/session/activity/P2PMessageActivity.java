/*
 * Shows a one-to-one chat with a single account. start opens the chat. onCreate wires the title,
 * the message list, the input box, the panel buttons, live messages, the stored history and the
 * quick-reply receiver, and onDestroy releases the observer and the receiver. Live and stored
 * messages both pass through the incoming filter into the adapter, while messages sent here are
 * appended directly. onResume and onPause tell the IM service whether this chat is on screen.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.netease.nim.uikit.PermissionUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one account: its messages, an input, and the app's panel actions. A quick reply
 * picked in FastReplyActivity comes back as the "kjhf" broadcast and goes into the input.
 */
public class P2PMessageActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account";

    private String account;
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter();
    private RecyclerView list;
    private EditText input;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, account);
        // A context that is not an Activity, such as the application, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Keeps only the messages whose session is this account. For example, in a batch of three
     * where one belongs to this chat, one row is added. The adapter drops messages it already
     * holds by uuid, so live and stored copies show once.
     */
    private final Observer<List<IMMessage>> incoming = messages -> {
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage m : messages) if (account.equals(m.getSessionId())) mine.add(m);
        if (mine.isEmpty()) return;
        adapter.append(mine);
        // This scrolls to the last row, for example to position 4 when there are 5 rows.
        list.scrollToPosition(adapter.getItemCount() - 1);
    };

    private final BroadcastReceiver quickReply = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply replaces whatever text the input box held.
            input.setText(intent.getStringExtra("name"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nim_message_activity);
        // account must be set here, before the observer and the buttons below can use it.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        ((TextView) findViewById(R.id.nim_message_title)).setText(UserInfoHelper.getUserDisplayName(account));
        findViewById(R.id.nim_message_back).setOnClickListener(v -> finish());
        list = findViewById(R.id.nim_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        input = findViewById(R.id.nim_message_input);
        findViewById(R.id.nim_message_send).setOnClickListener(v -> send());
        LinearLayout panel = findViewById(R.id.nim_message_actions);
        // Buttons appear in the order of getSessionActions. setContainer runs at tap time, so a
        // shared action object points at the chat that was tapped last.
        for (final BaseAction action : NimUIKit.getSessionActions()) {
            TextView b = (TextView) getLayoutInflater().inflate(R.layout.nim_message_action, panel, false);
            b.setText(action.getTitle());
            b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            b.setOnClickListener(v -> {
                action.setContainer(this, account);
                action.onClick();
            });
            panel.addView(b);
        }
        // Subscribing before the history query means a message that arrives during the query is
        // still caught.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        // Offset 0 with Integer.MAX_VALUE as the limit asks for all stored messages of this chat.
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, Integer.MAX_VALUE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed query gives no list and shows nothing. A list that does arrive
                        // goes through the same filter and deduplication as live messages.
                        if (result != null) incoming.onEvent(result);
                    }
                });
        IntentFilter filter = new IntentFilter("kjhf");
        // From API 33 the exported flag can be given. RECEIVER_NOT_EXPORTED lets only this app's
        // own broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(quickReply, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(quickReply, filter);
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Input that is empty after trimming sends nothing, and " hi " is sent as "hi".
        if (TextUtils.isEmpty(text)) return;
        IMMessage m = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(m, false);
        List<IMMessage> sent = new ArrayList<>();
        sent.add(m);
        // The sent message shows at once, without waiting for the send to succeed.
        adapter.append(sent);
        list.scrollToPosition(adapter.getItemCount() - 1);
        input.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this activity is in front, the IM service is told this chat is open. onPause
        // clears that with the NONE account.
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the observer and the receiver touch this activity's views, so they are stopped when
        // the activity is destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        unregisterReceiver(quickReply);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on means a PermissionUtil request started from this chat, for example
        // by a panel action, gets its answer.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
