/*
 * Shows a seven-day schedule strip starting today and loads, for the selected day, the doctor's
 * online schedule from the server into a grid. On setup the day entries are computed first, the
 * header labels are filled from them, a request for per-day red-dot counts is sent, and day 0 is
 * selected. Selecting a day moves the highlight circle, updates the full date and weekday labels,
 * reapplies cached red dots and requests that day's schedule. Both network replies arrive on
 * mHandler, which parses the JSON into beans and either feeds the adapter or refreshes the red
 * dots.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnLineHospitalDayInfoAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.been.DateBeen;
import com.daltevo.internet.doctor.been.DateListBeen;
import com.daltevo.internet.doctor.been.OnLineHospitalDayInfoBeen;
import com.daltevo.internet.doctor.been.RedPointBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的时间表(上坐班时间)
 */
public class OnLineHospitalDayInfoActivity extends BaseActivity {

    private ImageView mBack;
    private Context myContext;
    //标题
    private TextView title;
    private TextView tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7; //星期几
    private TextView tx1, tx2, tx3, tx4, tx5, tx6, tx7; //日期
    private ImageView im1, im2, im3, im4, im5, im6, im7; //日期下的小圆点
    private ImageView red1, red2, red3, red4, red5, red6, red7; //小红点
    /**
     * Indexed by day position 0 to 6, in the same order as circle and textDate, so one index
     * addresses the matching dot, circle and date text.
     */
    private ImageView[] red;//小红点图标
    private RelativeLayout ra1, ra2, ra3, ra4, ra5, ra6, ra7; //日期选择
    /**
     * Used both as the page title text and as the log tag.
     */
    private String TGA = "日程";
    private List<OnLineHospitalDayInfoBeen> mDayInfoList = new ArrayList<>();
    private MyGridView myTimeList;
    private OnLineHospitalDayInfoAdapter myOnlineAdapter;
    /**
     * Index of the currently selected day, 0 to 6; setRefreshUi reads it so the selected day never
     * shows a red dot even after a red-point reply arrives.
     */
    private int flag = 0;
    private TextView tvDateTime;
    private TextView tvDateWeek;
    private ImageView[] circle;
    private TextView[] textDate;
    /**
     * Filled once by computingTime; index 0 is today and each later index is one day further.
     */
    private List<DateBeen> dateBeens = new ArrayList<>();
    private DateBeen been;
    /**
     * Stays null until the red-point reply is parsed, so day selections made before that reply
     * skip the red-dot refresh.
     */
    private List<RedPointBeen> redPointBeens;
    //七天的数据集合
    private List<DateListBeen> mDateList0;
    private List<DateListBeen> mDateList1;
    private List<DateListBeen> mDateList2;
    private List<DateListBeen> mDateList3;
    private List<DateListBeen> mDateList4;
    private List<DateListBeen> mDateList5;
    private List<DateListBeen> mDateList6;


    private List<AddPhoneTimeItemChild> times;

