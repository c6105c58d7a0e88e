/*
 * Shows a booking order taken from the shared Constant.orderInfobeen, loads its price, and lets
 * the user pay by one of two providers. Startup fills the views, then getpay posts a request whose
 * reply lands in mHander under code 1043 and sets price. Tapping submit opens NoticeActivity; a
 * result code of 20 opens the payment popup, whose buttons post requests answered under 1042 or
 * 1041. Those replies fill the wx* fields or obj, which paywx and payV2 then read; the Alipay SDK
 * result comes back on mHandler under SDK_PAY_FLAG.
 */
package com.daltevo.internet.doctor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.payzfb.PayResult;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewAdvanceOrder extends BaseActivity {
	/**
	 * Public static reference assigned in setContentLayout, so it points at the most recently
	 * created instance of this screen.
	 */
	public static NewAdvanceOrder instance=null;
	private ImageView imgBack;
	private TextView title;
	private ConsultationDetailBeen orderInfoBeen;
	private TextView tvOrderNum;
	private TextView tvOrderTime;
	private TextView tvDoc;
	private TextView tvIntent;
	private TextView tvTreatInfo;
	private TextView tvPatientName;
	private TextView tv_catch;
	private String orderId;
	/**
	 * Price from the 1043 reply; it is shown in the popup, cached under "PRICE" and passed to
	 * PayOverActivity. It stays null if that reply fails or has not arrived.
	 */
	private String price;
	/**
	 * The wx* fields are filled from the 1042 reply's object and copied into a PayReq by paywx;
	 * each one is null if its key is absent.
	 */
	private String wxappId;
	private String wxpartnerid;
	private String wxnoncestr;
	private String wxmchId;
	private String wxprepayid;
	private String wxsign;
	private String wxtimetamp;
	private String wxpackages;
	private String baseprice;
	private PopupWindow popupWindow;
	private String transferTreatId;
	private PopupWindow popupWindow1;
	/**
	 * Order string from the 1041 reply, handed unchanged to PayTask.pay; payV2 stops before paying
	 * when it is null or empty.
	 */
	private String obj;
	private Context mcontext;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_new_advance_order);
		mcontext = NewAdvanceOrder.this;
		instance = this;
		// This field is the api that paywx later uses to send the payment request.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		IWXAPI api = WXAPIFactory.createWXAPI(NewAdvanceOrder.this, null);
                // 将该app注册到微信
		api.registerApp("YOUR_WX_APP_ID");
		transferTreatId=getIntent().getStringExtra("transferTreatId");
	}

	@Override
	public void dealLogicBeforeInitView() {
		title=(TextView) findViewById(R.id.tv_common_title);
		imgBack=(ImageView) findViewById(R.id.iv_back);
		imgBack.setVisibility(View.VISIBLE);
		title.setText("预约订单");
	}

	@Override
	public void initView() {
		tvOrderNum=(TextView) findViewById(R.id.tv_order_number);
		tvOrderTime=(TextView) findViewById(R.id.tv_order_time);
		tvDoc=(TextView) findViewById(R.id.tv_doctor);
		tvIntent=(TextView) findViewById(R.id.tv_intent_doctor);
		tvTreatInfo=(TextView) findViewById(R.id.tv_treat_info);
		tvPatientName=(TextView) findViewById(R.id.tv_patient_name);
		tv_catch=(TextView) findViewById(R.id.tv_catch);
	}

	@Override
	public void dealLogicAfterInitView() {
		LinearLayout head_top= (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		layoutParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(layoutParams);
		// upDateUi reads Constant.orderInfobeen, which must already be set when this screen opens;
		// a null value there throws on getDetail.
		upDateUi();
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_check_more_info).setOnClickListener(this);
		TextView tv_submit_catch = (TextView) findViewById(R.id.tv_submit_catch);
		// NoDoubleClickListener drops taps that come within 1000 ms of the last accepted one, so a
		// quick double tap starts NoticeActivity once. Request code 100 is not checked later;
		// onActivityResult reacts only to the result code.
		tv_submit_catch.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(mcontext, NoticeActivity.class);
				intent.putExtra("PAY",true);
				startActivityForResult(intent,100);
			}
		});
		// The price fetch starts right away so that its 1043 reply can set price before the
		// payment popup shows it.
		getpay();
	}

	/**
	 * Copies the shared order bean into the field and writes its detail values into the views; the
	 * orderId taken here is the one sent with both payment requests.
	 */
	private void upDateUi() {
		orderInfoBeen = Constant.orderInfobeen;
		orderId=orderInfoBeen.getDetail().getOrderId();
		tvOrderNum.setText(orderInfoBeen.getDetail().getOrderNumber());
		tvOrderTime.setText(orderInfoBeen.getDetail().getCreateTime());
		tvDoc.setText(orderInfoBeen.getDetail().getWishDoctorName());
		tvIntent.setText(orderInfoBeen.getDetail().getTreatWish());
		tvTreatInfo.setText(orderInfoBeen.getDetail().getAdvice());
		tvPatientName.setText(orderInfoBeen.getDetail().getPatientName());
	}

	private void getpay() {
		// Without a network the method returns after a toast, leaving price null and no progress
		// dialog shown.
		if(!NetUtil.isNetDeviceAvailable(mcontext)){
			showToast("请检查网络");
			return;
		}
		showProgressDialog("正在获取数据....");
		// The price request carries no parameters; a TreeMap is used here as in the payment
		// requests, keeping keys sorted.
		Map<String, String> hashMapInfo = new TreeMap<>();
		// The last argument, 1043, matches the price case in mHander.
		NetUtil.executeHttpRequest(
				this,
				hashMapInfo, "https://www.service.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_PAY.getOpt(), mHander, 1043);
	}


	@Override
	public void onClickEvent(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_check_more_info:
				startActivity(new Intent(NewAdvanceOrder.this,NewOrderDetailsActivity.class));
				break;
		}
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 opens the payment popup; any other result just falls through to the
		// base class.
		if (20 == resultCode) {
			showSelectImgPopupWindow();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Description 选择支付方式弹出窗口
	 */
	private void showSelectImgPopupWindow() {
		View contentView1 = View.inflate(mcontext, R.layout.show_select_img_head_popup_notice, null);
		popupWindow1 = new PopupWindow(contentView1,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow1.setOutsideTouchable(true);
		// A background drawable is set together with setOutsideTouchable so that touches outside
		// the popup can dismiss it.
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		//设置加载动画
		popupWindow1.setAnimationStyle(R.style.popupWindowAnim);
		popupWindow1.update();
		popupWindow1.setTouchable(true);
		popupWindow1.setFocusable(true);
		// Dims the window to 0.4 alpha while the popup is up; the dismiss listener sets it back to
		// 1, so every way of closing the popup undoes the dimming.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		TextView tvpay = (TextView) contentView1.findViewById(R.id.pay);
		// If price is still null, the text view is left empty.
		tvpay.setText(price);
		popupWindow1.showAtLocation(contentView1, Gravity.BOTTOM, 0, 0);// 显示在底部
		// 监听菜单的触摸事件
		contentView1.findViewById(R.id.parent_notice).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						popupWindow1.dismiss();
						return false;
					}
				});
		// 监听菜单的点击事件
		contentView1.findViewById(R.id.tv_show_pic_notice)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The WeChat request is sent only when the WeChat package is installed;
						// otherwise the user gets a toast and the popup closes with no request.
						if(isWeixinAvilible(NewAdvanceOrder.this)) {
							//微信支付
							Utils.showProgressDialog(NewAdvanceOrder.this, "正在加载...");
							Map<String, String> hashMapInfo = new TreeMap<>();
							// Same four parameters as the Alipay request, differing only in
							// payType and endpoint; the reply comes back under code 1042.
							String payType = "005001";
							hashMapInfo.put("orderId", orderId);
							hashMapInfo.put("payType", payType);
							hashMapInfo.put("osType", "ANDROID");
							hashMapInfo.put("clentType", "DOCTOR");
							NetUtil.executeHttpRequest(NewAdvanceOrder.this,
									hashMapInfo, "https://www.service.example/app/rest/" +
											ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_WX.getOpt(),
									mHander, 1042);
							popupWindow1.dismiss();
						}else {
							Utils.showToast(mcontext, "请先安装微信");
							popupWindow1.dismiss();
						}
					}
				});
		contentView1.findViewById(R.id.tv_show_take_photo_notice)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 支付宝支付
						Utils.showProgressDialog(NewAdvanceOrder.this, "正在加载...");
						Map<String, String> hashMapInfo = new TreeMap<>();
						// The reply to this request comes back under code 1041.
						String payType = "005002";
						hashMapInfo.put("orderId", orderId);
						hashMapInfo.put("payType", payType);
						hashMapInfo.put("osType", "ANDROID");
						hashMapInfo.put("clentType", "DOCTOR");

						NetUtil.executeHttpRequest(NewAdvanceOrder.this,
								hashMapInfo, "https://www.service.example/app/rest/" +
										ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_ZFB.getOpt(),
								mHander, 1041);
						popupWindow1.dismiss();
					}
				});
		contentView1.findViewById(R.id.tv_show_cancel_notice)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow1.dismiss();
					}
				});
	}

	private String TAG="NewAdvanceOrder";
	/**
	 * Receives the replies of the network calls, one case per request code; 1004 is handled as a
	 * server error. Each branch casts msg.obj to a fastjson JSONObject and compares success with
	 * the string "true", except 1042, which compares it with the Boolean true.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1002:
					dismissProgressDialog();
					JSONObject objectRemind = (JSONObject) msg.obj;
					if (objectRemind.getString("success").equals("true")) {
						JSONObject jsonObject = objectRemind.getJSONObject("object");
						orderInfoBeen = JSON.parseObject(jsonObject.toJSONString(), ConsultationDetailBeen.class);
						Constant.orderInfobeen = orderInfoBeen;
						upDateUi();
					} else {
						showToast("获取失败......");
					}
					break;
				case 1004:
					Utils.dismissProgressDialog();
					Utils.showToast(NewAdvanceOrder.this, "请求服务器错误......");
					break;
				case 1041:
					// 支付宝支付
					Utils.dismissProgressDialog();
					// popupWindow1 is created by showSelectImgPopupWindow, the only place the 1041
					// and 1042 requests are sent, so it is set when these replies arrive.
					popupWindow1.dismiss();
					JSONObject objectzfb = (JSONObject) msg.obj;
					if (objectzfb.getString("success").equals("true")) {
						obj = objectzfb.get("object").toString();
						payV2();
					} else {
						String message = objectzfb.get("message").toString();
						Utils.showToast(NewAdvanceOrder.this, message);
					}
					break;
				case 1042:
					//微信支付
					Utils.dismissProgressDialog();
					popupWindow1.dismiss();
					JSONObject objectwx = (JSONObject) msg.obj;
					// Here success must be a JSON boolean; equals(true) is false for the string
					// "true", which sends control to the message branch.
					if (objectwx.get("success").equals(true)) {
						String wxObject = objectwx.getString("object");
						// A missing object gives null from getString and skips payment without any
						// message.
						if (wxObject != null) {
							JSONObject objectWx = JSONObject.parseObject(wxObject);
							wxappId = objectWx.getString("appid");
							wxmchId = objectWx.getString("id");
							wxnoncestr = objectWx.getString("noncestr");
							wxpartnerid = objectWx.getString("partnerid");
							wxprepayid = objectWx.getString("prepayid");
							wxsign = objectWx.getString("sign");
							wxpackages = objectWx.getString("packages");
							wxtimetamp = objectWx.getString("timetamp");
							paywx();
						}
					} else {
						String message = objectwx.get("message").toString();
						Utils.showToast(NewAdvanceOrder.this, message);
					}

					break;
				case 1043:
					//获取价格
					dismissProgressDialog();
					JSONObject payprice = (JSONObject) msg.obj;
					if (payprice.getString("success").equals("true")) {
						String jsonObject = payprice.getString("object");
						JSONObject object=JSONObject.parseObject(jsonObject);
						price = object.getString("price");
						CacheUtils.putString(NewAdvanceOrder.this,"PRICE",price);
						baseprice = object.getString("basePrice");
						Log.e("price", price);
						Log.e("baseprice", baseprice);
						// For example, a price of "30" is shown as "30元".
						tv_catch.setText(price+"元");
					} else {
						showToast("获取失败......");
					}
					break;
			}
		}
	};

	private static final int SDK_PAY_FLAG=1;
	public void payV2() {
		android.util.Log.e("sss", "----"+obj);
		// A null or empty obj shows an alert whose button closes the screen instead of calling the
		// SDK.
		if (TextUtils.isEmpty(obj)) {
			new AlertDialog.Builder(this)
					.setTitle("警告").setMessage("网络异常请稍后再试")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface, int i) {
									finish();
								}
							}).show();
			return;
		}
				// PayTask.pay blocks until the payment flow ends, so it runs on a new thread and
				// posts its result string through mHandler to get back to the UI thread.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(NewAdvanceOrder.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(obj, true);
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
	}

	/**
	 * Separate from mHander; it handles only SDK_PAY_FLAG, which is 1, and ignores any other code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Intent intent=new Intent(mcontext,PayOverActivity.class);
						// The price from the 1043 reply goes to PayOverActivity as the "PAY"
						// extra.
						intent.putExtra("PAY",price);
						startActivity(intent);
						NewAdvanceOrder.this.finish();
						// Each of these static instance fields must refer to an existing activity
						// at this point, or the call throws a NullPointerException.
						QuickReferral.instance.finish();
						IntentDoctor.instance.finish();
						NewPatientInfo.instance.finish();

					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(NewAdvanceOrder.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(NewAdvanceOrder.this, "支付失败", Toast.LENGTH_SHORT).show();

						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * Non-static inner class, so each listener keeps its own lastClickTime. Because lastClickTime
	 * starts at 0, the first tap always passes. With an accepted tap at t, a tap at t+800 is
	 * dropped and does not reset the timer, and a tap at t+1200 is accepted because 1200 exceeds
	 * 1000.
	 */
	public abstract class NoDoubleClickListener implements View.OnClickListener {

		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleClick(v);
			}
		}

		protected abstract void onNoDoubleClick(View v);
	}

	private IWXAPI api;
	/**
	 * Scans every installed package for com.tencent.mm and returns true on the first match; a null
	 * list or no match gives false.
	 */
	public boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	//微信支付
	private void paywx() {
		Log.e("微信支付", "----------调用了");

		// Fields come from the 1042 branch, so paywx must run only after they are filled; the
		// request goes out through the api created in setContentLayout.
		PayReq req = new PayReq();
		req.appId = wxappId;
		req.partnerId = wxpartnerid;
		req.prepayId = wxprepayid;
		req.nonceStr = wxnoncestr;
		req.timeStamp = wxtimetamp;
		req.packageValue = wxpackages;
		req.sign = wxsign;
		Log.e("微信支付wxappId", "----------调用了" + wxappId);
		Log.e("微信支付sign", "----------调用了" + wxsign);
		api.sendReq(req);

	}

}
