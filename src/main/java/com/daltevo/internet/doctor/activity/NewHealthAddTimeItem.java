/*
 * Lets a doctor view and edit consultation time slots for each of the next seven days, and turn
 * automatic scheduling on or off. The slot list arrives in the intent, with one entry per day, and
 * entry i matches day cell i in the week strip. Tapping a cell sets num, highlights the cell and
 * binds that day's slots to the list. Red dots mark days that have slots. Adding opens
 * NewHealthAddTime, a long press deletes a slot after confirmation, and both lead to a full reload
 * from the server. Each request is tagged with a message code, and mHandler parses the fastjson
 * reply for that code.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewMyHealthAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemBeen;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.been.DateBeen;
import com.daltevo.internet.doctor.been.DateListBeen;
import com.daltevo.internet.doctor.been.NewAppointmentTimeBeen;
import com.daltevo.internet.doctor.been.RedPointBeen;
import com.daltevo.internet.doctor.been.Scheduling;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.ViewListView;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;
import com.daltevo.internet.doctor.viewpageutil.timepickView.AlertView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewHealthAddTimeItem extends BaseActivity {
	private ImageView mBack;
	private TextView title;
	private TextView tvSure;
	private NewMyHealthAdapter myAppointmentAdapter;
	private List<NewAppointmentTimeBeen> mAppointmentTimeList;// 预约时间
	private ViewListView myTimeList;
	private TextView tv_date, tv_week;
	private String date;
	private Context myContext;
	private String TGA = "NewAppointmentAddTime";
	private DateBeen been;
	/**
	 * Reads two extras: "date" as a string and "times" as the per-day slot list. initView reads
	 * element 0 of that list, so the extra must be present and non-empty before initView runs.
	 * Also creates the time-picker alert that onBackPressed checks.
	 */
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_new_appointment_add_time);
		myContext = this;
		date = (String) this.getIntent().getSerializableExtra("date");
		addPhoneTimeItemBeens = (List<AddPhoneTimeItemBeen>) this.getIntent().getSerializableExtra("times");
		mTiemAlertView = new AlertView(myContext);
	}

	/**
	 * Sets up the shared header. The back arrow is shown, the right-hand label reads "save" but
	 * stays hidden, and both clicks go to onClickEvent.
	 */
	@Override
	public void dealLogicBeforeInitView() {
		mBack = (ImageView) findViewById(R.id.image_back);
		title = (TextView) findViewById(2131299088);
		tvSure = (TextView) findViewById(R.id.tv_right);
		title.setText("开放时间设置");
		tvSure.setText("保存");
		tvSure.setVisibility(View.GONE);
		mBack.setVisibility(View.VISIBLE);
		tvSure.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	private TextView text_title;
	private TextView tvWeek1;
	private TextView tvWeek2;
	private TextView tvWeek3;
	private TextView tvWeek4;
	private TextView tvWeek5;
	private TextView tvWeek6;
	private TextView tvWeek7;
	private TextView tx1;
	private TextView tx2;
	private TextView tx3;
	private TextView tx4;
	private TextView tx5;
	private TextView tx6;
	private TextView tx7;
	private ImageView im1;
	private ImageView im2;
	private ImageView im3;
	private ImageView im4;
	private ImageView im5;
	private ImageView im6;
	private ImageView im7;
	private RelativeLayout ra1;
	private RelativeLayout ra2;
	private RelativeLayout ra3;
	private RelativeLayout ra4;
	private RelativeLayout ra5;
	private RelativeLayout ra6;
	private RelativeLayout ra7;

	private ImageView red1;
	private ImageView red2;
	private ImageView red3;
	private ImageView red4;
	private ImageView red5;
	private ImageView red6;
	private ImageView red7;

	private String sStartTime, sEndTime;
	/**
	 * Looks up seven of each per-day view: week label, day number, selection circle, container and
	 * red dot. Dots, circles and numbers are packed into arrays indexed 0–6, so setCircleVisible
	 * and getDocRedPoint can address a day by its index.
	 */
	@Override
	public void initView() {
		tvWeek1 = (TextView) findViewById(R.id.tv_week1);
		tvWeek2 = (TextView) findViewById(R.id.tv_week2);
		tvWeek3 = (TextView) findViewById(R.id.tv_week3);
		tvWeek4 = (TextView) findViewById(R.id.tv_week4);
		tvWeek5 = (TextView) findViewById(R.id.tv_week5);
		tvWeek6 = (TextView) findViewById(R.id.tv_week6);
		tvWeek7 = (TextView) findViewById(R.id.tv_week7);

		text_title = (TextView) findViewById(R.id.text_title);
		tv_week = (TextView) findViewById(R.id.tv_week);

		tx1 = (TextView) findViewById(R.id.tv_date1);
		tx2 = (TextView) findViewById(R.id.tv_date2);
		tx3 = (TextView) findViewById(R.id.tv_date3);
		tx4 = (TextView) findViewById(R.id.tv_date4);
		tx5 = (TextView) findViewById(R.id.tv_date5);
		tx6 = (TextView) findViewById(R.id.tv_date6);
		tx7 = (TextView) findViewById(R.id.tv_date7);

		im1 = (ImageView) findViewById(R.id.im_date1);
		im2 = (ImageView) findViewById(R.id.im_date2);
		im3 = (ImageView) findViewById(R.id.im_date3);
		im4 = (ImageView) findViewById(R.id.im_date4);
		im5 = (ImageView) findViewById(R.id.im_date5);
		im6 = (ImageView) findViewById(R.id.im_date6);
		im7 = (ImageView) findViewById(R.id.im_date7);

		ra1 = (RelativeLayout) findViewById(R.id.ra_date1);
		ra2 = (RelativeLayout) findViewById(R.id.ra_date2);
		ra3 = (RelativeLayout) findViewById(R.id.ra_date3);
		ra4 = (RelativeLayout) findViewById(R.id.ra_date4);
		ra5 = (RelativeLayout) findViewById(R.id.ra_date5);
		ra6 = (RelativeLayout) findViewById(R.id.ra_date6);
		ra7 = (RelativeLayout) findViewById(R.id.ra_date7);

		red1 = (ImageView) findViewById(R.id.img_red1);
		red2 = (ImageView) findViewById(R.id.img_red2);
		red3 = (ImageView) findViewById(R.id.img_red3);
		red4 = (ImageView) findViewById(R.id.img_red4);
		red5 = (ImageView) findViewById(R.id.img_red5);
		red6 = (ImageView) findViewById(R.id.img_red6);
		red7 = (ImageView) findViewById(R.id.img_red7);

		tv_date = (TextView) findViewById(R.id.tv_date);

		red = new ImageView[] { red1, red2, red3, red4, red5, red6, red7 };

		circle = new ImageView[] { im1, im2, im3, im4, im5, im6, im7 };

		textDate = new TextView[] { tx1, tx2, tx3, tx4, tx5, tx6, tx7 };

		// ra1 and the six looked-up containers all route to onClickEvent, where each id picks its
		// own day index.
		ra1.setOnClickListener(this);
		findViewById(R.id.ra_date2).setOnClickListener(this);
		findViewById(R.id.ra_date3).setOnClickListener(this);
		findViewById(R.id.ra_date4).setOnClickListener(this);
		findViewById(R.id.ra_date5).setOnClickListener(this);
		findViewById(R.id.ra_date6).setOnClickListener(this);
		findViewById(R.id.ra_date7).setOnClickListener(this);
		cb_sure1 = (SwitchNewButton) findViewById(R.id.cb_sure);
		myTimeList = (ViewListView) findViewById(R.id.list_my_time);
		findViewById(R.id.rel_add).setOnClickListener(this);
		// The first adapter shows day 0's slots from the intent list; it is attached to the list
		// in dealLogicAfterInitView.
		myAppointmentAdapter = new NewMyHealthAdapter(myContext, addPhoneTimeItemBeens.get(0).getItem());
	}

	/**
	 * Finishes setup in a fixed order: size the status-bar spacer, fill dateBeens, label the
	 * strip, then request the auto-scheduling flag. The date labels below read dateBeens.get(0),
	 * so computingTime must run before them.
	 */
	@Override
	public void dealLogicAfterInitView() {
		// 对状态栏进行处理
		LinearLayout head_top = (LinearLayout) this.findViewById(com.hyphenate.easeui.R.id.head_top);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top
				.getLayoutParams();
		layoutParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(layoutParams);
		computingTime();
		setHeadView();
		getDoctorAutoWork();
		// Turning the switch on sends isOpen "1" at once. Turning it off only asks for
		// confirmation, and showSwitchDialog then sends "0" or puts the switch back on. While
		// switchReverting is true, the change is the undo of a failed save and must not send
		// another request.
		cb_sure1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (switchReverting) {
					return;
				}
				if (isChecked) {
					setDoctorAutoWork("1");
				} else {
					showSwitchDialog("关闭后将不能自动排班，确定要关闭吗？");
				}
			}
		});
		text_title.setText("健康咨询");
		getDocRedPoint();
		myTimeList.setAdapter(myAppointmentAdapter);
		// Splits the "year-month-day" string from computingTime into three parts to build the
		// year/month/day label for today.
		tv_date.setText(dateBeens.get(0).getDateTimeAll().split("-")[0] +"年"+dateBeens.get(0).getDateTimeAll().split("-")[1] + "月"
				+dateBeens.get(0).getDateTimeAll().split("-")[2]+"日");
		tv_week.setText("星期"+dateBeens.get(0).getWeek());
		// A long press on a row takes the slot at that position in the selected day (num) and
		// passes its id to the delete confirmation. Returning false leaves the event unconsumed.
		myTimeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDialog(addPhoneTimeItemBeens.get(num).getItem().get(position).getId());
				Log.e("123","123");
				return false;
			}
		});
	}

	/**
	 * Receives every network reply; msg.what tells which request it answers. The "success" field
	 * is compared as the string "true" in some branches and read as a boolean in others.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1002:
					Utils.dismissProgressDialog();
					JSONObject response = (JSONObject) msg.obj;
					Log.e("AddPhoneTime",   "res="+response.toJSONString());
					// On a successful add, returns result 1114 to the caller and closes.
					if (response.getString("success").equals("true")) {
						Intent intent = new Intent();
						setResult(1114, intent);
						finish();
						showToast("添加成功....");
					}
					break;
				// Reloads the whole slot list. The "object" array is parsed again into
				// AddPhoneTimeItemBeen entries, red dots are recomputed, and the selected day
				// (num) is rebound, so the selection survives the reload. A null "object" leaves
				// the old list in place.
				case 1123:
					Utils.dismissProgressDialog();
					JSONObject res1 = (JSONObject) msg.obj;
					Log.e("dd", "电话咨询=" + res1.toJSONString());
					if (res1.getString("success").equals("true")) {
						if (res1.getJSONArray("object") != null) {
							addPhoneTimeItemBeens = new ArrayList<>();
							JSONArray arr = new JSONArray(res1.getJSONArray("object"));
							addPhoneTimeItemBeens = JSON.parseArray(arr.toString(), AddPhoneTimeItemBeen.class);
							getDocRedPoint();
							setUiDate(num);
						}
					} else {
						Utils.showToast(myContext, "没有数据......");
					}
					break;
				// A successful delete calls getPhoneTime, so the list refreshes through the 1123
				// branch instead of dropping the row locally.
				case 1129:
					Utils.dismissProgressDialog();
					JSONObject res2 = (JSONObject) msg.obj;
					if (res2.getString("success").equals("true")) {
						showToast("删除成功");
						getPhoneTime();
					}else {
						Utils.showToast(myContext, "没有数据......");
					}
					break;
				// Only failure is acted on. The switch is flipped back, and switchReverting is
				// raised around the flip so the change listener ignores it.
				case 1008:
					JSONObject respon = (JSONObject) msg.obj;
					if(!respon.getBoolean("success")){
						showToast("设置失败");
						switchReverting = true;
						cb_sure1.setChecked(!cb_sure1.isChecked());
						switchReverting = false;
					}
					dismissProgressDialog();
					break;
				case 1004:
					Utils.dismissProgressDialog();
					showToast("请求服务器失败....");
					break;
				// Applies the server state only when success is true: an isOpenPhoneAutoWork of
				// "1" checks the switch, and any other value unchecks it.
				case 11123:
					JSONObject response1 = (JSONObject) msg.obj;
					if(response1.getBoolean("success")){
						Scheduling scheduling = JSON.parseObject(response1.getString("object"),Scheduling.class);
						if(scheduling.getIsOpenPhoneAutoWork().equals("1")){
							cb_sure1.setChecked(true);
						}else {
							cb_sure1.setChecked(false);
						}
					}
					break;


				default:
					break;
			}
		}
	};
	/**
	 * Day descriptors built by computingTime. Index 0 is today, and index i matches day cell i and
	 * slot-list entry i.
	 */
	private List<DateBeen> dateBeens  = new ArrayList<>();


	/**
	 * Builds eight consecutive days starting today, each from a fresh Calendar moved forward i
	 * days, so month and year roll over correctly. setHeadView shows only indexes 0–6. The full
	 * date string is unpadded, and Calendar's 0-based month is shifted by one: a MONTH of 0 and a
	 * DAY_OF_MONTH of 5 give "YEAR-1-5".
	 */
	private void computingTime(){
		for (int i = 0; i <8 ; i++) {
			Calendar cale = Calendar.getInstance();
			cale.setTime(new Date());
			cale.add(Calendar.DATE,i);
			been=new DateBeen();
			been.setWeek(getWeek(cale.get(Calendar.DAY_OF_WEEK) + ""));
			been.setDate(cale.get(Calendar.DAY_OF_MONTH)+"");
			been.setDateTimeAll(cale.get(Calendar.YEAR)+"-"+(cale.get(Calendar.MONTH)+1)+"-"+cale.get(Calendar.DAY_OF_MONTH));
			dateBeens.add(been);
		}

	}
	/**
	 * Asks the server for the logged-in doctor's auto-scheduling state; the reply arrives as
	 * 11123. Without a network it only shows a toast, and the switch keeps its default.
	 */
	private void getDoctorAutoWork() {
		if (!NetUtil.isNetDeviceAvailable(this)) {
			showToast("请检查网络");
			return;
		}
		Map<String, String> map = new TreeMap<String, String>();
		map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
		NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.get_DoctorAutoWork.getOpt(), mHandler, 11123);
	}
	/**
	 * Sends "1" or "0" as isOpen together with a fixed service type code; the reply arrives as
	 * 1008. The progress dialog is shown only after the network check passes.
	 */
	private void setDoctorAutoWork(String open) {
		if (!NetUtil.isNetDeviceAvailable(this)) {
			showToast("请检查网络");
			return;
		}
		showProgressDialog();
		Map<String, String> map = new TreeMap<String, String>();
		map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
		map.put("serviceType", "010002");
		map.put("isOpen", open);
		NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.set_DoctorAutoWork.getOpt(), mHandler, 1008);
	}
	/**
	 * Maps Calendar.DAY_OF_WEEK, which counts Sunday as 1, to a Chinese weekday character. "1"
	 * gives the Sunday character, "2" gives Monday's, and so on up to "7" for Saturday. Any other
	 * input returns an empty string.
	 */
	private String getWeek(String wd) {
		String week = "";
		if ("1".equals(wd)) {
			week = "日";
		} else if ("2".equals(wd)) {
			week = "一";
		} else if ("3".equals(wd)) {
			week = "二";
		} else if ("4".equals(wd)) {
			week = "三";
		} else if ("5".equals(wd)) {
			week = "四";
		} else if ("6".equals(wd)) {
			week = "五";
		} else if ("7".equals(wd)) {
			week = "六";
		}
		return week;
	}

	/**
	 * Index of the last highlighted day; setCircleVisible writes it and setRefreshUi reads it.
	 */
	private int flag = 0;
	/**
	 * Copies the weekday and day-of-month of dateBeens 0–6 into the seven cells. The first cell
	 * shows the character for "today" instead of its day number. Afterwards each slot of
	 * mDateListAll gets a new empty list.
	 */
	public void setHeadView() {
		tvWeek1.setText((dateBeens.get(0).getWeek()));
		tx1.setText("今");
		tvWeek2.setText((dateBeens.get(1).getWeek()));
		tx2.setText((dateBeens.get(1).getDate()));
		tvWeek3.setText((dateBeens.get(2).getWeek()));
		tx3.setText((dateBeens.get(2).getDate()));
		tvWeek4.setText((dateBeens.get(3).getWeek()));
		tx4.setText((dateBeens.get(3).getDate()));
		tvWeek5.setText((dateBeens.get(4).getWeek()));
		tx5.setText((dateBeens.get(4).getDate()));
		tvWeek6.setText((dateBeens.get(5).getWeek()));
		tx6.setText((dateBeens.get(5).getDate()));
		tvWeek7.setText((dateBeens.get(6).getWeek()));
		tx7.setText((dateBeens.get(6).getDate()));

		for (int i = 0; i < mDateListAll.length; i++) {
			mDateListAll[i] = new ArrayList<>();
		}

	}

	private List<DateListBeen> mDateList0;
	private List<DateListBeen> mDateList1;
	private List<DateListBeen> mDateList2;
	private List<DateListBeen> mDateList3;
	private List<DateListBeen> mDateList4;
	private List<DateListBeen> mDateList5;
	private List<DateListBeen> mDateList6;
	/**
	 * The array copies the seven fields' current values, which are all null. Filling its slots
	 * later in setHeadView therefore leaves the mDateList fields themselves unassigned.
	 */
	private List<DateListBeen>[] mDateListAll = new List[]{mDateList0, mDateList1, mDateList2, mDateList3, mDateList4, mDateList5, mDateList6, };

	/**
	 * A tap on a day cell sets num, highlights that cell and rebinds the list. num then also
	 * decides which day the add button and the long press act on.
	 */
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			// Opens the add screen with the selected day's current slots, its date string and its
			// index, using request code 1114.
			case R.id.rel_add:
				Intent intent = new Intent(this , NewHealthAddTime.class);
				Bundle bundle = new Bundle();
				// 传递的是用户选择的日期
				bundle.putSerializable("times", (Serializable) addPhoneTimeItemBeens.get(num).getItem());
				intent.putExtra("date", dateBeens.get(num).getDateTimeAll());
				intent.putExtras(bundle);
				intent.putExtra("num",num);
				startActivityForResult(intent, 1114);
				break;
			case R.id.image_back:
				finish();
				break;
			case R.id.ra_date1:
				num=0;
				setCircleVisible(0);
				setUiDate(num);
				break;
			case R.id.ra_date2:
				num=1;
				setCircleVisible(1);
				setUiDate(num);
				break;
			case R.id.ra_date3:
				num=2;
				setCircleVisible(2);
				setUiDate(num);
				break;
			case R.id.ra_date4:
				num=3;
				setCircleVisible(3);
				setUiDate(num);
				break;
			case R.id.ra_date5:
				num=4;
				setCircleVisible(4);
				setUiDate(num);
				break;
			case R.id.ra_date6:
				num=5;
				setCircleVisible(5);
				setUiDate(num);
				break;
			case R.id.ra_date7:
				num=6;
				setCircleVisible(6);
				setUiDate(num);
				break;
			default:
				break;
		}
	}

	private SwitchNewButton cb_sure1;
	/**
	 * True only while the code itself is undoing a failed switch change.
	 */
	private boolean switchReverting = false;
	private AlertView mTiemAlertView;
	private CustomDialog dialog;
	private ImageView[] red;
	private ImageView[] red8;
	private ImageView[] circle;
	private TextView[] textDate;
	private boolean redPointFlag = true;
	private List<AddPhoneTimeItemChild> times;
	private Calendar calendar = Calendar.getInstance();
	private boolean flagTime = true;

	/**
	 * Posts sStartTime and sEndTime for the doctor; a successful 1002 reply closes the screen.
	 * Without a network it returns silently.
	 */
	private void setPhoneTime() {
		Log.e("fff", "添加时间---------");
		if (!NetUtil.isNetDeviceAvailable(myContext)) {
			return;
		}
		Utils.showProgressDialog(this, "正在添加.....");
		Map<String, String> map = new TreeMap<String, String>();
		map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
		map.put("startTime", sStartTime);
		map.put("endTime", sEndTime);
		NetUtil.executeHttpRequest(myContext, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_SEND_ADD_PHONE_TIME.getOpt(), mHandler,
				1002);
	}

	/**
	 * OK sends isOpen "0" and closes with dismiss(), which in Android does not call the cancel
	 * listener, so the switch stays off. The decline button and a tap outside both go through
	 * cancel, whose listener puts the switch back on.
	 */
	private void showSwitchDialog(String count) {
		dialog = new CustomDialog(this, R.layout.open_setting_dialog,
				R.style.Theme_dialog);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
		TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
		TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_title.setText("温馨提示！");
		tv_count.setText(count);
		tvSure.setText("确定");
		tvCncle.setText("不了");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDoctorAutoWork("0");
				dialog.dismiss();
			}
		});
		tvCncle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				cb_sure1.setChecked(true);
			}
		});
	}


	/**
	 * If the time-picker alert is showing, back only closes it; a second back press finishes the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if (mTiemAlertView.isShowing()) {
			mTiemAlertView.dismiss();
		} else {
			finish();
		}
	}


	/**
	 * Builds a new adapter for day num's slot list on every call instead of updating the old one,
	 * then relabels the date and weekday from dateBeens entry num. num must be below the size of
	 * both lists.
	 */
	private void setUiDate(int num) {
		myAppointmentAdapter = new NewMyHealthAdapter(myContext, addPhoneTimeItemBeens.get(num).getItem());
		myTimeList.setAdapter(myAppointmentAdapter);
		tv_date.setText(dateBeens.get(num).getDateTimeAll().split("-")[0] +"年"+dateBeens.get(num).getDateTimeAll().split("-")[1] + "月"
				+dateBeens.get(num).getDateTimeAll().split("-")[2]+"日");
		tv_week.setText("星期"+dateBeens.get(num).getWeek());
	}

	/**
	 * Works in two passes. The first shows a red dot for each day that has slots; the second
	 * highlights the chosen cell with a circle and white text and hides its dot. Reversing the
	 * passes would bring the dot back under the highlight. Example: if days 0 and 2 have slots and
	 * id is 2, day 0 keeps its dot and day 2 loses its dot and gains the circle. red has seven
	 * entries, so the slot list must not hold more than seven days.
	 */
	private void setCircleVisible(int id) {
		flag = id;
		for (int i = 0; i < addPhoneTimeItemBeens.size(); i++) {
			if (addPhoneTimeItemBeens.get(i).getItem().size() != 0) {
				red[i].setVisibility(View.VISIBLE);
			} else {
				red[i].setVisibility(View.GONE);
			}
		}
		for (int i = 0; i < circle.length; i++) {
			if (i == id) {
				circle[i].setVisibility(View.VISIBLE);
				textDate[i].setTextColor(getResources().getColor(R.color.white));
				red[i].setVisibility(View.GONE);
			} else {
				circle[i].setVisibility(View.GONE);
				textDate[i].setTextColor(getResources().getColor(R.color.title_black));
			}
		}
	}

	/**
	 * Applies the same dot rule as the first pass of setCircleVisible, leaves the highlight
	 * untouched, and does nothing when the list is null.
	 */
	private void getDocRedPoint() {
		if (addPhoneTimeItemBeens != null) {
			for (int i = 0; i < addPhoneTimeItemBeens.size(); i++) {
				if (addPhoneTimeItemBeens.get(i).getItem().size() != 0) {
					red[i].setVisibility(View.VISIBLE);
				} else {
					red[i].setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows a delete confirmation for the slot id passed in. The window position (x 0, y -307) is
	 * applied after show(). Confirm closes the dialog and then deletes; cancel only closes it.
	 */
	private void showDialog(String money) {
		final Dialog dia = new Dialog(this, R.style.dialog);
		dia.setContentView(R.layout.activity_time_clear);
		dia.show();
		Window w = dia.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		int y = -307;
		lp.y = y;
		dia.onWindowAttributesChanged(lp);

		dia.findViewById(R.id.image_clear_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		dia.findViewById(R.id.image_clear_true).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
				delPhoneTime(money);
			}
		});
	}


	/**
	 * Entry i of the input drives day i: any count other than the string "0" shows that day's dot.
	 */
	private void setRefreshUi(List<RedPointBeen> redPointBeens) {
		for (int i = 0; i < redPointBeens.size(); i++) {
			if (!redPointBeens.get(i).getNumber().equals("0")) {
				red[i].setVisibility(View.VISIBLE);
			} else {
				red[i].setVisibility(View.GONE);
			}
		}
		red8[flag].setVisibility(View.GONE);
	}

	/**
	 * Per-day slot lists, where entry i belongs to day cell i. The whole list is replaced on each
	 * 1123 reply.
	 */
	private List<AddPhoneTimeItemBeen> addPhoneTimeItemBeens = new ArrayList<>();

	/**
	 * Selected day index, 0–6, starting on today.
	 */
	private int num = 0;

	private String flagIsOpen = "0";


	/**
	 * Switches on resultCode, not requestCode, so any child screen returning 1114 triggers a
	 * reload; other codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("time", "resultCode:" + resultCode);
		Log.e("time", "requestCode:" + requestCode);
		switch (resultCode) {
			case 1114:
				getPhoneTime();
				break;
		}
	}
	/**
	 * Fetches every day's slots for the doctor; the 1123 reply replaces the list. Without a
	 * network it returns silently.
	 */
	private void getPhoneTime() {
		Log.e("fff", "获取电话咨询的时间段----------");
		if (!NetUtil.isNetDeviceAvailable(this)) {
			return;
		}
		Map<String, String> map = new TreeMap<String, String>();
		map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
		NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_GET_PHONE_TIME.getOpt(), mHandler, 1123);
	}
	/**
	 * Deletes one slot by its configId; the 1129 reply triggers a full reload.
	 */
	private void delPhoneTime(String id) {
		if (!NetUtil.isNetDeviceAvailable(this)) {
			return;
		}
		Map<String, String> map = new TreeMap<String, String>();
		map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
		map.put("configId", id);
		NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_DELET_PHONE_TIME.getOpt(), mHandler, 1129);
	}

}
