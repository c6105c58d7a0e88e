/*
 * Flattens a list of CommonType sections into one ListView, where the first row of each section is
 * a header and the others are record rows. getCount adds up the section sizes. getItem and
 * getItemViewType each walk the sections with a running offset to turn a flat position into a
 * section and an index within it. Record rows show a patient's name, sex, age, diagnosis, purchase
 * state, creation time and photo, and tapping one opens PerdcRecordDescActivity for that record.
 * Header rows are disabled, so they cannot be clicked.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.PerdcRecordDescActivity;
import com.daltevo.internet.doctor.been.CommonData;
import com.daltevo.internet.doctor.been.CommonType;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.List;

public class MyCommonAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<CommonType> mList;
    private LayoutInflater inflater;
    private Context mContext;

    public MyCommonAdapter(Context context, List<CommonType> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as no rows. Each section's size includes its header slot, because
        // getItemViewType treats offset 0 of every section as the header.
        int count = 0;
        if (mList != null) {
            for (CommonType commonType : mList) {
                count += commonType.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Example with sections of sizes 3 and 2: for position 4 the first section is skipped (4 -
        // 0 is not below 3, so offset becomes 3), and index 1 of the second section is returned. A
        // position past the last section returns null.
        int offset = 0;
        for (CommonType commonType : mList) {
            int size = commonType.size();
            int all = size;
            if (position - offset < all)
                return commonType.getItem(position - offset);
            else {
                offset += size;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Branching on the view type keeps each recycled convertView in the layout it was inflated
        // with, because ListView keeps a separate recycle pool for each type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.commonheader, parent, false);
                    viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                viewHolder.date.setVisibility(View.GONE);
                break;
            case TYPE_ITEM:
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.commonadapter, parent, false);
                    viewHolder.mImage = (ImageView) convertView.findViewById(R.id.message_photo_record);
                    viewHolder.mName = (TextView) convertView.findViewById(R.id.record_name);
                    viewHolder.mSex = (TextView) convertView.findViewById(R.id.record_sex);
                    viewHolder.mAge = (TextView) convertView.findViewById(R.id.record_age);
                    viewHolder.mState = (TextView) convertView.findViewById(R.id.recode_state);
                    viewHolder.mZd = (TextView) convertView.findViewById(R.id.record_zd);
                    viewHolder.mLl_qb = (LinearLayout) convertView.findViewById(R.id.record_ll);
                    viewHolder.date1 = (TextView) convertView.findViewById(R.id.date1);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // An item position always has an index of 1 or more within its section, so this
                // reads a record and never the header slot.
                final CommonData.DataBean data = (CommonData.DataBean) getItem(position);

                viewHolder.date1.setText(VeDate.getBirthDateToString((data.getCreateTime())));
                viewHolder.mName.setText(String.valueOf(data.getName()));
                viewHolder.mZd.setText(String.valueOf(data.getDiagnosis()));
                viewHolder.mSex.setText(String.valueOf(data.getSex()));
                viewHolder.mAge.setText(getAge(data.getBirth() + "") + "岁");
                // Enable values 0 and 1 select the two purchase-state labels. Any other value
                // leaves the state text as it was on this recycled row's last bind.
                if (String.valueOf(data.getEnable()).equals("0")) {
                    viewHolder.mState.setText("未购买");
                } else if (String.valueOf(data.getEnable()).equals("1")) {
                    viewHolder.mState.setText("已购买");
                }

                // The false flag tells the wrapper not to measure the view's actual size. The URL
                // is the header image name appended to a fixed media base.
                ImageViewAware imageAware = new ImageViewAware(viewHolder.mImage, false);
                ImageLoader.getInstance().displayImage("https://media.example/files/" + data.getHeaderImage(), imageAware, Utils.getOptions(R.drawable.tdf_head_default), null);


                // The listener is replaced on every bind and captures this bind's data, so a
                // recycled row opens the record it currently shows, with objId passed as a string
                // under PRESC_SESC.
                viewHolder.mLl_qb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String PRESC_SESC = String.valueOf(data.getObjId());
                        Intent intent = new Intent(mContext, PerdcRecordDescActivity.class);
                        intent.putExtra("PRESC_SESC", PRESC_SESC);
                        mContext.startActivity(intent);
                    }

                });
            default:
                break;
        }
        return convertView;
    }

    /**
     * Gives a plain difference in years: the first four characters of the formatted birth value
     * and of the current date string are parsed and subtracted, so month and day play no part.
     * Input that is not a decimal long makes Long.parseLong throw NumberFormatException.
     */
    private String getAge(String string) {
        long date = Long.parseLong(string);
        String birthString = VeDate.getDateToString(date);
        Long nowString = Long.parseLong(VeDate.getStringNowDate().substring(0, 4));
        Long age = nowString - Long.parseLong(birthString.substring(0, 4));

        return String.valueOf(age);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;

        // The first row of each section is its header.
        for (CommonType commonType : mList) {

            int size = commonType.size();
            // With sections of sizes 3 and 2, positions 0 and 3 are headers; position 4 leaves the
            // loop with offset 5 and is an item.
            if (position - offset == 0)
                return TYPE_HEADER;
            else {
                offset += size;
            }

        }
        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // ListView checks this per row only because areAllItemsEnabled returns false.
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * One holder type serves both layouts: header rows fill only date, and item rows fill every
     * other field.
     */
    private class ViewHolder {
        TextView date1;
        ImageView mImage;
        TextView mName;
        TextView mSex;
        TextView mAge;
        TextView mState;
        TextView mZd;
        LinearLayout mLl_qb;
        TextView date;

    }

}
