/*
 * Binds patients to swipeable rows for BaseSwipeAdapter, using the swipe1 SwipeLayout in each row.
 * generateView sets the name, the divider and the head image. It also wires the revealed menu so
 * that a tap sends the row's position to the caller's Handler. All row content is set in
 * generateView. Images fade in the first time each URI loads.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PatientBeen;
import com.daltevo.internet.doctor.swipe.SwipeLayout;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyNewFragmentPatientListViewAdapter extends BaseSwipeAdapter {

    private Context context;
    private List<PatientBeen> mPatientItems;
    private Handler hander;
    private ImageLoadingListener anImageLoadingListener = new MyNewFragmentPatientListViewAdapter.AnimateFirstDisplayLister();


    public MyNewFragmentPatientListViewAdapter(Context context, List<PatientBeen> mList, Handler mHander) {
        this.context = context;
        this.mPatientItems = mList;
        this.hander = mHander;

    }

    public void upData(List<PatientBeen> mList) {
        mPatientItems = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPatientItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the patient.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setHandler(int position) {

    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same SwipeLayout id, which must match the swipe1 view in
        // patient_new_item.
        return R.id.swipe1;
    }

    @Override
    public View generateView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the root the list's layout params
            // without adding it to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_new_item, parent, false);
            holder.linMenu1 = (LinearLayout) convertView.findViewById(R.id.lin_menu1);
            holder.imgHead = (RoundedImageView) convertView.findViewById(R.id.img_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe1);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvName.setText(mPatientItems.get(position).getName());
        // The divider is hidden under the last row and shown again on every other row, which
        // matters because a recycled row may have had it hidden.
        if (position == mPatientItems.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        ImageAware imageAware = new ImageViewAware(holder.imgHead, false);
        ImageLoader.
                getInstance().
                displayImage("https://media.example/files/" + mPatientItems.get(position).getHeaderImage(), imageAware,

                        Utils.getOptions(R.drawable.tdf_head_default), anImageLoadingListener);

        holder.linMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries the bound position in obj as an Integer along with the fixed
                // what code, which the Handler passed at construction must match.
                Message message = hander.obtainMessage();
                message.obj = position;
                message.what = 0x471;

                hander.sendMessage(message);
            }
        });

        // On each bind the menu is set to 200 pixels wide and the full row height, replacing
        // whatever params the layout gave it.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.linMenu1.setLayoutParams(lp);
        return convertView;
    }


    @Override
    public void fillValues(int i, View view) {

    }


    private static class ViewHolder {
        public RoundedImageView imgHead;

        public TextView tvName;
        public LinearLayout linMenu1;
        public SwipeLayout swipeLayout;
        public View viewLine;
    }

    /**
     * Works like the fade listener in the other patient adapters, with its own static list of URIs
     * already shown.
     */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }
}
