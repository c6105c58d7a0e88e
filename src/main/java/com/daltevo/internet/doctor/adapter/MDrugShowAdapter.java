/*
 * Binds each PrescriptionBody in the list to a recycled list_drug_item row, inflating the row and
 * caching its five TextViews in a ViewHolder tag only when no view is offered for reuse.
 * getMedicineDescription is split at its first "**": the text before it, with each "|" widened to
 * four spaces, goes to drug_detail_yongfa, and the text after it goes to drug_detail_beizhu.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PrescriptionBody;

import java.util.List;

public class MDrugShowAdapter extends BaseAdapter {
	private List<PrescriptionBody> mListSize;
	private Context mContext;
	private String result;


	public MDrugShowAdapter(Context mContext, List<PrescriptionBody> listsize) {
		this.mListSize = listsize;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mListSize.size();
		}

		@Override
				public Object getItem(int position) {
		return mListSize.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_drug_item, null);
			viewHolder.drug_detail_name = (TextView) convertView
						.findViewById(R.id.drug_detail_name);
			viewHolder.drug_detail_mach = (TextView) convertView
						.findViewById(R.id.drug_detail_mach);
			viewHolder.drug_detail_guige = (TextView) convertView
						.findViewById(R.id.drug_detail_guige);
			viewHolder.drug_detail_yongfa = (TextView) convertView
						.findViewById(R.id.drug_detail_yongfa);
			viewHolder.drug_detail_beizhu = (TextView) convertView
						.findViewById(R.id.drug_detail_beizhu);
			convertView.setTag(viewHolder);
			} else {
			viewHolder = (ViewHolder) convertView.getTag();
			}
		
		// Example: "a|b**c" puts "a    b" into drug_detail_yongfa and "c" into drug_detail_beizhu.
		// Only the first "**" splits, so "x**y**z" leaves "y**z" as the remainder.
		String temp = mListSize.get(position).getMedicineDescription();
		if(temp.contains("**")){
			String result;
			int indexOf = temp.indexOf("**");
			int leng = indexOf;
			indexOf = temp.indexOf("**");
			 result = temp.substring(0, indexOf);
			String s1 = result.replaceAll("\\u007C", "    ");
			result = temp.substring(leng + 2, temp.length());
			
			viewHolder.drug_detail_yongfa.setText(String.valueOf(s1));
			viewHolder.drug_detail_beizhu.setText(result);
		}else{
			// With no "**" the whole description goes to drug_detail_yongfa and drug_detail_beizhu
			// gets a fixed placeholder, so a recycled row never keeps the previous item's text.
			viewHolder.drug_detail_yongfa.setText(temp);
			viewHolder.drug_detail_beizhu.setText("无");
		}
		
			// The shown number is position + 1, so the first row reads "1、" followed by
			// getDirName.
			viewHolder.drug_detail_name.setText(String.valueOf(position+1 + "、" + mListSize.get(position).getDirName()));
		// A null or empty spec falls back to a fixed placeholder instead of leaving the view blank
		// or stale.
		if(mListSize.get(position).getGuiGe() != null && !TextUtils.isEmpty(mListSize.get(position).getGuiGe())){
			viewHolder.drug_detail_guige.setText(String.valueOf(mListSize.get(position).getGuiGe()) );		
		}else{
			viewHolder.drug_detail_guige.setText(String.valueOf("无规格"));
		}
			// The count is printed as getMedicineNumber followed by a fixed unit suffix.
			viewHolder.drug_detail_mach.setText(String.valueOf(mListSize.get(position).getMedicineNumber() + "盒"));

			return convertView;

		}

	class ViewHolder {
		TextView drug_detail_name , drug_detail_mach , drug_detail_guige , drug_detail_yongfa , drug_detail_beizhu;
	}
	}
