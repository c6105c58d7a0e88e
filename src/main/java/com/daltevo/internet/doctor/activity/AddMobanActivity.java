/*
 * Lets the signed-in doctor create a named text template and send it to the server. initView reads
 * the doctor id and wires the two inputs to one shared TextWatcher class, which caps the name at
 * 15 characters and the content at 200. It also wires a submit button guarded against repeat
 * clicks. The submit handler checks both fields and posts them through NetUtil with the Handler
 * built in dealLogicBeforeInitView, so that Handler must exist before the first submit. The reply
 * comes back as message 1021 and, on success, shows the server message and closes the screen.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Emoji;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

public class AddMobanActivity extends BaseActivity{
	private ImageView im_back_common;
	private TextView title;
	/**
	 * Handles two message codes. 1021 is the code passed to NetUtil with the add request, so its
	 * msg.obj is the server's JSON reply; 1004 only shows a request-error toast.
	 */
	private Handler mHander;
	private EditText moban_name_edit,moban_add_edit;
	private RelativeLayout addmoban_submit;
	private String mobannr,mobanname;
	private LinearLayout head_top;
	private String doctorId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_moban);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mHander = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1004:
					Utils.showToast(AddMobanActivity.this, "请求服务器错误......");
					break;
				case 1021:
					JSONObject res = (JSONObject) msg.obj;
					// equals(true) compares with Boolean.TRUE, so only a boolean true closes the
					// screen; any other value leaves the user on the form.
					if (res.get("success").equals(true)) {
						String value = res.get("message").toString();
						Toast.makeText(AddMobanActivity.this, value, Toast.LENGTH_SHORT).show();
						AddMobanActivity.this.finish();
					}else if (res.get("success").equals(false)) {
						
					}
					break;
				}
			}
			
		};
	}

	@Override
	public void initView() {
		head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);

		// The doctor id is read once here and reused by every submit.
		doctorId = LoginReInfoSharedPrefHelper.getInstance(AddMobanActivity.this).getLoginReInfo(this).getId();
		title = (TextView) findViewById(R.id.title_common);
		moban_name_edit = (EditText) findViewById(R.id.moban_name_edit);
		moban_add_edit = (EditText) findViewById(R.id.moban_add_edit);
		title.setText("新增模板");
		im_back_common = (ImageView) findViewById(R.id.im_back_common);
		addmoban_submit = (RelativeLayout) findViewById(R.id.addmoban_submit);
		im_back_common.setVisibility(View.VISIBLE);
		im_back_common.setOnClickListener(this);

		moban_name_edit.addTextChangedListener(new EditChangedListener(1));
		moban_add_edit.addTextChangedListener(new EditChangedListener(2));

		addmoban_submit.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				mobannr = moban_add_edit.getText().toString().trim();
				mobanname  = moban_name_edit.getText().toString().trim();
				// Both fields are trimmed first, so input made only of spaces counts as empty and
				// gets the incomplete-template toast.
				if(!TextUtils.isEmpty(mobanname)&&!TextUtils.isEmpty(mobannr)) {
					if (!Emoji.containsEmoji(mobanname)&&!Emoji.containsEmoji(mobannr)) {
						// A TreeMap iterates its keys in sorted order: doctorId, modelContent,
						// modelName.
						Map<String, String> nameVauleMap1 = new TreeMap<String, String>();
						nameVauleMap1.put("doctorId", doctorId);
						nameVauleMap1.put("modelName", mobanname);
						nameVauleMap1.put("modelContent", mobannr);
						NetUtil.executeHttpRequest(AddMobanActivity.this,
								nameVauleMap1, "https://www.doctor-service.example/taodoctor/rest/"
										+ ServerInterfaceDefinition.OPT_GET_MESSAGE_ADD_MOBAN.getOpt(),
								mHander, 1021);
					}else{
						Utils.showToast(AddMobanActivity.this,"不允许emoji输入");
					}
				}else {
					Utils.showToast(AddMobanActivity.this, "请完善模板内容");
				}
			}
		});
	}
	/**
	 * One class serves both inputs, and inti selects the field and its limit: 1 is the name with
	 * charMaxNum 15, 2 is the content with charMaxNum2 200. Any other value does nothing.
	 */
	class EditChangedListener implements TextWatcher{
		private CharSequence temp;
		private int editStart ;
		private int editEnd ;
		private final int charMaxNum = 15;
		private final int charMaxNum2 = 200;
		private final int inti;
		public EditChangedListener(int inti) {
			super();
			this.inti = inti;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Keeps the sequence so that afterTextChanged can compare its length with the field's
			// limit.
			temp = s;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (inti==1) {
				editStart = moban_name_edit.getSelectionStart();
				editEnd = moban_name_edit.getSelectionEnd();
				// Over the limit, one character before the cursor (editStart - 1 up to editEnd) is
				// removed and the text is written back. The cursor is then put back at editStart.
				if (temp.length() > charMaxNum) {
					Utils.showToast(AddMobanActivity.this,"你输入的字数已经超过了限制！");
					s.delete(editStart -1, editEnd);
					int tempSelection = editStart;
					// setText fires this watcher again, this time on the shortened text.
					moban_name_edit.setText(s);
					moban_name_edit.setSelection(tempSelection);
				}
			}else if(inti==2){
				editStart = moban_add_edit.getSelectionStart();
				editEnd = moban_add_edit.getSelectionEnd();
				if (temp.length() > charMaxNum2) {
					Utils.showToast(AddMobanActivity.this,"你输入的字数已经超过了限制！");
					s.delete(editStart -1, editEnd);
					int tempSelection = editStart;
					moban_add_edit.setText(s);
					moban_add_edit.setSelection(tempSelection);
				}
			}
		}
	}
	/**
	 * 防止快速重复点击的抽象类
	 *
	 */
	public abstract class NoDoubleClickListener implements View.OnClickListener {
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;
		
		/**
		 * A click is forwarded to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME (1000
		 * ms) has passed since the last forwarded click. lastClickTime starts at 0, so the first
		 * click always passes. Example: after a click accepted at t, a click at t+800 is dropped
		 * and one at t+1001 goes through, measured from t because dropped clicks do not update
		 * lastClickTime.
		 */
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
	@Override
	public void dealLogicAfterInitView() {
		// head_top is assigned in initView, so initView must have run first, and the cast holds
		// only if head_top's parent is a LinearLayout. Its height becomes the value from
		// DisplayUtil.getStatusHeight.
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) head_top.getLayoutParams();
		lp.height= DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(lp);
	}

	@Override
	public void onClickEvent(View view) {
		// The back image is the only view that initView registers with setOnClickListener(this);
		// it closes the screen.
		switch (view.getId()) {
		case R.id.im_back_common:
			finish();
			break;
		default:
			break;
		}
	}

}
