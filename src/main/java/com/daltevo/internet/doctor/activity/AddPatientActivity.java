/*
 * Offers four ways for the doctor to add a patient: a phone-invitation screen, a web card shared
 * to QQ, a placeholder WeChat entry, and a QR scan behind the camera permission. The scan runs in
 * ScanningCodeActivity, started for a result under REQUEST_CODE. onActivityResult takes the
 * scanned string as a customer id and posts it with the doctor id. The reply arrives in mHander as
 * message 1317 and shows a success or failure toast.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.HideUtil;

import java.util.Map;
import java.util.TreeMap;

public class AddPatientActivity extends BaseActivity {
	private ImageView iv_back;
	private RelativeLayout rl_phone,rl_qq,rl_weixin,rl_code;
	private LinearLayout head;
	public static final int REQUEST_CODE=111;
	private String docId;
	/**
	 * Only what 1317 is handled, the code passed with the scan-code request. A statusCode of 1
	 * means the patient was added; any other value shows the retry toast.
	 */
	private Handler mHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1317:
				JSONObject res = (JSONObject) msg.obj;
				Integer statusCode = res.getInteger("statusCode");
				if (statusCode == 1) {
					Utils.showToast(AddPatientActivity.this, "添加成功");
				}else {
					Utils.showToast(AddPatientActivity.this, "添加失败请重试");
				}
			}
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_patient_lhy);
		HideUtil.init(this);
		// docId is stored here, but the scan request below reads the id from the login info again
		// instead.
		docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		head = (LinearLayout) findViewById(R.id.head);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_code = (RelativeLayout) findViewById(R.id.rl_code);
		iv_back.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_code.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) head.getLayoutParams();
		lp.height = DisplayUtil.getStatusHeight(this);
		head.setLayoutParams(lp);
	}

	@Override
	public void onClickEvent(View view) {
		// The share card is built on every click, before the switch, although only the QQ case
		// sends it. Its title embeds the signed-in doctor's name.
		UMImage thumb = new UMImage(getApplicationContext(), R.mipmap.icon);
		UMWeb web = new UMWeb("http://www.share-page.example/");
		web.setTitle("Hi，我是" + LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getName() + "医生，关注我的医生二维码");//标题
		web.setThumb(thumb);  //缩略图
		web.setDescription("这是我的在线医馆，如有什么问题可以随时线上咨询。");//描述
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_phone:
				startActivity(new Intent(this, PhoneNumInvitationActivity.class));
				break;
			case R.id.rl_qq:
				new ShareAction(this)
						.withMedia(web)
						.setPlatform(SHARE_MEDIA.QQ)
						.share();
				break;
			case R.id.rl_weixin:
				Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.rl_code:
				// requestPermission gets request code 6, the camera permission and two Runnables.
				// The first starts the scanner for a result under REQUEST_CODE; the second shows
				// the R.string.setPtession toast.
				requestPermission(6, Manifest.permission.CAMERA, new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(AddPatientActivity.this, ScanningCodeActivity.class);
						startActivityForResult(intent, REQUEST_CODE);
					}
				}, new Runnable() {
					@Override
					public void run() {
						Utils.showToast(getApplicationContext(), R.string.setPtession);
					}
				});
				break;
		}
	}

	/**
	 * Only results for REQUEST_CODE are handled, and resultCode is not read, so the outcome comes
	 * from the bundle's result_type alone. A value of 1 means result_string holds the scanned
	 * text, 2 means decoding failed, and any other value is ignored. A null intent or null extras
	 * also ends without any action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理二维码扫描结果
		 */
		if (requestCode == REQUEST_CODE) {
			//处理扫描结果
			if (null != data) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					// The scanned text is sent unchanged as customerId.
					String customerId = result;

					Map<String, String> nameValuePairs = new TreeMap<String, String>();
					nameValuePairs.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(AddPatientActivity.this).getLoginReInfo(this).getId());
					nameValuePairs.put("customerId", customerId);
					NetUtil.executeHttpRequest(AddPatientActivity.this, nameValuePairs,
							"https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_ADD_CUSTOMER_BY_SCANCODE
									.getOpt(), mHander, 1317);

				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(AddPatientActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
