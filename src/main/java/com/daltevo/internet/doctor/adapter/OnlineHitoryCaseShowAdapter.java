/*
 * Shows one history row per CaseAllBean.DataBean: its creation time, how many patients it covers,
 * their names and its remarks. The list is fixed at construction and held by reference, with no
 * method to replace it. The two static helpers turn epoch milliseconds into text, and getView
 * formats through them with one shared pattern.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.CaseAllBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OnlineHitoryCaseShowAdapter extends BaseAdapter {
	private Context mConstant;

	private List<CaseAllBean.DataBean> caseBeenList = new ArrayList<>();
	/**
	 * Shared by all instances; formats year, month, day and 24-hour time in the device's default
	 * locale and time zone.
	 */
	private static final DateFormat DEFAULT_FORMAT1 = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm", Locale.getDefault());
	public OnlineHitoryCaseShowAdapter(Context context, List<CaseAllBean.DataBean> list) {
		mConstant = context;
		caseBeenList = list;
	}
	@Override
	public int getCount() {
		return caseBeenList.size();
	}
	@Override
	public Object getItem(int position) {
		return caseBeenList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mConstant).inflate(
					R.layout.activity_set_history_case_item, null);
			holder = new ViewHolder();
			holder.tvTime = convertView.findViewById(R.id.tv_time);
			holder.tvDate1 = convertView.findViewById(R.id.tv_1);
			holder.tvDate2 = convertView.findViewById(R.id.tv_2);
			holder.tvDate3 = convertView.findViewById(R.id.tv_3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getCreateTime is read as epoch milliseconds and rendered with DEFAULT_FORMAT1.
		holder.tvTime.setText(millis2Stringss(caseBeenList.get(position).getCreateTime()));
		// The count is the size of the name list followed by a fixed label, e.g. three names give
		// "3随访对象".
		holder.tvDate1.setText(caseBeenList.get(position).getPatientName().size()+"随访对象");
		// One name is shown as is; otherwise all names are joined with commas, e.g. [A, B] builds
		// "A,B," and shows "A,B", while an empty list shows an empty string.
		if (caseBeenList.get(position).getPatientName().size()==1) {
			holder.tvDate2.setText(caseBeenList.get(position).getPatientName().get(0));
		} else {
			StringBuffer appdName=new StringBuffer();
			for (int i = 0; i < caseBeenList.get(position).getPatientName().size(); i++) {
				appdName.append(caseBeenList.get(position).getPatientName().get(i)+",");
			}
			// strip the trailing separator
			holder.tvDate2.setText(appdName.length() > 0 ? appdName.toString().substring(0,appdName.toString().length()-1) : "");
		}
		// Remarks follow the same rule but join with newlines, so each remark gets its own line.
		if (caseBeenList.get(position).getRemark().size()==1) {
			holder.tvDate3.setText(caseBeenList.get(position).getRemark().get(0));
		} else {
			StringBuffer appdName=new StringBuffer();
			for (int i = 0; i < caseBeenList.get(position).getRemark().size(); i++) {
				appdName.append(caseBeenList.get(position).getRemark().get(i)+"\n");
			}
			holder.tvDate3.setText(appdName.length() > 0 ? appdName.toString().substring(0,appdName.toString().length()-1) : "");

		}
		return convertView;
	}
	public static String millis2Stringss(final long millis) {
		return millis2String(millis, DEFAULT_FORMAT1);
	}
	/**
	 * Works for any DateFormat; the result depends on that format's own locale and time zone.
	 */
	public static String millis2String(final long millis, final DateFormat format) {
		return format.format(new Date(millis));
	}
	class ViewHolder {
		TextView tvTime,tvDate1,tvDate2,tvDate3;

	}
}
