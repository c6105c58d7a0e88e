/*
 * Builds invitation rows: each OnlineAddCaseBeen becomes a sentence naming the logged-in doctor
 * and a follow-up date, with the date enlarged and coloured, and the bean's remark below it. The
 * date comes from adding the creation time and run time, both parsed from strings as longs. A
 * divider under each row is hidden on the last one.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineAddCaseBeen;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.ArrayList;
import java.util.List;

public class OnlineMainCaseShowAdapter extends BaseAdapter {
	private Context mConstant;
	private LayoutInflater inflater;
	private List<OnlineAddCaseBeen> caseBeenList = new ArrayList<>();

	public OnlineMainCaseShowAdapter(Context context) {
		mConstant = context;
		inflater = LayoutInflater.from(context);
	}

	public void upData(List<OnlineAddCaseBeen> mList) {
		caseBeenList = mList;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(
					R.layout.activity_set_invitation_main_prescribing_case_item,
					null, false);
			holder = new ViewHolder();
			holder.tvCase1 = (TextView) convertView.findViewById(R.id.tv_case_1);
			holder.tvCase2 = (TextView) convertView.findViewById(R.id.tv_case_2);
			holder.view =  convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last row hides its divider, so no line trails the list.
		if ((getCount()-1) == position) {
			holder.view.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		StringBuffer sb = new StringBuffer();
		// The doctor's name is read from the stored login info on every bind, so rows reflect
		// whoever is logged in at that moment.
		sb.append(LoginReInfoSharedPrefHelper.getInstance(mConstant).getLoginReInfo(mConstant).getName()+"医生邀请您于");
		// start and end record where the date text sits in sb, so the span below covers exactly
		// the date.
		int start = sb.length();
		// Both fields must parse as long; e.g. createTime "1000" and runTime "500" pass 1500 to
		// VeDate.getDateToString, and a non-numeric value makes parseLong throw.
		sb.append(VeDate.getDateToString((Long.parseLong(caseBeenList.get(position).getCreateTime()) + Long.parseLong(caseBeenList.get(position).getRunTime()))));
		int end = sb.length();
		sb.append("进行线上随访");
		// highlight the follow-up date in red
		ColorStateList redColors = ColorStateList.valueOf(0xFFFF0000);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sb.toString());
		// Size 48 is in pixels; a null family keeps the TextView's own typeface.
		TextAppearanceSpan textSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 48,redColors, null);
		// EXCLUSIVE_INCLUSIVE would stretch the span over text inserted at its end, but nothing is
		// added to the builder afterwards.
		spanBuilder.setSpan(textSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.tvCase1.setText(spanBuilder);
		holder.tvCase2.setText(caseBeenList.get(position).getRemark());
		return convertView;
	}

	class ViewHolder {
		TextView tvCase1,tvCase2;
		View view;
	}
}
