/*
 * Shows one drug's detail page inside a WebView, with a bottom button that adds the drug to, or
 * removes it from, the doctor's common drugs. After the views are set up, getDrugInfoUrl asks the
 * server for the page URL, and mHander loads that URL and sets whether the button is enabled. A
 * tap on the button sends an add or remove request through doCheckDrug. The reply comes back to
 * mHander with code 1130, which updates the button and marks that something changed. Leaving
 * through the back arrow or the back key returns result 20010, which tells the caller whether any
 * change succeeded.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

public class DrTaoDrugInfo extends BaseActivity {

	private LinearLayout head_top;
	private TextView title;
	private ImageView mBack;
	private WebView mWebView;

	private Context mContext;
	private Map<String, String> map;
	/**
	 * Reused for both the detail request and the add/remove request.
	 */
	private String checkUrl;
	/**
	 * meId is sent in add/remove requests. objId is sent, under the key "meId", in the detail
	 * request.
	 */
	private String meId;
	private String objId;
	private boolean drugHomeFlag;
	private boolean mAddDrugCommon;//判断是添加药品入口跳转，还是常用药品点击跳转
	private String docId;
	private TextView txtDoDrug;
	private LinearLayout linDoCheck;
	/**
	 * Becomes true after any successful add or remove, and stays true even if a later call fails.
	 */
	private boolean finishResult;
	/**
	 * The caller must pass this extra, because the 1002 handler compares it on every successful
	 * detail reply, whatever the other flags are.
	 */
	private String isDocMedic;//true 常用 false 不收藏
	private boolean flagCheck;//true flag 可以不收藏
	private String TAG = "DrTaoDrugInfo";
	private String htmlurl;
	/**
	 * Records which operation the pending 1130 request is, so the handler can choose its texts.
	 */
	private boolean flagDrug;//true 添加常用药 false不常用药 
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dr_tao_drug_info);
		mContext = this;
		LoginReInfoSharedPrefHelper bean=LoginReInfoSharedPrefHelper.getInstance(this);
        // The doctor id is read once here and reused in both kinds of request.
        docId = bean.getLoginReInfo(mContext).getId();
	}

	@Override
	public void dealLogicBeforeInitView() {
		drugHomeFlag = getIntent().getBooleanExtra("mAddDrug", false);
		flagCheck = getIntent().getBooleanExtra("flagCheck", false);
		meId = getIntent().getStringExtra("meId");
		objId = getIntent().getStringExtra("objId");
		mAddDrugCommon = getIntent().getBooleanExtra("mAddDrugCommon", false); 
		isDocMedic = getIntent().getStringExtra("isDocMedic");
	}
	@Override
	public void initView() {
		head_top=(LinearLayout) findViewById(R.id.head_top);
		title = (TextView) findViewById(R.id.profile_editname);
		mBack = (ImageView) findViewById(R.id.profile_back);
		mWebView = (WebView) findViewById(R.id.webview);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		txtDoDrug = (TextView) findViewById(R.id.tv_add_drug);
		linDoCheck = (LinearLayout) findViewById(R.id.lin_bottom);
		linDoCheck.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		title.setText("药品详情");
		// The button is hidden when the screen opens from the home flow or from common drugs.
		// Otherwise a drug that is already common starts disabled and grey.
		if (drugHomeFlag) {
			linDoCheck.setVisibility(View.GONE);
		}else {
			if (mAddDrugCommon) {
				linDoCheck.setVisibility(View.GONE);
			}else {
				if (isDocMedic.equals("true")) {
					linDoCheck.setEnabled(false);
					linDoCheck.setBackgroundResource(R.color.btn_cf_delete);
					// When flagCheck is true the button offers removal, and when it is false it
					// only shows that the drug is already added.
					if (!flagCheck) {
						txtDoDrug.setText("已加入");
					}else {
						txtDoDrug.setText("移除常用药");
					}
				}else {
					txtDoDrug.setText("加入常用药");
				}
			}
		}
		checkUrl = "https://www.medical-service.example/app/rest/"+ServerInterfaceDefinition.OPT_SEARCH_GETDRUGINFOURL.getOpt();
		// The detail request goes out after the button state is set, and its reply may enable the
		// button.
		getDrugInfoUrl(checkUrl);
		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) head_top.getLayoutParams();
		layoutParams.height= DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(layoutParams);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.profile_back:
			doFinish();
			break;
		case R.id.lin_bottom:
			// Toggles based on the current isDocMedic, which the 1130 handler updates after each
			// success.
			if (isDocMedic.equals("true")) {
				doCheckDrug(false, meId);//移除常用药
			}else {
				doCheckDrug(true, meId);//加入常用药
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both exit paths go through here, so the caller always receives FINISHRESULT with result code
	 * 20010.
	 */
	private void doFinish() {
		Intent intentBack = new Intent();
		intentBack.putExtra("FINISHRESULT", finishResult);
		setResult(20010, intentBack);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the press-down of the back key is consumed. All other keys fall through to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.e("AAA", "返回了");
				doFinish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A new map is built for each call. Passing true selects the add endpoint and false the remove
	 * endpoint, and both send doctorId and medicineId.
	 */
	private void doCheckDrug(boolean flag,String id){
		flagDrug = flag;
		map = new TreeMap<String, String>();
		boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(mContext);
		if (!netDeviceAvailable) {
			showToast("请检查网络");
		} else {
			if (flag) {//true 添加常用药
				 checkUrl = "https://www.medical-service.example/app/rest/"+ServerInterfaceDefinition.OPT_SEARCH_ADDDRUG.getOpt();
			}else {
				 checkUrl = "https://www.medical-service.example/app/rest/"+ServerInterfaceDefinition.OPT_SEARCH_REMOVEDRUG.getOpt();
			}
			Utils.showProgressDialog(this, "正在加载......");
			map.put("doctorId", docId);
			map.put("medicineId", id);
			NetUtil.executeHttpRequest(mContext, map, checkUrl, mHander, 1130);
			}
	}

	/**
	 * Fetches the URL of the drug page rather than its content. The reply arrives as code 1002.
	 */
	private void getDrugInfoUrl(String url){//获取药品详情URL
		Log.e(TAG, "--------------------");
		boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(mContext);
		if (!netDeviceAvailable) {
			showToast("请检查网络");
		} else {
			Utils.showProgressDialog(this, "正在加载......");
			map = new TreeMap<String, String>();
			map.put("docId", docId);
			map.put("meId", objId);
			NetUtil.executeHttpRequest(mContext, map, url, mHander, 1002);
		}
	}
	public Handler mHander = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Utils.dismissProgressDialog();
			switch (msg.what) {
			// On success the "object" field holds the page URL. A common drug stays grey and is
			// enabled only when flagCheck allows removal, while a drug that is not common gets an
			// enabled red button.
			case 1002://查询一条数据
				JSONObject res = (JSONObject) msg.obj;
					if (res.getString("success").equals("true")) {
						String statusCode =res.getString("statusCode");
						if (statusCode.equals("1")) {
							String htmlUrl = res.getString("object");
							showWebView(htmlUrl);
							if (isDocMedic.equals("true")) {
								linDoCheck.setBackgroundResource(R.color.btn_cf_delete);
								if (flagCheck) {
									linDoCheck.setEnabled(true);
								}
							}else {
								linDoCheck.setEnabled(true);
								linDoCheck.setBackgroundResource(R.color.red_color_bag);
							}
						}else {
							Utils.showToast(mContext, "数据为空......");
						}
					}else {
						Utils.showToast(mContext, "请求数据失败......");
					}
				break;
				// For example, adding with flagCheck false sets isDocMedic to "true" and disables
				// the button showing "已加入". With flagCheck true the same success turns the button
				// into "移除常用药".
				case 1130://常用药添加
					JSONObject respons = (JSONObject) msg.obj;
					Log.e("ddd", "操作常用药的结果"+respons);
					String title = "";
					if (respons.getString("success").equals("true")) {
						if (flagDrug) {//true 添加常用药
							title = "添加常用药成功";
							isDocMedic = "true";
							if (!flagCheck) {
								txtDoDrug.setText("已加入");
								linDoCheck.setEnabled(false);
							} else {
								txtDoDrug.setText("移除常用药");
							}
							linDoCheck.setBackgroundResource(R.color.btn_cf_delete);
						}else {//false不常用药
							title = "移除常用药成功";
							isDocMedic = "false";
							txtDoDrug.setText("加入常用药");
							linDoCheck.setBackgroundResource(R.color.red_color_bag);
						}
						finishResult = true;
					}else {
						if (flagDrug) {
							title = "添加常用药失败";
						}else {
							title = "移除常用药失败";
						}
						
					}
					showToast(title);
					break;
				case 1004:// 请求服务器错误

					Utils.showToast(mContext, "请求服务器错误......");
					break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void showWebView(String url) {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.requestFocus();
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		// Returning true after loading each link itself keeps all navigation inside this WebView.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				Log.e("sss", "***************2******************"+url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		mWebView.loadUrl(url);
	}

}
