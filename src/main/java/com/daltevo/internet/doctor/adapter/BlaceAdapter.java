/*
 * Lists balance log entries; each row shows the order type, a formatted time, the signed change
 * amount and the balance left after it. Rows are recycled through a ViewHolder kept as the view's
 * tag.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.Logs;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.ArrayList;
import java.util.List;

public class BlaceAdapter extends BaseAdapter {
    private List<Logs> myIncomes = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener anImageLoadingListener = new EvaluationAdapter.AnimateFirstDisplayLister();
    /**
     * The adapter keeps the caller's list object, replacing the empty default list.
     */
    public BlaceAdapter(Context context, List<Logs> myIncomes) {
        this.context = context;
        this.myIncomes = myIncomes;
    }

    @Override
    public int getCount() {
        return myIncomes.size();
    }

    @Override
    public Object getItem(int position) {
        return myIncomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_statement_item, null);
            holder.tx_content = (TextView) convertView.findViewById(R.id.tx_content);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.tx_Balance = (TextView) convertView.findViewById(R.id.tx_Balance);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Logs myIncome = myIncomes.get(position);
        holder.tx_content.setText(myIncome.getOrderType());
        // createTime must be a number that Long.decode accepts, or NumberFormatException is
        // thrown. The value is then formatted by VeDate.
        holder.tx_time.setText(VeDate.getBirthDateToString1(Long.decode(myIncome.getCreateTime())));//时间
        // An amount containing a minus sign is shown as given, with no 元 suffix. Others get a plus
        // sign and 元, so 20 becomes +20元 and -5 stays -5.
        if (myIncome.getChangeAmount().contains("-")) {
            holder.tx_money.setText(myIncome.getChangeAmount());
        } else {
            holder.tx_money.setText("+" + myIncome.getChangeAmount() + "元");
        }
        // The available amount is shown as returned, with no sign added.
        holder.tx_Balance.setText("结余： " + myIncome.getAvailableAmount() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView tx_content;
        TextView tx_time;
        TextView tx_Balance;
        TextView tx_money;
    }
}
