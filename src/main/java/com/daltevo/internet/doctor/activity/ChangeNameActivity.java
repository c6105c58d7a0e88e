/*
 * Edits the user's real name. The current name comes in as the "name" extra and is placed in the
 * field with the cursor at its end. The confirm button sends the trimmed text back under the same
 * key with RESULT_OK, and an empty result shows a toast and keeps the screen open. The clear icon
 * uses the activity as its listener and is handled in onClickEvent.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;

/**
 * 变更姓名
 */
public class ChangeNameActivity extends BaseActivity {

	private TextView tv_title_common;
	private TextView tv_more_common;
	private LinearLayout head_top;
	private ImageView btn_back_common;
	private EditText et_real_name;
	private ImageView im_clear;

	private Context mContext;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_change_name);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mContext = getApplicationContext();
	}

	@Override
	public void initView() {
		head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
		tv_title_common = (TextView)findViewById(R.id.tv_title_common);
		tv_more_common = (TextView)findViewById(R.id.tv_more_common);

		btn_back_common = (ImageView)findViewById(R.id.btn_back_common);
		et_real_name = (EditText) findViewById(R.id.et_real_name);
		im_clear = (ImageView)findViewById(R.id.im_clear);

	}

	@Override
	public void dealLogicAfterInitView() {

		String name = getIntent().getStringExtra("name");
		et_real_name.setText(name);
		// Puts the cursor after the last character; the caller must supply the "name" extra,
		// because a null name would throw here.
		et_real_name.setSelection(name.length());

		tv_title_common.setText("真实姓名");
		btn_back_common.setVisibility(View.VISIBLE);
		btn_back_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_more_common.setVisibility(View.VISIBLE);
		tv_more_common.setText("确认");
		tv_more_common.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view){  //点击确认按钮操作
				// Trimming makes a name of only spaces count as empty, so it is rejected below.
				String name = et_real_name.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra("name",name);
				if(!"".equals(name)&&name != null){
					setResult(RESULT_OK,intent);

					// Hides the keyboard through the focused view's window token before closing;
					// both branches finish the screen.
					if (com.daltevo.internet.doctor.activity.BaseActivity.isSoftInputShow(ChangeNameActivity.this)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						finish();
					}else {
						finish();
					}
				}else{
					Utils.showToast(ChangeNameActivity.this,"姓名不能为空");
				}
			}
		});

		// onClickEvent below handles the im_clear id by emptying the field.
		im_clear.setOnClickListener(this);

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		linearParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(linearParams);
	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.im_clear){
			et_real_name.setText("");
		}
	}
}
