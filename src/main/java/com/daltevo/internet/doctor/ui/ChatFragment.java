/*
 * Runs the doctor-side chat screen on top of the EaseUI chat fragment. When the view is created,
 * it registers seven broadcast receivers on the host activity and loads the logged-in user's id,
 * name and avatar into fields. Each receiver turns an in-app event into one or more outgoing text
 * messages, such as a prescription, a fee waiver, a consultation summary, an article, a referral
 * or plain text. Those messages carry the identity fields as ChatUserId, ChatUserNick and
 * ChatUserPic attributes. The extend menu opens order, referral and education screens, and a
 * custom row provider draws call records. onDestroy unregisters the receivers that onCreateView
 * registered.
 */
package com.daltevo.internet.doctor.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.FamilyMembersActivity;
import com.daltevo.internet.doctor.activity.HealthEducationCenterActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationPrescribingActivity;
import com.daltevo.internet.doctor.activity.daltevo.DalteVoMainActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.DemoHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.been.PrescriptionBody;
import com.daltevo.internet.doctor.domain.RobotUser;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.widget.ChatRowVoiceCall;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, ChatActivity.CallBackValue {

    /**
     * Item ids passed to registerExtendMenuItem and matched again in onExtendMenuItemClick. An
     * item only reaches the click switch if it was registered with one of these ids.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    /**
     * 视频问诊
     */
    private static final int ITEM_VIDEO_NEW = 23;

    /**
     * 派发处方单
     */
    private static final int ITEM_SF_CALL = 10;


    /**
     * 预约转诊
     */
    private static final int ITEM_YYZL_CALL = 22;
    private static final int ITEM_JJZX_CALL = 20;
    private static final int ITEM_MD_CALL = 21;

    private static final int ITEM_RED_PACKET = 16;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to decide what
     * to do with the returned Intent.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    /**
     * The context menu screen reports the chosen action through the result code, not through
     * RESULT_OK, so onActivityResult handles it before the RESULT_OK switch.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    // red packet code : 红包功能使用的常量
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 5;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET = 6;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET_ACK = 7;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET_ACK = 8;
    // red packet code : 红包功能使用的常量

    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    private static final int MESSAGE_TYPE_RECV_RANDOM = 11;
    private static final int MESSAGE_TYPE_SEND_RANDOM = 12;

    /**
     * Set in onCreateView to "doctor_" plus the saved login id. Every send helper here copies it
     * into the ChatUserId attribute.
     */
    private String userId;
    private String userName;
    /**
     * The avatar address, built by appending the saved header value to a fixed base address. It is
     * sent as ChatUserPic.
     */
    private String userPic;
    /**
     * Each receiver is kept in a field so that onDestroy can unregister the exact instance that
     * was registered.
     */
    private MyReceiver receiver;
    private MyReceiver1 receiver1;
    private MyReceiver2 receiver2;
    private MyReceiver3 receiver3;
    private MyReceiver4 receiver4;
    private MyReceiver5 receiver5;
    private MyReceiverChat receiverChat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every receiver listens for exactly one action. Registration and unregistration must stay
        // paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        receiver = new MyReceiver();
        registerAppReceiver(receiver, "com.daltevo.internet.doctor.aa");

        receiver1 = new MyReceiver1();
        registerAppReceiver(receiver1, "com.daltevo.internet.doctor.cancel");

        receiver2 = new MyReceiver2();
        registerAppReceiver(receiver2, "com.daltevo.internet.doctor.sum");

        receiver3 = new MyReceiver3();
        registerAppReceiver(receiver3, "com.daltevo.internet.doctor.wenzhang");

        receiver4 = new MyReceiver4();
        registerAppReceiver(receiver4, "com.daltevo.internet.doctor.tranfers");

        receiver5 = new MyReceiver5();
        registerAppReceiver(receiver5, "com.daltevo.internet.doctor.sendorder");

        receiverChat = new MyReceiverChat();
        registerAppReceiver(receiverChat, "com.daltevo.internet.doctor.chat");

        // Identity is read before any receiver can call a send helper, since every helper except
        // setCard copies these three values into message attributes. Each read fetches the stored
        // login info again.
        userPic = "https://www.medical-portal.example/avatar/" + LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getHeader();
        userId = "doctor_" + LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId();
        userName = LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getName();

        // The base class builds the actual chat view. This method only adds receivers and identity
        // before delegating.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Registers on the host activity's context, so getActivity() must be non-null, which means the
     * fragment must be attached. The receiver stays registered until onDestroy removes it.
     */
    private void registerAppReceiver(BroadcastReceiver broadcastReceiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From API 33 the receiver is registered as not exported, so only broadcasts sent by this
        // app reach it. Older releases lack this overload and require the sender to hold the
        // manifest's signature permission, which only this app holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    protected void setUpView() {
        // The helper and isRobot are set before super.setUpView, so both are in place while the
        // base class sets up the view.
        setChatFragmentHelper(this);
        // Chat type 1 is a one-to-one chat. The peer counts as a robot only if its id is a key in
        // the robot map, and onSetMessageAttributes then tags outgoing messages with
        // em_robot_message.
        if (chatType == 1) { // 单聊
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }
        super.setUpView();

        // set click listener
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the chat is the only activity in its task, the main screen is started
                // before going back, so leaving the chat does not close the app.
                if (EasyUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), DalteVoMainActivity.class);
                    startActivity(intent);
                }
                onBackPressed();
            }
        });
        if (chatType == 2) {
            // Group chats only. The watcher opens the member picker when exactly one character was
            // inserted and that character is "@". For example, typing "hi @" inserts "@" at index
            // 3 with count 1, so the picker opens. Pasting "@bob" gives count 4, so it does not.
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        startActivityForResult(new Intent(getActivity(), PickAtUserActivity.class).putExtra("groupId", toChatUsername), REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // The contains check matches "doctor" anywhere in the peer id. A peer such as "doctor_12"
        // gets no extra items, while a peer such as "user_34" gets all eight.
        if (!toChatUsername.contains("doctor")) {// 对方不是医生
            inputMenu.registerExtendMenuItem(R.string.attach_video_new, R.drawable.em_chat_video_selector_new, ITEM_VIDEO_NEW, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_voice_call, R.drawable.em_chat_voice_call_selector, ITEM_VOICE_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_file, R.drawable.em_chat_file_selector, ITEM_FILE, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, ITEM_VIDEO, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_sf_call, R.drawable.em_chat_sf_selector, ITEM_SF_CALL, extendMenuItemClickListener);

            inputMenu.registerExtendMenuItem(R.string.attach_yyzl_call, R.drawable.em_chat_yyzl_selector, ITEM_YYZL_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_jjzx_call, R.drawable.em_chat_jjzx_selector, ITEM_JJZX_CALL, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(R.string.attach_md_call, R.drawable.em_chat_md_selector, ITEM_MD_CALL, extendMenuItemClickListener);

        }

    }

    /**
     * Sends to the open conversation with the sender's identity attached. The chat type follows
     * the open conversation.
     */
    private void setTextMessage(String contextMessage) {
        // Chat types 2 and 3 map to group chat and chat room. Any other type keeps the default set
        // by createTxtSendMessage. Refreshing after sending makes the new message appear in the
        // list.
        EMMessage message = EMMessage.createTxtSendMessage(contextMessage, toChatUsername);
        message.setAttribute("ChatUserId", userId);
        message.setAttribute("ChatUserNick", userName);
        message.setAttribute("ChatUserPic", userPic);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * Same attributes as setTextMessage, but addressed to the given recipient instead of the open
     * conversation, and the chat type is never changed from the default.
     */
    private void setTextMessage1(String contextMessage, String toChatUsername) {
        EMMessage message1 = EMMessage.createTxtSendMessage(contextMessage, toChatUsername);
        message1.setAttribute("ChatUserId", userId);
        message1.setAttribute("ChatUserNick", userName);
        message1.setAttribute("ChatUserPic", userPic);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message1);
        messageList.refresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case 1: // 复制消息
                    // Assumes the context menu was opened on a text message, because the body is
                    // cast to EMTextMessageBody before its text is copied to the clipboard.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case 2: // 删除消息
                    // Removes the message from the local conversation by its id, then refreshes so
                    // the row disappears.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case 3: // 转发消息
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
        // The remaining requests are only handled when the started screen finished with RESULT_OK.
        // Cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_SELECT_VIDEO: //发送选中的视频

                    if (data != null) {
                        // The picker returns the duration under "dur" (0 if absent) and the file
                        // path under "path". A micro-size thumbnail is written as JPEG at quality
                        // 100 to a new file in the image directory, named with the current time.
                        // Its path is then sent along with the video. Any exception is printed and
                        // no message is sent.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: //发送选中的文件

                    // A result with no Intent or no Uri sends nothing.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;

                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        // Puts the picked member's username into the input field after the "@"
                        // that opened the picker.
                        inputAtUsername(username, false);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Decided once in setUpView from the robot map and read on every outgoing message.
     */
    private boolean isRobot;

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Helper hook for messages the base class prepares. It adds the same three identity
        // attributes that the private send helpers set by hand.
        if (isRobot) {
            //设置消息extension
            message.setAttribute("em_robot_message", isRobot);
        }

        //传递身份扩展字段
        message.setAttribute("ChatUserId", userId);
        message.setAttribute("ChatUserNick", userName);
        message.setAttribute("ChatUserPic", userPic);
        Log.i("zcbccc", "头像：" + userPic);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult((new Intent(getActivity(), GroupDetailsActivity.class).putExtra("groupId", toChatUsername)), REQUEST_CODE_GROUP_DETAIL);
        } else if (chatType == 3) {
            startActivityForResult(new Intent(getActivity(), ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername), REQUEST_CODE_GROUP_DETAIL);
        }
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // 消息框点击事件，demo这里不做覆盖
        return false;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // 收到消息回调
        super.onMessageReceived(messages);
        // The refresh runs after super has handled the incoming messages, so the list shows them.
        messageList.refresh();
    }


    //处理透传消息
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // The cast assumes every message passed to this callback has a command body.
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            cmdMsgBody.action();//获取自定义action
        }
        super.onCmdMessageReceived(messages);
    }



    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }


    /**
     * 扩展菜单项的点击事件
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            // File, voice call, MD and video (once the dialog is dismissed) open the order list
            // with doctorId, customerId and a type of "1", "2", "3" or "4" respectively.
            // customerId is the part of the peer id after the first "_". For example, "user_8842"
            // gives "8842". With no "_", indexOf returns -1 and the whole id is used.
            case ITEM_SF_CALL:
                startActivity(new Intent(getActivity(), OnlienHospitalInvitationPrescribingActivity.class));
                break;
            case ITEM_VIDEO: //点击视频
                // DIALOG_SHOW defaults to true, so the first click shows the dialog. Its submit
                // button stores false, and later clicks go straight to the order list.
                boolean isShowDialog = CacheUtils.getBoolean(getActivity(), "DIALOG_SHOW", true);
                if (isShowDialog) {
                    showDialog();
                } else {
                    Intent intent3 = new Intent(getActivity(), OrderListActivity.class);
                    intent3.putExtra("doctorId", LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId());
                    intent3.putExtra("customerId", toChatUsername.substring(toChatUsername.indexOf("_") + 1, toChatUsername.length()));
                    intent3.putExtra("type", "4");
                    startActivity(intent3);
                }
                break;
            case ITEM_VIDEO_NEW:

                /**
                 * 发起视频电话
                 */
                startVideoCall();
                break;
            case ITEM_FILE: //点击文件

                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("doctorId", LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId());
                intent.putExtra("customerId", toChatUsername.substring(toChatUsername.indexOf("_") + 1, toChatUsername.length()));
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case ITEM_VOICE_CALL: //点击语音电话

                Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                intent1.putExtra("doctorId", LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId());
                intent1.putExtra("customerId", toChatUsername.substring(toChatUsername.indexOf("_") + 1, toChatUsername.length()));
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case ITEM_YYZL_CALL: //预约转诊

                Intent intentS = new Intent(getActivity(), FamilyMembersActivity.class);
                intentS.putExtra("cusID", toChatUsername.substring(toChatUsername.indexOf("_") + 1, toChatUsername.length()));
                // Opens the family member picker for the customer id taken after the first "_".
                // The result comes back with request code 11.
                startActivityForResult(intentS, 11);

                break;
            case ITEM_JJZX_CALL:

                startActivity(new Intent(getActivity(), HealthEducationCenterActivity.class));
                // Sets the shared static flag in the application Constant class after starting the
                // education screen.
                Constant.FLAGH5 = true;
                break;
            case ITEM_MD_CALL:
                Intent intent2 = new Intent(getActivity(), OrderListActivity.class);
                intent2.putExtra("doctorId", LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId());
                intent2.putExtra("customerId", toChatUsername.substring(toChatUsername.indexOf("_") + 1, toChatUsername.length()));
                intent2.putExtra("type", "3");
                startActivity(intent2);
                break;
            default:
                break;
        }
        //keep exist extend menu
        return false;
    }

    /**
     * Kept in a field so the submit listener can dismiss the same dialog it belongs to.
     */
    private CustomDialog dialog;

    private void showDialog() {
        // A new dialog is built on each call. Tapping outside it cancels it without changing the
        // stored flag, so the dialog shows again next time.
        dialog = new CustomDialog(getActivity(), R.layout.sum_dialog, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.findViewById(R.id.submit_sum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CacheUtils.setBoolean(getActivity(), "DIALOG_SHOW", false);
                Intent intent3 = new Intent(getActivity(), OrderListActivity.class);
                intent3.putExtra("doctorId", LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId());
                intent3.putExtra("customerId", toChatUsername.substring(toChatUsername.indexOf("_") + 1, toChatUsername.length()));
                intent3.putExtra("type", "4");
                startActivity(intent3);
            }
        });
    }

    /**
     * 发送处方消息并附带温馨提示
     */
    private void setDirectionWarn(List<PrescriptionBody> object, String objID) {
        // Joins the drug names with "**" and then cuts the trailing separator. For example, names
        // A and B give "A**B**", which becomes "A**B". An empty list leaves "", and the length
        // check keeps substring from failing on it. The prescription message is sent first and the
        // tip text second, so they arrive in that order.
        String str = "";
        for (int i = 0; i < object.size(); i++) {
            str = str + object.get(i).getUsualName() + "**";
        }
        EMMessage message = EMMessage.createTxtSendMessage("【互联网医院处方】", toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);
        message.setAttribute("TDFSendPrescriptionNumber", objID);
        // 去掉末尾的分隔符"**"
        message.setAttribute("prescriptionYaopin", str.length() >= 2 ? str.substring(0, str.length() - 2) : str);
        message.setAttribute("TDFWarmPrompt", "");
        message.setAttribute("ChatUserId", userId);
        message.setAttribute("ChatUserNick", userName);
        message.setAttribute("ChatUserPic", userPic);

        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        EMClient.getInstance().chatManager().sendMessage(message);

        messageList.refresh();
        setTable("温馨提示:处方限于本院及接诊配送，自行下载配药不具有处方效力");
    }

    /**
     * 发送提示文本消息
     *
     * @param string
     */
    private void setTable(String string) {
        // The tip text is sent both as the message body and as the TDFWarmPrompt attribute. The
        // prescription message sends that attribute as an empty string.
        EMMessage message4 = EMMessage.createTxtSendMessage(string, toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);
        message4.setAttribute("TDFWarmPrompt", string);
        message4.setAttribute("ChatUserId", userId);
        message4.setAttribute("ChatUserNick", userName);
        message4.setAttribute("ChatUserPic", userPic);

        if (chatType == 2) {
            message4.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message4.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message4);
        messageList.refresh();
    }

    /**
     * 就诊卡
     */
    private void setCard() {
        // Sends only the fixed body text, with no attributes, and follows the open conversation's
        // chat type.
        EMMessage message2 = EMMessage.createTxtSendMessage("【就诊卡】", toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);

        if (chatType == 2) {
            message2.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message2.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message2);
        messageList.refresh();
    }

    /**
     * 咨询总结
     */
    private void setCardSum(String sumID) {
        // The summary id from the broadcast travels in the HDTDFConsultation attribute.
        EMMessage message2 = EMMessage.createTxtSendMessage("【咨询总结】", toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);
        message2.setAttribute("HDTDFConsultation", sumID);
        message2.setAttribute("ChatUserId", userId);
        message2.setAttribute("ChatUserNick", userName);
        message2.setAttribute("ChatUserPic", userPic);
        if (chatType == 2) {
            message2.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message2.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message2);
        messageList.refresh();
    }

    /**
     * 预约转诊
     */
    private void setCardZZ(String TDFOnlineReferral, String CustomerInfo, String DiseaName, String Description, String DoctorID) {
        // Addressed to DoctorID rather than the open conversation, but the chat type is still
        // taken from the open conversation. The five strings come from the referral broadcast's
        // extras.
        EMMessage message2 = EMMessage.createTxtSendMessage("【预约转诊】", DoctorID);
        System.out.println("---------------toChatUsername=" + DoctorID);
        message2.setAttribute("TDFOnlineReferral", TDFOnlineReferral);//转诊单id
        message2.setAttribute("CustomerInfo", CustomerInfo);//转诊人信息
        message2.setAttribute("DiseaName", DiseaName);//转诊人姓名
        message2.setAttribute("Description", Description);//转诊原因
        message2.setAttribute("ChatUserId", userId);
        message2.setAttribute("ChatUserNick", userName);
        message2.setAttribute("ChatUserPic", userPic);
        if (chatType == 2) {
            message2.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message2.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message2);
        messageList.refresh();
    }

    /**
     * 向当前会话发送预约转诊消息
     */
    private void setCardZZUser() {
        EMMessage message2 = EMMessage.createTxtSendMessage("【预约转诊】", toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);
        // The attribute carries the fixed value "111" and no referral data.
        message2.setAttribute("TDFSendZZMessageUser", "111");
        message2.setAttribute("ChatUserId", userId);
        message2.setAttribute("ChatUserNick", userName);
        message2.setAttribute("ChatUserPic", userPic);
        if (chatType == 2) {
            message2.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message2.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message2);
        messageList.refresh();
    }

    /**
     * 文章
     */
    private void setCardWZ(String tdfSendInfomationMessage, String articleContent) {
        EMMessage message2 = EMMessage.createTxtSendMessage("【文章】", toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);
        // Sends the article identifier and the article content as two separate attributes.
        message2.setAttribute("TDFSendInfomationMessage", tdfSendInfomationMessage);
        message2.setAttribute("articleContent", articleContent);
        message2.setAttribute("ChatUserId", userId);
        message2.setAttribute("ChatUserNick", userName);
        message2.setAttribute("ChatUserPic", userPic);
        if (chatType == 2) {
            message2.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message2.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message2);
        messageList.refresh();
    }

    /**
     * 健康咨询
     */
    private void setCardHealth() {
        EMMessage message2 = EMMessage.createTxtSendMessage("【健康咨询】", toChatUsername);
        System.out.println("---------------toChatUsername=" + toChatUsername);
        // Uses the fully qualified Constant because the imported Constant is a different class in
        // the application package. The static values are read at send time, so they hold whatever
        // was stored last.
        message2.setAttribute("TDFSendHealthConsultation", com.daltevo.internet.doctor.Constant.HDTDFSendHealthConsultation);
        message2.setAttribute("orderDiseaseId", com.daltevo.internet.doctor.Constant.OrderDiseaseId);
        message2.setAttribute("orderDepartment", com.daltevo.internet.doctor.Constant.OrderDepartment);//科室
        message2.setAttribute("orderImageStr", com.daltevo.internet.doctor.Constant.OrderImageStr);
        message2.setAttribute("orderContent", com.daltevo.internet.doctor.Constant.OrderContent);
        message2.setAttribute("ChatUserId", userId);
        message2.setAttribute("ChatUserNick", userName);
        message2.setAttribute("ChatUserPic", userPic);

        if (chatType == 2) {
            message2.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message2.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message2);
        messageList.refresh();
    }


    /**
     * select file
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 this offers any openable file type. From API 19 on it opens the MediaStore
        // image picker. The result is handled under REQUEST_CODE_SELECT_FILE, which passes the Uri
        // to sendFileByUri.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * make a voice call
     */
    protected void startVoiceCall() {
        // Without a server connection it only shows a toast. Otherwise it starts an outgoing call
        // to the open conversation and hides the extend menu.
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }


    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment. Every message first dismisses the progress dialog. For what 1045,
     * msg.obj must be a fastjson JSONObject. Its JSON text is parsed with Gson into OrderListBean.
     * On success, whether or not the list is empty, a connected client starts an outgoing video
     * call; without a connection a toast is shown.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 1045) {
                JSONObject response = (JSONObject) msg.obj;
                Gson gsonUUID = new Gson();
                OrderListBean uuidBean = gsonUUID.fromJson(response.toJSONString(), OrderListBean.class);

                if (uuidBean.isSuccess()) {
                    List<OrderListBean.ObjBean> list = uuidBean.getObj();
                    if (list.size() == 0) {//没有服务

                        if (!EMClient.getInstance().isConnected()) {
                            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
                                    .putExtra("isComingCall", false));
                            inputMenu.hideExtendMenuContainer();
                        }

                    } else {//有服务
                        if (!EMClient.getInstance().isConnected()) {
                            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
                                    .putExtra("isComingCall", false));
                            inputMenu.hideExtendMenuContainer();
                        }
                    }
                }
            }

        }
    };


    /**
     * make a video call
     */
    protected void startVideoCall() {
        // Starts VideoCallActivity as an outgoing call to the open conversation, then hides the
        // extend menu.
        startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
                .putExtra("isComingCall", false));
        inputMenu.hideExtendMenuContainer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes each of the seven receivers registered in onCreateView from the same host
        // activity, which must still be attached at this point.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(receiver1);
        getActivity().unregisterReceiver(receiver2);
        getActivity().unregisterReceiver(receiver3);
        getActivity().unregisterReceiver(receiver4);
        getActivity().unregisterReceiver(receiver5);
        getActivity().unregisterReceiver(receiverChat);
    }

    /**
     * Callback from ChatActivity's CallBackValue interface. This fragment takes no action on the
     * value.
     */
    @Override
    public void SendMessageValue(String strValue) {

    }


    /**
     * The provider declares 10 row types. Only text messages flagged is_voice_call or
     * is_video_call get a custom type and row. Everything else gets type 0 and a null row, so the
     * base adapter uses its default rows.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 10;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                //voice call
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    // The voice flag is checked before the video flag, and the direction picks
                    // between received and sent. For example, a received message with
                    // is_video_call true maps to 4.
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL :
                            MESSAGE_TYPE_SENT_VOICE_CALL;
                    //video call
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL :
                            MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {

            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)
                        || message.getBooleanAttribute("is_video_call", false)) {
                    // Voice and video call records share one row class. Their types still differ,
                    // which lets the adapter reuse rows by direction and call kind.
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }
            }
            return null;
        }
    }


    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("哈哈哈哈，广播事件到了。");
            // The sender puts the prescription list under "object" and its id under "objectID".
            // Both are passed straight to setDirectionWarn.
            List<PrescriptionBody> listBody = (List<PrescriptionBody>) intent.getSerializableExtra("object");
            String objID = intent.getStringExtra("objectID");
            setDirectionWarn(listBody, objID);

        }
    }

    private class MyReceiver1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("哈哈哈哈，广播事件到了。");
            // Sends a fixed fee-waiver notice to the open conversation as a tip message.
            setTable("医生已为您免单");
        }
    }

    private class MyReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("哈哈哈哈，广播事件到了。");
            // The summary id is read from the "SumID" extra.
            setCardSum(intent.getStringExtra("SumID"));
        }
    }

    private class MyReceiver3 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("哈哈哈哈，文章广播事件到了。");
            setCardWZ(intent.getStringExtra("TDFSendInfomationMessage"), intent.getStringExtra("articleContent"));
        }
    }


    private class MyReceiver4 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // First sends the referral card to the recommended doctor's id, then tells the open
            // conversation which doctor was recommended. The "name" extra is used twice in that
            // text.
            setCardZZ(intent.getStringExtra("uuID"), intent.getStringExtra("info"), intent.getStringExtra("nickName"), intent.getStringExtra("mainInfo"), intent.getStringExtra("doctorID"));
            setTextMessage("根据您的病情需要，已为您推荐" + intent.getStringExtra("name") + "医生，等待" + intent.getStringExtra("name") + "医生确认接诊后主动与您联系");
        }
    }

    private class MyReceiver5 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A true "flag" means the referral was accepted. In both branches, one text goes to
            // the open conversation and a second goes to the patient id in "cusid". The accept
            // text also names toChatUsernameShow, which is provided by the base class.
            if (intent.getBooleanExtra("flag", false)) {
                setTextMessage("我已确认患者：" + intent.getStringExtra("name") + "请及时与患者联系，让患者支付费用");
                setTextMessage1("让您久等了，我是" + intent.getStringExtra("name") + "医生，根据您的病情需要" + toChatUsernameShow + "医生已将您推荐给我，请及时支付转诊费用，有任何问题或者补充症状请在对话框中输入", intent.getStringExtra("cusid"));
            } else {
                setTextMessage("我拒绝了转诊");
                setTextMessage1("已为您推荐" + intent.getStringExtra("name") + "医生拒绝了转诊", intent.getStringExtra("cusid"));
            }
        }
    }


    private class MyReceiverChat extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("DATA");
            // A null or empty DATA extra is ignored. Otherwise the text is sent to the open
            // conversation unchanged.
            if (!TextUtils.isEmpty(data)) {
                Log.e("广播到了", data);
                setTextMessage(data);
            }
        }
    }
}
