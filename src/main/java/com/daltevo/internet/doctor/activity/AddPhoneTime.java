/*
 * Adds one phone time slot for the day given in the "date" extra and checks it against the
 * existing slots given in "times". Tapping a start or end label opens an AlertView time picker.
 * This activity is the picker's OnConfirmeListener, so resultTime receives the picked time and
 * keeps it only if isAccoudTime finds it outside every existing slot. flagTime tells both methods
 * which end is being picked. The done text then runs isSureOk and setPhoneTime, and on success the
 * reply sets result 1114 and closes the screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;
import com.daltevo.internet.doctor.viewpageutil.timepickView.AlertView;
import com.daltevo.internet.doctor.viewpageutil.timepickView.OnConfirmeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AddPhoneTime extends BaseActivity implements OnConfirmeListener {
	private ImageView mBack;
	private TextView title, tvSure;
	private TextView tvStart, tvEnd;
	private List<AddPhoneTimeItemChild> times;
	private SwitchNewButton switchButton_openTime;
	/**
	 * Sent as isRemind: "1" while the switch is checked and "0" otherwise, including when the
	 * switch is never touched.
	 */
	private String flag = "0";
	/**
	 * true while the start picker is open and false for the end picker; it is set just before each
	 * picker is shown.
	 */
	private boolean flagTime = true;
	private AlertView mTiemAlertView;
	private Context context;
	private String sStartTime, sEndTime, date;
	private LinearLayout head_top;
	/**
	 * Both handled codes close the progress dialog opened in setPhoneTime, and 1002 is the code
	 * passed with the add request. Success is read as the string "true", and the caller receives
	 * result code 1114, set before finish.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1004:
				Utils.dismissProgressDialog();
				showToast("请求服务器失败....");
				break;
			case 1002:
				Utils.dismissProgressDialog();
				JSONObject res = (JSONObject) msg.obj;
				Log.e("AddPhoneTime", "res="+res.toJSONString());
				if(res.getString("success").equals("true")){
					Intent intent = new Intent();
					setResult(1114, intent);
					finish();
					showToast("添加成功....");
				}
				break;
			default:
				break;
			}
		}
		
	};
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_phone_time);
		context = this;
		Intent intent = getIntent();
		date = (String) intent.getSerializableExtra("date");
		times = (List<AddPhoneTimeItemChild>) intent.getSerializableExtra("times");
		// Built here so that onBackPressed can call isShowing before any picker has been opened;
		// the click handlers later replace it with a configured picker.
		mTiemAlertView = new AlertView(context);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mBack = (ImageView) findViewById(R.id.im_back_common);
		title = (TextView) findViewById(R.id.title_common);
		tvSure = (TextView) findViewById(R.id.title_right);
		title.setText("添加时间");
		tvSure.setText("完成");
		tvSure.setVisibility(View.VISIBLE);
		tvSure.setOnClickListener(this);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
	}

	@Override
	public void initView() {
		head_top= (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
		tvStart = (TextView) findViewById(R.id.tv_start_time);
		tvEnd = (TextView) findViewById(R.id.tv_end_time);
		switchButton_openTime = (SwitchNewButton) findViewById(R.id.switchButton_note_time);
		tvStart.setOnClickListener(this);
		tvEnd.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		switchButton_openTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					flag = "1";
				}else{
					flag = "0";
				}
			}
		});
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) head_top.getLayoutParams();
		lp.height= DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(lp);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.im_back_common:
			finish();
			break;
		case R.id.title_right:
			// Nothing happens until resultTime has accepted both times; sStartTime and sEndTime
			// hold full date-plus-time strings.
			if (!TextUtils.isEmpty(sStartTime) && !TextUtils.isEmpty(sEndTime)) {
				// 添加时间
				Long dSTart = VeDate.getStringToDate(sStartTime);
				Long dSEnd = VeDate.getStringToDate(sEndTime);
				if (isSureOk(dSTart, dSEnd)) {
					setPhoneTime();
				}
			}
			break;
		// 选择开始时间
		case R.id.tv_start_time:
			flagTime = true;
			// setTime's list gives the picker its initial selection: the current start label, or
			// the current time when the label is empty.
			mTiemAlertView = new AlertView("请选择开始时间", this, this, setTime().get(0), setTime().get(1), setTime().get(2),flagTime);
			mTiemAlertView.show();
			break;
		case R.id.tv_end_time:
			String startTime= tvStart.getText().toString().trim();
			if (startTime.equals("请选择开始时间")) {
				showToast("请先选择开始时间....");
			}else{
				flagTime = false;
				// The end picker's second value is one more than the start's, e.g. a start of
				// "14:30" opens it at 1, 2, 30. The picker stays closed while the start label
				// still shows its placeholder.
				mTiemAlertView = new AlertView("请选择结束时间", this, this, setTime().get(0), setTime().get(1)+1, setTime().get(2),flagTime);
				mTiemAlertView.show();
			}
			break;
		}
	}

	/**
	 * 设置时间
	 * 
	 */
	private List<Integer> setTime() {

		// Takes the first two ":"-separated fields of the start label, or of
		// VeDate.getStringDate() when the label is empty, as hour and minute. The list holds 1 if
		// the hour is above 11, else 0; then the hour minus 13 or minus 1 accordingly; then the
		// minute. Example: "14:30" gives [1, 1, 30] and "09:05" gives [0, 8, 5].
		List<Integer> list = new ArrayList<Integer>();
		String startTime = tvStart.getText().toString().trim();
		String[] a;
		if (TextUtils.isEmpty(startTime)) {
			a = VeDate.getStringDate().split(":");
		}else{
			a = startTime.split(":");
		}
		list.add(Integer.parseInt(a[0]) > 11 ? 1 : 0);
		list.add(Integer.parseInt(a[0]) > 11 ? Integer.parseInt(a[0]) - 13 : Integer.parseInt(a[0]) - 1);
		list.add(Integer.parseInt(a[1]));
		return list;
	}

	/**
	 * Rejects a range whose end is earlier than its start, and a range that strictly encloses an
	 * existing slot, clearing both labels in the latter case. Endpoints that fall inside a slot are
	 * already refused by isAccoudTime. Otherwise an empty list always passes.
	 */
	private boolean isSureOk(Long dSTart, Long dSEnd) {

		// An end equal to the start passes, because only a strictly earlier end is refused.
		if (dSEnd < dSTart) {
			showToast("结束时间不能早于开始时间");
			return false;
		}
		boolean flag2 = false;
		if (times.size() < 1) {
			flag2 = true;
		}
		for (int i = 0; i < times.size(); i++) {
			flag2 = true;
			Long lStart = Long.parseLong(times.get(i).getStartTime());
			Long lEnd = Long.parseLong(times.get(i).getEndTime());
			// Example: with an existing slot from 10:00 to 11:00, a new range from 09:30 to 11:30
			// is refused here.
			if (dSTart < lStart && dSEnd > lEnd) {
				flag2 = false;
				showToast("设定的时间段与已设定的时间段有交集");
				tvStart.setText("");
				tvEnd.setText("");
				break;
			}
		}
		return flag2;
	}

	private void setPhoneTime() {
		// Without a network connection this returns before any dialog is shown or request is sent.
		if (!NetUtil.isNetDeviceAvailable(context)) {
			return;
		}
		Utils.showProgressDialog(this, "正在添加.....");
		Map<String, String> nameValuePairs = new TreeMap<String, String>();
		nameValuePairs.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
		nameValuePairs.put("startTime", sStartTime);
		nameValuePairs.put("endTime", sEndTime);
		nameValuePairs.put("isRemind", flag);
		NetUtil.executeHttpRequest(context, nameValuePairs, "https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEND_ADD_PHONE_TIME.getOpt(),
				mHandler, 1002);
	}

	@Override
	public void resultTime(String time) {
		if (flagTime) {
			// The picker returns only a time of day, so the date and a space are put in front
			// before VeDate.getStringToDate converts it. A rejected pick leaves the previous value
			// and label as they were.
			String start = date + " " + time;
			Long dateStart = VeDate.getStringToDate(start);
			if (isAccoudTime(dateStart)) {
				sStartTime = start;
				tvStart.setText(time);
				tvStart.setTextColor(getResources().getColor(R.color.color_4e6ba7));
			}

		} else {
			String end = date + " " + time;
			Long dateEnd = VeDate.getStringToDate(end);
			if (isAccoudTime(dateEnd)) {
				sEndTime = end;
				tvEnd.setText(time);
				tvEnd.setTextColor(getResources().getColor(R.color.color_4e6ba7));
			}
		}
	}

	/**
	 * A time is refused when it equals an existing slot's start or end or lies strictly between
	 * them, with a start or end toast chosen by flagTime. Example: with a slot from 10:00 to
	 * 11:00, both 10:00 and 10:30 are refused while 11:01 is accepted. An empty list passes at
	 * once.
	 */
	private boolean isAccoudTime(Long date) {
		boolean flag = false;
		if (times.size() < 1) {
			return true;
		}
		for (int i = 0; i < times.size(); i++) {
			Long lStart = Long.parseLong(times.get(i).getStartTime());
			Long lEnd = Long.parseLong(times.get(i).getEndTime());
			flag = true;
			if (date.equals(lEnd) || date.equals(lStart)) {
				if (flagTime) {
					showToast("开始时间包含在已设的时间内");
				} else {
					showToast("结束时间包含在已设的时间内");
				}
				return false;
			} else {
				if (date > lStart && date < lEnd) {
					if (flagTime) {
						showToast("开始时间包含在已设的时间内");
					} else {
						showToast("结束时间包含在已设的时间内");
					}
					return false;
				}
			}
		}
		return flag;
	}

	@Override
	public void onBackPressed() { // 如果时间对话框是showing 状态过滤 back键, 防止按back时对话框隐藏而Activity关闭
		if (mTiemAlertView.isShowing()) {
			mTiemAlertView.dismiss();
			return;
		}
		this.finish();
	}


}
