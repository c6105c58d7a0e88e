/*
 * Lets a doctor add one visit time window on a date passed in the intent, at a hospital chosen
 * from a list loaded from the server. Start and end come from a two-level hour and minute picker.
 * Each pick is checked against the existing windows in the "times" extra before it is stored in
 * sStartTime or sEndTime, and the slot count and open hours are shown once both labels are filled.
 * Saving sends the start, end and hospital ID to the server, and both network replies come back
 * through mHandler, keyed by message code. The hospital list must load first, because save
 * requires a non-empty hospital ID, and the end picker will not open until a start has been
 * stored.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.been.NewRecordBeen;
import com.daltevo.internet.doctor.been.ProvinceBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.viewpageutil.timepickView.AlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fields below are shared by the picker callbacks, the overlap checks and the save request.
 * sStartTime and sEndTime hold full "date HH:mm:00" strings, while tvStart and tvEnd show only
 * "HH:mm".
 */
public class NewAppointmentItemAddTime extends BaseActivity {
    private Context context;
    /**
     * Only consulted by onBackPressed, which dismisses it instead of closing the page while it is
     * showing.
     */
    private AlertView mTiemAlertView;

    private TextView tvOrderCount;

    private TextView tvStart;

    private ImageView mBack;
    private TextView tvEnd;
    private TextView tvTime;
    private TextView title;
    private TextView tvSure;

    /**
     * Empty until a pick passes isAccoudTime; the end-time click and the save click both test
     * these for emptiness.
     */
    private String sStartTime="";
    private String sEndTime="";
    /**
     * Thirteen hour labels. Index i here pairs with list i of optionsTimeMinS, and the picker
     * callback turns the selected index back into text through this array.
     */
    private String[] hourarr={"06","07","08","09","10","11","12","13","14","15","16","17","18"};
    /**
     * Quarter-hour steps; because picked times fall on these steps, addTime's 15-minute division
     * is exact for them.
     */
    private String[] minarr={"00","15","30","45"};
    /**
     * Single "00" entry, used only for the 18 o'clock column.
     */
    private String[] min={"00"};

