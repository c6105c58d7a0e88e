/*
 * Shows a doctor's health-education articles for one category. The articles are fetched from the
 * server in one of two orders and listed, and tapping one opens the article page. initAllData
 * posts the doctor id, category, order type and a fixed first page to the server. The reply comes
 * back to mHandler with what code 1310, which replaces HealthEducationList, builds a new adapter
 * and wires up item taps. The two order tabs in onClickEvent and every onResume clear the list
 * before asking again, and the type field remembers the current tab so a resume reloads the same
 * order.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.HealthEducationAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.HealthEducation;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DepartmentHealthEducationActivity extends BaseActivity{
	/**
	 * Set in setContentLayout and cleared in onDestroy only while it still points to this
	 * instance, so destroying an older screen does not wipe a newer screen's reference.
	 */
	public static DepartmentHealthEducationActivity instance = null;
	private ImageView iv_back;
	private LinearLayout head_top;
	private TextView tv_use_lots,tv_latest_health;
	private ListView lv_health_cotent;
	private LinearLayout ll_search_pt;
	private String docId;
	private HealthEducationAdapter healthEducationAdapter;
	/**
	 * Starts empty and is replaced wholesale by each non-empty server reply, at the same moment
	 * healthEducationAdapter is created; a non-empty list therefore implies the adapter exists,
	 * which is why callers check its size before notifying the adapter.
	 */
	private List<HealthEducation> HealthEducationList=new ArrayList<HealthEducation>();
	private View view_lots,view_latest;
	private RelativeLayout rl_use_lots,rl_latest_health;

	private String categoryCode="";
	/**
	 * Sent to the server as orderType: "1" pairs with the rl_use_lots tab and "0" with the
	 * rl_latest_health tab.
	 */
	private String type="1";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_myhealth_education);
		instance=this;
		Constant.DepartmentHealthEducationActivity = true;
		// Taken from the stored login info and sent as doctorId on every request.
		docId=LoginReInfoSharedPrefHelper.getInstance(getApplicationContext())
				.getLoginReInfo(getApplicationContext()).getId();
		// Filters every request and is passed on to the search screen.
		categoryCode = getIntent().getStringExtra("categoryCode");
		Log.e("categoryCode",""+categoryCode );
		Log.e("页面页面","DepartmentHealthEducationActivity");
	}

	@Override
	public void dealLogicBeforeInitView() {


	}

	@Override
	public void initView() {
		head_top = (LinearLayout) findViewById(R.id.head);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		ll_search_pt=(LinearLayout) findViewById(R.id.ll_search_pt);
		rl_use_lots=(RelativeLayout) findViewById(R.id.rl_use_lots);
		rl_latest_health=(RelativeLayout) findViewById(R.id.rl_latest_health);
		lv_health_cotent=(ListView) findViewById(R.id.lv_health_cotent);
		tv_use_lots=(TextView) findViewById(R.id.tv_use_lots);
		tv_latest_health=(TextView) findViewById(R.id.tv_latest_health);
		view_lots=(View) findViewById(R.id.view_lots);
		view_latest=(View) findViewById(R.id.view_latest);
		iv_back.setOnClickListener(this);
		rl_latest_health.setOnClickListener(this);
		rl_use_lots.setOnClickListener(this);
		ll_search_pt.setOnClickListener(this);

		Log.e("categoryCode",""+categoryCode );
		Log.e("categoryCode",""+categoryCode );
		initAllData(type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties the rows on screen so stale items are not shown while the reload is in flight;
		// the size check keeps the adapter from being touched before the first reply has created
		// it.
		if(HealthEducationList.size()>0){
			HealthEducationList.clear();
			healthEducationAdapter.notifyDataSetChanged();
		}
		initAllData(type);
	}

	//创建一个handler对象
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1310 is the what code handed to NetUtil in initAllData, and the progress dialog is
			// closed only on this message.
			if(msg.what==1310){
				Utils.dismissProgressDialog();
				JSONObject jsObj = (JSONObject) msg.obj;
				// Only statusCode 1 is used; any other status, or an empty data array, leaves the
				// list untouched, which after a tab switch or resume is the cleared, empty list.
				if(jsObj.getIntValue("statusCode")==1) {
					JSONArray ja=jsObj.getJSONArray("data");
					if(ja.size()>0){
						HealthEducationList=JSON.parseArray(ja.toString(), HealthEducation.class);
						healthEducationAdapter= new HealthEducationAdapter(getApplicationContext(),HealthEducationList);
						lv_health_cotent.setAdapter(healthEducationAdapter);
						// The listener reads the HealthEducationList field at tap time, so it
						// indexes the same list the newly set adapter shows.
						lv_health_cotent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(DepartmentHealthEducationActivity.this,HealthEducationH5Activity.class);
								intent.putExtra("URL",HealthEducationList.get(position).getUrl());
								intent.putExtra("title",HealthEducationList.get(position).getTitle());
								// The item's status is passed to the article page as isCollect.
								intent.putExtra("isCollect",HealthEducationList.get(position).getStatus());
								intent.putExtra("newsId",HealthEducationList.get(position).getNewsId());
								startActivity(intent);
							}
						});
					}
				}
			}
		}
	};

	private void initAllData(String type){
		// TreeMap keeps the parameters ordered by key name.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("doctorId", docId);
		params.put("orderType", type);
		// Only page 0 with a page size of 100 is requested, so at most the first 100 items of the
		// category are asked for.
		params.put("pageIndex","0");
		params.put("pageSize", "100");
		params.put("categoryCode", categoryCode);
		NetUtil.executeHttpRequest(DepartmentHealthEducationActivity.this, params, "https://www.clinic.example/app/rest/"+ServerInterfaceDefinition.OPT_GETMYCUSTOMER_FILE_BYCATEGORY.getOpt(), mHandler, 1310);
		// The dialog is shown after the request is dispatched and is closed by mHandler when the
		// 1310 reply arrives.
		Utils.showProgressDialog(DepartmentHealthEducationActivity.this, "加载中");
	}

	@Override
	public void dealLogicAfterInitView() {
		// The cast assumes head_top sits directly inside a LinearLayout.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		// 标题栏顶部占位高度设为状态栏高度
		linearParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(linearParams);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_search_pt:
			Intent intent=new Intent(DepartmentHealthEducationActivity.this,SearchHealthAllBookActivity.class);
			intent.putExtra("categoryCode",categoryCode);
			startActivity(intent);
			break;
		case R.id.rl_latest_health:
			if(HealthEducationList.size()>0){
				HealthEducationList.clear();
				healthEducationAdapter.notifyDataSetChanged();
			}
			// The request uses "0" directly, and type is stored afterwards so a later onResume
			// repeats this order.
			initAllData("0");
			type="0";
			// The selected tab's text turns 0xFFFD7046 and its underline becomes visible; the
			// other tab turns 0xFF222222 and its underline becomes INVISIBLE, which keeps its
			// space in the layout.
			tv_use_lots.setTextColor(0xFF222222);
			view_latest.setVisibility(view_latest.VISIBLE);
			tv_latest_health.setTextColor(0xFFFD7046);//选中
			view_lots.setVisibility(view_lots.INVISIBLE);
			break;
		case R.id.rl_use_lots:
			if(HealthEducationList.size()>0){
				HealthEducationList.clear();
				healthEducationAdapter.notifyDataSetChanged();
			}
			initAllData("1");
			type="1";
			// Mirror of the latest tab: the use-lots tab text and underline are marked selected,
			// and the latest tab is reset.
			tv_use_lots.setTextColor(0xFFFD7046);//选中
			view_lots.setVisibility(view_lots.VISIBLE);
			tv_latest_health.setTextColor(0xFF222222);
			view_latest.setVisibility(view_latest.INVISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constant.DepartmentHealthEducationActivity = false;
		if(instance==this){
			instance=null;
		}
	}
}
