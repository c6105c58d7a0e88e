/*
 * Shows a doctor's open visit hours for the seven days starting today, lets the doctor switch
 * automatic scheduling on or off, and opens a child screen that adds time ranges to the selected
 * day. The schedule per day arrives as the serialized "times" extra and may later be rebuilt from
 * the server in mHandler, always as arrHoses indexed by day offset. setUiDate, setCircleVisible
 * and getDocRedPoint read arrHoses together with num, the selected day. Each network call goes
 * through NetUtil with mHandler and a request code, and the matching handler case updates the
 * switch, the list or the red dots. Deleting a range starts from a broadcast, passes through a
 * confirm dialog, and ends with a reload of the whole schedule.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewMyAppointmentAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemBeen;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.been.AppHos;
import com.daltevo.internet.doctor.been.ArrHos;
import com.daltevo.internet.doctor.been.DateBeen;
import com.daltevo.internet.doctor.been.DateListBeen;
import com.daltevo.internet.doctor.been.HospitalTime;
import com.daltevo.internet.doctor.been.NewAppointmentTimeBeen;
import com.daltevo.internet.doctor.been.NewBen;
import com.daltevo.internet.doctor.been.Scheduling;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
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

/**
 * Clicks registered with this as the listener arrive in onClickEvent, which the base activity
 * dispatches.
 */
public class NewAppointmentAddTime extends BaseActivity {
    public static final String TGA = "NewAppointmentAddTime";

    private Context myContext;

    private TextView title;
    private TextView tvSure;
    private ImageView mBack;

