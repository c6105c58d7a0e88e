/*
 * Feeds an AdapterView with type entries, each shown as a round image loaded by Glide plus a
 * title. Tapping an entry's layout passes its position and the whole list to the registered
 * listener. setData swaps the list and refreshes. getView reuses recycled views but looks up their
 * children on every call.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ZhType;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.List;

public class ZhMedicineAdapter extends BaseAdapter {

    private List<ZhType.DataList> oneselfGroup;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    Context context;


    /**
     * Replaces the list reference; a null list would make getCount fail.
     */
    public void setData(List<ZhType.DataList> liveBeans) {
        oneselfGroup = liveBeans;
        notifyDataSetChanged();
    }

    public ZhMedicineAdapter(Context context, List<ZhType.DataList> oneselfGroup) {
        super();
        this.context = context;
        this.oneselfGroup = oneselfGroup;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Calls size() directly, so the list must be non-null.
        return oneselfGroup.size();
    }

    @Override
    public Object getItem(int position) {
        return oneselfGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, and 0 when the list is null or empty.
        if (null != oneselfGroup && !oneselfGroup.isEmpty()) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout attributes on the item's root are not
            // applied against the list.
            convertView = mInflater.inflate(R.layout.item_zh, null);
        }
        LinearLayout lin_item = convertView.findViewById(R.id.lin_item);
        CircleImageView siv_bank = (CircleImageView) convertView.findViewById(R.id.iv_photo);
        TextView bank_name = (TextView) convertView.findViewById(R.id.tv_title);


        // The URL is a fixed image host followed by the item's image path. dontAnimate shows the
        // image without Glide's default transition.
        Glide
                .with(context)
                .load("https://oss.example/" + oneselfGroup.get(position).getImgUrl())
                .dontAnimate()
                .into(siv_bank);  //设置图片路径


        bank_name.setText(oneselfGroup.get(position).getSuitType());

        lin_item.setOnClickListener(view -> {
            // The listener must be set before any tap; it receives the list held at tap time.
            mOnItemClickListener.onItemClickListener(position, oneselfGroup);
        });

        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<ZhType.DataList> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
