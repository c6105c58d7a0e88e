/*
 * Lists the medicines inside one drug group, showing name, spec, quantity with packaging and a
 * usage line in each row. The context given to the constructor must implement ComDInter, because
 * it is cast there. Taps on a row's usage area go straight to that interface with the row position
 * and medicine.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.interfaces.ComDInter;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.List;

public class ComDrugAdapter2 extends RecyclerView.Adapter<ComDrugAdapter2.ViewHolder> {


    private List<DetailList> oneselfGroup;
    Context context;
    private LayoutInflater mInflater;
    private ComDInter inter;

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<DetailList> oneselfGroup){
        this.oneselfGroup = oneselfGroup;
        notifyDataSetChanged();
    }

    public ComDrugAdapter2(Context context, List<DetailList> oneselfGroup) {
        this.oneselfGroup = oneselfGroup;
        mInflater = LayoutInflater.from(context);
        // A context that does not implement ComDInter makes this cast throw ClassCastException
        // while the adapter is being built.
        inter = (ComDInter) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return oneselfGroup.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final  DetailList myLive = oneselfGroup.get(position);
        holder.dir_name2.setText(myLive.getMedicineName());
        holder.tv_guige2.setText(myLive.getMedicineSpec());
        // Same quantity format as the single-medicine rows of ComDrugAdapter: "x", the cleaned
        // number, then the packaging.
        holder.tv_num2.setText("x" + StringUtils.DeleteRMBZero(myLive.getMedicineNumber())+myLive.getPackaging());
        // Joins getDrugUseWay and getDrugUseRate, then "每次" with getTakeMedicineNumber and
        // getSingleDose run together, then getTakeMedicineTime, separated by commas after the
        // "用法：" label.
        holder.tv_yfyl2.setText("用法：" + myLive.getDrugUseWay() + "," + myLive.getDrugUseRate() + ",每次" + myLive.getTakeMedicineNumber() + myLive.getSingleDose() + "," + myLive.getTakeMedicineTime());
        holder.lin_yfyl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.onItemClickListener(position,myLive);
            }
        });
    }



    /**
     * Views of one medicine row; lin_yfyl is the tappable usage area.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dir_name2,tv_guige2,tv_yfyl2,tv_num2;
        LinearLayout lin_yfyl;

        public ViewHolder(View itemView) {
            super(itemView);
            dir_name2= itemView.findViewById(R.id.dir_name2);
            tv_guige2= itemView.findViewById(R.id.tv_guige2);
            tv_yfyl2= itemView.findViewById(R.id.tv_yfyl2);
            tv_num2= itemView.findViewById(R.id.tv_num2);
            lin_yfyl= itemView.findViewById(R.id.lin_yfyl);

        }
    }

}
