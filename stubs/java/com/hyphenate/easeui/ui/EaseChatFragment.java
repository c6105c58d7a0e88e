// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.ui.EaseChatFragment): the chat with one
// peer ("userId" argument): title bar, message list, input menu with the subclass's extend
// items; a text typed is sent through EMClient with the attributes the helper sets. Files,
// videos and calls are not rebuilt.
package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected int chatType;
    protected String toChatUsername;
    protected String toChatUsernameShow;
    protected boolean isRobot;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    private EaseChatFragmentHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(c);
        root.addView(titleBar);
        messageList = new EaseChatMessageList(c);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(c);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Object type = args.get("chatType");
        chatType = type instanceof Integer ? (Integer) type : 1;
        toChatUsername = args.getString("userId");
        toChatUsernameShow = args.getString("Name", toChatUsername);
        clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        extendMenuItemClickListener = (itemId, view) -> {
            if (helper != null) helper.onExtendMenuItemClick(itemId, view);
        };
        setUpView();
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsernameShow);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        messageList.init(conversation, helper == null ? null : helper.onSetCustomChatRowProvider());
        registerExtendMenuItem();
        inputMenu.setSendListener(text -> sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername)));
    }

    /** The base chat offers no extend items of its own. */
    protected void registerExtendMenuItem() {
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        this.helper = helper;
    }

    protected void sendMessage(EMMessage message) {
        if (helper != null) helper.onSetMessageAttributes(message);
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3) message.setChatType(EMMessage.ChatType.ChatRoom);
        // In this stub the message is only stored in the in-memory conversation, while EaseUI
        // sends it through the Easemob service.
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /**
     * Only logs here, while EaseUI sends the video as a chat message.
     */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        Log.i("EaseChatFragment", "video messages are not available in this build: " + videoPath);
    }

    /**
     * Only logs here, while EaseUI sends the chosen file as a chat message.
     */
    protected void sendFileByUri(Uri uri) {
        Log.i("EaseChatFragment", "file messages are not available in this build: " + uri);
    }

    /** Puts "@username " into the input. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        inputMenu.getPrimaryMenu().getEditText().append((autoAddAtSymbol ? "@" : "") + username + " ");
    }

    public void onMessageReceived(List<EMMessage> messages) {
        messageList.refreshSelectLast();
    }

    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    public void onBackPressed() {
        requireActivity().finish();
    }
}
