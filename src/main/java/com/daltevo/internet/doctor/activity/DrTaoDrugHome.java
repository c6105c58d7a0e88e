/*
 * Shows the pharmacy home screen: it reads launch extras, sets up a transparent title bar with an
 * add button, and asks the server for recommendation images that fill a list. The overrides rely
 * on being called in this order: setContentLayout, then dealLogicBeforeInitView, initView and
 * dealLogicAfterInitView, because each one uses views or flags set by the one before. The request
 * runs in getDate, and its reply reaches mHandler on the main thread, which builds the adapter.
 * Taps go through onClickEvent, which opens the drug lists, the search or the prescription screens
 * and passes the add-drug flag to each.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.SearchDrugsActivity;
import com.daltevo.internet.doctor.adapter.DrTaoDrugImproveLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.MySettingRecommendItemBeen;
import com.daltevo.internet.doctor.been.MySettingRecommendLists;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MyListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DrTaoDrugHome extends BaseActivity{
	private Context mContext;
	private TextView title;
	private MyListview listView;
	private ImageView mBack;
	private ImageView mBtnAdd;
	private RelativeLayout mAddDrug_rl;
	private ImageView mAddDrug_img;
	private Intent setIntent;
	private DrTaoDrugImproveLiscAdapter drTaoDrugImproveLiscAdapter;
	/**
	 * Replaced as a whole by each successful reply, while itemBeens keeps what the adapter shows.
	 */
	private List<MySettingRecommendLists> mySettingRecommendListses = new ArrayList<>();
	private List<MySettingRecommendItemBeen> itemBeens = new ArrayList<>();
	private LinearLayout head_top;
	private String underLineStoreId;//线下门店ID
	private String underLineType;//线下门店开立类型
	/**
	 * Read from the "ADD_HOME" extra. It decides whether the add-drug bar and its counter appear,
	 * and it is passed on to every child screen as "mAddDrug".
	 */
	private Boolean mAddDrug = false;//判断入口
	private TextView qj_tv;
	
	/**
	 * Set in setContentLayout and cleared in onDestroy, so it points to this screen only while the
	 * screen is alive.
	 */
	public static DrTaoDrugHome instance=null;
	
	private ImageAware imageAware;

	/**
	 * Each message first closes the progress dialog opened in getDate, whichever result it
	 * carries.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Utils.dismissProgressDialog();
			switch (msg.what) {
				case 1002:
					JSONObject res = (JSONObject) msg.obj;
					Log.e("Date","res="+res.toJSONString());
					if (res.getString("success").equals("true")) {
						String statusCode =res.getString("statusCode");
						// A reply whose statusCode is not "1" is ignored without a toast, even
						// when success is "true".
						if (statusCode.equals("1")){
							JSONArray jsonArrayData = res.getJSONArray("object");
							mySettingRecommendListses = JSON.parseArray(jsonArrayData.toJSONString(),MySettingRecommendLists.class);
							//判断返回的参数集合是否大于0
							if (mySettingRecommendListses.size()>0){
								// Each entry becomes one list item, with the link from its ad
								// setting and the image from the path of its first ad file only.
								// Each entry is therefore expected to carry at least one file.
								for (MySettingRecommendLists recommendLists : mySettingRecommendListses ){
									MySettingRecommendItemBeen itemBeen = new MySettingRecommendItemBeen();
									itemBeen.setUrl(recommendLists.getAdSetting().getAdUrl());
									itemBeen.setImgUrl(recommendLists.getAdSettingFiles().get(0).getFilePath());
									itemBeens.add(itemBeen);
								}
								// The adapter is only attached when the reply has at least one
								// entry. An empty array leaves the list without an adapter.
								drTaoDrugImproveLiscAdapter = new DrTaoDrugImproveLiscAdapter(mContext,itemBeens);
								listView.setAdapter(drTaoDrugImproveLiscAdapter);
							}
						}
					}else {
						Utils.showToast(mContext,"请求失败！！！");
					}
					break;
				// Code 1004 is treated as a failure to reach the server.
				case 1004:
					showToast("请求服务器失败....");
					break;
			}
		}
	};
	@Override
	public void setContentLayout() {
		// Runs first. The flags and the instance read here must be set before
		// dealLogicBeforeInitView uses mAddDrug.
		mContext = this;
		setContentView(R.layout.activity_dr_tao_drug_home);
		instance = this;
		Intent intent0 = getIntent();
		Bundle bundle = intent0.getExtras();
		if (bundle != null) {
			// getBoolean returns false when the key is missing, so the bar stays hidden unless the
			// caller asks for it.
			mAddDrug = bundle.getBoolean("ADD_HOME");
		}
		// The values "3" and "4" of this type block the four shortcut entries in onClickEvent.
		underLineStoreId = intent0.getStringExtra("UnderLineStoreId");
		underLineType = intent0.getStringExtra("UnderLineType");
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		mBack = (ImageView) findViewById(R.id.profile_back);
		// These are local views. The head_top field is only assigned in initView, which
		// dealLogicAfterInitView depends on.
		LinearLayout head_top=(LinearLayout) findViewById(R.id.head_top);
		RelativeLayout lay_titlebar_commom=(RelativeLayout) findViewById(R.id.lay_titlebar_commom);
		head_top.setBackgroundResource(R.color.transparent);
		lay_titlebar_commom.setBackgroundResource(R.color.transparent);
		mBtnAdd = (ImageView) findViewById(R.id.btn_more_common);
		title = (TextView) findViewById(R.id.profile_editname);
		qj_tv = (TextView) findViewById(R.id.qj_tv);
		mBack.setVisibility(View.VISIBLE);
		mBtnAdd.setVisibility(View.VISIBLE);
		title.setText("涛药房");

		mAddDrug_rl = (RelativeLayout) findViewById(R.id.rl_layout_add_drug);
		mAddDrug_img =(ImageView) findViewById(R.id.rl_layout_add_drug_img);
		mBtnAdd.setImageResource(R.drawable.tdf_pharmacy_add);
		if (mAddDrug) {
			mAddDrug_rl.setVisibility(View.VISIBLE);
			// The add-drug image gets its click listener only in this branch, so its case in
			// onClickEvent can only fire when mAddDrug is true.
			mAddDrug_img.setOnClickListener(this);
			if (SoftApplication.myApp != null){
				// Shows the size of the list held by SoftApplication as the counter badge.
				qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
			}
		}else {
			mAddDrug_rl.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		head_top=(LinearLayout) findViewById(R.id.head_top);
		listView =(MyListview) findViewById(R.id.list_my_improve);
		mBack.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		listView.setFocusable(false);
		findViewById(R.id.rel_my_search).setOnClickListener(this);
		findViewById(R.id.lin_myCommonDrug).setOnClickListener(this);
		findViewById(R.id.lin_officeCommonDrug).setOnClickListener(this);
		findViewById(R.id.lin_commonRecipe).setOnClickListener(this);
		findViewById(R.id.lin_startMedicine).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Sets the top strip to the height of the status bar, so the content below the transparent
		// title bar starts under the status bar.
		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) head_top.getLayoutParams();
		layoutParams.height= DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(layoutParams);
		getDate();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Refreshes the counter when the user returns from screens that may have changed the list.
	 */
	protected void onResume() {
		super.onResume();
		if (SoftApplication.myApp != null){
			qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
		}
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.profile_back:
				finish();
				break;
			case R.id.btn_more_common:
				startActivity(new Intent(mContext, DrTaoDrugsPrepareActivity.class));
				break;

			case R.id.lin_myCommonDrug://我的常用药
				// For types "3" and "4", return skips opening the screen and only shows the toast.
				if ("3".equals(underLineType)||"4".equals(underLineType)) {
					showToast("该订单不支持此功能，请自行搜索药品开具处方");
					return;
				}
				Intent intent0 = new Intent(mContext, DrTaoDrugsSearch.class);
				intent0.putExtra("title", "我的常用药");
				// checkCount tells each target which list it shows: 1001 for my common drugs, and
				// 2001 and 2002 for the department and star lists, which share
				// DrTaoDrugsOfficeAndStart.
				intent0.putExtra("checkCount", 1001);
				intent0.putExtra("mAddDrug", mAddDrug);
				startActivity(intent0);
				break;
			case R.id.lin_officeCommonDrug://科室用药
				if ("3".equals(underLineType)||"4".equals(underLineType)) {
					showToast("该订单不支持此功能，请自行搜索药品开具处方");
					return;
				}
				Intent intent1 = new Intent(mContext, DrTaoDrugsOfficeAndStart.class);
				intent1.putExtra("title", "科室用药");
				intent1.putExtra("mAddDrug", mAddDrug);
				intent1.putExtra("checkCount", 2001);
				startActivity(intent1);
				break;
			case R.id.lin_startMedicine://明星用药
				if ("3".equals(underLineType)||"4".equals(underLineType)) {
					showToast("该订单不支持此功能，请自行搜索药品开具处方");
					return;
				}
				Intent intent2 = new Intent(mContext, DrTaoDrugsOfficeAndStart.class);
				intent2.putExtra("mAddDrug", mAddDrug);
				intent2.putExtra("title", "明星用药");
				intent2.putExtra("checkCount", 2002);
				startActivity(intent2);
				break;
			case R.id.lin_commonRecipe://常用处方
				if ("3".equals(underLineType)||"4".equals(underLineType)) {
					showToast("该订单不支持此功能，请自行搜索药品开具处方");
					return;
				}
				Intent intent3 = new Intent(mContext, CommonPrescActivity.class);
				intent3.putExtra("mAddDrug", mAddDrug);
				startActivity(intent3);
				break;
			case R.id.rel_my_search://药品搜索
				// Search is not blocked by the type check. It forwards OrderID and ServerType from
				// this screen's own intent.
				setIntent=new Intent( mContext, SearchDrugsActivity.class);
				setIntent.putExtra("mAddDrug", mAddDrug);
				setIntent.putExtra("OrderID", getIntent().getStringExtra("OrderID"));
				setIntent.putExtra("ServerType", getIntent().getStringExtra("ServerType"));
				startActivity(setIntent);
				break;
			case R.id.rl_layout_add_drug_img:
				Intent intent = new Intent(this, PrescDrugActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void getDate(){
		// With no network the user only gets a toast, and neither a dialog nor a request is
		// started.
		boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(mContext);
		if (!netDeviceAvailable){
			Utils.showToast(mContext,"网络断开，请连接网络");
		}else {
			Utils.showProgressDialog(this, "正在请求.....");
			Map<String, String> map0 = new TreeMap<String, String>();
			LoginReInfoSharedPrefHelper bean=LoginReInfoSharedPrefHelper.getInstance(mContext);
			// The doctor id comes from the stored login info. The reply is posted to mHandler with
			// code 1002.
			map0.put("doctorId", bean.getLoginReInfo(mContext).getId());
			map0.put("requestMark", "2");
			NetUtil.executeHttpRequest(mContext, map0,
					"https://www.medical-service.example/app/rest/"+ ServerInterfaceDefinition.OPT_GET_IMGURL
							.getOpt(), mHandler, 1002);
		}
	}

}
