/*
 * Lists account records from SystemMessageBean.DataBean in one of four layouts chosen by an
 * adapter-wide type string: consultation income, income with a nested detail list, withdrawals,
 * and points. The caller passes the list at construction and again through setData, which also
 * sets type, so every row is drawn with the same type. Amounts arrive as text in hundredths and
 * are shown divided by 100. Paging comes from the library's LoadMoreModule, while getItemCount
 * counts only the data list.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SystemMessageBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CostDetailAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * These view fields are reassigned at the start of each convert call and refer to the row
     * being bound only during that call.
     */
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_time;
    private RecyclerView rv_cost2;
    private CostDetailAdapter2 adapter;
    private RelativeLayout rel2;
    private TextView tv_name;
    private TextView money;
    private ImageView icon;
    private TextView unit;
    private LinearLayout ll_drug_list_bottom;
    private LinearLayout lin;
    private boolean hasMore = true;
    /**
     * getItemCount reads this field. The constructor and setData make it the same list object
     * held by super.
     */
    private ArrayList<SystemMessageBean.DataBean> data = new ArrayList<>();
    /**
     * Selects the layout branch in convert and is compared with equals, so setData must not pass
     * null; values other than "1" to "4" only look up views.
     */
    private String type = "1";

    private Context context;
    private LayoutInflater mLayoutInflater;

    /**
     * list becomes both super's data and this.data, so getItemCount and convert work from the same
     * rows.
     */
    public CostDetailAdapter(Context context, int layoutResId, ArrayList<SystemMessageBean.DataBean> list) {
        super(layoutResId, list);
        this.context = context;
        this.data = list;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * type applies to every row, including rows already shown, once the rebind below runs.
     */
    public void setData(ArrayList<SystemMessageBean.DataBean> mDataBeanArrayList, String type) {
        this.data = mDataBeanArrayList;
        this.type = type;
        // setNewInstance does nothing for the list super already holds (callers append to it), so
        // the rebind is still asked for.
        setNewInstance(mDataBeanArrayList);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessageBean.DataBean dataBean) {
        tv_title = baseViewHolder.getView(R.id.tv_title);
        tv_price = baseViewHolder.getView(R.id.tv_price);
        tv_time = baseViewHolder.getView(R.id.tv_time);
        rv_cost2 = baseViewHolder.getView(R.id.rv_cost2);
        rel2 = baseViewHolder.getView(R.id.rel2);
        tv_name = baseViewHolder.getView(R.id.tv_name);
        money = baseViewHolder.getView(R.id.money);
        icon = baseViewHolder.getView(R.id.icon);
        unit = baseViewHolder.getView(R.id.unit);
        ll_drug_list_bottom = baseViewHolder.getView(R.id.ll_drug_list_bottom);
        lin = baseViewHolder.getView(R.id.lin);

        // Type "1": income with a service icon. inoutFrom codes 1 to 3 and 11 to 13 pick the name
        // and icon; any other code leaves both as the recycled view had them.
        if (type.equals("1")) {
            tv_price.setVisibility(View.GONE);
            rv_cost2.setVisibility(View.GONE);
            rel2.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);

            // Dividing the parsed value by 100 gives a double, so "1250" prints as 12.5 and "1200"
            // as 12.0.
            money.setText("" + Double.parseDouble(dataBean.getInoutNum()) / 100);
            tv_time.setText(dataBean.getAddTime()); //时间
            tv_title.setText(dataBean.getName()); //名称(科目字样)

            if (dataBean.getInoutFrom().equals("1")) { //科目:会诊问诊
                tv_name.setText("在线图文问诊"); //名称
                icon.setBackgroundResource(R.mipmap.twicon);
            } else if (dataBean.getInoutFrom().equals("2")) {
                tv_name.setText("在线语音问诊");
                icon.setBackgroundResource(R.mipmap.yyicon);
            } else if (dataBean.getInoutFrom().equals("3")) {
                tv_name.setText("在线视频问诊");
                icon.setBackgroundResource(R.mipmap.spicon);
            } else if (dataBean.getInoutFrom().equals("11")) {
                tv_name.setText("快速图文问诊"); //名称
                icon.setBackgroundResource(R.mipmap.twicon);
            } else if (dataBean.getInoutFrom().equals("12")) {
                tv_name.setText("快速语音问诊");
                icon.setBackgroundResource(R.mipmap.yyicon);
            } else if (dataBean.getInoutFrom().equals("13")) {
                tv_name.setText("快速视频问诊");
                icon.setBackgroundResource(R.mipmap.spicon);
            }
        } else if (type.equals("2")) {
            // Type "2": tv_price shows a plus sign, the amount over 100 and the yuan sign, for
            // example "1250" gives "+12.5元"; the breakdown goes in the nested list below.
            tv_price.setVisibility(View.VISIBLE);
            rv_cost2.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.GONE);
            tv_time.setText(dataBean.getAddTime()); //时间
            tv_title.setText(dataBean.getInoutFromDesc()); //名称(科目字样)
            tv_price.setText("+" + Double.parseDouble(dataBean.getInoutNum()) / 100 + "元");

            // A new layout manager is set on every bind. A row without detailsDto clears the nested
            // adapter, so a recycled view keeps none of another row's details.
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            rv_cost2.setLayoutManager(manager);

            if (dataBean.getDetailsDto() != null) {
                adapter = new CostDetailAdapter2(context, R.layout.item_cost2, dataBean.getDetailsDto());
                rv_cost2.setAdapter(adapter);
            } else {
                rv_cost2.setAdapter(null);
            }
        } else if (type.equals("3")) { //提现
            // Type "3": a row with null inoutNum is drawn as the bottom bar instead of a record.
            // withdrawStatus "1" and "2" get their own suffixes and any other value gets the
            // refused suffix, so withdrawStatus must be non-null whenever inoutNum is set.
            if (dataBean.getInoutNum() != null) {
                ll_drug_list_bottom.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);
                rv_cost2.setVisibility(View.GONE);
                rel2.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                tv_name.setText("提现金额");
                tv_title.setText("提现记录");
                unit.setVisibility(View.VISIBLE);
                money.setText("" + Double.parseDouble(dataBean.getInoutNum()) / 100);

                if (dataBean.getWithdrawStatus().equals("1")) {
                    tv_price.setText("-" + Double.parseDouble(dataBean.getInoutNum()) / 100 + "(审核中)");
                } else if (dataBean.getWithdrawStatus().equals("2")) {
                    tv_price.setText("-" + Double.parseDouble(dataBean.getInoutNum()) / 100 + "(提现成功)");
                } else {
                    tv_price.setText("-" + Double.parseDouble(dataBean.getInoutNum()) / 100 + "(提现拒绝)");
                }
                tv_time.setText(dataBean.getCtime()); //时间
            } else {
                ll_drug_list_bottom.setVisibility(View.VISIBLE);
                lin.setVisibility(View.GONE);
            }
        } else if (type.equals("4")) {
            // Type "4" uses a null inoutFromDesc for the same bottom-bar case. Points use two
            // decimals after the points label, with a plus sign only above zero: "1250" shows
            // +12.50, "-300" shows -3.00 and "0" shows 0.00; a null inoutNum leaves tv_price
            // unchanged.
            if (dataBean.getInoutFromDesc() != null) {
                ll_drug_list_bottom.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);
                rv_cost2.setVisibility(View.GONE);
                rel2.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                tv_name.setText(dataBean.getInoutFromDesc());
                tv_title.setText(dataBean.getOperatorType());
                money.setVisibility(View.GONE);
                unit.setVisibility(View.GONE);

                if (dataBean.getInoutNum() != null) {
                    if (Double.parseDouble(dataBean.getInoutNum()) / 100 > 0) {
                        tv_price.setText("积分:+" + new DecimalFormat("0.00").format((Double.parseDouble(dataBean.getInoutNum()) / 100)));
                    } else {
                        tv_price.setText("积分:" + new DecimalFormat("0.00").format(Double.parseDouble(dataBean.getInoutNum()) / 100));
                    }
                }
                tv_time.setText(dataBean.getCtime()); //时间
            } else {
                ll_drug_list_bottom.setVisibility(View.VISIBLE);
                lin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the size of data alone; since the constructor and setData keep data equal to super's
     * list, this matches the rows convert is given.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }
}
