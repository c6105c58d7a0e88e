package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound by BaseQuickAdapter from the list passed to super(), while getItemCount counts
 * this class's own data field; both are the same list, from the constructor or from setData.
 */
public class CostDetailAdapter2 extends BaseQuickAdapter<SystemMessageBean.Dto, BaseViewHolder> implements LoadMoreModule {

    private TextView tv_name,money;
    private ImageView icon;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<SystemMessageBean.Dto> data =new ArrayList<>();

    public CostDetailAdapter2(Context context, int layoutResId, List<SystemMessageBean.Dto> data) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces this class's field and the list held by BaseQuickAdapter, and rebinds.
     */
    public void setData(ArrayList<SystemMessageBean.Dto> data) {
        this.data = data;
        // setNewInstance does nothing when handed the list super already holds, so the rebind is
        // still asked for.
        setNewInstance(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessageBean.Dto dataBean) {
        tv_name = baseViewHolder.getView(R.id.tv_name);
        icon = baseViewHolder.getView(R.id.icon);
        money = baseViewHolder.getView(R.id.money);
        icon.setVisibility(View.GONE);
        if (dataBean.getGoodsType() != null && dataBean.getGoodsType().equals("1")) {
            tv_name.setText(dataBean.getMedicineDirName());
        } else {
            tv_name.setText(dataBean.getSuitName());
        }
        // priceSell is parsed as a number and divided by 100, e.g. "1250" shows as "12.5". A null
        // or non-numeric value throws.
        money.setText(""+Double.parseDouble(dataBean.getPriceSell())/100);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
