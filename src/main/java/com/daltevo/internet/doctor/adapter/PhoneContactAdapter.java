/*
 * Backs a ListView of phone contacts. Each row shows the contact's name, phone number and round
 * avatar, a letter header on the first row of each initial, and an invite button. The button
 * reflects the contact's status and, when tapped, posts message 1147 carrying the row position to
 * the Handler given to the constructor, so the invite itself is left to whoever owns that Handler.
 * Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhoneInfo> ptData = new ArrayList<>();
    private Handler handler;

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared display settings: the default head drawable stands in while loading, for an empty URI
     * and on failure; images are cached in memory and on disk, downsampled by powers of two and
     * drawn with rounded corners of radius 90.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.tdf_patient_head)
            .showImageForEmptyUri(R.drawable.tdf_patient_head)
            .showImageOnFail(R.drawable.tdf_patient_head)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new RoundedBitmapDisplayer(90))
            .build();

    /**
     * Leaves handler null and ptData as an empty list, so getCount returns 0.
     */
    public PhoneContactAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public PhoneContactAdapter(Context mContext, List<PhoneInfo> mList, Handler mHand) {
        this.mContext = mContext;
        this.handler = mHand;
        this.ptData = mList;
    }

    @Override
    public int getCount() {
        return ptData.size();
    }

    @Override
    public Object getItem(int position) {
        return ptData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_contact, null);
            vHolder = new ViewHolder();
            vHolder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
            vHolder.tv_visit_patient = (TextView) convertView.findViewById(R.id.tv_visit_patient);
            vHolder.tvSent = (TextView) convertView.findViewById(R.id.tv_sent);
            vHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            vHolder.iv_patient_avater = (ImageView) convertView.findViewById(R.id.iv_patient_avater);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        final PhoneInfo data = ptData.get(position);
        vHolder.tv_patient_name.setText(data.getName());
        vHolder.tv_visit_patient.setText(data.getPhone());
        // The avatar URL is the server base followed by the contact's header path.
        ImageLoader.getInstance().displayImage("https://www.clinic.example/taodoctor/" + data.getHeader(), vHolder.iv_patient_avater, options);
        // A row shows the letter header only if it is the first row whose initial matches its own;
        // with rows grouped by initial, that puts one header above each group. Example: initials
        // A, A, B give headers on rows 0 and 2.
        char first = data.getFirstPinYin().charAt(0);
        int section = getPositionForSelection(first);
        if (position == section) {
            vHolder.tv_index.setVisibility(View.VISIBLE);
            vHolder.tv_index.setText(data.getFirstPinYin());
        } else {
            vHolder.tv_index.setVisibility(View.GONE);
        }
        // Status 1 means already invited: the button is disabled and shows the invited label on
        // the agree background. Any other status gives an enabled invite button. getStatus must be
        // non-null.
        boolean isFlag = false;
        if (data.getStatus().equals("1")) {
            isFlag = true;
        }
        vHolder.tvSent.setBackgroundResource(isFlag ? R.drawable.agree_bg : R.drawable.not_agree_bg);
        vHolder.tvSent.setText(isFlag ? "已邀请" : "邀请");
        vHolder.tvSent.setEnabled(!isFlag);
        vHolder.tvSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; handler must be non-null, which the
                // one-argument constructor does not arrange.
                Message message = new Message();
                message.obj = position;
                message.what = 1147;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Linear scan for the first row whose first-pinyin string, upper-cased, starts with the given
     * character; returns -1 when none does. Every entry's first pinyin must be non-empty, or
     * charAt(0) throws.
     */
    public int getPositionForSelection(int section) {
        for (int i = 0; i < ptData.size(); i++) {
            String Fpinyin = ptData.get(i).getFirstPinYin();
            char first = Fpinyin.toUpperCase().charAt(0);
            if (first == section) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder {
        private TextView tv_patient_name;
        private TextView tv_visit_patient;
        private ImageView iv_patient_avater;
        private TextView tvSent;
        private TextView tv_index;
    }

}
