/*
 * Shows a two-tab screen in which a ViewPager switches between two fragments, with a text label
 * for each tab and an indicator image under them. onCreate finds the views, puts both fragments
 * into one list that it hands to the pager adapter, and then sizes the indicator to half the
 * screen width. The pager listener moves the indicator while the user drags, recolours the labels
 * and stores the selected page in currentIndex, which the drag arithmetic reads. A back press goes
 * to the fragments through BackHandlerHelper first and closes the activity only if none of them
 * handles it.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.DrTaoDrugPrepareFragmentAdapter;
import com.daltevo.internet.doctor.fragment.MyHaveDrugsFragment;
import com.daltevo.internet.doctor.fragment.MyPrepareDrugFragment;
import com.daltevo.internet.doctor.util.BackHandlerHelper;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DrTaoDrugsPrepareActivity extends FragmentActivity implements View.OnClickListener{

	private TextView mTabChatTv;
	private TextView mTabContactsTv;
	private ImageView mTabLineIv;
	private ViewPager mPageVp;
	
	/**
	 * The adapter is built from this same list, and onClick reads its size to decide whether the
	 * second fragment must be added back.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private DrTaoDrugPrepareFragmentAdapter mDrTaoDrugPrepareFragmentAdapter;
    private MyPrepareDrugFragment myPrepareDrugFragment;
    private MyHaveDrugsFragment myHaveDrugsFragment;

	@Override
	public void onClick(View v) {
		Utils.dismissSoftKeyboard(this);
		switch (v.getId()) {
		case R.id.id_chat_tv:
			mPageVp.setCurrentItem(0,true);// 设置当前页面
			break;
		case R.id.id_contacts_tv:
			// With only the first fragment in the list, the second is appended and the adapter is
			// refreshed with upUi, so that page index 1 exists before the pager is moved to it.
			if (mFragmentList.size() == 1) {
				mFragmentList.add(myHaveDrugsFragment);
				mDrTaoDrugPrepareFragmentAdapter.upUi(mFragmentList);
			}
			mPageVp.setCurrentItem(1,true);// 设置当前页面
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// 先在当前fragment中回退栈，清空了fragment退栈
		if (!BackHandlerHelper.handleBackPress(this)) {
			// 然后关闭activity逻辑
			super.onBackPressed();
		}

	}

	private int screenWidth;
	/**
	 * Page last reported by onPageSelected, starting at 0; onPageScrolled compares it with
	 * position to tell which way the drag runs.
	 */
	private int currentIndex;
    private Context mContext;

    private TextView title;

    private ImageView im_back_common;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dr_tao_drug_fragment);
        mContext = this;
		ThumbnailCreatorUtil.flagCheck = true;
		intView();

		// The pager is wired before screenWidth is measured; it stays 0 until initTabLineWidth
		// runs on the next line.
		doChencView();
		initTabLineWidth();

        ImmersionBar.with(this)
                .init();
	}

	
	
	private void intView() {
        title = (TextView) findViewById(R.id.title_name);
        title.setText("备药");

        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);

        mTabChatTv = (TextView) findViewById(R.id.id_chat_tv);
		mTabContactsTv = (TextView) findViewById(R.id.id_contacts_tv);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
        mTabChatTv.setText("我要备药");
        mTabContactsTv.setText("备药记录");
		mTabChatTv.setOnClickListener(this);
		mTabContactsTv.setOnClickListener(this);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);

        // Spacer given the status bar height, so the title row starts below the status bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        params.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params);
	}
	
	private void doChencView() {
        myPrepareDrugFragment = new MyPrepareDrugFragment(mContext);
        myHaveDrugsFragment = new MyHaveDrugsFragment(mContext);

		mFragmentList.add(myPrepareDrugFragment);
		mFragmentList.add(myHaveDrugsFragment);
		mDrTaoDrugPrepareFragmentAdapter = new DrTaoDrugPrepareFragmentAdapter(getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mDrTaoDrugPrepareFragmentAdapter);

		mPageVp.setCurrentItem(0);// 0表示是第一个页面
		mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				LinearLayout.LayoutParams tabLineLp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", offset + "");
				// 根据currentIndex(当前页面)、position和offset移动指示线的位置
				if(currentIndex > position && ((currentIndex - position) == 1)){
					int leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
					mTabLineIv.setX(leftMargin);
				}else if(currentIndex == position){
					int leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
					mTabLineIv.setX(leftMargin);
				}	
				mTabLineIv.setLayoutParams(tabLineLp);
			}
			@Override
			public void onPageSelected(int position) {
				resetTextView();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				switch (position) {
				case 0:
					mTabChatTv.setTextColor(getResources().getColor(R.color.title_dark_black));
					lp.leftMargin = 0;
					break;
				case 1:
					lp.rightMargin = (int) (screenWidth * 1.0 / 2);
					mTabContactsTv.setTextColor(getResources().getColor(R.color.title_dark_black));
					break;
				}
				// Stored after the recolouring, so the next drag is measured from the newly
				// selected page.
				currentIndex = position;
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				switch (state) {
				// State 0 is ViewPager.SCROLL_STATE_IDLE, so the margin resets only once scrolling
				// has stopped.
				case 0:
					lp.leftMargin = 0;
					break;
				}
			}
		});
	}

	// 设置滑动条的宽度为屏幕的1/2(根据Tab的个数而定)
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// The indicator is half the screen wide because there are two tabs; the drag arithmetic
		// uses the same half-width step.
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}
	
	/** * 重置颜色 */
	private void resetTextView() {
		Utils.dismissSoftKeyboard(this);
		// Both labels go back to the light colour here, and onPageSelected then darkens only the
		// selected one.
		mTabChatTv.setTextColor(getResources().getColor(R.color.title_litle_black));
		mTabContactsTv.setTextColor(getResources().getColor(R.color.title_litle_black));
	}
}
