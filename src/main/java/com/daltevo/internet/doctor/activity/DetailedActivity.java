/*
 * Shows the account detail screen as two swipeable pages, balance details and transaction details,
 * under a tab bar. dealLogicAfterInitView builds both fragments and the ViewPager adapter in
 * initControls. It then sets the title, back button and status-bar spacer, using views that
 * initView has already looked up.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FindTabAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.fragment.BalanceFragment;
import com.daltevo.internet.doctor.fragment.TransactionFragment;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailedActivity extends BaseActivity {

	private TabLayout tab_FindFragment_title;
	private ViewPager vp_FindFragment_pager;

	private List<Fragment> list_fragment;
	private List<String> list_title;

	private BalanceFragment balanceFragment;
	private TransactionFragment transactionFragment;
	private FindTabAdapter fAdapter;
	private LinearLayout head_top;
	private TextView tv_title_common, tv_more_common;
	private ImageView btn_back_common;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_detailed);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		head_top = (LinearLayout) findViewById(R.id.head_top);
		tv_title_common = (TextView) findViewById(R.id.tv_title_common);
		tv_more_common = (TextView) findViewById(R.id.tv_more_common);
		btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
	}



	@Override
	public void dealLogicAfterInitView() {
		// initControls looks up its own views, but the title, back button and header code below
		// use fields that only initView fills.
		initControls();

		tv_title_common.setText("明细");


		btn_back_common.setVisibility(View.VISIBLE);
		btn_back_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The cast assumes head_top sits directly inside a LinearLayout.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		// 标题栏顶部占位高度设为状态栏高度
		linearParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(linearParams);
	}



	private void initControls() {


		tab_FindFragment_title = (TabLayout) findViewById(R.id.top_tab_layout);
		vp_FindFragment_pager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);

		//创建fragment的集合
		balanceFragment = new BalanceFragment();
		transactionFragment = new TransactionFragment();


		// Fragments and titles are paired by index: position 0 is balanceFragment with the first
		// title, and position 1 is transactionFragment with the second.
		list_fragment = new ArrayList<Fragment>();
		list_fragment.add(balanceFragment);
		list_fragment.add(transactionFragment);



		//创建标签页的集合
		list_title = new ArrayList<String>();
		list_title.add("余额明细");
		list_title.add("交易明细");


		//设置页签
		tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(0)),true);
		tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(1)),false);

		//viewpage的适配器
		fAdapter = new FindTabAdapter(getSupportFragmentManager(),list_fragment,list_title);
		vp_FindFragment_pager.setAdapter(fAdapter);


		//tablayout的viewpage联动
		tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);//将TabLayout和ViewPager绑在一起。


	}




	@Override
	public void onClickEvent(View v) {

	}

}
