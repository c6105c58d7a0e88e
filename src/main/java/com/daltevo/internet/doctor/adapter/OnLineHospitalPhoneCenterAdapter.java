/*
 * Lists the phone-consultation requests a doctor can take. Each row shows the request time, the
 * doctor's photo and name, the price, the description and the service type. A status-driven button
 * goes with each row. upData replaces the list, and getView binds recycled rows through a
 * ViewHolder. Tapping the button on an open request does not act on the row itself. It posts a
 * message carrying the row position to the Handler given at construction, and the Handler's owner
 * does the work.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnlineHosPhoneCenterBeen;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OnLineHospitalPhoneCenterAdapter extends BaseAdapter {
	/**
	 * Empty until upData; afterwards it holds the caller's list itself, and the Handler's receiver
	 * gets only positions into it.
	 */
	private List<OnlineHosPhoneCenterBeen> mDateList = new ArrayList<>();
	private Context mContext;
	private SpannableStringBuilder spanBuilder;
	private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
	/**
	 * Receives the accept requests that getView posts.
	 */
	private Handler mHander;
	public OnLineHospitalPhoneCenterAdapter(Context context,Handler mHander) {
		this.mContext=context;
		this.mHander=mHander;
	}
	/**
	 * Swaps the list and redraws; a null list would make the next getCount throw.
	 */
	public void upData(List<OnlineHosPhoneCenterBeen> mList) {
		this.mDateList=mList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mDateList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row index used as id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are found once per inflated row; recycled rows keep the old texts, enabled state
		// and background until rebound below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.online_hospital_phone_center_item, null,false);
			holder.imgHead=(CircleImageView) convertView.findViewById(R.id.img_patient);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_sent_date);
			holder.tvPaName=(TextView) convertView.findViewById(R.id.tv_patient_name);
			holder.tvMain=(TextView) convertView.findViewById(R.id.tv_word);
			holder.tvService=(TextView) convertView.findViewById(R.id.tv_service);
			holder.tvPrice=(TextView) convertView.findViewById(R.id.tv_setMoney);
			holder.tvTitle1=(TextView) convertView.findViewById(R.id.tv_title_1);
			holder.tvTitle2=(TextView) convertView.findViewById(R.id.tv_title_2);
			holder.relClick=(RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// createTime must be a decimal number string such as "1500000000000"; anything else throws
		// NumberFormatException from Long.parseLong before the row is bound.
		holder.tvTime.setText(VeDate.getDateToStringTime(Long.parseLong(mDateList.get(position).getCreateTime())));
		ImageAware imageAware1 = new ImageViewAware(holder.imgHead, false);
		// Built from the same fixed base path plus the stored image name; this request passes no
		// listener.
		ImageLoader.getInstance().displayImage("https://www.medical-app.example/files/" + mDateList.get(position).getDoctorHeaderImage(),
				imageAware1, Utils.getOptions(R.drawable.tdf_home_head));
		holder.tvPaName.setText(mDateList.get(position).getDoctorName());
		// Appends the currency suffix, so a price of 50 reads "50元".
		holder.tvPrice.setText(mDateList.get(position).getServerPrice()+"元");
		holder.tvMain.setText(mDateList.get(position).getDisDescription());
		holder.tvService.setText(mDateList.get(position).getServerType());
		// Both labels are cleared first because each status fills only one of them, and a recycled
		// row would otherwise show the last order's label as well.
		holder.tvTitle1.setText("");
		holder.tvTitle2.setText("");
		// call states: 101 open, 102 taken, 103 cancelled, 104 handled by another doctor
		switch(mDateList.get(position).getStatus()){
		case "101":
			// Only an open request (101) gets the accept label, an enabled button and the active
			// background.
			holder.tvTitle1.setText("立即接单");
			holder.relClick.setEnabled(true);
			holder.relClick.setBackgroundResource(R.drawable.btn_set_money_background);
			break;
		case "102":
			holder.tvTitle2.setText("已接单");
			holder.relClick.setEnabled(false);
			holder.relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
			break;
		case "103":
			holder.tvTitle2.setText("已取消");
			holder.relClick.setEnabled(false);
			holder.relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
			break;
		case "104":
			holder.tvTitle2.setText("其他医生已处理");
			holder.relClick.setEnabled(false);
			holder.relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
			break;
		default:
			break;
		}
		// Rebound on each getView so the captured position matches the row now shown.
		holder.relClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is checked again at click time against the current list, so a request
				// that has since changed status sends nothing.
				if(mDateList.get(position).getStatus().equals("101")){
					Message msg=new Message();
					// The Handler tells this message apart by what=1139, and obj is the row
					// position, boxed as an Integer.
					msg.what=1139;
					msg.obj = position;
					mHander.sendMessage(msg);
				}
			}
		});
		return convertView;
	}
	private class ViewHolder {
		CircleImageView imgHead;
		TextView tvTime,tvPaName,tvMain,tvService,tvPrice,tvTitle1,tvTitle2;
		RelativeLayout relClick;
	}

	/**
	 * The static displayImages list is shared by all instances of this nested class, across
	 * adapters.
	 */
	public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

		static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is skipped, so a failed URI is not recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades in for 500 ms only on the first successful display of a URI, then records
				// it; nothing here removes entries.
				boolean firstDisplay = !displayImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayImages.add(imageUri);
				}
			}
		}
	}


}
