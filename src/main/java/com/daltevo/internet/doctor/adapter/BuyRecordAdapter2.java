/*
 * Binds purchase records into a RecyclerView as one card per record, with a single trailing footer
 * once no more data is expected. Each card adds a patient line, an order number and a prescribing
 * doctor to the time, price and nested detail grid. When a UserListBean.ObjBean is passed to the
 * constructor, it supplies the name, sex and age for every card; without it, each record's own
 * patient or customer fields are used. hasMore, set through refreshData, decides in getItemCount
 * and getItemViewType whether one footer position follows the records, and onBindViewHolder
 * chooses card or footer binding by the holder's class.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordAdapter2 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied. getItemCount calls size() on it, so it must be non-null
     * before the list is laid out.
     */
    private List<BugRecord.ObjBean> data;
    private LayoutInflater mInflater;
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private boolean hasMore = true;//hasMore为true表示显示列表的底部为正在加载更多，为false则表示没有更多数据了
    private LayoutInflater mLayoutInflater;
    /**
     * Optional. When non-null, it replaces the per-record patient fields on every card, so all
     * rows show the same person.
     */
    private UserListBean.ObjBean userInfoBean;

    public BuyRecordAdapter2(Context context, ArrayList<BugRecord.ObjBean> Records, UserListBean.ObjBean userInfoBean) {
        this.context = context;
        this.data = Records;
        this.userInfoBean = userInfoBean;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and the footer flag, then rebinds everything, since the item
     * count may change by the footer row as well as by the records.
     */
    public void refreshData(ArrayList<BugRecord.ObjBean> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Hands back the adapter's own list, not a copy, creating an empty one if it was null.
     */
    public List<BugRecord.ObjBean> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_record2, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder p_holder, final int p_position) {
        mInflater = LayoutInflater.from(context);
        if (p_holder instanceof ItemViewHolder) {
            ItemViewHolder p_viewHolder = (ItemViewHolder) p_holder;

            // Empty defaults mean a missing field just leaves a gap between the three-space
            // separators.
            String sex = "";
            String name = "";
            String age = "";
            if (userInfoBean!=null) {
                // Sex code "1" maps to the male label and "2" to the female label; null or any
                // other code leaves the label empty.
                if (userInfoBean.getSex()!=null&&userInfoBean.getSex().equals("1")) {
                    sex = "男";
                } else if (userInfoBean.getSex()!=null&&userInfoBean.getSex().equals("2")){
                    sex = "女";
                }else{
                    sex = "";
                }
                p_viewHolder.tv_name.setText(userInfoBean.getPatientName() + "   " + sex + "   " + userInfoBean.getAge() + "岁");
            }else{
                // Patient sex is checked first, and customer sex is consulted only when patient
                // sex is null or neither code. For example, a null patient sex with a customer sex
                // of "1" yields the male label.
                if (data.get(p_position).getPatientSex()!=null&&data.get(p_position).getPatientSex().equals("1")){
                    sex="男";
                }else if (data.get(p_position).getPatientSex()!=null&&data.get(p_position).getPatientSex().equals("2")){
                    sex="女";
                }else if (data.get(p_position).getCustomerSex()!=null&&data.get(p_position).getCustomerSex().equals("1")){
                    sex="男";
                }else if (data.get(p_position).getCustomerSex()!=null&&data.get(p_position).getCustomerSex().equals("2")){
                    sex="女";
                }
                // Prefers a non-empty patient name and falls back to the customer name; if both
                // are null or empty, the name stays empty.
                if (data.get(p_position).getPatientName()!=null&&!data.get(p_position).getPatientName().equals("")){
                    name=data.get(p_position).getPatientName();
                }else if (data.get(p_position).getCustomerName()!=null&&!data.get(p_position).getCustomerName().equals("")){
                    name=data.get(p_position).getCustomerName();
                }
                // Age comes only from the patient field, with no customer fallback, and an empty
                // age drops the years suffix entirely.
                if (data.get(p_position).getPatientAge()!=null&&!data.get(p_position).getPatientAge().equals("")){
                    age=data.get(p_position).getPatientAge()+"岁";
                }
                p_viewHolder.tv_name.setText(name + "   " + sex + "   " + age );

            }
            // Visibility is set in both branches because recycled holders keep the previous
            // record's state. GONE collapses the row so the card shrinks when there is no order
            // number.
            if (data.get(p_position).getOrderId() != null && !data.get(p_position).getOrderId().equals("")) {
                p_viewHolder.tv_id.setVisibility(View.VISIBLE);
                p_viewHolder.tv_id.setText("订单编号:" + data.get(p_position).getOrderId());
            } else {
                p_viewHolder.tv_id.setVisibility(View.GONE);
            }
            // Only null hides the doctor line; an empty name still shows the label with nothing
            // after it.
            if (data.get(p_position).getDoctorName()!=null){
                p_viewHolder.tv_cfyy.setVisibility(View.VISIBLE);
                p_viewHolder.tv_cfyy.setText("处方医生:" + data.get(p_position).getDoctorName());
            }else{
                p_viewHolder.tv_cfyy.setVisibility(View.GONE);
            }
            p_viewHolder.tv_time.setText("订单时间:" + data.get(p_position).getCreateTime());

            // intValue drops any fraction before dividing by 100, so 1999 becomes 19.99, and 2000
            // prints as 20.0.
            double total = (double) Double.valueOf(data.get(p_position).getOriginalPrice().intValue()) / 100.0;
            p_viewHolder.tv_total.setText("￥" + total);


            // A fresh nested adapter per bind keeps a recycled card from showing another record's
            // detail rows.
            RecordlistAdapter records = new RecordlistAdapter(context, data.get(p_position).getDetailVos());
            p_viewHolder.listview.setAdapter(records);
        } else if (p_holder instanceof ItemSecondAreaViewHolder) {
            //处于底部的viewtype
            if (hasMore == true) {
                //正在加载更多，隐藏掉底部的view
                ItemSecondAreaViewHolder holder = (ItemSecondAreaViewHolder) p_holder;
                holder.itemView.setVisibility(View.INVISIBLE);

            } else if (hasMore == false) {
                //没有更多了，显示底部布局
                ItemSecondAreaViewHolder holder = (ItemSecondAreaViewHolder) p_holder;
                holder.itemView.setVisibility(View.VISIBLE);
                // With zero records, the footer shows the pull-down-to-refresh prompt; otherwise
                // it says the bottom has been reached.
                holder.bottom_tv.setText(data.size()==0? "暂无患者记录，下拉刷新": "已经滑至最底部了");
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        //显示底部view
        if (hasMore == false && position == getItemCount() - 1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // One extra position is counted for the footer only when no more data is expected.
        if (hasMore == true) {
            return data.size();
        } else {
            return data.size() + 1;
        }
    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;


        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_statue;
        private MyGridView listview;
        private TextView tv_total;
        private TextView tv_id;
        private TextView tv_name;
        private TextView tv_cfyy;

        /**
         * Looks up the card's views once per holder, so each bind only sets text and visibility.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_cfyy = (TextView) itemView.findViewById(R.id.tv_cfyy);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_statue = (TextView) itemView.findViewById(R.id.tv_statue);
            listview = (MyGridView) itemView.findViewById(R.id.listview);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
