/*
 * Shows a grid of drug pictures, loading each image path through ImageLoader into the cell's
 * ImageView with options built by Utils.getOptions from a pharmacy drawable. The flag given at
 * construction decides, for all cells alike, whether a path is passed as given or turned into a
 * file URI.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.DrTaoDrugImgsBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;

/**
 * Pictures of a stocked drug. With flag true the paths are server URLs, else files on the device.
 */
public class DrTaoDrugInfoShowImageAdapter extends BaseAdapter {
    private Context context;
    private List<DrTaoDrugImgsBeen> list;
    private boolean flag;

    public DrTaoDrugInfoShowImageAdapter(Context context, List<DrTaoDrugImgsBeen> list, boolean flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drug_item_add_picture_gridview, parent, false);
        }
        String path = list.get(position).getImagePath();
        ImageLoader.getInstance().displayImage(flag ? path : "file://" + path,
                (ImageView) convertView.findViewById(R.id.iv_picture_gv_item), Utils.getOptions(R.drawable.tdf_pharmacy_by_mr));
        return convertView;
    }
}
