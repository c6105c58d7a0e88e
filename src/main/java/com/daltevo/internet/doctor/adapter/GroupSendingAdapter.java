/*
 * Binds a list of GroupSending records to a ListView, one row per sent group message, showing the
 * send time, the recipient names and count, and the message text. getView reuses rows through a
 * ViewHolder kept in the view's tag. It also keeps a per-position expanded flag in openRows, so a
 * reused row shows the expanded or shrunk state of the position it now holds. Tapping the
 * recipient area toggles that flag, and tapping the resend button opens
 * SendingGroupMessageActivity with the same recipients filled in.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.SendingGroupMessageActivity;
import com.daltevo.internet.doctor.been.GroupSending;
import com.daltevo.internet.doctor.view.ExpandTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class GroupSendingAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupSending> groupSendingList;
    private Boolean isOpen = false;
    /**
     * Expanded flag per list position; a position that was never tapped reads as false, so every
     * row starts shrunk.
     */
    private SparseBooleanArray openRows = new SparseBooleanArray();

    public GroupSendingAdapter (Context mContext,List<GroupSending> groupSendingList) {
        this.mContext = mContext;
        this.groupSendingList = groupSendingList;
    }
    @Override
    public int getCount() {
        return groupSendingList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupSendingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            // Inflated with no parent, so the root layout parameters from the XML are not applied;
            // the holder is stored as the tag so a reused row skips the findViewById calls.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_sending,null);
            holder = new ViewHolder();
            holder.tv_send_time = (TextView) convertView.findViewById(R.id.tv_send_time);
            holder.tv_person_num = (TextView) convertView.findViewById(R.id.tv_person_num);
            holder.tv_send_content = (TextView) convertView.findViewById(R.id.tv_send_content);
            holder.et_persons_name = (ExpandTextView) convertView.findViewById(R.id.et_persons_name);
            holder.tv_send_again = (TextView) convertView.findViewById(R.id.tv_send_again);
            holder.rl_person_bg = (RelativeLayout) convertView.findViewById(R.id.rl_person_bg);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GroupSending data = groupSendingList.get(position);
        holder.et_persons_name.setText(data.getCustomerNames());
        holder.et_persons_name.setTextColor(0xff777777);
        holder.et_persons_name.setTextSize(14);
        // Applied on every bind because a reused ExpandTextView may still carry the state of the
        // position it showed before.
        if (openRows.get(position)){
            holder.et_persons_name.expand();
        }else {
            holder.et_persons_name.shrink();
        }
        holder.tv_send_content.setText(data.getMessageContent());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The send time is read as epoch milliseconds and formatted in the device's default time
        // zone, so in a UTC+8 zone the value 0 becomes 1970-01-01 08:00:00.
        String sendTime = formatter.format(Long.valueOf(data.getSendTime()));
        holder.tv_send_time.setText(sendTime);
        // Recipients are counted by splitting the names on the enumeration comma, so "A、B、C" gives
        // 3 and the label shows 3 followed by the recipients suffix.
        String[] result = data.getCustomerNames().split("、");
        holder.tv_person_num.setText(result.length + "位收信人");

        //点击展开/收起收信人列表
        final ViewHolder finalHolder = holder;
        holder.rl_person_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击了expandTextView","拉伸textview");
                // Each row's open state flips on every tap, alternating shrink and expand.
                if (openRows.get(position)){
                    finalHolder.et_persons_name.shrink();
                    openRows.put(position, false);
                }else {
                    finalHolder.et_persons_name.expand();
                    openRows.put(position, true);
                }
            }
        });

        //点击再发
        holder.tv_send_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are stored joined by the enumeration comma but are handed to the compose
                // screen joined by plain commas; the ids are passed unchanged.
                String reallID = data.getCustomerIds();
                String reallName = data.getCustomerNames().replaceAll("、",",");
                Log.e("reallID",reallID);
                Log.e("reallName",reallName);
                Intent intent = new Intent(mContext,SendingGroupMessageActivity.class);
                intent.putExtra("sendID",reallID);
                intent.putExtra("sendPersons",reallName);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // and the flag pair also keeps the screen out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding a reused row needs no lookups.
     */
    public class ViewHolder {
        private TextView tv_send_time;
        private TextView tv_person_num;
        private TextView tv_send_content;
        private ExpandTextView et_persons_name;
        private TextView tv_send_again;
        private RelativeLayout rl_person_bg;
    }
}
