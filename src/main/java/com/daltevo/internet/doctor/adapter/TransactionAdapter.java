/*
 * Turns a list of Logs entries into list rows showing the change type, a signed amount, a
 * formatted creation time and the remark. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag and fills it from the entry at the requested position. The list passed to the
 * constructor is held by reference and is never copied.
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

public class TransactionAdapter extends BaseAdapter {
    private Context context;
    class ViewHolder {
        TextView tx_content,tx_time,tx_Balance,tx_settlement,tx_money;

    }


    private List<Logs> myIncomes = new ArrayList<Logs>();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener anImageLoadingListener = new EvaluationAdapter.AnimateFirstDisplayLister();

    public TransactionAdapter(Context context, List<Logs> myIncomes) {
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

        TransactionAdapter.ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its TextViews are cached in the tag; recycled rows skip all findViewById lookups.
        if (convertView == null) {
            holder = new TransactionAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_trans_item, null);
            holder.tx_content = (TextView) convertView
                    .findViewById(R.id.tx_content);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.tx_Balance = (TextView) convertView.findViewById(R.id.tx_Balance);
            holder.tx_settlement = (TextView) convertView.findViewById(R.id.tx_settlement);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            convertView.setTag(holder);
        } else {
            holder = (TransactionAdapter.ViewHolder) convertView.getTag();
        }
        Logs myIncome = myIncomes.get(position);
        holder.tx_content.setText(myIncome.getChangeType());
        // Amounts that already carry a minus sign are shown as they are; any other amount gets a
        // plus sign, so "50" becomes "+50元" and "-20" stays "-20元".
        if(myIncome.getChangeAmount().contains("-")){
            holder.tx_time.setText(myIncome.getChangeAmount()+"元");
        }else{
            holder.tx_time.setText("+"+myIncome.getChangeAmount()+"元");
        }

        // createTime must be a numeric string; Long.decode also accepts 0x or # hex and
        // leading-zero octal forms, and throws NumberFormatException on anything else, which would
        // end the bind of this row.
        holder.tx_Balance.setText(VeDate.getBirthDateToString1(Long.decode(myIncome.getCreateTime())));
        holder.tx_money.setText(myIncome.getRemark());
        return convertView;
    }


}
