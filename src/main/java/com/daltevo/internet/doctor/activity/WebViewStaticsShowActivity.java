/*
 * Shows a web page, whose URL comes from the launching Intent, in an X5 WebView and exposes this
 * activity to page script under the name "Android". Through that bridge the page can get the login
 * token, close the screen, send articles, report bar clicks and log out. The token reaches the
 * page through appCallBack in three ways: a refresh request whose reply lands in mHander, the
 * stored token read directly, or onPageFinished. Each way first checks the page against htmlurl
 * with isOwnOrigin. File inputs go through takePhoto, onActivityResult and chooseBelow or
 * chooseAbove, which answer the pending web callback and then null it; videos are compressed on a
 * worker thread first.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.iceteck.silicompressorr.SiliCompressor;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.activity.services.GroupingActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.DemoCache;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.X5WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 此界面可以做很多h5界面跳转和显示
 */
public class WebViewStaticsShowActivity extends BaseActivity implements CancelAdapt {
	/**
	 * Assigned in initView; every bridge method and client callback below uses it, so none of them
	 * may run before initView.
	 */
	private X5WebView mWebView;
	/**
	 * Start URL from the "url" extra, set before showWebView loads it. It is the reference origin
	 * for isOwnOrigin and the page at which onBackPressed stops walking web history.
	 */
	private String htmlurl;
	private String mTitle;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.iv_more)
	public ImageView iv_more;
	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
    /**
     * File Uri of the camera output, set in takePhoto. It is the result used when the camera
     * returns no data Uri, and the file named in the media scan broadcast.
     */
    private Uri imageUri;
	/**
	 * Non-null only while a fullscreen video view is attached by onShowCustomView;
	 * onHideCustomView resets it.
	 */
	private View mCustomView;
	private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Single-Uri callback stored by the openFileChooser overloads; onActivityResult checks it
	 * before mUploadCallbackAboveL.
	 */
	private android.webkit.ValueCallback<Uri> mUploadCallbackBelow;
	/**
	 * Uri-array callback stored by onShowFileChooser and answered by chooseAbove, by
	 * handleCompressVideo or by clearUploadMessage.
	 */
	private android.webkit.ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * Request code that onActivityResult matches against the chooser started in takePhoto.
	 */
	private int REQUEST_CODE = 1234;
	private int VIDEO_REQUEST = 666;
	private String path = "";
	/**
	 * Path segment for the token refresh URL. getToken() overwrites it only when the stored role
	 * is exactly "1" or "2"; any other value keeps the current one.
	 */
	private String userRole = "1";

	/**
	 * Called from setContentLayout, before any page is loaded, so the page starts without cookies
	 * from earlier visits.
	 */
	public void clearWebViewCache(){
		//清除cookie即可彻底清除缓存
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager.getInstance().removeAllCookie();
	}

	@Override
	public void setContentLayout() {
		// Dark status bar icons, then the layout, so the @BindView fields and the webview id exist
		// by the time initView runs.
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		setContentView(R.layout.activity_share);
		clearWebViewCache();
	}

	/**
	 * Bridge entry for page script. Type 1 sends a refresh request and the new token arrives later
	 * through mHander. Any other value hands over the stored token at once, and sends nothing when
	 * none is stored.
	 */
	@JavascriptInterface
	public void  getToken(int  type){
		if(type==1){
		    getToken();
        }else{
			//说明不需要刷新token
			if(SharedPrefHelper.getInstance(this).getToken()!=null){
				token= SharedPrefHelper.getInstance(this).getToken();

				// evaluateJavascript is called on the UI thread, so the reply is posted there from
				// the bridge call.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The URL is read when the runnable runs, so a page that navigated to
						// another origin in the meantime gets nothing.
						if (!isOwnOrigin(mWebView.getUrl())) {
							return;
						}
						Map<String,String> params2= new TreeMap<String,String>();
						params2.put("token", token);
						// The JSON is wrapped in single quotes, so appCallBack receives a string.
						// For token abc the script is javascript:appCallBack('{"token":"abc"}').
						mWebView.evaluateJavascript("javascript:appCallBack('"+new GsonBuilder().create().toJson(params2)+"')", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {

							}
						});
					}
				});
			}
		}
	}
	/**
	 * Last stored token read by getToken(int) for its callback.
	 */
	private String token;
    private boolean result=false;
    /**
     * Status bar height from initView; onPageFinished sends it to setPageTop on every page.
     */
    private double height=0.0;
	/**
	 * Posts {"refreshToken": ...} to the refresh endpoint + "/" + role + "/" + doctorId, with
	 * reply code 10086. For a stored role "2" the path ends in "/2/" followed by the doctor id.
	 */
	private void  getToken(){
	    if(SharedPrefHelper.getInstance(this).getIsRole()!=null&&(SharedPrefHelper.getInstance(this).getIsRole().equals("1"))){
	        userRole="1";
	    }else if(SharedPrefHelper.getInstance(this).getIsRole()!=null&&(SharedPrefHelper.getInstance(this).getIsRole().equals("2"))){
            userRole="2";
        }
		Map<String,String> params= new TreeMap<String,String>();
		params.put("refreshToken", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getRefreshToken());
		NetUtil.executeHttpReqiestPost(WebViewStaticsShowActivity.this,new GsonBuilder().create().toJson(params),HttpClientConfig.SERVER_BASE_URL_API_HOST+ServerInterfaceDefinition.OPT_TOKEN_REFRESH.getOpt()+"/"+userRole+"/"+LoginInfoSharedHelper.getInstance(WebViewStaticsShowActivity.this).getLoginReInfo(this).getDoctorId()
				,mHander,10086);
	}
	/**
	 * Receives NetUtil replies by message code: 10086 for the token refresh, 10092 for sending to
	 * the record center. msg.obj is a fastjson JSONObject whose "code" equals "0" on success, and
	 * the progress dialog is dismissed first in both cases.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
				case 10086:
					final JSONObject respon = (JSONObject) msg.obj;
					if (respon.getString("code").equals("0")) {
						// The new token is stored before it is handed to the page, so later
						// getToken(0) calls and onPageFinished use it too.
						SharedPrefHelper.getInstance(getApplicationContext()).setToken(respon.getString("data"));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!isOwnOrigin(mWebView.getUrl())) {
									return;
								}
								Map<String,String> params2= new TreeMap<String,String>();
								// The token is read from the reply rather than from storage, and
								// the same origin check applies as in getToken(int).
								params2.put("token", respon.getString("data"));
								mWebView.evaluateJavascript("javascript:appCallBack('"+new GsonBuilder().create().toJson(params2)+"')", new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String value) {

									}
								});
							}
						});

					} else {
						// On failure the server "message" is shown and the page gets no callback.
						ToastUtils.show(respon.getString("message"));
					}
					break;
				case 10092:
					Utils.dismissProgressDialog();
					JSONObject resultvv = (JSONObject) msg.obj;
					// Success closes the screen after the toast; on failure the screen stays open
					// for another try.
					if (resultvv.getString("code").equals("0")) {
						ToastUtils.show("消息已发送");
						finish();
					} else {
						ToastUtils.show(resultvv.getString("message"));
					}
					break;
			}
		}
	};
	//获取权限
	@JavascriptInterface
	public void getPermissions(){
		// Only checks the permissions; it does not request them. If any of the four is missing it
		// broadcasts action "creame" with result 11, and it does nothing when all are granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent();
			intent.setAction("creame");
			intent.putExtra("result", 11);
			sendBroadcast(intent);
		}
	}
	//选择审核状态
	@JavascriptInterface
	public void SelectAuditSta(String type){
		// Passes the type from the page straight to StringUtils with this activity as context.
		StringUtils.SelectAuditSta(WebViewStaticsShowActivity.this,type);
	}
	//关闭h5界面
	@JavascriptInterface
	public void onFinish(){
		// Lets page script close the screen, the same as the header back button with back set.
		WebViewStaticsShowActivity.this.finish();
	}
	/**
	 * From the "exit" extra; the shown code only reads it in.
	 */
	private boolean exit=false;
	/**
	 * Last bar index sent by onBarnav. A value of 1 turns back presses into the double-press exit
	 * in onBackPressed.
	 */
	private int type=0;
	//h5导航栏点击事件
	@JavascriptInterface
	public void onBarnav(int index){
		// Stored before the broadcast, so the back press behaviour follows the last tab the page
		// reported.
		type=index;
		Intent intent = new Intent();
		intent.setAction("bar");
		intent.putExtra("result",index);
		sendBroadcast(intent);

	}
	/**
	 * Last values passed by onSendData, kept whatever the distinguish value.
	 */
	private String titleSend;
	private String idSend;
	/**
	 * distinguish 1 finishes and broadcasts "sendData" with id and title; 0 opens GroupingActivity
	 * with entrance "3"; 2 posts to the record center through getSubmit. Any other value only
	 * records id and title.
	 */
	@JavascriptInterface
	public void onSendData(String id, String title, final int distinguish){
		this.titleSend=title;
		this.idSend=id;
		//点击发送给病人
		if(distinguish==1){
			finish();
			Intent intent = new Intent();
			intent.setAction("sendData");
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			sendBroadcast(intent);
			//跳转分组群发界面
		}else if(distinguish==0){
			startActivity(new Intent(this, GroupingActivity.class)
					.putExtra("entrance","3")
                    .putExtra("id", id)
					.putExtra("title", title)
					.putExtra("distinguish", distinguish)
			);
			//发送消息给病历
		}else if(distinguish==2){
			getSubmit(id,title);
		}
	}
	/**
	 * From the "patientId" extra; it may be null, and then getSubmit sends an empty list.
	 */
	private String patientId;
	//发送消息到病历中心
	public void getSubmit(String id,String title) {
		// A fast repeat click only shows a toast and sends nothing.
		if (ClickUtils.isFastClick2()) {
			ToastUtils.show("点击太快，请不要重复操作！");
		} else {
			List<String> strings = new ArrayList<>();
			if (patientId != null) {
				strings.add(patientId);
			}
			// TreeMap sorts the keys, so the JSON reads articleId, attachmentType "1",
			// patientIdList, title. The reply comes back under 10092.
			Map<String, Object> params = new TreeMap<String, Object>();
			params.put("articleId", id);
			params.put("attachmentType", "1");
			params.put("patientIdList", strings);
			params.put("title", title);
			NetUtil.executeHttpReqiestPost(WebViewStaticsShowActivity.this, new GsonBuilder().create().toJson(params), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SEND_MSG.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10092);
		}
	}
	//退出登录h5界面
	@JavascriptInterface
	public void logout(){
        //清楚网易云保存的用户信息
        SoftApplication.getInstance().onLowMemory();
        //移除网易云seesion
		Preferences.saveUserToken("");
		//移除文档里面的seesion
		SharedPrefHelper.getInstance(WebViewStaticsShowActivity.this).setTokenExpire("");
		//移除sessionId和账号
		SharedPrefHelper.getInstance(WebViewStaticsShowActivity.this).setToken("");
		// The token is cleared in both preference helpers, and the flag is reset along with it.
		SharedPrefHelper2.getInstance(WebViewStaticsShowActivity.this).setToken("");
		SharedPrefHelper.getInstance(WebViewStaticsShowActivity.this).setFalg(false);
		//清除极光推送记录
		SharedPrefHelper.getInstance(WebViewStaticsShowActivity.this).setIsjgOpen("");
		//退出网易云信
		NimUIKit.logout();
		//清除网易云登录信息
		DemoCache.clear();
		//清除登录信息
		LoginReInfoSharedPrefHelper.getInstance(WebViewStaticsShowActivity.this).clearSharedPrefHelper();
		//清除临时忠禾信息
		LoginInfoSharedHelper.getInstance(this).clearSharedPrefHelper();
		// Stored session data is cleared before the activity list is closed and LoginActivity
		// starts, so the login screen begins without a session.
		ActivityListUtil.getInstance().cleanActivityList();
		startActivity(new Intent(this,LoginActivity.class));
	}

	/**
	 * Reads the back, exit, patientId and result extras, hides the more icon, wires the back
	 * button and binds the WebView before any page is loaded.
	 */
	@Override
	public void initView() {
		back=getIntent().getBooleanExtra("back",false);
		exit=getIntent().getBooleanExtra("exit",false);
		patientId=getIntent().getStringExtra("patientId");
		iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
		height=Utils.getStatusBarHeight(this);
		result=getIntent().getBooleanExtra("result",false);
		head_show =  findViewById(R.id.head);
		mWebView =   findViewById(R.id.webview);
		initHardwareAccelerate();
		// Removes interface names that some system WebViews add, so page script cannot reach them;
		// only this activity is then added under "Android".
		mWebView.removeJavascriptInterface("searchBoxJavaBridge");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
		mWebView.addJavascriptInterface(this, "Android"); //js调用android方法
		try {
			// The X5 extension can be null when the X5 core is not in use. The video parameters
			// are set only when it is present, and any failure is only logged.
			if (mWebView.getX5WebViewExtension() != null) {
				Bundle data = new Bundle();
				data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
				data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
				data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
				mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Build.VERSION.SDK holds the API level as a string; any parse failure is ignored and the
	 * window keeps its default.
	 */
	private void initHardwareAccelerate() {
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Header container; its visibility is set by dealLogicAfterInitView.
	 */
	private LinearLayout head_show;
	@Override
	public void dealLogicBeforeInitView() {
	}
    /**
     * From the "back" extra; when true, a back press finishes the screen at once.
     */
    private boolean back=false;
	/**
	 * The title decides the header last: a non-empty title shows it and a missing or empty one
	 * hides it, so the flagHead choice above is overridden. For example, flagHead false with title
	 * "Notice" shows the header.
	 */
	@Override
	public void dealLogicAfterInitView() {
		Intent intent = getIntent();
		htmlurl=intent.getStringExtra("url");
		mTitle=intent.getStringExtra("title");
		flag=intent.getBooleanExtra("flag",false);
        if(intent.getBooleanExtra("flagHead", true)){
			head_show.setVisibility(View.VISIBLE);
		}else{
			head_show.setVisibility(View.GONE);
		}
		if(mTitle!=null && !mTitle.equals("")){
			head_show.setVisibility(View.VISIBLE);
		    this.title.setText(mTitle);
		}else {
			head_show.setVisibility(View.GONE);
		}
		showWebView(htmlurl);
	}


	/**
	 * No caching and no saved form data. JavaScript and DOM storage are on, and file access is
	 * allowed, but file URLs may not read other files or origins.
	 */
	private void showWebView(String url){
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setSaveFormData(false);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setSupportZoom(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadsImagesAutomatically(true); // 自动加载图片
		webSetting.setUseWideViewPort(true);// 扩大比例的缩放
		webSetting.setLoadWithOverviewMode(true);// 自适应屏幕
		webSetting.setDomStorageEnabled(true);//本地DOM 存储
		webSetting.setAllowFileAccess(true);
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);
		mWebView.requestFocus();
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		WebChromeClient webChromeClient = new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// For Android 5.0+
			@Override
			public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
				// Returning true means the app answers the callback itself, later in chooseAbove.
				mUploadCallbackAboveL=filePathCallback;
				takePhoto();
				return true;
			}
			
			// The public overloads below take a single-Uri callback and all funnel here, so they
			// share one path with onShowFileChooser through takePhoto.
			private void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg){
				Log.e("WangJ","运行方法 openFileChooser-1");
				mUploadCallbackBelow= uploadMsg;
				takePhoto();
			}

			public void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg, String acceptType){
				Log.e("WangJ","运行方法 openFileChooser-2 (acceptType: "+acceptType+")");
				openFileChooser(uploadMsg);
			}

			public void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg, String acceptType, String capture){
				Log.e("WangJ","运行方法 openFileChooser-3 (acceptType: "+acceptType+"; capture: "+capture+")");
				openFileChooser(uploadMsg);
			}

            // If a callback is already held, the request only ends the earlier fullscreen and
            // returns. Otherwise the WebView's grandparent is hidden and the video view is added
            // to its parent at full size; both are stored for onHideCustomView.
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) { //全屏播放按钮点击后弹出全屏播放视图的动作
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                    return;
                }else{
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ViewGroup parents = (ViewGroup)mWebView.getParent().getParent();
                    parents.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) parents.getParent();
                    parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mCustomView =view;
                    mCustomViewCallback =callback;
                }

            }

            // Reverses onShowCustomView: tells X5 the view is hidden, clears the fullscreen flag,
            // detaches the video view and shows the WebView's container again.
            public void onHideCustomView() {//退出全屏播放显示后执行的动作
                super.onHideCustomView();
                if(mCustomView!=null){
                    if (mCustomViewCallback != null) {
                        mCustomViewCallback.onCustomViewHidden();
                        mCustomViewCallback = null;
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //取消全屏模式
                    if (mCustomView != null) {
                        if (mCustomView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) mCustomView.getParent();
                            parent.removeView(mCustomView);
                            if(mWebView.getParent().getParent()!=null){
                                ViewGroup group=(ViewGroup)mWebView.getParent().getParent();
                                group.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    mCustomView =null;
                }
            }
		};

		mWebView.setWebChromeClient(webChromeClient);
		WebViewClient webViewClient = new WebViewClient() {
			// Loads every link in this same WebView, so the bridge and the origin check still
			// apply after navigation.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.getHitTestResult();
				mWebView.loadUrl(url);
				return false;
			}

			// setPageTop is sent to any page, e.g. setPageTop('72.0') for a height of 72.0, before
			// the origin check; only the token is limited to own-origin pages.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
                mWebView.evaluateJavascript("javascript:setPageTop('"+height+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                if (!isOwnOrigin(url)) {
                    return;
                }
                Map<String,String> params2= new TreeMap<String,String>();
                params2.put("token", SharedPrefHelper.getInstance(WebViewStaticsShowActivity.this).getToken());
                mWebView.evaluateJavascript("javascript:appCallBack('"+new GsonBuilder().create().toJson(params2)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });


			}
		};

		mWebView.setWebViewClient(webViewClient);
		mWebView.loadUrl(url);
	}

	/** Whether url has the scheme, host and port of the page this screen was opened for: only such pages get the login token. */
	private boolean isOwnOrigin(String url) {
		// Uri.getPort gives -1 when no port is written, so the same scheme and host with no
		// explicit port on either side passes. An explicit port on only one side fails, and so
		// does a missing scheme or host.
		if (url == null || htmlurl == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri own = Uri.parse(htmlurl);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(own.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(own.getHost()) && page.getPort() == own.getPort();
	}

    /**
     * Only the header back area is handled; it follows the same rules as the hardware back key.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The chooser opens the media picker first, with video capture and photo capture as extra
     * choices. Photo capture writes to imageUri; EXTRA_VIDEO_QUALITY 1 asks for high quality.
     */
    private void takePhoto(){
		String sourcePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
		String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

		//通过路径创建保存文件，拍照结果存到这里
		imageUri = Uri.fromFile(new File(sourcePath + fileName));

		//用来打开相机的Intent
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		//用来打开文件夹的
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.setType("video/*;image/*");

		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

		//创建一个Chooser
		Intent chooserIntent = Intent.createChooser(pickIntent, "Image Chooser");
		//设置 EXTRA_INITIAL_INTENTS 属性，加入需要的其它的Intent
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takeVideoIntent,takePhotoIntent});
		startActivityForResult(chooserIntent, REQUEST_CODE);
	}


	/**
	 * The single-Uri callback is checked first. When neither callback is pending, only an error
	 * toast is shown.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode==REQUEST_CODE){
			if(mUploadCallbackBelow!=null){
				chooseBelow(resultCode, intent);
			}else if(mUploadCallbackAboveL!=null){
				chooseAbove(resultCode, intent);
			}else{
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
		}
	}
	/**
	 * On success the data Uri from the picker wins; without one, the camera's file at imageUri is
	 * returned. On cancel the page gets null, and the callback is cleared after one answer.
	 */
	private void chooseBelow(int resultCode, Intent intent){
		Log.e("WangJ","返回调用方法--chooseBelow");
		if(RESULT_OK == resultCode){
			//这里需要更新一下相册.否则你在相册是找不到图片的
			updatePhotos();
			//该判断用于区分 获取到的是缩略图 还是 原图
			if(intent != null){
				//有缩略图 说明是系统拍照完成了 返回图片路径和从相册中选择图片返回的地址是不同的
				Uri result = intent.getData();
				if(result != null){
					Log.e("WangJ","系统返回URI："+result.toString());
					mUploadCallbackBelow.onReceiveValue(result);
				}else{
					//相机存到了给定的地址，只返回空的intent
					mUploadCallbackBelow.onReceiveValue(imageUri);
				}
			}else {
				//没有缩略图 说明是自定义图片地址返回的
				Log.e("WangJ","自定义结果："+imageUri.toString());
				mUploadCallbackBelow.onReceiveValue(imageUri);
			}
		}else{
			mUploadCallbackBelow.onReceiveValue(null);
		}
		mUploadCallbackBelow = null;
	}
	/**
	 * Also checks the MIME type of a returned Uri. Video returns early, leaving the callback for
	 * handleCompressVideo to answer; image is passed on, and an unknown type gets a toast and
	 * null.
	 */
	private void chooseAbove(int resultCode, Intent intent){
		Log.e("WangJ","返回调用方法--chooseAbove");
		if(RESULT_OK == resultCode){
			//这里需要更新一下相册.否则你在相册是找不到图片的
			updatePhotos();
			//该判断用于区分 获取到的是缩略图 还是 原图
			if(intent != null){
				//有缩略图 说明是系统拍照完成了 返回图片路径和从相册中选择图片返回的地址是不同的
				Uri videoContentUri = intent.getData();
				if(videoContentUri != null){
					String type = getContentResolver().getType(videoContentUri);
					if(type!=null&&type.contains("video")){
						//处理video  压缩，压缩完成后再回传
						handleCompressVideo(videoContentUri);
						return;
					}else  if(type!=null&&type.contains("image")){
						//处理拍照和图片
						Uri[] results = new Uri[]{videoContentUri};
						mUploadCallbackAboveL.onReceiveValue(results);
					}else{
						ToastUtils.show("文件未识别");
						mUploadCallbackAboveL.onReceiveValue(null);
					}
				}else{
					//相机存到了给定的地址，只返回空的intent
					mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
				}
			}else {
				//没有缩略图 说明是自定义图片地址返回的
				Uri[] results = new Uri[]{imageUri};
				mUploadCallbackAboveL.onReceiveValue(results);
			}
		}else{
			mUploadCallbackAboveL.onReceiveValue(null);
		}
		mUploadCallbackAboveL = null;
	}

	//视频压缩后回传给h5
	private void handleCompressVideo(Uri videoContentUri) {

		// The dialog stays up until clearUploadMessage dismisses it, on both the success and
		// failure paths of the worker thread.
		Utils.showProgressDialogOrder(this, "正在处理,请稍后..");
		final String mFileProvider = getPackageName() + ".fileprovider";
		final Uri contentUri=videoContentUri;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The compressed file goes to the public Pictures directory, the same place
				// takePhoto uses.
				File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
				try {
					String filePath = SiliCompressor.with(WebViewStaticsShowActivity.this).compressVideo(getRealPathFromUri(WebViewStaticsShowActivity.this, contentUri), f.getPath());
					Log.d("TestWebActivity", filePath);
					File file1 = new File(filePath);
					// From API 24 the output is wrapped in a content Uri from the app's
					// "<package>.fileprovider" authority; older versions get a plain file Uri.
					Uri result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(WebViewStaticsShowActivity.this, mFileProvider, file1) : Uri.fromFile(file1);
					mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
					mUploadCallbackAboveL = null;
					// The callback is already null here, so this call only closes the dialog.
					clearUploadMessage();
				}catch (Exception e){
					e.printStackTrace();
					// Any failure in path lookup or compression answers the page with null, so its
					// file input is released.
					clearUploadMessage();
				}
			}
		}).start();

	}
	
	/**
	 * Answers any still pending callback with null, then closes the progress dialog.
	 */
	private void clearUploadMessage() {
		if (mUploadCallbackAboveL != null) {
			mUploadCallbackAboveL.onReceiveValue(null);
			mUploadCallbackAboveL = null;
		}
		if (mUploadCallbackBelow != null) {
			mUploadCallbackBelow.onReceiveValue(null);
			mUploadCallbackBelow = null;
		}
		Utils.dismissProgressDialog();
	}

	/**
	 * Asks the media scanner to index imageUri so a new photo shows up in the gallery.
	 */
	private void updatePhotos() {
		//该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(imageUri);
		sendBroadcast(intent);
	}
	//手机返回按键
	private long exitTime;
	/**
	 * With type 1, exitTime holds the first press: a second press within 2000 ms closes the
	 * activity list and finishes, and a later press shows the toast again and resets it. Otherwise
	 * web history is walked back, but at exactly htmlurl the screen is left even when history
	 * remains.
	 */
	@Override
	public void onBackPressed() {
		if(back){
			finish();
		}else{
			if(type==1){
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ToastUtils.show("再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					ActivityListUtil.getInstance().cleanActivityList();
					finish();
				}
			}else{
				if (mWebView.canGoBack()) {
					if(mWebView.getUrl().equals(htmlurl)){
						super.onBackPressed();
					}else{
						mWebView.goBack();
					}
				}else{
					super.onBackPressed();
				}
			}


		}

	}
    /**
     * From the "flag" extra, read in dealLogicAfterInitView.
     */
    private boolean flag;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 根据content Uri查询文件的真实路径
	 * @param context
	 * @param contentUri
	 * @return
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		// Reads the MediaStore DATA column of the first row for the given Uri. The cursor is
		// closed in finally, also when a step throws.
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
