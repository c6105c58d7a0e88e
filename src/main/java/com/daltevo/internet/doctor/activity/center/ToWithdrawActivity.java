/*
 * Lets the logged-in doctor withdraw money or cash out points to a bank card. After setup it
 * requests the doctor's card list, and on every resume it requests the account balance. Both GET
 * replies, and the reply to the withdrawal POST, come back through mHander, which tells them apart
 * by the request codes 10087, 10088 and 10086. The first listed card is preselected, and a card
 * picked in ChooseCardActivity replaces it. Submitting is refused until the amount is entered,
 * both balances have loaded and a cardNumber is set.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.BlankBeen;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.widget.PriceEditText;
import com.daltevo.internet.doctor.util.Utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements CancelAdapt, the AutoSize library's marker that turns off its screen-size adaptation
 * for this activity.
 */
public class ToWithdrawActivity extends BaseActivity implements CancelAdapt {

	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.title2)
	public TextView title2;
	//类型 1：提现 2：兑现
	private String type = "1";
	@BindView(R.id.tv_sure)
	public TextView tv_sure;
	@BindView(R.id.rel_choose)
	public RelativeLayout rel_choose;
	@BindView(R.id.icon)
	public ImageView icon;
	@BindView(R.id.tv_name)
	public TextView tv_name;
	@BindView(R.id.tv_cardno)
	public TextView tv_cardno;
	@BindView(R.id.tv_zh)
	public TextView tv_zh;
	/**
	 * Card list from the last successful 10087 reply; only its first entry is ever read.
	 */
	private List<BlankBeen> list;
	@BindView(R.id.tv_hint)
	public TextView tv_hint;
	/**
	 * Balances in yuan and points, each being the server amount divided by 100. Both stay null
	 * until a successful 10088 reply, and the submit check depends on that.
	 */
	private Double money,score;
	@BindView(R.id.tv_type)
	public TextView tv_type;
	@BindView(R.id.tv_icon)
	public TextView tv_icon;
	@BindView(R.id.et_price)
	public PriceEditText et_price;
	/**
	 * Full, unmasked card number sent with the withdrawal, and null until a card is listed or
	 * picked.
	 */
	private String cardNumber;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_towithdraw);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		// May be null if the launching intent has no "type" extra. Null, or any value other than
		// "1" or "2", takes the combined money-plus-score branches.
		type = getIntent().getStringExtra("type");
		title2.setVisibility(View.VISIBLE);
		title2.setText("提现记录");
		title2.setOnClickListener(this);
		lin_back.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		rel_choose.setOnClickListener(this);
		title.setText("申请提现");
		// Only the card list is fetched here, because onResume fetches the balance.
		getData();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.lin_back:
				finish();
				break;
			case R.id.title2:
				Intent intent = new Intent(this, TxRecordActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			case R.id.tv_sure:
				if (TextUtils.isEmpty(et_price.getText().toString())) {
					ToastUtils.show("请输入提现金额");
					return;
				}
				// Blocks submits made before the balance reply arrives, since the comparisons
				// below unbox money and score.
				if (money == null || score == null) {
					ToastUtils.show("正在获取余额，请稍后重试");
					return;
				}
				if(type!=null&&type.equals("1")){
					if (Double.parseDouble(et_price.getText().toString())>money){
						ToastUtils.show("金额大于可用提现余额");
						return;
					}
				}else if(type!=null&&type.equals("2")){
					if (Double.parseDouble(et_price.getText().toString())>score){
						ToastUtils.show("积分大于可用积分余额");
						return;
					}
				}else {
					// Combined limit: with money 50.00 and score 20.00, amounts up to 70.00 pass.
					if (Double.parseDouble(et_price.getText().toString())>money+score){
						ToastUtils.show("金额大于可用提现余额");
						return;
					}
				}
				// Runs after the amount checks, just before the request is built.
				if (ClickUtils.isFastClick()) {
					ToastUtils.show("点击太快，请不要重复操作！");
					return;
				}
				getWithDraw(et_price.getText().toString());
				break;
			case R.id.rel_choose:
				Intent intent2 = new Intent(this, ChooseCardActivity.class);
				// Request code 1 is the one onActivityResult matches.
				startActivityForResult(intent2, 1);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the balance on every resume, so the limits are current after returning from
		// another screen.
		getData2();
	}

	/**
	 * 余额查询
	 */
	public void getData2() {
		Map<String, Object> map2 = new TreeMap<>();
		// Empty parameter map, with the doctor id appended to the path; the reply arrives as
		// message 10088.
		NetUtil.executeHttpReqiestGet(this, map2, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SELECT_ACCOUNT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);
	}

	public void getData() {
		Map<String, Object> map = new TreeMap<>();
		// Same pattern as the balance query; the reply arrives as message 10087.
		NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SELECT_BANK.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
	}

	public void getWithDraw(String s) {
		// With no card chosen nothing is sent, even though the amount has already passed its
		// checks.
		if (cardNumber == null) {
			ToastUtils.show("请选择银行卡");
			return;
		}
		Map<String, Object> map = new TreeMap<>();
		map.put("cardNumber", cardNumber.trim());
		// Sends the amount exactly as typed, scenes carries the current type and userType is
		// always "1".
		map.put("inoutNum",s);
		map.put("scenes",type);
		map.put("userId",LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
		map.put("userType","1");
		Gson gson=new GsonBuilder().create();
		String json=gson.toJson(map);
		// The JSON body is posted with the doctor id in the path; the reply arrives as message
		// 10086.
		NetUtil.executeHttpReqiestPost(this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_WITHDRAW.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any returned data for request 1 replaces both the card shown
		// and the cardNumber used to submit.
		if (requestCode == 1 && data != null) {
			Glide.with(this).load("https://media-bucket.example/" + data.getStringExtra("logo")).into(icon);
			tv_name.setText(data.getStringExtra("name"));
			// The screen shows the masked number, while cardNumber keeps the full one for the
			// request.
			tv_cardno.setText(Utils.hideCardNo(data.getStringExtra("number")));
			tv_zh.setText(data.getStringExtra("bankzh"));
			cardNumber = data.getStringExtra("number");
		}
	}

	/**
	 * Created with the constructing thread's Looper, so replies are handled on that thread and can
	 * update views; every reply first closes the progress dialog.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
				case 10086:
					JSONObject obj = (JSONObject) msg.obj;
					// Code "0" means success; any other code shows the server's message.
					if (obj.getString("code").equals("0")) {
						try {
							Intent intent2 = new Intent(ToWithdrawActivity.this, TxSuccessActivity.class);
							// The success screen gets the typed amount, a fixed type "1", and the
							// current type as "result".
							intent2.putExtra("money", et_price.getText().toString());
							intent2.putExtra("type", "1");
							intent2.putExtra("result", type);
							startActivity(intent2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.show(obj.getString("message"));
					}
					break;
				case 10087:
					JSONObject obj2 = (JSONObject) msg.obj;
					if (obj2.getString("code").equals("0")) {
						Gson gson = new Gson();
						// "data" holds a JSON array, which Gson parses into BlankBeen items.
						list = gson.fromJson(obj2.getString("data"), new TypeToken<List<BlankBeen>>() {
						}.getType());
						try {
							// An empty list leaves cardNumber unset, so submitting will ask the
							// user to choose a card.
							if (list != null && list.size() > 0) {
								Glide.with(ToWithdrawActivity.this).load("https://media-bucket.example/" + list.get(0).getLogo()).into(icon);
								tv_name.setText(list.get(0).getBankName());
								tv_cardno.setText(Utils.hideCardNo(list.get(0).getCardNumber()));
								tv_zh.setText(list.get(0).getBankNameSubBranch());
								cardNumber = list.get(0).getCardNumber();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.show(obj2.getString("message"));
					}
					break;
				case 10088:
					JSONObject obj3 = (JSONObject) msg.obj;
					if (obj3.getString("code").equals("0")) {
						try {
							JSONObject jsonObject = obj3.getJSONObject("data");
							// Both fields are parsed only when accountMoney is non-empty;
							// otherwise money and score keep their earlier values.
							if (jsonObject.getString("accountMoney") != null && !jsonObject.getString("accountMoney").equals("")) {
								// The amounts come in hundredths: accountMoney "12345" becomes
								// 123.45.
								money = Double.parseDouble(jsonObject.getString("accountMoney")) / 100;
								score = Double.parseDouble(jsonObject.getString("accountScore")) / 100;
								// Type 1 shows the money limit, type 2 shows the points limit with
								// the points icon, and any other type shows the sum of both.
								if (type != null && type.equals("1")) {
									tv_hint.setText("可用提现金额" + new DecimalFormat("0.00").format(money) + "元");
									tv_type.setText("提现金额");
									tv_icon.setText("￥");
									// Resource 0 removes any background image from the currency
									// label.
									tv_icon.setBackgroundResource(0);
									tv_sure.setText("确认提现");
								} else if (type != null && type.equals("2")) {
									tv_hint.setText("可用兑换积分" + new DecimalFormat("0.00").format(score));
									tv_type.setText("兑现积分");
									tv_icon.setText("");
									tv_icon.setBackgroundResource(R.mipmap.jifen);
									tv_sure.setText("确认兑现");
								} else {
									// For example, money 50.00 and score 20.00 are shown as 70.00.
									tv_hint.setText("可用提现金额" + new DecimalFormat("0.00").format(money+score) + "元（1积分=1元）");
									tv_type.setText("提现金额");
									tv_icon.setText("￥");
									tv_icon.setBackgroundResource(0);
									tv_sure.setText("确认提现");
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.show(obj3.getString("message"));
					}
					break;
			}
		}
	};

}
