/*
 * Shows a grid of remote image thumbnails from the shared ThumbnailCreatorUtil.selectPaths,
 * followed by an "add" tile in the cell right after the last selected path. The cell count comes
 * from the list passed in. What each cell shows is decided by comparing its position with
 * selectPaths. At most four images are drawn, and when more than four are selected the fourth
 * image carries an "n/12" count label.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.IamgeFiles;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;

import java.util.List;

public class ConsultAdapter extends BaseAdapter {

    private List<IamgeFiles> stringList;
    private Context context;

    public ConsultAdapter(Context context, List<IamgeFiles> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_picture_gridview, null, false);
            holder = new ViewHolder();
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture_gv_item);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The count label is hidden on every bind because views are recycled and only one cell
        // turns it back on.
        holder.tvCount.setVisibility(View.GONE);

        // The cell at index selectPaths.size() is the add tile. It is hidden once more than three
        // paths are selected; for example, with 4 selected, position 4 is gone.
        if (position == ThumbnailCreatorUtil.selectPaths.size()) {
            ImageLoader.getInstance().displayImage("https://www.clinic.example/doctor/2131231284", holder.ivPicture);
            if (ThumbnailCreatorUtil.selectPaths.size() > 3) {
                holder.ivPicture.setVisibility(View.GONE);
            } else {

                holder.ivPicture.setVisibility(View.VISIBLE);
            }

        } else {
            holder.ivPicture.setVisibility(View.VISIBLE);
            int count = 0;
            // Caps the drawn images at 4 when more than three are selected, and otherwise draws
            // them all. For example, 6 paths give count 4, so only cells 0 to 3 load images.
            if (ThumbnailCreatorUtil.selectPaths.size() > 3) {
                count = 4;
            } else {
                count = ThumbnailCreatorUtil.selectPaths.size();
            }
            if (position < count) {
                // The loader options use a default picture as the placeholder while the remote
                // image loads.
                ImageLoader.getInstance().displayImage("https://www.clinic.example/doctor/" + ThumbnailCreatorUtil.selectPaths.get(position).getImgPath(), holder.ivPicture, BitmapUtil.initImageLoaderOptions(false, R.drawable.ex_default_bg_picture));
                // With more than four selected, cell 3 shows the total; for example, 7 selected
                // shows "7/12".
                if (ThumbnailCreatorUtil.selectPaths.size() > 4) {
                    if (position == 3) {
                        holder.tvCount.setVisibility(View.VISIBLE);
                        holder.tvCount.setText(ThumbnailCreatorUtil.selectPaths.size() + "/12");
                    }
                }
            }
        }

        return convertView;
    }

    static final class ViewHolder {
        ImageView ivPicture;
        ImageView ivDele;
        TextView tvCount;
    }
}
