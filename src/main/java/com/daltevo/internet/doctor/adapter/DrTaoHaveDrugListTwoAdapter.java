/*
 * Shows drug records grouped by date. Each row has an image, a name, and a backup status text
 * whose color and icon are chosen from that text. A row whose bean flag is set starts a group and
 * shows week and date text. A divider shows on a row when the next row starts a group. upData
 * swaps in a whole new list and refreshes, and the image listener fades each URI in once per
 * process using a static record shared by all listeners.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.DrTaoDrugItemBeen;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DrTaoHaveDrugListTwoAdapter extends BaseAdapter {
    /**
     * The list starts empty, so getCount is 0 until upData runs.
     */
    private List<DrTaoDrugItemBeen> mDrugList = new ArrayList<>();
    private Context mContext;
    private SpannableStringBuilder spanBuilder;
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();

    public DrTaoHaveDrugListTwoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    //  刷新数据
    public void upData(List<DrTaoDrugItemBeen> mList) {
        // The caller's list reference is kept as is, so later edits to it appear on the next
        // refresh.
        this.mDrugList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDrugList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrugList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drug_have_two_item, null, false);
            holder.imgDrug = (RoundedImageView) convertView.findViewById(R.id.img_drug_view);
            holder.tvDrugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvDrugCheck = (TextView) convertView.findViewById(R.id.tv_drug_style);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_show_icon);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is reset on every bind because row views are recycled.
        holder.viewLine.setVisibility(View.GONE);
        // A divider only shows from position 2 on and only when a next row exists. For example,
        // with 5 rows, position 2 shows a line if item 3 is flagged, while positions 0, 1 and 4
        // never do.
        if (position > 1 && position+1<mDrugList.size()) {
            if (mDrugList.get(position+1).isFlag()) {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }

        // Flagged rows head a group and show their week and creation time; other rows hide both.
        if (mDrugList.get(position).isFlag()) {
            holder.tvWeek.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvWeek.setText(mDrugList.get(position).getWeeks());
            holder.tvDate.setText(mDrugList.get(position).getCreateTime());
        } else {
            holder.tvWeek.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
        }

        // Passing false tells the loader not to use the view's measured size when choosing the
        // decode size.
        ImageAware imageAware = new ImageViewAware(holder.imgDrug, false);
        // getFilePath is passed as the full URI with no prefix added. A default drug picture shows
        // until the image loads.
        ImageLoader.getInstance().displayImage(mDrugList.get(position).getFilePath(), imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr), anImageLoadingListener);
        holder.tvDrugName.setText(mDrugList.get(position).getMedicineName());
        holder.tvDrugCheck.setText(mDrugList.get(position).getBackupStatus());

        // TextUtils.isEmpty covers null before equals is called. This status string gets the red
        // text color and its own icon.
        if (!TextUtils.isEmpty(mDrugList.get(position).getBackupStatus()) && mDrugList.get(position).getBackupStatus().equals("已备")) {
            holder.tvDrugCheck.setTextColor(mContext.getResources().getColor(R.color.red_color_background));
            holder.imgIcon.setImageResource(R.drawable.tdf_pharmacy_by_yb);
        } else {
            // Every other status, including empty or null, uses the second color. Only the second
            // known status string gets its own icon, and anything else gets the third icon.
            holder.tvDrugCheck.setTextColor(mContext.getResources().getColor(R.color.color_4e6ba7));
            if (!TextUtils.isEmpty(mDrugList.get(position).getBackupStatus()) && mDrugList.get(position).getBackupStatus().equals("未备")) {
                holder.imgIcon.setImageResource(R.drawable.tdf_pharmacy_by_wb);
            } else {
                holder.imgIcon.setImageResource(R.drawable.tdf_pharmacy_by_wcl);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvDrugName;
        TextView tvDrugCheck;
        TextView tvWeek;
        TextView tvDate;
        RoundedImageView imgDrug;
        ImageView imgIcon;
        View viewLine;
    }

    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {
        /**
         * The list is synchronized because every listener instance adds to this one static list.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URI is checked and then recorded, so it fades in only the first time any list
                // shows it.
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }
}