    private AlertView mTiemAlertView;// 开始时间dialog
    private String flagIsOpen = "0";
    private boolean flagTime = true;
    private TextView tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7;
    private TextView tx1, tx2, tx3, tx4, tx5, tx6, tx7;
    private ImageView im1, im2, im3, im4, im5, im6, im7;
    private RelativeLayout ra1, ra2, ra3, ra4, ra5, ra6, ra7;
    private TextView tv_date, tv_week;
    private ViewListView myTimeList;
    private ImageView[] circle;
    private TextView[] textDate;
    private NewMyAppointmentAdapter myAppointmentAdapter;
    private ImageView red1, red2, red3, red4, red5, red6, red7;
    private SwitchNewButton cb_sure1;
    private CustomDialog dialog;
    private boolean redPointFlag = true;
    private int flag = 0;
    /**
     * One DateBeen per day offset from today, filled once by computingTime; index 0 is today and
     * lines up with the header cells, num and arrHoses.
     */
    private List<DateBeen> dateBeens = new ArrayList<>();
    private DateBeen been;
    private List<NewAppointmentTimeBeen> mAppointmentTimeList;
    private List<DateListBeen> mDateList0, mDateList1, mDateList2, mDateList3, mDateList4, mDateList5, mDateList6;
    /**
     * The array is built while the seven mDateList fields are still null, so it starts with seven
     * null slots; setHeadView later puts a new empty list into each slot, which leaves the named
     * fields themselves untouched.
     */
    private List<DateListBeen>[] mDateListAll = new List[]{mDateList0, mDateList1, mDateList2, mDateList3, mDateList4, mDateList5, mDateList6};
    /**
     * Schedule per day offset: each ArrHos holds the hospitals (AppHos) open that day with their
     * time ranges. It can be shorter than seven, so readers check num or i against its size first.
     */
    private List<ArrHos> arrHoses;
    private List<AddPhoneTimeItemBeen> times;
    /**
     * Index of the selected day, 0 to 6, set by the header clicks; setUiDate, delPhoneTime and the
     * add screen all take the day from here.
     */
    private int num = 0;
    private String date;
    private Broadcast broadcast;
    private String sStartTime;
    private String sEndTime;
    /**
     * Set true around code that changes cb_sure1 itself, so onCheckedChanged returns early instead
     * of sending a request or opening the close dialog.
     */
    private boolean switchReverting = false;

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_new_appointment_add_time);
        myContext = this;
        // The extra is cast without a check; a missing extra falls back to an empty list so every
        // size check below still works with no schedule.
        arrHoses = (List<ArrHos>) getIntent().getSerializableExtra("times");
        if (arrHoses == null) {
            arrHoses = new ArrayList<>();
        }
        // Kept in a field so onBackPressed can close it before leaving the screen.
        mTiemAlertView = new AlertView(myContext);

    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = findViewById(R.id.imgRightBack);
        title = findViewById(R.id.head);
        tvSure = findViewById(R.id.tvRightSure);
        tv_date = findViewById(R.id.tv_date);
        tv_week = findViewById(R.id.tv_week);

        title.setText("开放时间设置");
        tvSure.setText("保存");
        tvSure.setVisibility(View.GONE);

        mBack.setVisibility(View.VISIBLE);
        tvSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // The receiver stays registered until onDestroy; any broadcast with action
        // "NewAppointmentAddTime" and a "num" extra opens the delete dialog.
        broadcast = new Broadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NewAppointmentAddTime");
        registerReceiver(broadcast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in dealLogicBeforeInitView.
        unregisterReceiver(broadcast);
    }

    @Override
    public void initView() {
        tvWeek1 = findViewById(R.id.tv_week1);
        tvWeek2 = findViewById(R.id.tv_week2);
        tvWeek3 = findViewById(R.id.tv_week3);
        tvWeek4 = findViewById(R.id.tv_week4);
        tvWeek5 = findViewById(R.id.tv_week5);
        tvWeek6 = findViewById(R.id.tv_week6);
        tvWeek7 = findViewById(R.id.tv_week7);

        tx1 = findViewById(R.id.tv_date1);
        tx2 = findViewById(R.id.tv_date2);
        tx3 = findViewById(R.id.tv_date3);
        tx4 = findViewById(R.id.tv_date4);
        tx5 = findViewById(R.id.tv_date5);
        tx6 = findViewById(R.id.tv_date6);
        tx7 = findViewById(R.id.tv_date7);

        im1 = findViewById(R.id.im_date1);
        im2 = findViewById(R.id.im_date2);
        im3 = findViewById(R.id.im_date3);
        im4 = findViewById(R.id.im_date4);
        im5 = findViewById(R.id.im_date5);
        im6 = findViewById(R.id.im_date6);
        im7 = findViewById(R.id.im_date7);

        ra1 = findViewById(R.id.ra_date1);
        ra2 = findViewById(R.id.ra_date2);
        ra3 = findViewById(R.id.ra_date3);
        ra4 = findViewById(R.id.ra_date4);
        ra5 = findViewById(R.id.ra_date5);
        ra6 = findViewById(R.id.ra_date6);
        ra7 = findViewById(R.id.ra_date7);

        red1 = findViewById(R.id.img_red1);
        red2 = findViewById(R.id.img_red2);
        red3 = findViewById(R.id.img_red3);
        red4 = findViewById(R.id.img_red4);
        red5 = findViewById(R.id.img_red5);
        red6 = findViewById(R.id.img_red6);
        red7 = findViewById(R.id.img_red7);
        // Built here because getDocRedPoint and setCircleVisible index it by day, so both need
        // initView to have run before them.
        red = new ImageView[]{red1, red2, red3, red4, red5, red6, red7};

        circle = new ImageView[]{im1, im2, im3, im4, im5, im6, im7};

        textDate = new TextView[]{tx1, tx2, tx3, tx4, tx5, tx6, tx7};

        // ra1 is wired through its field, the other six cells by looking their views up again; all
        // route to onClickEvent.
        ra1.setOnClickListener(this);
        findViewById(R.id.ra_date2).setOnClickListener(this);
        findViewById(R.id.ra_date3).setOnClickListener(this);
        findViewById(R.id.ra_date4).setOnClickListener(this);
        findViewById(R.id.ra_date5).setOnClickListener(this);
        findViewById(R.id.ra_date6).setOnClickListener(this);
        findViewById(R.id.ra_date7).setOnClickListener(this);

        cb_sure1 = findViewById(R.id.cb_sure);

        myTimeList = findViewById(R.id.list_my_time);
        findViewById(R.id.rel_add).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets the top bar's height to the status bar height.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        lp.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(lp);
        // Order matters: computingTime fills dateBeens, setHeadView reads them and creates the
        // per-day lists, and setUiDate(0) at the end reads dateBeens again.
        computingTime();
        setHeadView();
        // Asks the server whether automatic scheduling is on; the answer sets cb_sure1 in mHandler
        // case 11123.
        getDoctorAutoWork();
        cb_sure1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchReverting) {
                    return;
                }
                // Turning on sends isOpen "1" at once; turning off only opens a question, and the
                // request is sent from that dialog's confirm button.
                if (isChecked) {
                    setDoctorAutoWork("1");
                } else {
                    showSwitchDialog("关闭后将不能自动排班，确定要关闭吗？");
                }
            }
        });
        // Shows red dots from the schedule passed in, before any reload.
        getDocRedPoint();
        setUiDate(0);
    }

    /**
     * Builds eight entries, today plus the next seven days, though the header shows seven. Each
     * Calendar starts from now, so add(DATE, i) rolls over month and year ends. dateTimeAll joins
     * year, month and day with "-", the month made 1-based by the +1 and no field zero padded.
     */
    private void computingTime() {
        for (int i = 0; i < 8; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, i);
            been = new DateBeen();
            been.setWeek(getWeek(calendar.get(Calendar.DAY_OF_WEEK) + ""));
            been.setDate(calendar.get(Calendar.DATE) + "");
            been.setDateTimeAll(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
            dateBeens.add(been);
        }
    }

    private void getDoctorAutoWork() {
        if (!NetUtil.isNetDeviceAvailable(NewAppointmentAddTime.this)) {
            showToast("请检查网络");
            return;
        }
        // TreeMap keeps the request parameters sorted by key.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.get_DoctorAutoWork.getOpt(), mHandler, 11123);
    }

    private void setDoctorAutoWork(String mFlag) {
        if (!NetUtil.isNetDeviceAvailable(NewAppointmentAddTime.this)) {
            showToast("请检查网络");
            return;
        }
        // The progress dialog is closed in case 1008 whatever the result.
        showProgressDialog();
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        // The same fixed service type is sent with every change of the switch.
        map.put("serviceType", "010001");
        map.put("isOpen", mFlag);
        NetUtil.executeHttpRequest(this, map, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.set_DoctorAutoWork.getOpt(), mHandler, 1008);


    }

    /**
     * Maps Calendar.DAY_OF_WEEK, passed as a string, to a one-character weekday name: "1" is
     * Sunday and "7" Saturday, so "2" gives the name for Monday. Any other input yields an empty
     * string.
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
     * Fills the seven header cells from dateBeens 0 to 6, with a fixed label in place of today's
     * day number; the eighth entry is never shown here. Then gives each slot of mDateListAll a new
     * empty list.
     */
    public void setHeadView() {
        tvWeek1.setText(dateBeens.get(0).getWeek());
        tx1.setText("今");
        tvWeek2.setText(dateBeens.get(1).getWeek());
        tx2.setText(dateBeens.get(1).getDate());
        tvWeek3.setText(dateBeens.get(2).getWeek());
        tx3.setText(dateBeens.get(2).getDate());
        tvWeek4.setText(dateBeens.get(3).getWeek());
        tx4.setText(dateBeens.get(3).getDate());
        tvWeek5.setText(dateBeens.get(4).getWeek());
        tx5.setText(dateBeens.get(4).getDate());
        tvWeek6.setText(dateBeens.get(5).getWeek());
        tx6.setText(dateBeens.get(5).getDate());
        tvWeek7.setText(dateBeens.get(6).getWeek());
        tx7.setText(dateBeens.get(6).getDate());
        for (int i = 0; i < mDateListAll.length; i++) {
            mDateListAll[i] = new ArrayList<DateListBeen>();
        }
    }

    @Override
    public void onClickEvent(View view) {
        // Each day cell sets num first, because setUiDate takes the date and schedule from num and
        // uses its argument only to pick a list.
        switch (view.getId()) {
            case R.id.imgRightBack:
                finish();
                break;
            case R.id.ra_date1:
                num = 0;
                setCircleVisible(0);
                setUiDate(0);
                break;
            case R.id.ra_date2:
                num = 1;
                setCircleVisible(1);
                setUiDate(1);
                break;
            case R.id.ra_date3:
                num = 2;
                setCircleVisible(2);
                setUiDate(2);
                break;
            case R.id.ra_date4:
                num = 3;
                setCircleVisible(3);
                setUiDate(3);
                break;
            case R.id.ra_date5:
                num = 4;
                setCircleVisible(4);
                setUiDate(4);
                break;
            case R.id.ra_date6:
                num = 5;
                setCircleVisible(5);
                setUiDate(5);
                break;
            case R.id.ra_date7:
                num = 6;
                setCircleVisible(6);
                setUiDate(6);
                break;
            case R.id.tvRightSure:
                //保存后
                setPhoneTime();
                break;
            case R.id.rel_add:
                // This local list hides the times field inside this case.
                List<AddPhoneTimeItemChild> times = new ArrayList<AddPhoneTimeItemChild>();
                // Collects every time range of every hospital on the selected day, skipping a day
                // or hospital without data, so the add screen receives the ranges already set.
                if (num < arrHoses.size() && arrHoses.get(num).getAppHoses() != null) {
                    for (int i = 0; i < arrHoses.get(num).getAppHoses().size(); i++) {
                        if (arrHoses.get(num).getAppHoses().get(i).getHospitalTimes() != null) {
                            for (int j = 0; j < arrHoses.get(num).getAppHoses().get(i).getHospitalTimes().size(); j++) {
                                AddPhoneTimeItemChild time = new AddPhoneTimeItemChild();
                                // The result of VeDate.getStringToDate is turned into a string by
                                // joining it with "".
                                time.setStartTime(VeDate.getStringToDate(arrHoses.get(num).getAppHoses().get(i).getHospitalTimes().get(j).getStartDate()) + "");
                                time.setEndTime(VeDate.getStringToDate(arrHoses.get(num).getAppHoses().get(i).getHospitalTimes().get(j).getEndDate()) + "");
                                times.add(time);
                            }
                        }
                    }
                }
                Log.e("times", "" + times.size());
                for (int i = 0; i < times.size(); i++) {
                    Log.e("timesss", times.get(i).getStartTime());
                    Log.e("timesss", times.get(i).getEndTime());
                }

                Intent intent = new Intent(NewAppointmentAddTime.this, NewAppointmentItemAddTime.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the cast holds.
                bundle.putSerializable("times", (Serializable) times);
                intent.putExtras(bundle);
                // The selected day in dateTimeAll form, year-month-day.
                intent.putExtra("date", dateBeens.get(num).getDateTimeAll());
                // The result is handled in onActivityResult, which looks only at resultCode 1114.
                startActivityForResult(intent, 1114);
                break;
            default:
                break;
        }
    }

    /**
     * Sends sStartTime and sEndTime as a new range; with no network it returns without any
     * message. The reply arrives as code 1002.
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
        NetUtil.executeHttpRequest(myContext, map, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_SEND_ADD_PHONE_TIME.getOpt(), mHandler,
                1002);
    }

    /**
     * Handles broadcasts with action "NewAppointmentAddTime"; an intent without a "num" string is
     * ignored.
     */
    public class Broadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("num") != null) {
                showDialog(intent.getStringExtra("num"));
            }
        }
    }

    /**
     * Asks before switching automatic scheduling off. The cancel button uses cancel() rather than
     * dismiss(), so it runs the same cancel listener as a back press or a touch outside; the
     * confirm button uses dismiss(), which does not run it.
     */
    private void showSwitchDialog(String count) {
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = dialog.findViewById(R.id.new_title);
        TextView tv_count = dialog.findViewById(R.id.new_count);
        TextView tvSure = dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText(count);
        tvSure.setText("确定");
        tvCncle.setText("不了");

        dialog.setCanceledOnTouchOutside(true);
        // Confirming sends isOpen "0". Cancelling turns the switch back on.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Wrapping setChecked in switchReverting stops the listener from sending isOpen
                // "1" to the server.
                switchReverting = true;
                cb_sure1.setChecked(true);
                switchReverting = false;
            }
        });
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch already shows off, so only the request is needed; its failure is
                // undone in case 1008.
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
    }

    @Override
    public void onBackPressed() {
        // Back first closes the time picker if it is open, and only leaves the screen when it is
        // not.
        if (mTiemAlertView.isShowing()) {
            mTiemAlertView.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * activity. Each case matches the request code given to NetUtil.executeHttpRequest and reads
     * msg.obj as a fastjson JSONObject.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1008:
                    JSONObject respon = (JSONObject) msg.obj;
                    // The switch already shows the user's new state, so flipping it on failure
                    // restores the old one; switchReverting keeps that flip from sending another
                    // request.
                    if (!respon.getBoolean("success").booleanValue()) {
                        showToast("设置失败");
                        switchReverting = true;
                        cb_sure1.setChecked(!cb_sure1.isChecked());
                        switchReverting = false;
                    }
                    dismissProgressDialog();
                    break;
                case 11123:
                    JSONObject respone = (JSONObject) msg.obj;
                    if (respone.getBoolean("success")) {
                        Scheduling scheduling = JSON.parseObject(respone.getString("object"), Scheduling.class);
                        // Only "1" checks the switch; any other value unchecks it.
                        if (scheduling.getIsOpenVisitAutoWork().equals("1")) {
                            cb_sure1.setChecked(true);
                        } else {
                            cb_sure1.setChecked(false);
                        }
                    }
                    break;
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    Log.e("AddPhoneTime", "res=" + response.toJSONString());
                    // Here success is compared as a string; on "true" the activity returns result
                    // 1114 so the caller can reload, then closes.
                    if (response.getString("success").equals("true")) {
                        Intent intent = new Intent();
                        setResult(1114, intent);
                        finish();
                        showToast("添加成功....");
                    }
                    break;
                // Reply to getAppionTime with the whole schedule.
                case 1123:
                    JSONObject res1 = (JSONObject) msg.obj;
                    Log.e("健康咨询", "re---:" + res1);
                    if (res1.getString("success").equals("true")) {
                        Gson gson = new Gson();
                        // Parsed again with Gson into NewBen, whose obj is nested three deep:
                        // days, then hospitals per day, then time entries per hospital.
                        NewBen ben = gson.fromJson(res1.toString(), NewBen.class);

                        // arrHoses is replaced outright, so its indexes follow the day order the
                        // server sends.
                        arrHoses = new ArrayList<>();
                        for (int i = 0; i < ben.getObj().size(); i++) {
                            // A day without hospitals still gets an entry so later days keep their
                            // index; no AppHos list is set on it.
                            if (ben.getObj().get(i).size() == 0) {
                                ArrHos arrHos = new ArrHos();
                                arrHos.setHos("草");
                                arrHoses.add(arrHos);
                            } else {
                                ArrHos arrHos = new ArrHos();
                                //机构
                                List<AppHos> appHoses = new ArrayList<>();
                                for (int j = 0; j < ben.getObj().get(i).size(); j++) {
                                    AppHos appHos = new AppHos();
                                    List<HospitalTime> hospitalTimes = new ArrayList<>();
                                    for (int k = 0; k < ben.getObj().get(i).get(j).size(); k++) {
                                        HospitalTime hospitalTime = new HospitalTime();
                                        hospitalTime.setEndDate(ben.getObj().get(i).get(j).get(k).getEndDate());
                                        hospitalTime.setHospitalId(ben.getObj().get(i).get(j).get(k).getHospitalId());
                                        hospitalTime.setHospitalName(ben.getObj().get(i).get(j).get(k).getHospitalName());
                                        hospitalTime.setNum(ben.getObj().get(i).get(j).get(k).getNum());
                                        hospitalTime.setStartDate(ben.getObj().get(i).get(j).get(k).getStartDate());
                                        hospitalTimes.add(hospitalTime);
                                    }
                                    // The hospital name of the hospital's first time entry becomes
                                    // the AppHos id.
                                    appHos.setId(hospitalTimes.get(0).getHospitalName());
                                    appHos.setHospitalTimes(hospitalTimes);
                                    appHoses.add(appHos);
                                }
                                arrHos.setHos("1");
                                arrHos.setAppHoses(appHoses);
                                arrHoses.add(arrHos);
                            }
                        }

                        // Redraws the selected day and the red dots from the new data.
                        setUiDate(num);
                        getDocRedPoint();
                    } else {
                        Utils.showToast(myContext, "请求数据失败......");
                    }
                    // Closes the progress dialog on both outcomes.
                    dismissProgressDialog();
                    break;

                // Reply to delPhoneTime; on success the schedule is loaded again through
                // getAppionTime.
                case 1129:
                    JSONObject respo = (JSONObject) msg.obj;
                    if (respo.getBoolean("success")) {
                        getAppionTime();
                    }
                    dismissProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The argument only picks a slot of mDateListAll; schedule, date text and weekday all come
     * from num. A day past the end of arrHoses, or without an AppHos list, gets a null adapter and
     * shows an empty list.
     */
    private void setUiDate(int index) {
        List<DateListBeen> list = mDateListAll[index];
        if (num < arrHoses.size() && arrHoses.get(num).getAppHoses() != null) {
            myAppointmentAdapter = new NewMyAppointmentAdapter(myContext, arrHoses.get(num).getAppHoses());
            myTimeList.setAdapter(myAppointmentAdapter);
        } else {
            myTimeList.setAdapter(null);
        }

        // Splits dateTimeAll on "-" into year, month and day and adds the 年, 月 and 日 suffixes;
        // date keeps the raw joined form.
        tv_date.setText(dateBeens.get(num).getDateTimeAll().split("-")[0] + "年" + dateBeens.get(num).getDateTimeAll().split("-")[1] + "月" + dateBeens.get(num).getDateTimeAll().split("-")[2] + "日");
        date = dateBeens.get(num).getDateTimeAll();
        tv_week.setText("星期" + dateBeens.get(num).getWeek());
    }

    /**
     * First shows the red dot of each day that has schedule data, then highlights the chosen cell,
     * hiding its red dot and showing its circle instead. Every other cell loses its circle and
     * gets dark text. flag records the chosen index.
     */
    private void setCircleVisible(int id) {
        flag = id;
        for (int i = 0; i < arrHoses.size(); i++) {
            if (arrHoses.get(i).getAppHoses() != null) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("time", "resultCode:" + resultCode);
        Log.e("time", "requestCode:" + requestCode);
        if (resultCode == 1114) {
            getAppionTime();
        }
    }

    /**
     * Loads the full schedule for the doctor; the reply is code 1123. With no network it returns
     * silently.
     */
    private void getAppionTime() {
        Log.e("fff", "获取电话咨询的时间段----------");
        if (!NetUtil.isNetDeviceAvailable(this)) {
            return;
        }

        showProgressDialog("请稍等");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.get_getDoctorVisitTime.getOpt(), mHandler,
                1123);

    }

    /**
     * Deletes range id on the selected day, whose date comes from dateBeens at num; the reply is
     * code 1129.
     */
    private void delPhoneTime(String id) {
        if (!NetUtil.isNetDeviceAvailable(this)) {
            return;
        }

        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("num", id);
        map.put("time", dateBeens.get(num).getDateTimeAll());
        NetUtil.executeHttpRequest(this, map, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.get_deleteDoctorVisitTime.getOpt(), mHandler,
                1129);

    }

    /**
     * Confirmation dialog for deleting range id; confirming sends the delete, cancelling only
     * closes.
     */
    private void showDialog(String id) {
        final Dialog timeClearDialog = new Dialog(this, R.style.dialog);
        timeClearDialog.setContentView(R.layout.activity_time_clear);
        timeClearDialog.show();
        Window win = timeClearDialog.getWindow();

        // The window attributes are changed after show() and applied through
        // onWindowAttributesChanged.
        WindowManager.LayoutParams lp = win.getAttributes();

        // 设置显示位置
        lp.x = 0;
        lp.y = -307;
        timeClearDialog.onWindowAttributesChanged(lp);
        timeClearDialog.findViewById(R.id.cancel_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                timeClearDialog.dismiss();
            }
        });
        timeClearDialog.findViewById(R.id.confirm_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the request so it cannot be confirmed twice.
                timeClearDialog.dismiss();
                delPhoneTime(id);
            }
        });
    }

    /**
     * Seven red dots in day order, built in initView and indexed like arrHoses.
     */
    private ImageView[] red;

    /**
     * Same red-dot rule as the first loop of setCircleVisible, but the selected day's dot is not
     * hidden; a null arrHoses leaves every dot as it is.
     */
    private void getDocRedPoint() {
        if (arrHoses != null) {
            for (int i = 0; i < arrHoses.size(); i++) {
                if (arrHoses.get(i).getAppHoses() != null) {
                    red[i].setVisibility(View.VISIBLE);
                }else{
                    red[i].setVisibility(View.GONE);
                }
            }
        }
    }
}
