package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.DescribeDetailActivity;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists prescriptions under audit. Each row shows patient, status, diagnosis and refusal reason,
 * plus a nested list of the prescribed drugs.
 */
public class AuditAdapter extends RecyclerView.Adapter<AuditAdapter.ViewHolder> {
    private Context context;
    /* 编辑状态 */
    /**
     * check mode
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private OnItemClickListener mOnItemClickListener;
    int mEditMode = MYLIVE_MODE_CHECK;
    private List<ZyTemplateObj> mMyLiveList;

    /**
     * item clicklistener
     */
    public interface OnItemClickListener {
        void onItemClickListener(boolean isSubmit, int position, List<ZyTemplateObj> mMyLiveList);
        void onItemClickListenerDe(boolean isSubmit, int position, List<ZyTemplateObj> mMyLiveList);
    }


    public AuditAdapter(Context context, List<ZyTemplateObj> myLiveList) {
        this.context = context;
        this.mMyLiveList = myLiveList;
    }

    /**
     * isAdd is not read here. The list reference is replaced and every row rebinds.
     */
    public void notifyAdapter(List<ZyTemplateObj> myLiveList, boolean isAdd) {
        this.mMyLiveList = myLiveList;
       notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty one that the adapter keeps, so callers can add to the
     * returned list and see it on the next rebind.
     */
    public List<ZyTemplateObj> getMyLiveList(){
        if(mMyLiveList == null){
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the first layout pass. getMyLiveList or a non-null
        // constructor argument provides that.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ZyTemplateObj myLive = mMyLiveList.get(position);
        holder.time.setText(myLive.getRxTime());
        holder.statue.setText(myLive.getAuditDesc());
        String s = "";
        // Sex code "1" shows 男 and "2" shows 女. Null or any other code leaves an empty slot
        // between the spacers.
        if (myLive.getPatientSex() != null && myLive.getPatientSex().equals("1")) {
            s = "男";
        } else if (myLive.getPatientSex() != null && myLive.getPatientSex().equals("2")) {
            s = "女";
        } else {
            s = "";
        }
        holder.name.setText(myLive.getPatientName() + "   " + s + "   " + myLive.getPatientAge() + "岁");
        if(myLive.getDiagnosis()!=null){
            holder.tv_zd.setText("诊断:" + myLive.getDiagnosis());
        }
        // Reasons are stored joined by "&&" and shown comma-joined, e.g. "a&&b" becomes "原因:a,b".
        // A null or empty reason clears the text so a recycled row shows none.
        if(myLive.getRefuseReason()!=null&&!myLive.getRefuseReason().equals("")){
            holder.tv_why.setText("原因:" + myLive.getRefuseReason().replaceAll("&&", ","));
        }else{
            holder.tv_why.setText("");
        }




        // Both listeners capture the bound position and the whole list. A listener must be set
        // before the first tap.
        holder.tv_submit.setOnClickListener((v)->{
            mOnItemClickListener.onItemClickListener(true, position, mMyLiveList);
        });
        holder.tv_detail.setOnClickListener((v)->{
            mOnItemClickListener.onItemClickListenerDe(true, position, mMyLiveList);
        });

        // Status "1" shows only submit and "2" only detail. Other values leave the visibility the
        // holder already had.
        if (myLive.getAuditStatus() != null && myLive.getAuditStatus().equals("1")) {
            holder.tv_submit.setVisibility(View.VISIBLE);
            holder.tv_detail.setVisibility(View.GONE);
        } else if (myLive.getAuditStatus() != null && myLive.getAuditStatus().equals("2")) {
            holder.tv_submit.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.VISIBLE);
        }




        holder.rel_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DescribeDetailActivity.class);
                // The name extra is the displayed line, so it carries sex and age too, e.g. "name
                // 男   30岁".
                intent.putExtra("name", holder.name.getText().toString());
                intent.putExtra("zhus", myLive.getDiseaseTxt());
                intent.putExtra("zhend", myLive.getDiagnosis());
                context.startActivity(intent);
            }
        });

        // Each detail entry becomes one DrugAdapter row with goods type fixed at "1". A null or
        // empty detail list gives an empty nested list.
        List<MedicineList.DataList> list = new ArrayList<>();
        if (myLive.getDetailList() != null && myLive.getDetailList().size() > 0) {
            for (int j = 0; j < myLive.getDetailList().size(); j++) {
                MedicineList.DataList goods = new MedicineList.DataList();
                goods.setGoodsId(myLive.getDetailList().get(j).getMedicineDirId());
                goods.setName(myLive.getDetailList().get(j).getMedicineDirName());
                goods.setGoodsType("1");
                goods.setDrugUseRate(myLive.getDetailList().get(j).getMedicineUseRate()); //使用频率
                goods.setMedicineNumber(myLive.getDetailList().get(j).getMedicineNum()); //数量
                goods.setDrugUseWay(myLive.getDetailList().get(j).getMedicineUseWay()); //服用方式
                goods.setPackaging(myLive.getDetailList().get(j).getMedicineUnit());
                goods.setTakeMedicineNumber(myLive.getDetailList().get(j).getTakeMedicineNumber());
                goods.setSpec(myLive.getDetailList().get(j).getGuiGe());
                goods.setSingleDose(myLive.getDetailList().get(j).getSingleDose());
                goods.setTakeMedicineTime(myLive.getDetailList().get(j).getTakeMedicineTime());
                goods.setRemarks(myLive.getDetailList().get(j).getRemark());

                list.add(goods);
            }
        }

        // A fresh layout manager and adapter are attached on every bind, so a recycled holder
        // never shows another item's drugs.
        LinearLayoutManager manager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        holder.rv_yp.setLayoutManager(manager);
        DrugAdapter adapter = new DrugAdapter(context, list, "1");
        holder.rv_yp.setAdapter(adapter);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, statue, name, tv_zd, tv_why, tv_detail, tv_submit;
        RelativeLayout rel_desc;
        RecyclerView rv_yp;

        public ViewHolder(View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.time);
            this.statue = itemView.findViewById(R.id.statue);
            this.name = itemView.findViewById(R.id.name);
            this.tv_zd = itemView.findViewById(R.id.tv_zd);
            this.tv_why = itemView.findViewById(R.id.tv_why);
            this.rel_desc = itemView.findViewById(R.id.rel_desc);
            this.tv_detail = itemView.findViewById(R.id.tv_detail);
            this.rv_yp = itemView.findViewById(R.id.rv_yp);
            this.tv_submit = itemView.findViewById(R.id.tv_submit);
        }
    }
}
