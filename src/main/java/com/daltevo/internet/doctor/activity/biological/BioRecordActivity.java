/*
 * Shows a paged list of records for the logged-in doctor. The list is fetched by HTTP GET and
 * filtered by a status value chosen from three tabs and by an optional patient name typed into
 * et_name. Tab clicks, text edits, pull-to-refresh and load-more each set the shared page index
 * and the isLoadmore flag, then call freshData, which builds the request URL. The reply reaches
 * mHander with what 10086, is parsed with Gson into BioRecord, and is merged into objlist. Leaving
 * through the back row or the back key clears SoftApplication.gList before finishing.
 */
package com.daltevo.internet.doctor.activity.biological;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.BioRecordAdapter;
import com.daltevo.internet.doctor.adapter.JcjyRecordAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.BioRecord;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class BioRecordActivity extends BaseActivity implements CancelAdapt {

	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.tv_dsh)
	public TextView tv_dsh;
	@BindView(R.id.tv_btg)
	public TextView tv_btg;
	@BindView(R.id.tv_tg)
	public TextView tv_tg;
	@BindView(R.id.tdf_cf_common_record)
	public ListView tdf_cf_common_record;
	@BindView(R.id.swipe_refresh_1)
	public SmartRefreshLayout swipe_refresh_1;
	@BindView(R.id.no_data_bg)
	public LinearLayout no_data_bg;
	@BindView(R.id.no_data_img)
	public ImageView no_data_img;
	@BindView(R.id.no_data_tv)
	public TextView no_data_tv;
	@BindView(R.id.lin_search)
	public LinearLayout lin_search;
	@BindView(R.id.et_name)
	public EditText et_name;

	/**
	 * 1-based page number sent as current; every fresh query sets it to 1 and each load-more adds
	 * 1.
	 */
	private int index = 1;

	private BioRecord bean;
	private BioRecordAdapter adapter;
	private JcjyRecordAdapter adapter2;
	/**
	 * True only while the pending request is a load-more. mHander uses it to decide whether to
	 * append to objlist instead of clearing it, and whether to step index back on an error reply.
	 */
	private boolean isLoadmore = false;

	private String path;//姓名查询参数
	private String name;//搜索姓名
	/**
	 * Sent as medicalType. The default "2" (tab tv_dsh) selects BioRecordAdapter; "3" and "4"
	 * select JcjyRecordAdapter, which also receives this value.
	 */
	private String checkStatus = "2";

	@Override
	public void setContentLayout() {
		// Configures the status bar with ImmersionBar before the layout is inflated.
		ImmersionBar.with(this).statusBarDarkFont(true,0.2f).fitsSystemWindows(false).statusBarDarkFont(true).init();
		setContentView(R.layout.activity_biorecord);
	}
	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		//界面加载完成后，设置数据，添加监听器等等
		title.setText("诊疗记录");
		lin_back.setOnClickListener(this);
		tv_dsh.setOnClickListener(this);
		tv_btg.setOnClickListener(this);
		tv_tg.setOnClickListener(this);
		et_name.addTextChangedListener(new TextSwitcher());
		// The first load uses the default status "2" and a null name, so no name filter is added.
		freshData(name,checkStatus);
	}
	
	//处理上拉刷新下拉加载的具体业务实现方法
	private void pullToRefresh() {
		// 下拉刷新
		swipe_refresh_1.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-down restarts from page 1 and replaces the list contents.
				index = 1;
				isLoadmore = false;
				freshData(name,checkStatus);
			}
		});
		// 上拉加载
		swipe_refresh_1.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Load-more asks for the next page; if the server returns a non-zero code, mHander
				// steps index back so a retry asks for the same page.
				isLoadmore = true;
				index = index + 1;
				freshData(name,checkStatus);
			}
		});
	}
	
	//定义点击监听
	@Override
	public void onClickEvent(View v) {
		//控件点击事件响应处理
		switch (v.getId()){
			case R.id.lin_back:
				// Clears the application-wide gList before closing; onKeyDown does the same for
				// the back key.
				if(SoftApplication.gList!=null&&SoftApplication.gList.size()>0){
					SoftApplication.gList.clear();
				}
				finish();
				break;
			case R.id.tv_dsh:
				// Each tab sets its status, highlights itself with blue text and
				// shape_corner_cfjl, greys the other two, then reloads from page 1.
				checkStatus = "2";
				tv_dsh.setTextColor(Color.parseColor("#FF3C90FD"));
				tv_dsh.setBackgroundResource(R.drawable.shape_corner_cfjl);
				tv_btg.setTextColor(Color.parseColor("#FF666666"));
				tv_btg.setBackgroundResource(R.drawable.shape_corner_cfjl2);
				tv_tg.setTextColor(Color.parseColor("#FF666666"));
				tv_tg.setBackgroundResource(R.drawable.shape_corner_cfjl2);
				index = 1;
				isLoadmore = false;
				freshData(name,checkStatus);
				break;
			case R.id.tv_btg:
				checkStatus = "3";
				tv_dsh.setTextColor(Color.parseColor("#FF666666"));
				tv_dsh.setBackgroundResource(R.drawable.shape_corner_cfjl2);
				tv_btg.setTextColor(Color.parseColor("#FF3C90FD"));
				tv_btg.setBackgroundResource(R.drawable.shape_corner_cfjl);
				tv_tg.setTextColor(Color.parseColor("#FF666666"));
				tv_tg.setBackgroundResource(R.drawable.shape_corner_cfjl2);
				index = 1;
				isLoadmore = false;
				freshData(name,checkStatus);
				break;
			case R.id.tv_tg:
				checkStatus = "4";
				tv_dsh.setTextColor(Color.parseColor("#FF666666"));
				tv_dsh.setBackgroundResource(R.drawable.shape_corner_cfjl2);
				tv_btg.setTextColor(Color.parseColor("#FF666666"));
				tv_btg.setBackgroundResource(R.drawable.shape_corner_cfjl2);
				tv_tg.setTextColor(Color.parseColor("#FF3C90FD"));
				tv_tg.setBackgroundResource(R.drawable.shape_corner_cfjl);
				index = 1;
				isLoadmore = false;
				freshData(name,checkStatus);
				break;
		}
	}
	
	@Override
	public void initView() {
		// objlist is already non-null here, since field initializers run at construction before
		// initView. The adapter chosen here must follow the same checkStatus rule that mHander
		// uses when it rebuilds the adapter.
		if(checkStatus != null && checkStatus.equals("2")){
			adapter = new BioRecordAdapter(this, objlist);
			tdf_cf_common_record.setAdapter(adapter);
		}else {
			adapter2 = new JcjyRecordAdapter(this, objlist,checkStatus);
			tdf_cf_common_record.setAdapter(adapter2);
		}
		// The refresh and load-more listeners are attached here, once.
		pullToRefresh();
	}
	
	/**
	 * Backing list shared by whichever adapter is current; cleared on a fresh query and appended
	 * to on load-more.
	 */
	private List<BioRecord.Data> objlist = new ArrayList<>();

	/**
	 * 刷新数据
	 *
	 */
	private void freshData(String name,String statue) {
		// The map stays empty; every query value is appended to the URL instead.
		final TreeMap<String, Object> params = new TreeMap<String, Object>();
		// A null or empty name adds no filter, e.g. name "张" gives "&patientName=" plus the URL-encoded name.
		if(name != null && !name.equals("")){
			path = "&patientName="+Uri.encode(name);
		}else {
			path = "";
		}
		// Example URL: base + opt + "/" + doctorId + "?current=1&doctorId=" + doctorId +
		// "&size=10&medicalType=2", followed by path. The reply is delivered to mHander with what
		// 10086.
		NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICAL_BIOMED.getOpt()+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"?current="+index+"&doctorId="+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"&size="+10+"&medicalType="+statue+path, mHander, 10086);
	}

	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			// The progress dialog is dismissed for every message, before the switch on msg.what.
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
				case 10086:
					// 获取到网络数据
					swipe_refresh_1.finishLoadMore();
					swipe_refresh_1.finishRefresh();
					JSONObject obj = (JSONObject) msg.obj;
					Gson gson = new Gson();
					bean = gson.fromJson(obj.toString(), BioRecord.class);
					if (bean.getCode() == 0) {

						try {
							if(bean.getData().size() != 0){
								no_data_bg.setVisibility(View.GONE);
								tdf_cf_common_record.setVisibility(View.VISIBLE);
								// A short page, e.g. 7 items, means no later pages, so load-more
								// is turned off; exactly 10 items keeps it on.
								if (bean.getData().size() < 10) {
									swipe_refresh_1.setEnableLoadMore(false);
								} else {
									swipe_refresh_1.setEnableLoadMore(true);
								}
								if (!isLoadmore) {
									objlist.clear();
								}
								objlist.addAll(bean.getData());
								// The scroll position is captured before setAdapter resets the
								// list to the top. It is restored only on load-more, so the
								// appended rows appear below where the user was.
								int firstPos = tdf_cf_common_record.getFirstVisiblePosition();
								View topChild = tdf_cf_common_record.getChildAt(0);
								int topOffset = topChild == null ? 0 : topChild.getTop();
								if(checkStatus != null && checkStatus.equals("2")) {
									adapter = new BioRecordAdapter(BioRecordActivity.this, objlist);
									tdf_cf_common_record.setAdapter(adapter);
								}else {
									adapter2 = new JcjyRecordAdapter(BioRecordActivity.this, objlist,checkStatus);
									tdf_cf_common_record.setAdapter(adapter2);
								}
								if (isLoadmore) {
									tdf_cf_common_record.setSelectionFromTop(firstPos, topOffset);
								}

							}else {
								try {
									// An empty reply on page 1 shows the empty-state view. An
									// empty later page keeps the list visible with the rows
									// already loaded.
									if(index == 1 && bean.getData().size() == 0){
										no_data_bg.setVisibility(View.VISIBLE);
										tdf_cf_common_record.setVisibility(View.GONE);
										no_data_img.setBackgroundResource(R.mipmap.noxymb);
										no_data_tv.setText("没有诊疗记录哦~");
									}else {
										no_data_bg.setVisibility(View.GONE);
										tdf_cf_common_record.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// On failure the list is left unchanged; a load-more steps index back,
						// e.g. from 3 to 2.
						ToastUtils.show(bean.getMessage());
						if (isLoadmore) {
							index = index - 1;
						}
					}
					break;

				default:
					break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears gList and finishes, as the back row does; other keys get no handling
		// here.
		if (keyCode == event.KEYCODE_BACK) {
			if(SoftApplication.gList!=null&&SoftApplication.gList.size()>0){
				SoftApplication.gList.clear();
			}
			finish();
		}

		return false;
	}

	/**
	 * Triggers a reload on every edit of et_name.
	 */
	class TextSwitcher implements TextWatcher {

		private CharSequence temp;// 输入框文本

		public TextSwitcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			// Keeps the CharSequence passed before the change; afterTextChanged reads it as the
			// search name.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit starts a new query from page 1 with the current status.
			index = 1;
			isLoadmore = false;
			name = temp.toString();
			freshData(name,checkStatus);
		}
	}
}
