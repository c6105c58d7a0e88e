/*
 * A TextWatcher that compares the text captured in beforeTextChanged with charMaxNum after each
 * edit. When that text is longer, it shows a toast and deletes the character just before the
 * cursor. charMinNum is stored but not read here.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CheckEditChangedCountListener implements TextWatcher {
	
	private Context context;
//	最小字数
	private int charMinNum;
//	最大字数
	private int charMaxNum;
	private EditText edtText;
	private CharSequence temp;
	private int editStart;
	private int editEnd;
	
	public CheckEditChangedCountListener() {}

	public CheckEditChangedCountListener(Context mContest, int min,
			int max, EditText edt) {
		super();
		this.context = mContest;
		this.charMinNum = min;
		this.charMaxNum = max;
		this.edtText = edt;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		temp = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		editStart = edtText.getSelectionStart();
		editEnd = edtText.getSelectionEnd();
		if (temp.length() > charMaxNum) {
			Utils.showToast(context, "你输入的字数已经超过"+charMaxNum);
			s.delete(editStart - 1, editEnd);
			int tempSelection = editEnd;
			// Setting the text again reruns this watcher, with temp refreshed by
			// beforeTextChanged. The cursor is then put back at the selection end that was read
			// before the delete.
			edtText.setText(s);
			edtText.setSelection(tempSelection);
		}
	}

}