    /**
     * The array is built while mDateList0..6 are still null, so every slot starts as null until
     * setHeadView puts a new empty list in each slot; the named fields themselves stay null.
     */
    private List<DateListBeen>[] mDateListAll = new List[]{mDateList0, mDateList1, mDateList2, mDateList3, mDateList4, mDateList5, mDateList6};




    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hospital_dayinfo);
        myContext = OnLineHospitalDayInfoActivity.this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.img_head_back);
        title = (TextView) findViewById(R.id.txt_head_title);
        title.setText(TGA);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tvWeek1 = (TextView) findViewById(R.id.tv_week1);
        tvWeek2 = (TextView) findViewById(R.id.tv_week2);
        tvWeek3 = (TextView) findViewById(R.id.tv_week3);
        tvWeek4 = (TextView) findViewById(R.id.tv_week4);
        tvWeek5 = (TextView) findViewById(R.id.tv_week5);
        tvWeek6 = (TextView) findViewById(R.id.tv_week6);
        tvWeek7 = (TextView) findViewById(R.id.tv_week7);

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

        red = new ImageView[]{red1,red2,red3,red4,red5,red6,red7};


        circle = new ImageView[]{im1, im2, im3, im4, im5, im6, im7};
        textDate = new TextView[]{tx1, tx2, tx3, tx4, tx5, tx6, tx7};

        ra1.setOnClickListener(this);
        // These look up the same layouts as ra2..ra7, so each day cell reports its own id to
        // onClickEvent.
        findViewById(R.id.ra_date2).setOnClickListener(this);
        findViewById(R.id.ra_date3).setOnClickListener(this);
        findViewById(R.id.ra_date4).setOnClickListener(this);
        findViewById(R.id.ra_date5).setOnClickListener(this);
        findViewById(R.id.ra_date6).setOnClickListener(this);
        findViewById(R.id.ra_date7).setOnClickListener(this);

        tvDateTime = (TextView) findViewById(R.id.tv_date);
        tvDateWeek = (TextView) findViewById(R.id.tv_week);
        myTimeList = (MyGridView) findViewById(R.id.list_my_day);
        myOnlineAdapter = new OnLineHospitalDayInfoAdapter(myContext);
        myTimeList.setAdapter(myOnlineAdapter);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The spacer at the top is sized to the status bar height so the header sits below it.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // computingTime must run before setHeadView and setCircleVisible, since both index into
        // dateBeens. The red-point request is asynchronous, so selecting day 0 here usually runs
        // before redPointBeens is set.
        computingTime();
        setHeadView();
        getDocRedPoint();
        setCircleVisible(0);

    }


    /**
     * 计算从今天起每一天的日期
     */
    private void computingTime() {
        // Builds entries for today plus the next seven days (eight in all); the header and
        // selection only use indices 0 to 6.
        for (int i = 0; i < 8; i++) {
            Calendar cale = null;
            cale = Calendar.getInstance();//获取当前日期
            // 设置为当前时间
            cale.setTime(new Date());
            // 往后推i天
            cale.add(Calendar.DATE, i);
            been = new DateBeen();
            // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday and is passed as a string, e.g. 1
            // becomes 日 through getWeek.
            been.setWeek("" + getWeek("" + cale.get(Calendar.DAY_OF_WEEK)));
            been.setDate("" + cale.get(Calendar.DAY_OF_MONTH));
            // Calendar.MARCH has the value 2, the same field index as Calendar.MONTH, so this
            // reads the zero-based month and the +1 gives the calendar month. Values are not
            // zero-padded: month 3, day 5 gives "-3-5 00:00:00". This string is the date parameter
            // sent by getDate.
            been.setDateTime(cale.get(Calendar.YEAR) + "-" + (cale.get(Calendar.MARCH) + 1) + "-" + cale.get(Calendar.DAY_OF_MONTH) + " 00:00:00");
            been.setDateTimeAll(cale.get(Calendar.YEAR) + "年" + (cale.get(Calendar.MARCH) + 1) + "月" + cale.get(Calendar.DAY_OF_MONTH) + "日");
            dateBeens.add(been);
            Log.e(TGA, "been---" + been.toString());
        }
    }

    /**
     * Maps the string form of Calendar.DAY_OF_WEEK to a Chinese weekday character; any other input
     * returns an empty string.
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
     * 设置头部星期几日期 1、2、3、4、5、6、7
     */
    public void setHeadView() {
        tvWeek1.setText(dateBeens.get(0).getWeek());
        tx1.setText(dateBeens.get(0).getDate());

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

        // Gives each mDateListAll slot its own empty list, replacing the null entries the array
        // started with.
        for (int i = 0; i < mDateListAll.length; i++) {
            mDateListAll[i] = new ArrayList<DateListBeen>();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_head_back:
                finish();
                break;
            case R.id.ra_date1:
                setCircleVisible(0);
                break;
            case R.id.ra_date2:
                setCircleVisible(1);
                break;
            case R.id.ra_date3:
                setCircleVisible(2);
                break;
            case R.id.ra_date4:
                setCircleVisible(3);
                break;
            case R.id.ra_date5:
                setCircleVisible(4);
                break;
            case R.id.ra_date6:
                setCircleVisible(5);
                break;
            case R.id.ra_date7:
                setCircleVisible(6);
                break;
        }
    }

    /**
     * 日期单击选中
     *
     * @param id
     */
    private void setCircleVisible(int id) {
        // id must be 0 to 6, since circle, textDate and red only have seven elements.
        tvDateTime.setText(dateBeens.get(id).getDateTimeAll());
        tvDateWeek.setText("星期" + dateBeens.get(id).getWeek());
        flag = id;
        for (int i = 0; i < circle.length; i++) {
            if (i == id) {
                circle[i].setVisibility(View.VISIBLE);
                textDate[i].setTextColor(getResources().getColor(R.color.white));
                // Only the selected day's red dot is hidden here; other days keep whatever
                // setRefreshUi last set.
                red[i].setVisibility(View.GONE);
            } else {
                circle[i].setVisibility(View.GONE);
                textDate[i].setTextColor(getResources().getColor(R.color.title_black));
            }
        }

        // Sends the unpadded "year-month-day 00:00:00" string built in computingTime for this day.
        getDate(dateBeens.get(id).getDateTime());
    }

    /**
     * 刷新小红点
     * @param redPoints 小红点集合
     */
    private void setRefreshUi(List<RedPointBeen> redPoints){
        // Position i in the reply is taken as day i of the strip, so the server list order must
        // match the seven-day order starting today.
        for (int i=0;i<redPoints.size();i++){
            // A count of exactly "0" hides the dot; any other string, such as "2", shows it.
            if(!redPoints.get(i).getNumber().equals("0")){
                red[i].setVisibility(View.VISIBLE);
            }else{
                red[i].setVisibility(View.GONE);
            }
        }
        // Applied after the loop so the selected day's dot stays hidden even if its count is
        // non-zero.
        red[flag].setVisibility(View.GONE);
    }

    /**
     * 刷新日程表
     * @param date yyyy-MM-dd hh:mm:ss
     */
    private void getDate(String date) {
        // Reapplies the last red-point reply so dots hidden by earlier selections reappear for the
        // days no longer selected.
        if (redPointBeens != null){
            setRefreshUi(redPointBeens);
        }
        // When offline there is only a toast and no request, so the list is emptied rather than
        // keeping the previous day's entries.
        if (!NetUtil.isNetDeviceAvailable(myContext)) {
            Utils.showToast(OnLineHospitalDayInfoActivity.this, "网络断开，请连接网络");
            mDayInfoList = new ArrayList<>();
            myOnlineAdapter.upData(mDayInfoList);
            return;
        }
        // The dialog is dismissed in mHandler on reply 1002 or on the 1004 failure case.
        Utils.showProgressDialog(OnLineHospitalDayInfoActivity.this, "正在加载...");
        // TreeMap keeps parameters in key order, so date comes before doctorId.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(myContext).getLoginReInfo(myContext).getId());
        map.put("date", date);
        String newPrepareUrl = "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_SCHEDULE.getOpt();
        // 1002 is the what code mHandler matches to route the reply to the schedule branch.
        NetUtil.executeHttpRequest(myContext, map, newPrepareUrl, mHandler, 1002);
    }


    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main looper and its branches can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 日程数据
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    Log.e("AddPhoneTime", "res=" + response.toJSONString());
                    // On any reply other than success "true", mDayInfoList and the adapter keep
                    // the previous day's entries.
                    if (response.getString("success").equals("true")) {
                        JSONArray jsonArrayData = response.getJSONArray("object");
                        // Replaces the list instead of appending, so the grid shows only the newly
                        // requested day.
                        mDayInfoList = JSON.parseArray(jsonArrayData.toJSONString(), OnLineHospitalDayInfoBeen.class);
                        myOnlineAdapter.upData(mDayInfoList);
                    }

                    break;
                // 小红点数据
                case 1119:
                    Utils.dismissProgressDialog();
                    JSONObject resRead = (JSONObject) msg.obj;
                    Log.e("dd","小红点="+resRead.toJSONString());
                    if (resRead.getString("success").equals("true")){
                        if (resRead.getJSONArray("object") != null){
                            // Copies the object array, then reparses its text into RedPointBeen
                            // items, one per day position.
                            JSONArray arr = new JSONArray(resRead.getJSONArray("object"));
                            redPointBeens = JSON.parseArray(arr.toString(),RedPointBeen.class);
                            setRefreshUi(redPointBeens);
                        }
                    }
                    break;
                // 请求失败
                case 1004:
                    // Failures from both requests end up here, so the toast does not say which
                    // request failed.
                    Utils.dismissProgressDialog();
                    showToast("请求服务器失败....");
                    break;
            }
        }
    };

    /**
     * 获取每个日期下是否有红点
     */
    private void getDocRedPoint(){
        Log.e("fff","获取医生设定时间显示小红点"+"---------");
        // Unlike getDate, being offline is silent here: no toast, and redPointBeens stays as it
        // was.
        if (!NetUtil.isNetDeviceAvailable(myContext)) {
            return;
        }
        Map<String,String> mMap = new TreeMap<>();
        mMap.put("doctorId",LoginReInfoSharedPrefHelper.getInstance(myContext).getLoginReInfo(myContext).getId());
        String newPrepareUrl = "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_RED_POINT.getOpt();
        // 1119 routes the reply to the red-dot branch of mHandler, which caches the result in
        // redPointBeens.
        NetUtil.executeHttpRequest(myContext, mMap, newPrepareUrl, mHandler, 1119);
    }
}
