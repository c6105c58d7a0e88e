/*
 * Shows a sex picker built from a RadioGroup under a title bar whose top spacer is sized to the
 * status bar. The confirm listener reads the checked button of rg_sex; no code in this class sets
 * a result or finishes the screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

/**
 * 变更真实性别
 */
public class ChangeSexActivity extends BaseActivity {

	private TextView tv_title_common;
	private TextView tv_more_common;
	private LinearLayout head_top;
	private ImageView btn_back_common;
	/**
	 * Holds the sex options; cb_man_select is one of its button ids.
	 */
	private RadioGroup rg_sex;

	private Context mContext;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sex_name);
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
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);

	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title_common.setText("真实性别");

		btn_back_common.setVisibility(View.VISIBLE);

		tv_more_common.setText("确认");

		// getCheckedRadioButtonId returns -1 when nothing is checked, which also differs from
		// cb_man_select.
		tv_more_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击确认按钮操作，尚无实际处理
				if (rg_sex.getCheckedRadioButtonId() != R.id.cb_man_select){
					rg_sex.getCheckedRadioButtonId();
				}
			}
		});
		// Sizes the header spacer to the status bar height.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		linearParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(linearParams);
	}

	@Override
	public void onClickEvent(View v) {
		// No ids are handled here, so any click routed to this method is ignored.
		switch (v.getId()){

		}
	}
}
