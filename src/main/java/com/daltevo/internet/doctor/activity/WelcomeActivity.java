/*
 * Routes the user from the launch screen to the right place. dealLogicBeforeInitView works out
 * whether a doctor is already logged in and copies five intent extras. It then either shows a
 * privacy dialog that cannot be dismissed by tapping outside or calls login() at once. The
 * dialog's confirm button records acceptance, initialises the push, messaging, router and
 * crash-report libraries, and only then calls login(). login() picks a home screen from the stored
 * user type, sends the user to a login screen, or starts one-key login. A result for request 100
 * reruns the same decision with a freshly read login state.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.mob.MobSDK;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.tencent.bugly.crashreport.CrashReport;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.helper.activity.HomeHeActivity;
import com.daltevo.internet.doctor.helper.activity.RoleActivity;
import com.daltevo.internet.doctor.util.AppInit;
import com.daltevo.internet.doctor.util.ConfigUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.NetworkMgsUtils;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StatusBarUtil;
import com.daltevo.internet.doctor.view.PrivacyPolicyDialog;

/**     

 * 自动登录 欢迎页   
 * 
 */
public class WelcomeActivity extends BaseActivity{
	private Thread thread;
	/**
	 * Set in dealLogicBeforeInitView and on each result for request 100, true only when a stored doctor id is non-empty.
	 */
	private Boolean isLoggedIn;
	/**
	 * Copied from the launching intent in dealLogicBeforeInitView. phone is compared with the
	 * stored login phone, and goToLogin forwards all five to LoginActivity on its offline path.
	 */
	private String phone;
	private String head;
	private String name;
	private String id;
	private String token;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void setContentLayout() {
		mContext=this;
		setContentView(R.layout.activity_welcome);

	}

