/*
 * Feeds a BaseQuickAdapter list of system messages, with the load-more module mixed in. convert
 * only looks up each row's views into fields and sets no content on them. The row count comes from
 * this class's own data field rather than from the base adapter. That is why the constructor and
 * setData keep that field pointing at the same list handed to super.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SystemMessageBean;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    private int SECOND_AREA = 1;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout item_click;
    private TextView user_manger_new, user_manger_time, user_manger_info, system_message_count;
    private ImageView message_img;
    private boolean hasMore = true;
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<SystemMessageBean.DataBean>();

    public SystemMessageAdapter(Context context, int resId, ArrayList<SystemMessageBean.DataBean> data) {
        super(resId, data);
        this.context = context;
        // Must stay the same list the base adapter binds, or getItemCount and the rows that
        // convert receives stop agreeing.
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * This swaps the list used for the count and the list held by the base adapter, and rebinds.
     */
    public void setData(ArrayList<SystemMessageBean.DataBean> data) {
        // Assigned before the base list is replaced so any count taken during the swap already
        // reflects the new list.
        this.data = data;
        // setNewInstance does nothing when handed the list super already holds, so the rebind is
        // still asked for.
        setNewInstance(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean.DataBean dataBean) {
        // These fields are overwritten on every convert, so after a layout pass they point at the
        // views of the last row bound.
        item_click = (RelativeLayout) helper.getView(R.id.item_click);
        user_manger_new = (TextView) helper.getView(R.id.user_manger_new);
        user_manger_time = (TextView) helper.getView(R.id.user_manger_time);
        user_manger_info = (TextView) helper.getView(R.id.user_manger_info);
        system_message_count = (TextView) helper.getView(R.id.system_message_count);
        message_img = (ImageView) helper.getView(R.id.message_img);
    }


    @Override
    public int getItemCount() {
        // A null list would throw here, since the count is read straight from the field.
        return data.size();
    }
}
