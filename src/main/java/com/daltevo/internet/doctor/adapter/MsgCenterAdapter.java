/*
 * Shows one row per message category, each with an unread marker plus a category name and icon
 * chosen from the bean's flag and type strings. The list given to the constructor is the adapter's
 * backing list until notifyAdapter swaps it, and every bind and click reads from that same
 * reference. A tap on a row passes the bound position and that row's type string to the listener
 * from setOnItemClickListener. The listener is called without a null check, so it has to be set
 * before rows can be tapped.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MsgCenter;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends RecyclerView.Adapter<MsgCenterAdapter.ViewHolder> {
    private List<MsgCenter.Data> mMyLiveList;

    private OnItemClickListener mOnItemClickListener;
    private Context context;

    int mEditMode = MYLIVE_MODE_CHECK;

    public MsgCenterAdapter(Context context, List<MsgCenter.Data> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * With isAll false the adapter takes toRefreshList itself as its backing list. With isAll true
     * the items are appended to the current list, which must then be non-null. Either way every
     * row rebinds.
     */
    public void notifyAdapter(List<MsgCenter.Data> toRefreshList, boolean isAll) {
        if (!isAll) {
            this.mMyLiveList = toRefreshList;
        } else {
            this.mMyLiveList.addAll(toRefreshList);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with an empty ArrayList, so callers always get a list back. The list
     * returned is the adapter's own, so edits to it show after the next notify.
     */
    public List<MsgCenter.Data> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msgcenter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        MsgCenter.Data bean = mMyLiveList.get(position);

        // Only an exact "0" hides the marker and shows the no-unread text. A null flag or any
        // other value counts as unread.
        if (bean.getMessageFlag() != null && bean.getMessageFlag().equals("0")) {
            viewHolder.msg_read.setVisibility(View.GONE);
            viewHolder.tv_content.setText("暂无未读消息");
        } else {
            viewHolder.msg_read.setVisibility(View.VISIBLE);
            viewHolder.tv_content.setText("有新消息未读");
        }

        // Types "1", "2" and "3" set the name and icon. For a null or any other type, the recycled
        // holder keeps the name and image from its earlier bind.
        if (bean.getType() != null && bean.getType().equals("1")) {
            viewHolder.tv_name.setText("问诊提醒");
            Glide.with(context).load(R.mipmap.msg_wz).into(viewHolder.iv_img);
        } else if (bean.getType() != null && bean.getType().equals("2")) {
            viewHolder.tv_name.setText("订单提醒");
            Glide.with(context).load(R.mipmap.msg_dd).into(viewHolder.iv_img);
        } else if (bean.getType() != null && bean.getType().equals("3")) {
            viewHolder.tv_name.setText("系统通知");
            Glide.with(context).load(R.mipmap.msg_xt).into(viewHolder.iv_img);
        }

        // The position is the one captured at this bind, and the type is read from the list again
        // at click time.
        viewHolder.itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClickListener(position, mMyLiveList.get(position).getType());
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the mode and rebinds every row. onBindViewHolder here does not read mEditMode.
     */
    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_content;
        TextView msg_read;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            msg_read = (TextView) itemView.findViewById(R.id.msg_read);
        }
    }

    /**
     * Initial value that mEditMode gets when the adapter is created.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    public interface OnItemClickListener {
        void onItemClickListener(int position, String where);
    }
}