	@Override
	public void initView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void dealLogicBeforeInitView() {
		StatusBarUtil.setTransparent(this);
		// Full-screen window flags are applied together with the transparent status bar, so the
		// splash layout covers the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A non-empty stored doctor id is the only test of being logged in; an empty or null id
		// routes to the login branch of login().
		isLoggedIn= !TextUtils.isEmpty(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
		phone=getIntent().getStringExtra("phone");
		head=getIntent().getStringExtra("head");
		name=getIntent().getStringExtra("name");
		id=getIntent().getStringExtra("id");
		token=getIntent().getStringExtra("token");
		// Until the privacy flag is true, library setup and login() wait for the user's choice.
		// Once confirmed, later launches skip the dialog and call login() directly.
		if(!SharedPrefHelper.getInstance(this).getIsPrivacy()){
			new PrivacyPolicyDialog.Builder()
					.setCancelable(false)
					.setCancelOutside(false)
					.setClick(new PrivacyPolicyDialog.OnDialogClickedListener() {
						@Override
						public void onCancelClick(TextView clickTextView, Dialog dialog) {
							// Declining closes the dialog and the activity without routing
							// anywhere. The privacy flag stays false, so the dialog appears again
							// on the next launch.
							if(dialog.isShowing()){
								dialog.dismiss();
								finish();
							}
						}

						@Override
						public void onConfirmClick(TextView clickTextView, Dialog dialog, Object tag) {
							// The flag is saved before library initialisation, so acceptance is
							// remembered even if a later init call throws.
							SharedPrefHelper.getInstance(WelcomeActivity.this).setIsPrivacy(true);
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							MobSDK.init(WelcomeActivity.this);
							JPushInterface.setDebugMode(true);
							JPushInterface.init(WelcomeActivity.this);
							AppInit.initYunXin(WelcomeActivity.this);
							ARouter.init(SoftApplication.getInstance());
							CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
							// login() runs only after the libraries above are initialised.
							login();
						}

						@Override
						public void onUrlClick(TextView clickTextView, Dialog dialog, Object tag) {
							// Both link handlers open a web page over the dialog without
							// dismissing it, so the user returns to the same choice.
							Intent intent = new Intent(WelcomeActivity.this, WebViewStaticsShowActivity.class);
							intent.putExtra("title", "隐私政策");
							intent.putExtra("url", "https://docs.example/all/index.html#/pages/other/previewPdf?type=6");
							startActivity(intent);
						}

						@Override
						public void onUrlClick1(TextView clickTextView, Dialog dialog, Object tag) {
							Intent intent = new Intent(WelcomeActivity.this, WebViewStaticsShowActivity.class);
							intent.putExtra("title", "服务协议");
							intent.putExtra("url", "https://docs.example/all/index.html#/pages/other/previewPdf?type=7");
							startActivity(intent);
						}
					})
					.create(this)
					.show();
		}else {
			login();
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onPause() {

		super.onPause();
	}
	private void login() {
		// isLoggedIn is a Boolean that is unboxed here. Both callers assign it before calling
		// login().
		if (isLoggedIn){

			// An 11-character phone extra means the launcher named a specific account. The session
			// is kept only if the stored phone equals it; for example, a stored phone that differs
			// leads to goToLogin(2). A null or shorter extra skips this check.
			if (null != phone && phone.length() == 11 ) {
				String logPhone=LoginInfoSharedHelper.getInstance(this).getPhone();
				if (null != logPhone && logPhone.length() == 11 && logPhone.equals(phone)) {
					// User type "1" stores role "1" in both preference helpers and opens
					// HomeActivity, and type "2" does the same with HomeHeActivity. Any other
					// value, including null, opens RoleActivity without writing a role.
					if (SharedPrefHelper.getInstance(this).getUserType()!=null&&SharedPrefHelper.getInstance(this).getUserType().equals("1")) {
						SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("1");
						SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("1");
						startActivity(new Intent(this, HomeActivity.class));
					}else if (SharedPrefHelper.getInstance(this).getUserType()!=null&&SharedPrefHelper.getInstance(this).getUserType().equals("2")) {
						SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("2");
						SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("2");
						startActivity(new Intent(this, HomeHeActivity.class));
					} else {
						startActivity(new Intent(this, RoleActivity.class));
					}
					// Finishing removes the splash from the back stack, so Back from the home
					// screen does not return here.
					finish();
				} else {
					goToLogin(2);
				}
			} else {
				// Same dispatch as above, used when there is no 11-character phone extra to check
				// against.
				if (SharedPrefHelper.getInstance(this).getUserType()!=null&&SharedPrefHelper.getInstance(this).getUserType().equals("1")) {
					SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("1");
					SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("1");
					startActivity(new Intent(this, HomeActivity.class));
				}else if (SharedPrefHelper.getInstance(this).getUserType()!=null&&SharedPrefHelper.getInstance(this).getUserType().equals("2")) {
					SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("2");
					SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("2");
					startActivity(new Intent(this, HomeHeActivity.class));
				} else {
					startActivity(new Intent(this, RoleActivity.class));
				}
				finish();
			}
		}else {

			// Not logged in but given an 11-character phone: goToLogin(3) passes status 3 to
			// LoginActivity when offline.
			if (null != phone && phone.length() == 11){
				goToLogin(3);
			}else {

				// With mobile data off, or no network type, one-key login is skipped in favour
				// of LoginActivity.
				if (!NetworkMgsUtils.getMobileDataEnabled(getApplicationContext())
						|| NetworkMgsUtils.getNetworkType(getApplicationContext()) == NetworkMgsUtils.TYPE_NONE) {
					startActivity(new Intent(this, LoginActivity.class));
					finish();
				} else {
					// The auth theme must be set before openLoginActivity is called. This path
					// passes the activity, whereas goToLogin passes null.
					OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext()), null);
					openLoginActivity(this);
				}
			}

		}
	}
	/**
	 * status is 2 when logged in with a different phone and 3 when not logged in. The status and
	 * the five extras reach LoginActivity only when mobile data is off or there is no network.
	 * Otherwise one-key login starts without them.
	 */
	private void goToLogin(int status){
		if (!NetworkMgsUtils.getMobileDataEnabled(getApplicationContext())
				|| NetworkMgsUtils.getNetworkType(getApplicationContext()) == NetworkMgsUtils.TYPE_NONE) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("LOGIN_STATUS",status);
			intent.putExtra("phone",phone);
			intent.putExtra("head",head);
			intent.putExtra("name",name);
			intent.putExtra("id",id);
			intent.putExtra("token",token);
			startActivity(intent);
			finish();
		} else {
			OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext()), null);
			openLoginActivity(null);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key consumes Back as well as all other keys, so the splash
		// cannot be closed by keys. thread is interrupted only if it was set and is still running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 用于屏蔽返回键

			if (thread != null && thread.isAlive()) {
				thread.interrupt();
				thread = null;
			}

		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 is handled: the login state is read again, because the finished screen
		// may have stored a doctor id, and routing restarts. Other request codes are ignored.
		if (requestCode == 100) {
			isLoggedIn= !TextUtils.isEmpty(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
			login();
		}
	}
}
