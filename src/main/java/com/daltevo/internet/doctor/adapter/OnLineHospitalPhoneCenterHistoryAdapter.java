/*
 * Shows a doctor's past and ongoing phone consultations, one row per record. Each row has the
 * formatted time, the doctor's photo and name, the service type and a coloured status label.
 * upData replaces the list, and getView binds recycled rows through a ViewHolder. The rows are
 * display-only and have no click handling.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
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
import com.daltevo.internet.doctor.been.OnlineHosPhoneCenterBeen;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OnLineHospitalPhoneCenterHistoryAdapter extends BaseAdapter {
	/**
	 * Starts empty, then holds whichever list upData last passed in, with no copy made.
	 */
	private List<OnlineHosPhoneCenterBeen> mDateList = new ArrayList<>();
	private Context mContext;
	private SpannableStringBuilder spanBuilder;
	private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
	public OnLineHospitalPhoneCenterHistoryAdapter(Context context) {
		this.mContext=context;
		
	}
	/**
	 * Replaces the data and redraws; passing null would make getCount throw on the next layout.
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
		// Position doubles as id, so ids are not tied to a record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the views only for new rows; recycled ones come back with the
		// previous record's texts and colour.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.online_hospital_phone_center_history_item, null,false);
			holder.imgHead=(CircleImageView) convertView.findViewById(R.id.img_patient);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_patient_service_time);
			holder.tvPaName=(TextView) convertView.findViewById(R.id.tv_patient_name);
			holder.tvService=(TextView) convertView.findViewById(R.id.tv_patient_service);
			holder.tvStyle=(TextView) convertView.findViewById(R.id.tv_patient_service_style);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Like the request list, createTime must parse as a long; a non-numeric value throws
		// NumberFormatException. Here it goes to a different VeDate formatter.
		holder.tvTime.setText(VeDate.getBirthDateToString2(Long.parseLong(mDateList.get(position).getCreateTime())));
		ImageAware imageAware1 = new ImageViewAware(holder.imgHead, false);
		// The stored value is passed to the loader as is, with no base path added, so it must
		// already be a complete URI.
		ImageLoader.getInstance().displayImage(mDateList.get(position).getDoctorHeaderImage(),
				imageAware1, Utils.getOptions(R.drawable.tdf_home_head));
		holder.tvPaName.setText(mDateList.get(position).getDoctorName());
		holder.tvService.setText(mDateList.get(position).getServerType());
		// call states: 102 in progress, 105 finished
		switch(mDateList.get(position).getStatus()){
		// 102 shows "in progress" (进行中) in main_pre, and 105 shows "finished" (已结束) in
		// app_login_line.
		case "102":
			holder.tvStyle.setText("进行中");
			holder.tvStyle.setTextColor(mContext.getResources().getColor(R.color.main_pre));
			break;
		case "105":
			holder.tvStyle.setText("已结束");
			holder.tvStyle.setTextColor(mContext.getResources().getColor(R.color.app_login_line));
			break;
		default:
			break;
		}
		return convertView;
	}
	private class ViewHolder {
		CircleImageView imgHead;
		TextView tvTime,tvPaName,tvService,tvStyle;
	}

	/**
	 * The static displayImages list is shared by every instance of this nested class.
	 */
	public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

		static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Loads that deliver no bitmap are skipped and not recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI fades in over 500 ms the first time it loads successfully, and then it is
				// remembered. Repeat loads show at once, because the list is never cleared here.
				boolean firstDisplay = !displayImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayImages.add(imageUri);
				}
			}
		}
	}


}
