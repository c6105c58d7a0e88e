/*
 * Lists office entries by their description, each with a check image. The row at firstPosition
 * always shows an extra label. The row chosen through setSeclection gets the selected check
 * drawable and all other rows get the unselected one. setStr must be called before the list is
 * shown, because getCount reads that list.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.DrTaoDrugOfficeBeen;

import java.util.List;

public class DrTaoCheckOfficeAdapter extends BaseAdapter {

    /**
     * -1 matches no row, so nothing is selected until setSeclection is called.
     */
    private int lastPosition = -1;
    /**
     * This stays 0, so the first row always shows the extra label.
     */
    private int firstPosition = 0;
    private Context mContext;
    private List<DrTaoDrugOfficeBeen> officeLiset = null;

    public DrTaoCheckOfficeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setStr(List<DrTaoDrugOfficeBeen> officeLiset) {
        this.officeLiset = officeLiset;
    }

    /**
     * This only records the position; the caller must call notifyDataSetChanged for rows to
     * redraw.
     */
    public void setSeclection(int position) {
        lastPosition = position;
    }

    @Override
    public int getCount() {
        return officeLiset.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.drug_check_office_item, null);
            holder.text = (TextView) mView.findViewById(R.id.tv_item);
            holder.officeTx = (TextView) mView.findViewById(R.id.tv_office_check);
            holder.check = (ImageView) mView.findViewById(R.id.img_item);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        // Appending "" turns a null description into the text "null" instead of throwing.
        holder.text.setText(officeLiset.get(position).getDescription() + "");

        if (firstPosition == position) {

            holder.check.setBackgroundResource(R.drawable.tdf_pharmacy_xzks);
            holder.officeTx.setVisibility(View.VISIBLE);
        } else {
            holder.officeTx.setVisibility(View.GONE);
        }

        // This runs after the firstPosition check and always sets the background, so the check
        // image on row 0 also reflects only lastPosition.
        if (lastPosition == position) {

            holder.check.setBackgroundResource(R.drawable.tdf_pharmacy_xzks);
        } else {
            holder.check.setBackgroundResource(R.drawable.tdf_pharmacy_xz);
        }
        return mView;
    }

    class ViewHolder {
        private TextView text;
        private TextView officeTx;
        private ImageView check;
    }
}
