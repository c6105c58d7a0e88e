/*
 * Shows each OnlineCaseItemBeen as one row holding its plan name. upData replaces the held list
 * and asks the list view to redraw, and rows are inflated once and reused through a ViewHolder
 * stored as the view's tag.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnlineCaseItemBeen;

import java.util.ArrayList;
import java.util.List;

public class OnlineCaseShowAdapter extends BaseAdapter {
	private Context mConstant;
	private LayoutInflater inflater;
	private List<OnlineCaseItemBeen> caseBeenList = new ArrayList<>();

	public OnlineCaseShowAdapter(Context context) {
		mConstant = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list must not be null, since getCount and getView read it directly; it is kept by
	 * reference, not copied.
	 */
	public void upData(List<OnlineCaseItemBeen> mList){
		caseBeenList =mList;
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
		// A null convertView means no recycled row is available, so one is inflated and its
		// TextView lookup cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_set_invitation_prescribing_case_item,
					null, false);
			holder = new ViewHolder();
			holder.tvCaseName = (TextView) convertView
					.findViewById(R.id.tv_case_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvCaseName.setText(caseBeenList.get(position).getPlanName());
		return convertView;
	}

	class ViewHolder {
		TextView tvCaseName;
	}
}
