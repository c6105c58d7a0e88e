/*
 * Backs a list of editable case rows: each row shows a date and an EditText whose edits are
 * written straight back into that row's OnlineAddCaseBeen. Clicks on a row area or on its delete
 * area are posted to the caller's Handler, carrying the row index. The flag given at construction
 * decides which date field is shown and whether delete is visible. upData swaps in the caller's
 * own list, so the beans the rows edit are the caller's objects.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnlineAddCaseBeen;

import java.util.ArrayList;
import java.util.List;

public class OnlineAddCaseShowAdapter extends BaseAdapter {
	private Context mConstant;
	private LayoutInflater inflater;
	private List<OnlineAddCaseBeen> caseBeenList = new ArrayList<>();
	private Handler handler;
	/**
	 * Fixed for the adapter's life: false shows getRunTimeStr with an empty fallback and hides
	 * delete, true shows getRunTime and shows delete.
	 */
	private boolean flag;

	public OnlineAddCaseShowAdapter(Context context, Handler hadler,
			boolean falg) {
		mConstant = context;
		handler = hadler;
		flag = falg;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list must not be null, since getCount calls size on it; it is kept by reference, so
	 * remarks typed into rows change the caller's beans directly.
	 */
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
					R.layout.activity_set_invitation_prescribing_add_case_item,
					null, false);
			holder = new ViewHolder();
			holder.edtCase = (EditText) convertView.findViewById(R.id.edt_count);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.linTop = (LinearLayout) convertView.findViewById(R.id.lin_top);
			holder.linBottom = (LinearLayout) convertView.findViewById(R.id.lin_bottom);
			holder.relDele = (RelativeLayout) convertView.findViewById(R.id.rel_dele);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!flag) {
			if (!TextUtils.isEmpty(caseBeenList.get(position).getRunTimeStr())) {
				holder.tvDate.setText(caseBeenList.get(position).getRunTimeStr());
			} else {
				holder.tvDate.setText("");
			}
			holder.relDele.setVisibility(View.GONE);
		} else {
			holder.tvDate.setText(caseBeenList.get(position).getRunTime());
			holder.relDele.setVisibility(View.VISIBLE);
		}
		// With more than one row, the first hides its top bar (INVISIBLE, so its space is kept),
		// the last drops its bottom bar (GONE) and middle rows show both; e.g. count 3 gives row 0
		// top hidden, row 1 both, row 2 bottom gone. A single row hides both.
		if (getCount() > 1) {
			if (position==0) {
				holder.linTop.setVisibility(View.INVISIBLE);
				holder.linBottom.setVisibility(View.VISIBLE);
			} else {
				holder.linTop.setVisibility(View.VISIBLE);
				holder.linBottom.setVisibility(View.VISIBLE);
				if ((getCount()-1)==position) {
					holder.linBottom.setVisibility(View.GONE);
				}
			}
		} else {
			holder.linTop.setVisibility(View.INVISIBLE);
			holder.linBottom.setVisibility(View.GONE);
		}
		OnlineAddCaseBeen itemObj=caseBeenList.get(position);
		// drop the watcher left on a recycled view before setting the new text
		if (holder.edtCase.getTag() instanceof TextWatcher) {
			holder.edtCase.removeTextChangedListener((TextWatcher)holder.edtCase.getTag());
		}
		// The new watcher is attached only after setText, so filling the field for this position
		// does not fire setRemark.
		holder.edtCase.setText(itemObj.getRemark());
		TextWatcher watcher=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Empty input is stored as an empty string, never null.
				if (TextUtils.isEmpty(s)) {
					itemObj.setRemark("");
				} else {
					itemObj.setRemark(s.toString());
				}
			}
		};
		holder.edtCase.addTextChangedListener(watcher);;
		// Kept on the EditText so the next reuse of this view can find and remove it before
		// binding another position.
		holder.edtCase.setTag(watcher);
		// Listeners are replaced on every bind, so the posted position is always the row currently
		// shown; a row click posts what 1140 with the position boxed as an Integer in obj.
		convertView.findViewById(R.id.rel_1_1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message message = new Message();
						message.what = 1140;
						message.obj = position;
						handler.sendMessage(message);
					}
				});
		// Delete clicks post what 1141 with the position; the listener is set even when flag has
		// hidden this view.
		holder.relDele.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 1141;
				message.obj = position;
				handler.sendMessage(message);
			}
		});
		return convertView;
	}

	class ViewHolder {
		EditText edtCase;
		TextView tvDate;
		LinearLayout linTop,linBottom;
		RelativeLayout relDele;
	}
}
