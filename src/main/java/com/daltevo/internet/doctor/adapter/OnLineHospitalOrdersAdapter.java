/*
 * Fills a list of online-hospital orders, one row per order, with the doctor's photo, the order
 * status, the patient's details and the times. A caller passes a list to upData, and the view then
 * calls getView for each visible row. getView reuses recycled rows through a ViewHolder. It picks
 * which layout blocks to show from the service type. Each row's chat area opens ChatActivity for
 * that order's customer.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OnLineHospitalOrdersAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before the first upData; after that it is the caller's
	 * own list, not a copy.
	 */
	private List<OnLineHosOrdersBeen> mDateList = new ArrayList<>();
	private Context mContext;
	private SpannableStringBuilder spanBuilder;
	/**
	 * One listener per adapter, handed to every head-image request so the fade-in runs only the
	 * first time a given image URI loads.
	 */
	private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
	public OnLineHospitalOrdersAdapter(Context context) {
		this.mContext=context;
	}
	/**
	 * Swaps in the given list and redraws; a null list would make the next getCount throw.
	 */
	public void upData(List<OnLineHosOrdersBeen> mList) {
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
		// The id is just the row index, so an id does not stay with an order once upData changes
		// the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up views only for a fresh row; a recycled row keeps every visibility,
		// colour and text from its last order, so each branch below must set them again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.online_hospital_orders_item, null,false);
			holder.imgHead=(CircleImageView) convertView.findViewById(R.id.img_head_view);
			holder.tvDocname=(TextView) convertView.findViewById(R.id.tv_doc_name);
			holder.tvServiceStyle=(TextView) convertView.findViewById(R.id.tv_doc_service);
			holder.tvService=(TextView) convertView.findViewById(R.id.tv_service);
			holder.tvPaName=(TextView) convertView.findViewById(R.id.tv_pa_name);
			holder.tvPaAge=(TextView) convertView.findViewById(R.id.tv_pa_age);
			holder.tvPaSex=(TextView) convertView.findViewById(R.id.tv_pa_sex);
			holder.tvPaMain=(TextView) convertView.findViewById(R.id.tv_main_info);
			holder.tvPaTime=(TextView) convertView.findViewById(R.id.tv_sent_date);
			holder.tvPaIme=(TextView) convertView.findViewById(R.id.tv_sent_im);
			holder.tvVisitTime=(TextView) convertView.findViewById(R.id.tv_time_visit);
			holder.relShow=(RelativeLayout)convertView.findViewById(R.id.rel_5);
			holder.rel_3=(RelativeLayout)convertView.findViewById(R.id.rel_3);
			holder.rel_6=(RelativeLayout)convertView.findViewById(R.id.rel_6);
			holder.tvTitle4=(TextView)convertView.findViewById(R.id.tvTitle4);
			holder.tv_service6=(TextView)convertView.findViewById(R.id.tv_service6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageAware imageAware = new ImageViewAware(holder.imgHead, false);
		// The stored image name is appended to a fixed base path, and Utils.getOptions supplies
		// tdf_home_head as the placeholder.
		ImageLoader.getInstance().displayImage("https://www.medical-app.example/files/" + mDateList.get(position).getHeardimage(),
				imageAware, Utils.getOptions(R.drawable.tdf_home_head), anImageLoadingListener);
		holder.tvDocname.setText(mDateList.get(position).getDoctorName());
		// Cancelled (已取消) and completed (已完成) orders get the main_normal colour; every other
		// status gets main_pre.
		if(mDateList.get(position).getStatus().equals("已取消")||
				mDateList.get(position).getStatus().equals("已完成")){
			holder.tvServiceStyle.setTextColor(mContext.getResources().getColor(R.color.main_normal));
		}else{
			holder.tvServiceStyle.setTextColor(mContext.getResources().getColor(R.color.main_pre));
		}
		holder.tvServiceStyle.setText(mDateList.get(position).getStatus());
		holder.tvService.setText(mDateList.get(position).getServerType());
		holder.tvPaName.setText(mDateList.get(position).getCustomerName());
		// Appends the years suffix, so an age of 30 shows as "30岁".
		holder.tvPaAge.setText(mDateList.get(position).getCustomerAge()+"岁");
		holder.tvPaSex.setText(mDateList.get(position).getCustomerSex());
		holder.tvPaMain.setText(mDateList.get(position).getDescription());
		holder.tvPaTime.setText(mDateList.get(position).getCreateTime());
		// Family-doctor (家庭医生) orders hide rel_3, show rel_6 with the plan tier, label the time as
		// a signing time and always show the visit row.
		if(mDateList.get(position).getServerType().equals("家庭医生")){
			holder.rel_3.setVisibility(View.GONE);
			holder.rel_6.setVisibility(View.VISIBLE);
			holder.tvTitle4.setText("签约时间：");
			holder.relShow.setVisibility(View.VISIBLE);
			holder.tvVisitTime.setText(mDateList.get(position).getVisitTime());
			// family doctor plan codes: monthly, quarterly, yearly
			if(mDateList.get(position).getServerTypeForFamily().equals("042001")){
				holder.tv_service6.setText("月度版");
			}else if(mDateList.get(position).getServerTypeForFamily().equals("042002")){
				holder.tv_service6.setText("季度版");
			}else if(mDateList.get(position).getServerTypeForFamily().equals("042003")){
				holder.tv_service6.setText("年度版");
			}
		}else{
			// Every other service type shows rel_3 instead and labels the time as an appointment
			// time.
			holder.rel_3.setVisibility(View.VISIBLE);
			holder.rel_6.setVisibility(View.GONE);
			holder.tvTitle4.setText("预约时间：");
			if(mDateList.get(position).getServerType().equals("健康咨询")){
				// Health consultations (健康咨询) hide the visit row with INVISIBLE, so it keeps its
				// space; its text is not refreshed because it cannot be seen.
				holder.relShow.setVisibility(View.INVISIBLE);
			}else{
				holder.relShow.setVisibility(View.VISIBLE);
				holder.tvVisitTime.setText(mDateList.get(position).getVisitTime());
			}
		}
		// A new listener replaces the old one on each bind. The final position is read from
		// mDateList at click time, so a list swapped in by upData is indexed by that position.
		convertView.findViewById(R.id.rel_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChatActivity.class);
				// The chat id is "customer_" plus the lower-cased fatherId; for example, "AB12"
				// becomes "customer_ab12".
				intent.putExtra("userId", "customer_"+mDateList.get(position).getFatherId().toLowerCase());
				intent.putExtra("chatType", EMMessage.ChatType.Chat);
				String name = null;
				// An empty doctor name falls back to the chat id as the title; a null name fails
				// this test and is passed on as null.
				if("".equals(mDateList.get(position).getDoctorName())){
					name = "customer_"+mDateList.get(position).getFatherId().toLowerCase();
				}else{
					name = mDateList.get(position).getDoctorName();
				}
				intent.putExtra("Name", name);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		CircleImageView imgHead;
		TextView tvDocname,tvServiceStyle,tvService,tvPaName,tvPaAge,
		tvPaSex,tvPaMain,tvPaTime,tvPaIme,tvVisitTime,tvTitle4,tv_service6;
		RelativeLayout relShow,rel_3,rel_6;
	}

	/**
	 * The displayImages list is static, so all instances of this nested class share one record of
	 * shown URIs.
	 */
	public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

		static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed or empty load passes a null bitmap and is skipped, so that URI can still
			// fade in later.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first successful load of a URI fades in over 500 ms and records the URI;
				// later loads of the same URI appear at once. Nothing here clears the record.
				boolean firstDisplay = !displayImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayImages.add(imageUri);
				}
			}
		}
	}


}
