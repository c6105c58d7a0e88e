/*
 * Screen for writing one saved quick-reply phrase and sending it to the server, either as an edit
 * of an existing entry or as a new one. The launching intent supplies the starting text, a mode
 * string and, for edits, the entry id. Tapping the save title checks the text, drops rapid repeat
 * taps, builds a JSON body and sends a PUT or a POST. The response comes back through mHander
 * under message code 10086, which shows the server's message and closes the screen on success.
 */
package com.daltevo.internet.doctor.activity.center;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class PhraseActivity extends BaseActivity implements CancelAdapt {
	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.title2)
	public TextView title2;
	@BindView(R.id.et_content)
	public EditText et_content;
	/**
	 * Starting text, entry id and mode copied from the launching intent; id is read only when
	 * saving in update mode.
	 */
	private String content;
	private String id;
	private String type;
	@Override
	public void setContentLayout() {
		// Dark status-bar icons on a white bar, with the layout not padded for system windows.
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
		setContentView(R.layout.activity_phrase);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		title.setText("编辑");
		title2.setVisibility(View.VISIBLE);
		title2.setText("保存");
		title2.setOnClickListener(this);
		lin_back.setOnClickListener(this);
		content=getIntent().getStringExtra("content");

		// Saving relies on this extra being set, since the save branch calls equals on it
		// directly.
		type=getIntent().getStringExtra("type");
		// A null or empty content extra leaves the field blank for a new phrase.
		if(content!=null&&!content.equals("")){
			et_content.setText(content);
		}
	}

	@Override

	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.lin_back:
				finish();
				break;
			case R.id.title2:
				// An empty field stops the save before the tap throttle or any network call.
				if(TextUtils.isEmpty(et_content.getText().toString())){
					ToastUtils.show("请输入常用语");
					return;
				}
				// When ClickUtils.isFastClick returns true, this tap is dropped with a toast and
				// nothing is sent.
				if (ClickUtils.isFastClick()) {
					ToastUtils.show("点击太快，请不要重复操作！");
					return;
				}
				// Only the exact string update selects the PUT path; any other value creates a new
				// phrase.
				if(type.equals("update")){
					id = getIntent().getStringExtra("id");
					getUpdateReply(id);
				}else {
					getAddReply();
				}
				break;

		}
	}
	//修改常用语
	public void getUpdateReply(String replyId) {
		Utils.showProgressDialog(this);
		// Gson writes the map as a JSON object body; TreeMap keeps the keys in sorted order.
		Map<String, String> map = new TreeMap();
		map.put("id", replyId);
		map.put("replyContent", et_content.getText().toString());
		// The logged-in doctor id is appended to the endpoint path, and the reply reaches mHander
		// with what set to 10086, the same code the add request uses.
		NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATE_REPLY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
	}
	//添加常用语
	public void getAddReply() {
		Utils.showProgressDialog(this);
		Map<String, String> map = new TreeMap();
		// A new phrase belongs to the logged-in doctor, whose id goes both into the body as userId
		// and into the URL path.
		map.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
		map.put("replyContent", et_content.getText().toString());
		map.put("userType", "1");
		NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ADD_REPLY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
	}
	//常用语保存结果处理
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
				case 10086:
					final JSONObject data = (JSONObject) msg.obj;
					// A code of the string 0 counts as success and closes the editor; any other
					// code keeps the screen open with the text intact, and the server's message is
					// shown in both cases.
					if (data.getString("code").equals("0")) {
						ToastUtils.show(data.getString("message"));
						finish();
					}else{
						ToastUtils.show(data.getString("message"));
					}
					break;
			}
		}
	};
}
