package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.UserInfoBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * List of chat conversations, one row each, showing the contact's name, avatar, last message
 * preview, time and unread count.
 */
public class LatestNewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<EMConversation> list;
	private EaseUser easeUser;

	public LatestNewsAdapter(Context context, List<EMConversation> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so layout params from the item's root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_latest_news, null);
			holder = new ViewHolder();
			holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
			holder.tv_patient_type = (TextView) convertView.findViewById(R.id.tv_patient_type);
			holder.tv_patient_time = (TextView) convertView.findViewById(R.id.tv_patient_time);
			holder.tv_patient_state_ing = (TextView) convertView.findViewById(R.id.tv_patient_state_ing);
			holder.tv_patient_state_end = (TextView) convertView.findViewById(R.id.tv_patient_state_end);
			holder.iv_patient_avater = (CircleImageView) convertView.findViewById(R.id.iv_patient_avater);
			holder.tvCount1 = (TextView) convertView.findViewById(R.id.tv_count_1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // The holder is captured so the asynchronous reply can fill the name and avatar views of
        // this row.
        final ViewHolder finalHolder = holder;
        final Handler mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Matches the what code 1233 passed to executeHttpRequest below for the user
                    // info request.
                    case 1233:
                        JSONObject response = (JSONObject) msg.obj;
                        Gson gson = new Gson();
                        final UserInfoBean bean = gson.fromJson(response.toString(), UserInfoBean.class);
                        if (bean.isSuccess() == true && bean.getObj() != null) {
                            // Caching by openId lets the next getView for this conversation take
                            // the cache path instead of requesting again.
                            SoftApplication.getInstance().addDataCache(bean.getObj().getOpenId(), bean.getObj().getNickName(), bean.getObj().getAvatarUrl());
                            finalHolder.tv_patient_name.setText(bean.getObj().getNickName());
                            Glide.with(mContext).load(bean.getObj().getAvatarUrl()).error(R.drawable.tdf_patient_head).dontAnimate().into(finalHolder.iv_patient_avater);
                            easeUser.setAvatar(bean.getObj().getAvatarUrl());
                            easeUser.setNick(bean.getObj().getNickName());
                            // Rebinds all rows, so every row showing this user reads the newly
                            // cached name and avatar.
                            notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
        EMConversation emConversation = list.get(position);
        Log.d("LatestNewsAdapter", "" + list.size());
        // The badge is hidden with INVISIBLE, not GONE, so the row layout keeps its space when the
        // count is zero.
        if (emConversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.tvCount1.setText(String.valueOf(emConversation.getUnreadMsgCount()));
            holder.tvCount1.setVisibility(View.VISIBLE);
        } else {
            // 不显示数字
            holder.tvCount1.setVisibility(View.INVISIBLE);
        }
        // Time, preview and name are set only for conversations with at least one message.
        if (emConversation.getAllMessages().size() != 0) {
            easeUser = new EaseUser(list.get(position).conversationId());
            holder.tv_patient_time.setText(DateUtils.getTimestampString(new Date(emConversation.getLastMessage().getMsgTime())));
            EMMessage lastMessage = emConversation.getLastMessage();
            holder.tv_patient_type.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)),
                    TextView.BufferType.SPANNABLE);
            Log.d("ChatUserNick", "getView: .d");
            // Name and avatar lookup order: the EaseUI user info first, then the app cache keyed
            // by conversation id, then the server.
            String string = SoftApplication.getInstance().getDataCache(emConversation.conversationId());
            String userName = list.get(position).conversationId();
            String query = EaseUserUtils.getUserInfo(userName).getAvatar();
            String user = EaseUserUtils.getUserInfo(userName).getNick();
            // The avatar alone decides whether EaseUI info is used; the nick is taken with it even
            // if that nick is null.
            if (query == null) {
                if (string == null | TextUtils.isEmpty(string)) {
                    // The server request sends the conversation id as openId, and the reply
                    // arrives on mHander with code 1233.
                    Map<String, String> userMap = new TreeMap<>();
                    userMap.put("openId", list.get(position).conversationId());
                    NetUtil.executeHttpRequest(mContext, userMap, "https://www.medical-app.example/service/rest/" + ServerInterfaceDefinition.OPT_REQUEST_IM_INFO.getOpt(), mHander, 1233);
                } else {
                    holder.tv_patient_name.setText(SoftApplication.getInstance().getDataCache(list.get(position).conversationId()));
                    Glide.with(mContext).load(SoftApplication.getInstance().getDataCacheUrl(list.get(position).conversationId())).error(R.drawable.tdf_patient_head).dontAnimate().into(holder.iv_patient_avater);
                    easeUser.setAvatar(SoftApplication.getInstance().getDataCacheUrl(list.get(position).conversationId()));
                    easeUser.setNick(SoftApplication.getInstance().getDataCache(list.get(position).conversationId()));
                }
            } else {
                // EaseUI info is copied into the app cache so the cache path can serve this
                // conversation later.
                SoftApplication.getInstance().addDataCache(list.get(position).conversationId(), user, query);
                holder.tv_patient_name.setText(user);
                Glide.with(mContext).load(query).error(R.drawable.tdf_patient_head).dontAnimate().into(holder.iv_patient_avater);
                easeUser.setAvatar(query);
                easeUser.setNick(user);
            }
        }
		
		return convertView;
	}

	
	 public class ViewHolder{
		 private TextView tv_patient_name;
		 private TextView tv_patient_type;
		 private TextView tv_patient_time;
		 private TextView tv_patient_state_ing;
		 private TextView tv_patient_state_end;
		 private CircleImageView iv_patient_avater;

         private TextView tvCount1;
	 }
}
