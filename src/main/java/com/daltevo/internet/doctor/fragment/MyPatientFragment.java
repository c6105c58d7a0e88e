/*
 * Shows the doctor's recent chats as a list built from the EMClient chat SDK, with shortcut tiles
 * that open other screens. On each resume, and whenever a broadcast with the action
 * "com.itheima.fragement.change" arrives, requestList reloads every conversation, drops empty
 * ones, sorts them newest first, filters out admin, group and doctor chats, and gives the rest to
 * a new adapter. conversationsList is the shared state: click and long-click positions index into
 * it, so it must stay in step with the adapter. The receiver registered in onCreateView is
 * unregistered in onDestroyView.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AllPatientsActivity;
import com.daltevo.internet.doctor.activity.GroupSendingActivity;
import com.daltevo.internet.doctor.activity.HealthEducationCenterActivity;
import com.daltevo.internet.doctor.activity.QuickReplyActivity;
import com.daltevo.internet.doctor.activity.SearchPatientsActivity;
import com.daltevo.internet.doctor.adapter.LatestNewsAdapter;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.viewpageutil.MyListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the click listener for the shortcut tiles and the item click and long-click
 * listener for the list, so one instance dispatches by view id and by list position.
 */
public class MyPatientFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    private View mBaseView;
    private Context mContext;
    private MyListview lv_patient;
    private LinearLayout ll_all_patient;
    private LinearLayout ll_doc_assistant;
    private LinearLayout ll_group_sending;
    private LinearLayout ll_health_center;
    private LinearLayout ll_inquiry_form;
    private LinearLayout ll_quick_reply;
    /**
     * Filtered conversations currently shown; list callback positions index into it, and
     * requestList clears and refills this same instance.
     */
    private List<EMConversation> conversationsList = new ArrayList<>();
    private LatestNewsAdapter latestNewsAdapter;
    private MyReceiver receiver;
    private String docId;
    private LinearLayout lin_my_search;
    /**
     * Holds the delete-confirmation dialog last built by onItemLongClick, so its button listeners
     * can dismiss it.
     */
    private Dialog upDateDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_patient, null);
        // Keeps the application context, which outlives the activity; it is used for starting
        // screens and showing toasts.
        mContext = getActivity().getApplication();
        receiver = new MyReceiver();
        // Paired with the unregisterReceiver call in onDestroyView; each view creation registers a
        // new receiver, so the two calls must stay balanced.
        getActivity().registerReceiver(receiver,new IntentFilter("com.itheima.fragement.change"));
        docId = LoginReInfoSharedPrefHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getId();
        initView(mBaseView);
        return mBaseView;
    }

    private void initView(View mBaseView) {
        lv_patient = (MyListview) mBaseView.findViewById(R.id.lv_patient);
        ll_all_patient = (LinearLayout) mBaseView.findViewById(R.id.ll_all_patient);
        ll_group_sending = (LinearLayout) mBaseView.findViewById(R.id.ll_group_sending);
        ll_inquiry_form = (LinearLayout) mBaseView.findViewById(R.id.ll_inquiry_form);
        ll_quick_reply = (LinearLayout) mBaseView.findViewById(R.id.ll_quick_reply);
        ll_health_center = (LinearLayout) mBaseView.findViewById(R.id.ll_health_center);
        ll_doc_assistant = (LinearLayout) mBaseView.findViewById(R.id.ll_doc_assistant);
        lin_my_search = (LinearLayout) mBaseView.findViewById(R.id.lin_my_search);
        // The search bar uses its own listener rather than the shared onClick switch.
        lin_my_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchPatientsActivity.class));
            }
        });

        ll_all_patient.setOnClickListener(this);
        ll_group_sending.setOnClickListener(this);
        ll_inquiry_form.setOnClickListener(this);
        ll_quick_reply.setOnClickListener(this);
        ll_health_center.setOnClickListener(this);
        ll_doc_assistant.setOnClickListener(this);
        lv_patient.setOnItemClickListener(this);
        lv_patient.setOnItemLongClickListener(this);  //长按删除消息

    }
    /**
     * Pairs each non-empty conversation with the time of its last message, sorts the pairs newest
     * first and returns just the conversations. Empty conversations are skipped before
     * getLastMessage is read.
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        Log.e("conversationsList",""+conversations);
        // The loop holds the map's monitor, so other code that locks the same map waits until all
        // pairs are collected.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                  //去掉聊天记录为空的message
                    if(conversation.getAllMessages().size()!=0){
                        Log.e("conversationsList",""+conversation.getLastMessage());
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));

                    }else {
                        Log.e("conversationsList","--------------");
                    }
            }
            Log.e("conversationsList","-------+++-------");

        }
        Log.e("conversationsList","-------=====-------");
        // If sorting throws, the error is only printed and the pairs keep the map's iteration
        // order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }

        return list;
    }
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders by descending time: a later con2 returns 1, so con1 goes after it. Example:
        // last-message times 100, 300, 200 sort to 300, 200, 100; equal times compare as 0 and
        // keep their relative order, since Collections.sort is stable.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped tile's id; the assistant and inquiry-form tiles only show a
        // toast, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.ll_all_patient:
                startActivity(new Intent(mContext, com.daltevo.internet.doctor.activity.AllPatientsActivity.class));
                break;
            case R.id.ll_doc_assistant:
                Toast.makeText(mContext,"敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_group_sending:
                startActivity(new Intent(mContext, com.daltevo.internet.doctor.activity.GroupSendingActivity.class));

                break;
            case R.id.ll_health_center:

                startActivity(new Intent(mContext, com.daltevo.internet.doctor.activity.HealthEducationCenterActivity.class));
                // The flag is cleared right after the health center screen is started.
                Constant.FLAGH5=false;
                break;
            case R.id.ll_inquiry_form:
                Toast.makeText(mContext,"敬请期待",Toast.LENGTH_SHORT).show();

                break;
            case R.id.ll_quick_reply:
                startActivity(new Intent(mContext, QuickReplyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
           // Rebuilds the list every time the fragment returns to the foreground, so chats that
           // changed while it was away appear.
           requestList();
    }

    private void requestList() {
        // Cleared first so a reload never appends to the previous result; the old adapter still
        // points at this same list until a new one is set.
        conversationsList.clear();
        List<EMConversation> conversationsListAll = loadConversationList();
        Log.e("conversationsList", "" + conversationsListAll.size());
        if (conversationsListAll.size() != 0) {
            for (int i = 0; i < conversationsListAll.size(); i++) {
// Keeps a conversation only if none of three tests on its last message match: conversation id
// equal to "admin", chat type named "GroupChat", or an id containing "doctor". Example: ids "p01",
// "admin" and "doctor7" keep only "p01". The single | operators evaluate all three tests.
if (!(conversationsListAll.get(i).getLastMessage().conversationId().equals("admin")
        |conversationsListAll.get(i).getLastMessage().getChatType().toString().equals("GroupChat")
        |conversationsListAll.get(i).getLastMessage().conversationId().contains("doctor"))){
    conversationsList.add(conversationsListAll.get(i));
}

                Log.e("conversationsList", "打印" + i);
            }
            // A fresh adapter is built on every load; with no remaining patient chats the list is
            // hidden instead.
            if (conversationsList.size() != 0) {
                Log.e("conversationsList", "" + conversationsList.size());
                Log.e("conversationsList", "" + conversationsList.get(0).getLastMessage().conversationId().contains("doctor"));
                lv_patient.setVisibility(View.VISIBLE);
                latestNewsAdapter = new LatestNewsAdapter(mContext, conversationsList);
                lv_patient.setAdapter(latestNewsAdapter);


            } else {
                Log.e("conversationsList", "" + conversationsList.size());
                lv_patient.setVisibility(View.GONE);
            }

        } else {
            // Reached when the SDK has no conversation with messages at all.
            lv_patient.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, using the same receiver instance.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hides the keyboard for whatever window the edit text belongs to; a flags value of 0 adds
        // no extra hide conditions.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 判断当前软键盘是否弹出
     */
    public static boolean isSoftInputShow(Activity activity) {
        // Returns true only when the window's decor view exists, the input method manager is
        // active, and some view in the window holds focus; visibility is inferred from focus state
        // rather than measured.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isActive = inputmanger.isActive();
            if (isActive && activity.getWindow().getCurrentFocus() != null){
                return true;
            }else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**长按删除消息
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Captured before the dialog opens, so the confirm button acts on the conversation that
        // was pressed even if the list is rebuilt meanwhile.
        final EMConversation conversation = conversationsList.get(position);
         upDateDialog = new Dialog(getActivity(), R.style.dialog);
        upDateDialog.setContentView(R.layout.voice_sms_dialog1);
        Window w = upDateDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        // Applies the zeroed x and y offsets to the dialog's window.
        upDateDialog.onWindowAttributesChanged(lp);
        TextView tvCount = (TextView) upDateDialog.findViewById(R.id.tv_date);
        TextView tvCancle = (TextView) upDateDialog.findViewById(R.id.tv_cancle);
        tvCancle.setText("取消");
        tvCancle.setTextColor(tvCancle.getResources().getColor(R.color.color_999999));
        TextView tvSure = (TextView) upDateDialog.findViewById(R.id.tv_sure);
        tvSure.setText("确定");
        tvSure.setTextColor(tvSure.getResources().getColor(R.color.color_52a3ff));
        tvCount.setText("您确定删除此会话记录吗?");
        upDateDialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDateDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDateDialog.dismiss();
                // The conversation is deleted by its last message's conversation id, then the list
                // is rebuilt so the removed row disappears.
                String username = conversation.getLastMessage().conversationId();
                //删除此会话
                EMClient.getInstance().chatManager().deleteConversation(username, true);
                requestList();

            }
        });




        return true; //返回true消费长按事件，避免再触发点击
    }
    /**
     * 点击查看
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Intent intent = new Intent(mContext, com.daltevo.internet.doctor.ui.ChatActivity.class);
        // hxIdFrom keys the user-info lookup, while the chat screen itself receives the last
        // message's conversation id, lowercased.
        String hxIdFrom = conversationsList.get(position).conversationId();
        String userPic = (EaseUserUtils.getUserInfo(hxIdFrom)).getAvatar();
        String userName = EaseUserUtils.getUserInfo(hxIdFrom).getNick();
        Log.e("NULL______",conversationsList.get(position).getLastMessage().conversationId());
        // When the profile has an avatar, its nick is used as the name; otherwise the name comes
        // from the application's data cache, keyed by the conversation id.
        if (!TextUtils.isEmpty(userPic)&&userPic!=null){
        intent.putExtra("Name", userName);
        }else {
            intent.putExtra("Name", SoftApplication.getInstance().getDataCache(conversationsList.get(position).getLastMessage().conversationId()));
        }
        intent.putExtra("userId", conversationsList.get(position).getLastMessage().conversationId().toLowerCase());
        // Always opens a one-to-one chat, which matches the list because group chats are filtered
        // out of it.
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        startActivity(intent);
    }
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action reloads the list; the intent's extras are
            // not read.
            requestList();
        }
    }
}
