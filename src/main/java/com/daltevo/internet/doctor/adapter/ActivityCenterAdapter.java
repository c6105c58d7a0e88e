/*
 * Shows activities in a RecyclerView, with one footer row when no more pages remain. While hasMore
 * is true, every position is an activity row. When it is false, an extra last position becomes a
 * footer with an empty-list or end-of-list message. statue switches activity rows between a
 * numbered title with its ctime and a running/ended badge worked out from status and end time.
 * Tapping a row's look button opens ActivityDetailActivity with that entry's activityId.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.ActivityDetailActivity;
import com.daltevo.internet.doctor.bean.Activity;
import com.daltevo.internet.doctor.util.MoneyFormat;
import com.daltevo.internet.doctor.util.TimePickerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityCenterAdapter extends RecyclerView.Adapter {
    public class ItemViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_look;
        private LinearLayout lin_title;
        /**
         * tv_radius shows only the badge's coloured background, and tv_statue carries the running
         * or ended text.
         */
        private TextView tv_radius;//状态
        private TextView tv_statue;//状态

        public ItemViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            tv_look = view.findViewById(R.id.tv_look);
            lin_title = view.findViewById(R.id.lin_title);
            tv_radius = view.findViewById(R.id.tv_radius);
            tv_statue = view.findViewById(R.id.tv_statue);
        }
    }

    private LayoutInflater mInflater;

    /**
     * 普通活动条目的类型
     */
    private int FIRST_AREA = 0;
    /**
     * 显示“已经滑至最底部了”的底部条目类型
     */
    private int SECOND_AREA = 1;
    /**
     * True means no footer row is counted or typed. false adds exactly one footer at the end.
     */
    private boolean hasMore = true;

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View view) {
            super(view);
            bottom_tv = view.findViewById(R.id.bottom_tv);
        }
    }


    private Context context;
    private List<Activity.DataList.Data> data;
    private String statue;

    public ActivityCenterAdapter(Context context, List<Activity.DataList.Data> data, String statue) {
        this.context = context;
        this.data = data;
        this.statue = statue;
        // Inflates rows for onCreateViewHolder. It must be set here because that method uses it
        // from the first row on.
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all three values together and redraws, since hasMore changes both the item count
     * and the view types.
     */
    public void refreshData(List<Activity.DataList.Data> data, boolean hasMore, String statue) {
        this.data = data;
        this.hasMore = hasMore;
        this.statue = statue;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list and keeps it as the data when none is set, so callers always get a
     * list.
     */
    public List<Activity.DataList.Data> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<Activity.DataList.Data>();
        }
        return data;

    }
    private LayoutInflater mLayoutInflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so FIRST_AREA inflates an activity row and anything
        // else inflates the footer layout.
        if (viewType == FIRST_AREA) {
            //活动条目
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_activitycenter, parent, false));

        } else {
            //已滑动到底部界面
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mInflater = LayoutInflater.from(context);
        if (holder instanceof ItemViewHolder) {

            // Numbers titles from 1 rather than 0: position 0 passes 1 to MoneyFormat.intToChinese
            // and is shown after "活动".
            if (statue != null && statue.equals("1")) {
                ((ItemViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).lin_title.setVisibility(View.GONE);
                String chinese = MoneyFormat.intToChinese(position + 1);
                ((ItemViewHolder) holder).tv_title.setText("活动" + chinese);
                ((ItemViewHolder) holder).tv_time.setText(data.get(position).getCtime());
            } else {
                ((ItemViewHolder) holder).tv_time.setText(data.get(position).getActivityCreateTime());
                ((ItemViewHolder) holder).tv_title.setVisibility(View.GONE);
                ((ItemViewHolder) holder).lin_title.setVisibility(View.VISIBLE);
                // Formats the current time in the same "yyyy-MM-dd HH:mm:ss" pattern before
                // passing it to TimePickerUtil.timeCompare3 with endTime.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                // The badge reads "进行中" only when status is "1" and timeCompare3 does not return 1
                // for now against endTime. A null or other status, or a result of 1, shows "已结束".
                if (data.get(position).getStatus() != null && data.get(position).getStatus().equals("1") && TimePickerUtil.timeCompare3(sdf.format(date), data.get(position).getEndTime()) != 1) {
                    ((ItemViewHolder) holder).tv_radius.setBackgroundResource(R.drawable.shape_corner_greed);
                    ((ItemViewHolder) holder).tv_statue.setText("进行中");
                    ((ItemViewHolder) holder).tv_statue.setTextColor(Color.parseColor("#11C427"));
                } else {
                    ((ItemViewHolder) holder).tv_radius.setBackgroundResource(R.drawable.shape_corner_gray);
                    ((ItemViewHolder) holder).tv_statue.setText("已结束");
                    ((ItemViewHolder) holder).tv_statue.setTextColor(Color.parseColor("#FFCCCCCC"));
                }

            }
            ((ItemViewHolder) holder).tv_content.setText(data.get(position).getActivityName());
            ((ItemViewHolder) holder).tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    // Reads the entry at tap time using the position captured at bind, and sends
                    // its activityId under the key "id".
                    intent.putExtra("id", data.get(position).getActivityId());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // With hasMore true, getItemViewType never returns SECOND_AREA, so this INVISIBLE
            // branch only applies to a footer holder bound in that state.
            if (hasMore == true) {
                //如果有更多数据则隐藏该布局
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                //如果没有更多数据了,则显示该布局
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }

    @Override
    public int getItemViewType(int paramInt) {
        //如果有更多数据则返回0
        if (hasMore == true) {
            return FIRST_AREA;
        }
        //没有更多数据时，最后一个item是底部条目
        if (paramInt == getItemCount() - 1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // Adds one to the size only when the footer is shown, so data.get is never reached for the
        // footer position.
        return hasMore == true ? data.size() : data.size() + 1;
    }

}