    /**
     * Existing windows for the date. Their start and end strings are parsed with Long.parseLong
     * and compared with VeDate.getStringToDate values.
     */
    private List<AddPhoneTimeItemChild> times;
    private String date;
    private boolean flagTime=true;//开始时间为true
    private TextView tv_date;
    private TextView tv_hos_name;
    /**
     * Holds the selected hospital ID as label text; save sends it as addrId and will not run while
     * it is empty.
     */
    private TextView tv_hos_ID;
    /*页面交互*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent;
            // Codes match the what value given to NetUtil.executeHttpRequest: 1002 for the save
            // and 1124 for the hospital list. 1004 is handled as a failure to load hospitals.
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    Log.e("AddPhoneTime", "res=" + response.toJSONString());
                    // On success the caller gets result code 1114 and the page closes. Any other
                    // success value only dismisses the dialog and leaves the form unchanged.
                    if (response.getString("success").equals("true")) {
                        intent = new Intent();
                        setResult(1114, intent);
                        finish();
                        showToast("添加成功....");
                    }
                    break;
                case 1124:
                    Utils.dismissProgressDialog();
                    JSONObject respon = (JSONObject) msg.obj;
                    Log.e("AddPhoneTime", "res=" + respon.toJSONString());
                    if (respon.getString("success").equals("true")) {
                        List<NewRecordBeen> docBeens = new ArrayList<NewRecordBeen>();
                        JSONArray arr = new JSONArray(respon.getJSONArray("data"));
                        docBeens = JSON.parseArray(arr.toJSONString(), NewRecordBeen.class);
                        // The first hospital becomes the default, so saving works without opening
                        // the hospital picker. A successful but empty list leaves both labels
                        // blank, which keeps save blocked.
                        if (docBeens.size()!=0){
                            tv_hos_name.setText(docBeens.get(0).getHospname());
                            tv_hos_ID.setText(docBeens.get(0).getHospid());
                            // Rebuilt as parallel lists, so one picker index selects both the name
                            // and the ID.
                            options1Items.clear();
                            optionsId.clear();
                            for (int i = 0; i < docBeens.size(); i++) {
                                options1Items.add(docBeens.get(i).getHospname());
                                optionsId.add(docBeens.get(i).getHospid());
                            }
                        }
                    } else {
                        // A failed reply closes the page, as no time can be saved without a
                        // hospital ID.
                        showToast("您还没有添加执业医院");
                        finish();
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    showToast("无法获取医院");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    OptionsPickerView pvOptions;
    /**
     * Parallel lists filled from the 1124 reply: names shown in the hospital picker, and the ID at
     * the same index.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<String> optionsId = new ArrayList<>();
    /**
     * First picker column, built from hourarr. Each ProvinceBean's int is its index, and the two
     * description strings are fixed text.
     */
    private ArrayList<ProvinceBean> optionsTimeHour = new ArrayList<>();
    private List<String> optionsTimeMin = new ArrayList<>();
    /**
     * Second picker column, holding one minute list per hour index.
     */
    private ArrayList<ArrayList<String>> optionsTimeMinS = new ArrayList<>();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_app_item_add_time);
        context = this;
        // Both extras are read as Serializable and cast. The overlap checks call times.size()
        // without a null test, so the page expects "times" to be present.
        date = (String) getIntent().getSerializableExtra("date");
        Log.e("date",date);
        times= (List<AddPhoneTimeItemChild>) getIntent().getSerializableExtra("times");
        mTiemAlertView = new AlertView(context);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.tv_title);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tv_date=findViewById(R.id.tv_date);
        tv_hos_name=findViewById(R.id.tv_hos_name);
        tv_hos_ID=findViewById(R.id.tv_hos_ID);

        title.setText("添加时间");
        tvSure.setText("保存");
        tvSure.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        tvSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
        tv_hos_name.setOnClickListener(this);
        // Each entry's position matches hourarr, so the picker's first index maps straight back to
        // an hour label.
        for (int i=0;i<hourarr.length;i++){
            optionsTimeHour.add(new ProvinceBean(i, hourarr[i], "描述部分", "其他数据"));
        }
        // Each hour gets its own four-entry list, so optionsTimeMinS ends with 13 lists, one per
        // hour, in hourarr order.
        List<String> optionsTimeMin01 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin01.add(minarr[i]);
        }
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin.add(minarr[i]);
        }
        List<String> optionsTimeMin02 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin02.add(minarr[i]);
        }
        List<String> optionsTimeMin03 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin03.add(minarr[i]);
        }
        List<String> optionsTimeMin04 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin04.add(minarr[i]);
        }
        List<String> optionsTimeMin05 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin05.add(minarr[i]);
        }
        List<String> optionsTimeMin06 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin06.add(minarr[i]);
        }
        List<String> optionsTimeMin07 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin07.add(minarr[i]);
        }
        List<String> optionsTimeMin08 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin08.add(minarr[i]);
        }
        List<String> optionsTimeMin09 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin09.add(minarr[i]);
        }
        List<String> optionsTimeMin10 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin10.add(minarr[i]);
        }
        List<String> optionsTimeMin11 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin11.add(minarr[i]);
        }
        List<String> optionsTimeMin12 = new ArrayList<>();
        for (int i=0;i<minarr.length;i++){
            optionsTimeMin12.add(minarr[i]);
        }
        // the last hour (18) only offers ":00"
        List<String> optionsTimeMin13 = new ArrayList<>();
        optionsTimeMin13.add(min[0]);
        // Adding order must follow hourarr: list 0 pairs with 06, through list 12 with 18. The
        // casts hold because every list was created as an ArrayList.
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin01);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin02);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin03);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin04);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin05);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin06);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin07);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin08);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin09);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin10);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin11);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin12);
        optionsTimeMinS.add((ArrayList<String>) optionsTimeMin13);
    }

    @Override
    public void initView() {
        tvStart = (TextView) findViewById(R.id.tv_start_time);
        tvEnd = (TextView) findViewById(R.id.tv_end_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        // Both labels open the same picker through showSelectTime; the flag passed tells the
        // callback which bound to set.
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the top spacer to the status bar height, then starts the hospital load that fills
        // in the default hospital.
        LinearLayout head_top = (LinearLayout)findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        getHos();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                showSelectTime(true);
                break;
            case R.id.tv_end_time:
                // The end picker needs a stored start, because its callback rejects an end equal
                // to sStartTime and save compares the two.
                if (sStartTime.equals("")){
                    showToast("请先选择开始时间....");
                    return;
                }
                showSelectTime(false);
                break;
            case R.id.tv_sure:
                Log.e("ddd","---------------");
               // Save proceeds only with both times stored, a hospital ID, an end later than the
               // start, and no existing window strictly inside the new one. Only the enclosure
               // check shows a message when it fails.
               if (!TextUtils.isEmpty(sStartTime)&&!TextUtils.isEmpty(sEndTime)&&!TextUtils.isEmpty(tv_hos_ID.getText().toString())){
                   if (VeDate.getStringToDate(sEndTime)>VeDate.getStringToDate(sStartTime)&&isSureOk(VeDate.getStringToDate(sStartTime),VeDate.getStringToDate(sEndTime))){
                       setPhoneTime();
                   }
               }
                break;
            case R.id.tv_hos_name:
                // One-column picker over options1Items. The chosen index also reads optionsId, so
                // both lists must keep the same length. This local pvOptions is separate from the
                // field used by the time picker.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置

                        tv_hos_name.setText(options1Items.get(options1));
                        tv_hos_ID.setText(optionsId.get(options1));
                    }
                })
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("请选择医院")//标题
                        .setSubCalSize(15)//确定和取消文字大小
                        .setTitleSize(15)//标题文字大小
                        .setTitleColor(0xff222222)//标题文字颜色
                        .setSubmitColor(0xfffd7046)//确定按钮文字颜色
                        .setCancelColor(0xff777777)//取消按钮文字颜色
                        .setTitleBgColor(0xffffffff)//标题背景颜色
                        .setBgColor(0xffffffff)//滚轮背景颜色
                        .setContentTextSize(20)//滚轮文字大小
                        .setTextColorCenter(0xff222222)//设置选中项文字颜色
                        .build();
                pvOptions.setPicker(options1Items);//一级选择器
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    /**
     * flagTime is set before the picker opens, so isAccoudTime, running inside the callback, shows
     * the start or the end message.
     */
    private void showSelectTime(final boolean flag ){
        flagTime = flag;
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Log.e("options",options1+"..."+option2+"..."+options3);
                // option2 indexes minarr even for 18, whose column has only "00" at index 0, the
                // same as minarr[0]. Example: indexes 3 and 2 give "09:30".
                String s = hourarr[options1]+":"+minarr[option2];
                if (flag){
                    // Stored as "<date> HH:mm:00", the form parsed by VeDate.getStringToDate and
                    // sent as startTime. It is stored only after the overlap check passes, so a
                    // rejected pick leaves the previous value.
                    String newStart=date+" "+s+":00";
                    // The start is shifted by +10*60*1000 before the check. Combined with
                    // isAccoudTime's own shift on each side, a start conflicts with an existing
                    // window when it is later than that window's start minus twice the shift and
                    // earlier than its end.
                    if (isAccoudTime(VeDate.getStringToDate(newStart)+10*60*1000)){
                        sStartTime=newStart;
                        tvStart.setText(s);
                        tvStart.setTextColor(getResources().getColor(R.color.color_4e6ba7));
                        // Counts are refreshed only once the end label also holds a time.
                        if (!tvEnd.getText().toString().trim().equals("")){
                            String stime=tvStart.getText().toString();
                            String etime=tvEnd.getText().toString();
                            addTime(stime,etime);
                            tvOrderCount.setText(addTime(stime,etime)+"次");
                            // Example: 09:45 to 11:15 gives 6 slots, shown as "6次", and integer
                            // division gives 6 / 4 = 1 hour.
                            tvTime.setText("当前开放"+addTime(stime,etime)/4+"小时");
                            Log.e("mint1",addTime(stime,etime)+"");
                        }
                    }
                }else {
                    String newEnd=date+" "+s+":00";
                    // An end equal to the stored start is ignored without a message.
                    if (!newEnd.equals(sStartTime)){
                        // The end is shifted by −10*60*1000, so it conflicts with an existing
                        // window when it is later than that window's start and earlier than its
                        // end plus twice the shift.
                        if (isAccoudTime(VeDate.getStringToDate(newEnd)-10*60*1000)){
                            sEndTime=newEnd;
                            tvEnd.setText(s);
                            tvEnd.setTextColor(getResources().getColor(R.color.color_4e6ba7));
                            // As on the start side, counts update only when the other label is
                            // filled.
                            if (!tvStart.getText().toString().trim().equals("")){
                                String stime=tvStart.getText().toString();
                                String etime=tvEnd.getText().toString();
                                addTime(stime,etime);
                                tvOrderCount.setText(addTime(stime,etime)+"次");
                                tvTime.setText("当前开放"+addTime(stime,etime)/4+"小时");
                                Log.e("mint1",addTime(stime,etime)+"");
                            }
                        }
                    }
                }
            }
        }).setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(0xffffffff)
                .setSelectOptions(0, 0)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xffffffff)
                .setTitleColor(0xff222222)
                .setCancelColor(0xff777777)
                .setSubmitColor(0xfffd7046)
                .setTextColorCenter(0xff222222)
                .isCenterLabel(false)
                .build();
        // In the two-level picker, the hour column decides which minute list is shown.
        // setSelectOptions(0, 0) opens it at 06:00.
        pvOptions.setPicker(optionsTimeHour, optionsTimeMinS);//二级选择器
        pvOptions.show();


    }

    /**
     * Requests page 0 of the doctor's hospitals with pageSize 10; the TreeMap keeps the parameters
     * in key order. With no network it only shows a toast, so the hospital stays empty and save
     * stays blocked.
     */
    private void getHos(){
        if (!NetUtil.isNetDeviceAvailable(this)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(NewAppointmentItemAddTime.this, "正在搜索......");
        Map<String, String> map = new TreeMap<>();
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("page", "0");
        map.put("pageSize", "10");
        NetUtil.executeHttpRequest(NewAppointmentItemAddTime.this, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_AUTO_SSELETE_YY.getOpt(), mHandler, 1124);
    }

    /**
     * Returns true when time, widened by 10*60*1000 on each side, overlaps no existing window. A
     * window matches when time plus the shift is past its start and time minus the shift is before
     * its end. The first match shows a toast chosen by flagTime and ends the loop; an empty list
     * accepts any time.
     */
    private boolean isAccoudTime(Long time){
        if (times.size()<1){
            return true;
        }else {
            boolean flag = false;
            for (int i=0;i<times.size();i++){
                Long timeStart = Long.parseLong(times.get(i).getStartTime());
                Long timeEnd = Long.parseLong(times.get(i).getEndTime());
                // Reset for each window, so the result only records whether the loop broke on a
                // match.
                flag = true;
                if (time+10*60*1000>timeStart&&time-10*60*1000<timeEnd){
                    flag = false;
                    if (flagTime){
                        showToast("开始时间包含在已设的时间内");
                    }else {
                        showToast("结束时间包含在已设的时间内");
                    }
                    break;
                }
            }
            return flag;
        }
    }
    /**
     * Catches a new window that strictly encloses an existing one, where neither endpoint falls
     * inside it and the per-pick checks pass. Example: with an existing 10:00 to 11:00, a new
     * 09:00 to 12:00 is rejected. On a match it clears both labels and returns false; an empty
     * list returns true.
     */
    private boolean isSureOk(Long timeStart,Long timeEnd){
        boolean flag = false;
        if (times.size()<1){
            flag = true;
        }
        for (int i=0;i<times.size();i++){
            flag = true;
            Long tStart = Long.parseLong(times.get(i).getStartTime());
            Long tEnd = Long.parseLong(times.get(i).getEndTime());
            if (timeStart<tStart&&timeEnd>tEnd){
                flag = false;
                showToast("设定的时间段与已设定的时间段有交集");
                tvStart.setText("");
                tvEnd.setText("");
                break;
            }
        }
        return flag;
    }
    /**
     * Splits the start label, or VeDate.getStringDate() when the label is empty, on ":" into a
     * period, an hour index and a minute. Hours above 11 give period 1 and hour − 13, others give
     * period 0 and hour − 1. Example: "14:30" gives [1, 1, 30] and "08:15" gives [0, 7, 15].
     */
    private List<Integer> setTime(){
        List<Integer> list = new ArrayList<>();
        String startTime = tvStart.getText().toString().trim();
        String[] a;
        if (TextUtils.isEmpty(startTime)){
            a = VeDate.getStringDate().split(":");
        }else {
            a = startTime.split(":");
        }
        list.add(Integer.parseInt(a[0])>11?1:0);//0——上午，1——下午
        list.add(Integer.parseInt(a[0])>11?Integer.parseInt(a[0])-13:Integer.parseInt(a[0])-1);//小时
        list.add(Integer.parseInt(a[1]));//分钟
        return list;
    }
    /**
     * Sends the doctor ID, the two stored full time strings and the hospital ID; the reply reaches
     * mHandler as 1002. With no network it returns without a message and leaves the form as it is.
     */
    private void setPhoneTime() {

        Log.e("fff","添加时间---------");

        if (!NetUtil.isNetDeviceAvailable(context)) {
            return;
        }
        Utils.showProgressDialog(NewAppointmentItemAddTime.this, "正在添加.....");

        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("startTime", sStartTime);
        map.put("endTime", sEndTime);
        map.put("addrId", tv_hos_ID.getText().toString());
        NetUtil.executeHttpRequest(context, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.get_saveVisitTimeByDoctorId.getOpt(), mHandler, 1002);
        Utils.showProgressDialog(NewAppointmentItemAddTime.this, "提交中");
    }

    @Override
    public void onBackPressed() {
        if (mTiemAlertView.isShowing()) {
            mTiemAlertView.dismiss();
        } else {
            finish();
        }
    }
    /**
     * Returns the number of 15-minute slots between two "HH:mm" labels. The signed minute
     * difference is added to the hour difference in minutes before the division. Example: 08:00 to 10:00
     * gives hour 2, minute 0 and frequency 120, and 120 / 15 = 8 slots. The callers show this as
     * "8次" and as 8 / 4 = 2 hours.
     */
    public int addTime(String stime, String etime) {
        // Hours and minutes are subtracted separately, so a negative minute difference borrows
        // from the hours. Example: 10:15 to 11:00 gives 60 − 15 = 45 minutes, which is 3 slots.
        double hour = Integer.parseInt(etime.split("\\:")[0])
                - Integer.parseInt(stime.split("\\:")[0]);
        double minute = Integer.parseInt(etime.split("\\:")[1])
                - Integer.parseInt(stime.split("\\:")[1]);

        double frequency = 60 * hour + minute;
        // The int cast truncates toward zero. For times taken from minarr the span is a multiple
        // of 15, so no minutes are lost.
        int frequencys = (int) (Math.floor(frequency) / 15);

        Log.e("hour",  ""+hour);
        Log.e("minute",  ""+minute);
        Log.e("frequency",  ""+frequency);
        Log.e("frequencys",  ""+frequencys);
        return frequencys;
    }

}
