package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SystemMessageBean;

import java.util.List;

/** Article (news) list: title and time of each message. */
public class ArticleAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> {

    public ArticleAdapter(Context context, int layoutResId, List<SystemMessageBean.DataBean> data) {
        super(layoutResId, data);
    }

    /** The screen hands back the same list it gave the constructor, so a redraw shows it. */
    public void setData(List<SystemMessageBean.DataBean> data) {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageBean.DataBean item) {
        TextView title = holder.getView(R.id.tv_title);
        TextView time = holder.getView(R.id.tv_time);
        title.setText(item.getName());
        time.setText(item.getAddTime());
    }
}
