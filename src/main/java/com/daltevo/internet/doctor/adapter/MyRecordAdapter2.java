/*
 * Shows a doctor's prescription records in a RecyclerView, with an optional footer row after the
 * records. refreshData replaces the list and the hasMore flag, and getItemCount and
 * getItemViewType both read that flag: when it is false, one extra last position is added and
 * typed SECOND_AREA, which onCreateViewHolder inflates as the footer. Binding a record row sets
 * its status colour, visible panels and texts from the record's codes. The detail button copies
 * the record either into the shared SoftApplication.prescribing and SoftApplication.cFjlist (drug
 * type "1") or into a new ZyPresc, then starts the matching preview activity, while the again and
 * visit buttons hand the position and whole list to the registered OnItemClickListener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPreviewActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.ZyPresc;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;

import java.util.ArrayList;
import java.util.List;

public class MyRecordAdapter2 extends RecyclerView.Adapter {

    /**
     * Receives taps on the again and visit buttons; it is called directly from the row click
     * handlers, so it has to be set through setOnItemClickListener before those buttons are
     * pressed.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<ZyTemplateObj> list;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder: 0 for a
     * record row, 1 for the footer row.
     */
    private int FIRST_AREA = 0, SECOND_AREA = 1;
    /**
     * While true no footer position is counted; when false getItemCount adds one trailing footer
     * row. It starts true, so no footer appears until refreshData passes false.
     */
    private boolean hasMore = true;

    /**
     * Swaps in the given list reference and the footer flag, then redraws every row; the hasNews
     * argument becomes hasMore, so passing false makes the footer row appear at the end.
     */
    public void refreshData(List<ZyTemplateObj> list,boolean hasNews) {
        this.list=list;
        this.hasMore=hasNews;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference rather than a copy, and builds the inflater once from the
     * given context for use in onCreateViewHolder.
     */
    public MyRecordAdapter2(Context mcontext, List<ZyTemplateObj> list) {
        this.mContext=mcontext;
        this.list=list;
        inflater=LayoutInflater.from(mcontext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than FIRST_AREA is treated as the footer; getItemViewType only ever
        // returns these two values.
        if(viewType==FIRST_AREA) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_cfjl, parent, false));
        }else {
            return new ItemSecondAreaViewHolder(inflater.inflate(R.layout.item_drug_list_bottom,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        inflater=LayoutInflater.from(mContext);
        if(holder instanceof ItemViewHolder) {
            // Record rows occupy positions 0 to list.size()-1, because the footer, when present,
            // is only ever the last position, so this index stays inside the list.
            final ZyTemplateObj data = list.get(position);
            String sex="";
            // Sex code "1" prints as male and "2" as female; null or any other code leaves it
            // blank. For example a 30-year-old with code "1" reads as the name, three spaces, 男,
            // four spaces, then 30岁.
            if(data.getPatientSex()!=null&&data.getPatientSex().equals("1")){
                sex="男";
            }else if(data.getPatientSex()!=null&&data.getPatientSex().equals("2")){
                sex="女";
            }


            ((ItemViewHolder) holder).mName.setText(data.getPatientName() + "   " + sex + "    " + data.getPatientAge() + "岁");

            // Diagnoses arrive joined by "&&", so "A&&B" shows as "临床诊断: A,B". A null or empty
            // diagnosis sets empty text so a recycled row does not keep an earlier record's
            // diagnosis.
            if(data.getDiagnosis()!=null&&!data.getDiagnosis().equals("")){
                ((ItemViewHolder) holder).mZd.setText("临床诊断: " + String.valueOf(data.getDiagnosis()).replaceAll("&&", ","));
            }else{
                ((ItemViewHolder) holder).mZd.setText("");
            }


            // Review status decides which panels show: "1" hides the refuse reason, payment, again
            // and visit views; "3" shows payment and visit; "2" shows the refuse reason and the
            // again button. Each branch sets all of these views because rows are recycled; any
            // other status leaves them as the previous binding left them.
            if(data.getRxStatus().equals("1")){
                ((ItemViewHolder) holder).mState.setTextColor(Color.parseColor("#FF0000"));
                ((ItemViewHolder) holder).lin_yy.setVisibility(View.GONE);
                ((ItemViewHolder) holder).lin_pay.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_again.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_visit.setVisibility(View.GONE);
            }else if(data.getRxStatus().equals("3")){
                ((ItemViewHolder) holder).lin_yy.setVisibility(View.GONE);
                ((ItemViewHolder) holder).lin_pay.setVisibility(View.VISIBLE);
                // Payment code "1" reads unpaid, "2" paid and "3" refunded; null or any other code
                // blanks the label.
                if(data.getPayStatus()!=null&&data.getPayStatus().equals("1")){
                    ((ItemViewHolder) holder).pay_sta.setText("未支付");
                }else if(data.getPayStatus()!=null&&data.getPayStatus().equals("2")){
                    ((ItemViewHolder) holder).pay_sta.setText("已支付");
                }else if(data.getPayStatus()!=null&&data.getPayStatus().equals("3")){
                    ((ItemViewHolder) holder).pay_sta.setText("已退款");
                }else{
                    ((ItemViewHolder) holder).pay_sta.setText("");
                }
                ((ItemViewHolder) holder).mState.setTextColor(Color.parseColor("#FF3C90FD"));
                ((ItemViewHolder) holder).tv_again.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_visit.setVisibility(View.VISIBLE);
            }else if(data.getRxStatus().equals("2")){
                ((ItemViewHolder) holder).mState.setTextColor(Color.parseColor("#FF0000"));
                ((ItemViewHolder) holder).lin_yy.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).lin_pay.setVisibility(View.GONE);
                ((ItemViewHolder) holder).no_yuanyin.setText(data.getRefuseReason());
                ((ItemViewHolder) holder).tv_again.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_visit.setVisibility(View.GONE);
            }

            // The status text is set apart from the colours above, using the same three codes: "1"
            // pending review, "2" rejected, "3" approved.
            if(data.getRxStatus()!=null&&data.getRxStatus().equals("1")){
                ((ItemViewHolder) holder).mState.setText("待审核");
            }else if(data.getRxStatus()!=null&&data.getRxStatus().equals("2")){
                ((ItemViewHolder) holder).mState.setText("审核不通过");
            }else if(data.getRxStatus()!=null&&data.getRxStatus().equals("3")){
                ((ItemViewHolder) holder).mState.setText("审核通过");
            }

            ((ItemViewHolder) holder).creatTime.setText("开方时间: " + data.getRxTime());
            ((ItemViewHolder) holder).creatId.setText("处方编号: " + data.getPrescriptionNo());
            ((ItemViewHolder) holder).record_nr.setText("处方内容: " + data.getRxContent());

            ((ItemViewHolder)holder).tv_detail.setOnClickListener(new View.OnClickListener() {
                // The click handler captures the record bound at this time, so it opens details
                // for that record even though it runs later.
                @Override
                public void onClick(View v) {
                    //查看详情


                    if(data.getRxDrugType().equals("1")) {
                        //西药
                        SoftApplication.prescribing=new Prescribing();
                        // A fresh Prescribing object replaces the shared one, so header fields
                        // from a record viewed earlier do not carry over; PrescriptionActivity
                        // reads this shared object rather than intent extras.
                        SoftApplication.prescribing.setDepartmentName(data.getDepartmentName());
                        SoftApplication.prescribing.setRxDate(data.getRxDate());
                        SoftApplication.prescribing.setPatientName(data.getPatientName());
                        SoftApplication.prescribing.setPatientAge(data.getPatientAge());
                        SoftApplication.prescribing.setPatientSex(data.getPatientSex());
                        SoftApplication.prescribing.setDiagnosis(data.getDiagnosis());
                        SoftApplication.prescribing.setDoctorName(data.getDoctorName());
                        SoftApplication.prescribing.setPatientId(data.getPatientId());
                        SoftApplication.prescribing.setRxFlag(data.getRxFlag());
                        SoftApplication.prescribing.setAskDiagnoseOrderId(data.getAskDiagnoseOrderId());

                        // SoftApplication.cFjlist is a shared list of drug entries: it is emptied
                        // before being refilled so it holds only this record's medicines, and it
                        // is emptied too when the record has no medicine list.
                        if (data.getMedicineList() != null) {
                            //西药详情
                            if(SoftApplication.cFjlist!=null&&SoftApplication.cFjlist.size()>0){
                                SoftApplication.cFjlist.clear();
                            }

                            for(int i=0;i<data.getMedicineList().size();i++){
                                // Medicine type "1" maps one to one onto a DataList entry; every
                                // other type becomes a suit entry that wraps a single DetailList.
                                if(data.getMedicineList().get(i).getMedicineType().equals("1")){
                                    MedicineList.DataList dataList=new MedicineList.DataList();
                                    dataList.setGoodsId(data.getMedicineList().get(i).getMedicineDirId());
                                    dataList.setName(data.getMedicineList().get(i).getMedicineDirName());
                                    dataList.setGoodsType(data.getMedicineList().get(i).getMedicineType());
                                    dataList.setDrugUseRate(data.getMedicineList().get(i).getMedicineUseRate());
                                    dataList.setMedicineNumber(data.getMedicineList().get(i).getMedicineNum());
                                    dataList.setDrugUseWay(data.getMedicineList().get(i).getMedicineUseWay());
                                    dataList.setPackaging(data.getMedicineList().get(i).getMedicineUnit());
                                    dataList.setTakeMedicineNumber(data.getMedicineList().get(i).getTakeMedicineNumber());
                                    dataList.setSpec(data.getMedicineList().get(i).getGuiGe());
                                    dataList.setSingleDose(data.getMedicineList().get(i).getSingleDose());
                                    dataList.setTakeMedicineTime(data.getMedicineList().get(i).getTakeMedicineTime());
                                    dataList.setRemarks(data.getMedicineList().get(i).getRemark());
                                    SoftApplication.cFjlist.add(dataList);
                                }else {
                                    //中成药
                                    MedicineList.DataList dataList=new MedicineList.DataList();
                                    // Each non-"1" medicine gets its own one-element detail list,
                                    // so two medicines from the same suit become two separate suit
                                    // entries in cFjlist.
                                    List<DetailList> detailLists=new ArrayList<>();

                                    dataList.setGoodsId(data.getMedicineList().get(i).getSuitId());
                                    dataList.setMedicineNumber(data.getMedicineList().get(i).getSuitNum());
                                    dataList.setGoodsType(data.getMedicineList().get(i).getMedicineType());
                                    dataList.setName(data.getMedicineList().get(i).getSuitName());

                                    DetailList detailList=new DetailList();
                                    detailList.setDrugUseRate(data.getMedicineList().get(i).getMedicineUseRate());
                                    detailList.setDrugUseWay(data.getMedicineList().get(i).getMedicineUseWay());
                                    // Total quantity is the amount per suit times the suit count,
                                    // written as a double string: medicineNum "2" and suitNum "3"
                                    // give "6.0". Both values must parse as numbers, or
                                    // Double.parseDouble throws NumberFormatException.
                                    detailList.setMedicineNumber(""+(Double.parseDouble(data.getMedicineList().get(i).getMedicineNum())*Double.parseDouble(data.getMedicineList().get(i).getSuitNum())));
                                    detailList.setRemarks(data.getMedicineList().get(i).getRemark());
                                    detailList.setMedicineName(data.getMedicineList().get(i).getMedicineDirName());
                                    detailList.setMedicineSpec(data.getMedicineList().get(i).getGuiGe());
                                    detailList.setMedicineId(data.getMedicineList().get(i).getMedicineDirId());
                                    detailList.setTakeMedicineNumber(data.getMedicineList().get(i).getTakeMedicineNumber());
                                    detailList.setTakeMedicineTime(data.getMedicineList().get(i).getTakeMedicineTime());
                                    detailList.setSingleDose(data.getMedicineList().get(i).getSingleDose());
                                    detailList.setPackaging(data.getMedicineList().get(i).getMedicineUnit());
                                    detailLists.add(detailList);

                                    dataList.setMedicineList(detailLists);

                                    SoftApplication.cFjlist.add(dataList);
                                }

                            }

                        } else if (SoftApplication.cFjlist != null) {
                            SoftApplication.cFjlist.clear();
                        }

                        // PrescriptionActivity gets the detail flag, the review status under
                        // "type", the record's status under "rxtype", the prescription number and
                        // the auditor name; the drug data itself travels through SoftApplication
                        // instead of the intent.
                        Intent intent = new Intent(mContext, PrescriptionActivity.class);
                        intent.putExtra("detail", true);
                        intent.putExtra("type", data.getRxStatus());
                        //处方类型
                        intent.putExtra("rxtype", data.getStatus());
                        intent.putExtra("No", data.getPrescriptionNo());
                        intent.putExtra("sjname", data.getAuditName());
                        intent.putExtra("detail", true);
                        mContext.startActivity(intent);
                    }else {
                        //中药
                        ZyPresc zyPresc = new ZyPresc();
                        // The herbal branch builds its own ZyPresc and passes it inside the
                        // intent, leaving the shared SoftApplication fields untouched.
                        zyPresc.setClassification(data.getClassification());
                        zyPresc.setDepartmentId(data.getDepartmentId());
                        zyPresc.setDepartmentName(data.getDepartmentName());
                        zyPresc.setDiagnosis(data.getDiagnosis());
                        zyPresc.setDoctorId(data.getDoctorId());
                        zyPresc.setDoctorName(data.getDoctorName());
                        zyPresc.setDrugNum(data.getDrugNum());
                        zyPresc.setDrugRemark(data.getDrugRemark());
                        zyPresc.setDrugUseRate(data.getDrugUseRate());
                        zyPresc.setDrugUseWay(data.getDrugUseWay());
                        zyPresc.setPatientAge(data.getPatientAge());
                        zyPresc.setPatientId(data.getPatientId());
                        zyPresc.setPatientName(data.getPatientName());
                        zyPresc.setPatientSex(data.getPatientSex());
                        zyPresc.setRxDate(data.getRxDate());
                        zyPresc.setRxName(data.getRxName());
                        zyPresc.setTakeDrugTaboo(data.getTakeDrugTaboo());
                        zyPresc.setTakeDrugTime(data.getTakeDrugTime());
                        // Valid days are always set to "3" here instead of being read from the
                        // record.
                        zyPresc.setValidDays("3");
                        zyPresc.setAuditName(data.getAuditName());
                        zyPresc.setCheckName(data.getCheckName());

                        // The record's detail list is handed over without conversion, unlike the
                        // drug branch, which rebuilds each medicine into DataList entries.
                        zyPresc.setDetailList(data.getDetailList());


                        Intent zyintent = new Intent(mContext, ZyPreviewActivity.class);
                        zyintent.putExtra("detail", true);
                        zyintent.putExtra("zyPresc", zyPresc);
                        zyintent.putExtra("No", data.getPrescriptionNo());
                        zyintent.putExtra("type", data.getRxStatus());
                        zyintent.putExtra("rxtype", data.getStatus());
                        mContext.startActivity(zyintent);
                    }
                }
            });

            ((ItemViewHolder)holder).tv_again.setOnClickListener(view -> mOnItemClickListener.onItemClickListener(position, list)); //再次申请

            ((ItemViewHolder)holder).tv_visit.setOnClickListener(view -> mOnItemClickListener.onItemClickListener2(position, list)); //去访问
        }else if(holder instanceof ItemSecondAreaViewHolder){
            // Footer row: while more data may come it stays invisible; otherwise it shows
            // "暂无记录，下拉刷新" for an empty list and "已经滑至最底部了" once records exist.
            if(hasMore) {
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.INVISIBLE);
            }else{
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(list.size()==0?"暂无记录，下拉刷新":"已经滑至最底部了");
            }
        }
    }

    @Override
    public int getItemCount() {
        // With hasMore false one position is added for the footer: 10 records give 11 items, and
        // an empty list gives 1, which is the empty-state footer.
        if(hasMore) {
            return list.size();
        }else{
            return list.size()+1;
        }
    }

    @Override
    public long getItemId(int position) {
        // The adapter position serves as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only when hasMore is false; with 10 records
        // and hasMore false, position 10 is SECOND_AREA and positions 0 to 9 are records.
        if(!hasMore&&position==getItemCount()-1){
            return SECOND_AREA;
        }else {
            return FIRST_AREA;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Both callbacks receive the tapped position and the adapter's whole list: onItemClickListener
     * comes from the again button, onItemClickListener2 from the visit button.
     */
    public interface OnItemClickListener {
        //再次申请
        void onItemClickListener(int position,List<ZyTemplateObj> list);

        void onItemClickListener2(int position,List<ZyTemplateObj> list);
    }

    /**
     * Looks up the record row views from item_cfjl once when the row is inflated, so each bind can
     * set them without searching the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView creatId;
        TextView type;
        TextView no_yuanyin,pay_sta;
        TextView creatTime;
        TextView mName;
        TextView date1;
        LinearLayout lin_yy;
        private LinearLayout lin_pay;
        RelativeLayout mLl_qb;
        TextView mState;
        TextView mZd,record_nr,typeisTrue;
        TextView tv_detail,tv_again,tv_visit;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.record_name);
            mState = (TextView) itemView.findViewById(R.id.recode_state);
            mZd = (TextView) itemView.findViewById(R.id.record_zd);
            creatTime= (TextView) itemView.findViewById(R.id.creat_time);
            creatId= (TextView) itemView.findViewById(R.id.creat_id);
            no_yuanyin= (TextView) itemView.findViewById(R.id.no_yuanyin);
            record_nr=(TextView) itemView.findViewById(R.id.record_nr);
            pay_sta=(TextView) itemView.findViewById(R.id.pay_sta);
            lin_yy=(LinearLayout) itemView.findViewById(R.id.lin_yy);
            lin_pay=(LinearLayout) itemView.findViewById(R.id.lin_pay);
            tv_detail=(TextView) itemView.findViewById(R.id.tv_detail);
            tv_again=(TextView) itemView.findViewById(R.id.tv_again);
            tv_visit=(TextView) itemView.findViewById(R.id.tv_visit);
        }

    }

    /**
     * Holds the footer layout's message text, set in onBindViewHolder from list size and hasMore.
     */
    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder{
        private TextView bottom_tv;
        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }
    }
}
