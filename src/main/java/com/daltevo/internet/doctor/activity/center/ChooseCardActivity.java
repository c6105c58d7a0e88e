/*
 * Lists the logged-in doctor's saved bank cards, either to choose one or to manage them. The title
 * depends on the "title" extra. Each onResume fetches the cards; mHander parses them into list,
 * passes them to BankCardAdapter and toggles the empty panel. Tapping a card returns its logo,
 * name, number, bank id and branch with result code 1 and closes the screen. The add button opens
 * AddBankcardActivity, and because onResume refetches, a card added there appears on return.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.BankCardAdapter;
import com.daltevo.internet.doctor.bean.BlankBeen;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ChooseCardActivity extends BaseActivity implements CancelAdapt {
	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.iv_more)
	public ImageView iv_more;
	@BindView(R.id.tv_add)
	public TextView tv_add;
	@BindView(R.id.list_hank)
	public ListView list_hank;
	@BindView(R.id.no_data_bg)
	public LinearLayout no_data_bg;
	@BindView(R.id.no_data_tv)
	public TextView no_data_tv;

	private List<BlankBeen> list;
	/**
	 * Taken from the "title" extra, defaulting to true. True shows the choose title, false the
	 * management title; in this class it only changes the title text.
	 */
	private boolean title2 = true;
	private BankCardAdapter adapter;

	@Override
	public void setContentLayout() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度  默认灰色，防止看不清状态栏
				.fitsSystemWindows(false)
				.statusBarDarkFont(true)
				.init();
		setContentView(R.layout.activity_choosecard);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		title2 = getIntent().getBooleanExtra("title", true);
		if (title2)
			title.setText("选择银行卡");
		else
			title.setText("银行卡管理");
		iv_more.setVisibility(View.GONE);
		lin_back.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		// The adapter is built while list is still null. Rows arrive later through setData in the
		// reply handler.
		adapter = new BankCardAdapter(this,list);
		list_hank.setAdapter(adapter);
		// The clicked row is looked up in list, which holds the last successful parse.
		list_hank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("logo",list.get(position).getLogo());
				intent.putExtra("name",list.get(position).getBankName());
				intent.putExtra("number",list.get(position).getCardNumber());
				intent.putExtra("bankid",list.get(position).getBankId());
				intent.putExtra("bankzh",list.get(position).getBankNameSubBranch());
				// Result code 1 with five extras: logo, name, number, bankid and bankzh.
				setResult(1, intent);
				finish();
			}
		});
	}

	/**
	 * Handles replies to getData, which always uses what 10087.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Closes the dialog opened in getData before anything else, so every message closes
			// it.
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			if (msg.what == 10087) {
				JSONObject jsonobj = (JSONObject) msg.obj;
				String code = jsonobj.getString("code"); // 判断获取数据成功状态码
				if(code.equals("0")){
					Gson gson = new Gson();
					// Only a success code replaces list; a failure keeps the previous cards.
					list=gson.fromJson(jsonobj.getString("data"), new TypeToken<List<BlankBeen>>(){}.getType());
					try {
						// A null or empty parse shows the empty panel with 暂无内容. In that branch
						// setData is not called, so the adapter keeps any earlier rows while the
						// list view is hidden.
						if (list != null && list.size() > 0) {
							adapter.setData(list);
							no_data_bg.setVisibility(View.GONE);
							list_hank.setVisibility(View.VISIBLE);
						} else {
							no_data_bg.setVisibility(View.VISIBLE);
							list_hank.setVisibility(View.GONE);
							no_data_tv.setText("暂无内容");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					ToastUtils.show(jsonobj.getString("message"));
				}
			}
		}
	};
	@Override
	public void onClickEvent(View v) throws UnsupportedEncodingException {
		switch (v.getId()) {
			case R.id.lin_back:
				finish();
				break;
			case R.id.tv_add:
				// Started without expecting a result; onResume refetches the cards on return
				// instead.
				startActivity(new Intent(this, AddBankcardActivity.class));
				break;

		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume; any exception from building the request is only printed.
		try {
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		// This dialog is closed at the top of mHander.handleMessage.
		Utils.showProgressDialog(ChooseCardActivity.this);
		TreeMap<String, String> paramter = new TreeMap<String, String>();
		// The doctor id goes in the path with no query parameters; the reply is delivered to
		// mHander as what 10087.
		NetUtil.executeHttpReqiestGet(this, paramter, HttpClientConfig.SERVER_BASE_URL_API_HOST
				+ ServerInterfaceDefinition.OPT_SELECT_BANK.getOpt()
				+ "/" + LoginInfoSharedHelper.getInstance(ChooseCardActivity.this)
				.getLoginReInfo(ChooseCardActivity.this).getDoctorId(), mHander, 10087 );
	}

}
