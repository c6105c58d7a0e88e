/*
 * Fills a picture grid from the shared static list ThumbnailCreatorUtil.selectPaths, with one
 * extra cell after the last picture that serves as an add cell. At most four thumbnails are shown,
 * loaded from local files through Universal Image Loader. When more than four pictures are
 * selected, the fourth cell also shows the total count. The add cell appears only when the
 * constructor flag is true and no more than three pictures are selected. The adapter keeps no list
 * of its own, so what it shows follows whatever selectPaths holds at each bind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.view.RoundCornerImageView;

public class NewAddImageAndVoiceAdapter extends BaseAdapter {

    private Context mConstant;
    private LayoutInflater inflater;
    /**
     * When false, the trailing add cell is always hidden.
     */
    private boolean flag = true;

    public NewAddImageAndVoiceAdapter(Context context,boolean visible) {
        this.mConstant = context;
        inflater = LayoutInflater.from(context);
        this.flag = visible;
    }

    @Override
    public int getCount() {
        // One cell per selected picture plus the trailing add cell; an empty selection yields a
        // single add cell.
        return ThumbnailCreatorUtil.selectPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_add_picture_gridview, null, false);
            holder = new ViewHolder();
            holder.ivPicture = (RoundCornerImageView) convertView.findViewById(R.id.iv_picture_gv_item);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled view may still carry the count label from a fourth cell.
        holder.tvCount.setVisibility(View.GONE);
        // Index size() is the extra cell; for example, with two pictures, positions 0 and 1 are
        // thumbnails and position 2 is the add cell.
        if (position == ThumbnailCreatorUtil.selectPaths.size()) {
            if (flag) {
                ImageLoader.getInstance().displayImage("drawable://2131231284", holder.ivPicture);
                // With four or more pictures the add cell is hidden; for example, size 4 makes
                // position 4 a hidden add cell.
                if (ThumbnailCreatorUtil.selectPaths.size() > 3) {
                    holder.ivPicture.setVisibility(View.GONE);
                } else {
                    holder.ivPicture.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivPicture.setVisibility(View.GONE);
            }
        } else {
            int count;
            // Caps the visible thumbnails at four: size 6 gives count 4, so positions 4 and 5 fall
            // to the hidden branch.
            if (ThumbnailCreatorUtil.selectPaths.size() > 3) {
                count = 4;
            } else {
                count = ThumbnailCreatorUtil.selectPaths.size();
            }

            if (position < count) {
                holder.ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file://" + ThumbnailCreatorUtil.selectPaths.get(position).getImgPath(), holder.ivPicture,
                        BitmapUtil.initImageLoaderOptions(false,R.drawable.ex_default_bg_picture));
                // The total is shown only when pictures outnumber the visible cells; for example,
                // size 5 labels position 3 with "5/12", while size 4 shows no label.
                if (ThumbnailCreatorUtil.selectPaths.size() > 4) {
                    if (position == 3) {
                        holder.tvCount.setVisibility(View.VISIBLE);
                        holder.tvCount.setText(ThumbnailCreatorUtil.selectPaths.size() + "/12");
                    }
                }
            } else {
                holder.ivPicture.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        RoundCornerImageView ivPicture;
        TextView tvCount;
    }
}
