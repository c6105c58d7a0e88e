/*
 * Builds the reply-pending list from the NIM SDK's recent contacts, each time the screen resumes
 * or is pulled to refresh. getMessages keeps only contacts whose id does not contain "doctor" and
 * whose unread count is above zero. It fills two parallel lists: messageList holds the rows for
 * the adapter, and contacts holds the matching RecentContact objects. The two lists must stay the
 * same length and order, because a swipe-delete removes the same position from both. A row tap
 * opens a peer-to-peer chat using the row's contact id.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MsgAdapter;
import com.daltevo.internet.doctor.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 待回复：与患者的会话中尚有未读消息的列表（医生会话不计，同首页 hfnum 的计数）
 */
public class MessageListActivity extends BaseActivity implements MsgAdapter.OnItemClickListener {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    private ListView listView;
    private LinearLayout lin_nodata;
    private final List<Message> messageList = new ArrayList<>();
    private final List<RecentContact> contacts = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.listView);
        lin_nodata = findViewById(R.id.lin_nodata);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        findViewById(R.id.lin_back).setOnClickListener(this);
        // Only pull-to-refresh is used, and it reruns the full recent-contact query.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(refreshLayout -> getMessages());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the query on every resume applies the unread filter again after the user comes
        // back from a chat.
        getMessages();
    }

    private void getMessages() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // The refresh spinner stops first, so it also stops when the query fails or
                // returns null. In those cases the rows already shown stay.
                refresh_layout.finishRefresh();
                if (code != ResponseCode.RES_SUCCESS || recents == null) {
                    return;
                }
                // Both lists are cleared together so their positions stay aligned.
                messageList.clear();
                contacts.clear();
                for (RecentContact recent : recents) {
                    // A contact id containing "doctor" is skipped even with 3 unread messages. A
                    // patient contact with 0 unread is skipped too.
                    if (!recent.getContactId().contains("doctor") && recent.getUnreadCount() > 0) {
                        Message m = new Message();
                        m.setName(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
                        m.setContent(recent.getContent());
                        m.setId(recent.getContactId());
                        m.setTime(TimeUtil.getTimeShowString(recent.getTime(), true));
                        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
                        // Without cached user info or an avatar, the row's icon is left unset.
                        if (userInfo != null && userInfo.getAvatar() != null) {
                            m.setIcon(userInfo.getAvatar());
                        }
                        messageList.add(m);
                        contacts.add(recent);
                    }
                }
                // A new adapter is built on every load instead of refreshing an old one.
                MsgAdapter adapter = new MsgAdapter(MessageListActivity.this, messageList);
                adapter.setOnItemClickListener(MessageListActivity.this);
                listView.setAdapter(adapter);
                showList();
            }
        });
    }

    private void showList() {
        lin_nodata.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(messageList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 左滑删除：移除该会话
     */
    @Override
    public void onItemClickListener(int position) {
        // Removes the position from contacts first to get the session, deletes that session in the
        // SDK, then removes the same position from messageList. The local lists change without
        // waiting for any result from the SDK.
        RecentContact contact = contacts.remove(position);
        NIMClient.getService(MsgService.class).deleteRecentContact2(contact.getContactId(), contact.getSessionType());
        messageList.remove(position);
        showList();
    }

    @Override
    public void onItemClickListener2(String id) {
        NimUIKit.startP2PSession(this, id);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.lin_back) {
            finish();
        }
    }
}
