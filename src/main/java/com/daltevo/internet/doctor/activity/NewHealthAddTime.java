/*
 * Lets the user pick a start and an end time, in quarter-hour steps, on the day passed in as
 * "date", checks each pick against the slots passed in as "times", and posts the new slot with an
 * order limit to the server. Picks made in showSelectTime fill sStartTime, sEndTime and the two
 * labels, and each accepted pick recomputes the limit choices through addTime2 and the open hours
 * through addTime3. Saving needs both labels and a limit, runs isSureOk, then setPhoneTime, whose
 * reply reaches mHandler as what 1002. A start must be accepted before an end can be picked, and a
 * successful save returns result code 1114 with "num".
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

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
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
import java.util.regex.Pattern;

public class NewHealthAddTime extends BaseActivity {


    private ImageView mBack;
    private TextView title;
    private Context context;
    private String date;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvSure;
    private AlertView mTiemAlertView;
    /**
     * Full date-time text built as date + " HH:mm:00"; this, not the label, is what gets compared,
     * checked and sent, and clearing a label leaves it as it was.
     */
    private String sStartTime = "";
    private String sEndTime = "";
    /**
     * True when the start picker fired last and false for the end picker; it only chooses the
     * wording of isAccoudTime's toast.
     */
    private boolean flagTime = true;
    private TextView tvOrderCount, tvTime;
    /**
     * Slots already set, whose start and end are decimal strings read with Long.parseLong and
     * compared with the values VeDate.getStringToDate returns.
     */
    private List<AddPhoneTimeItemChild> times;
    /**
     * Passed back as it came in, inside the result intent of a successful save.
     */
    private String num;
    private String[] hourarr = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Quarter-hour minutes, so a later end is always at least 15 minutes after the start.
     */
    private String[] minarr = new String[]{"00", "15", "30", "45"};
    private List<String> optionsTimeHour = new ArrayList<>();
    private List<String> optionsTimeMin = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance of the screen; addTime2 clears and refills
     * it and the order limit picker reads it by index.
     */
    private static final List<String> options1Items = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_health_add_time);
        context = this;
        date = getIntent().getStringExtra("date");
        num = getIntent().getStringExtra("num");
        Log.e("date", date);
        // A missing extra becomes an empty list, and with no stored slots both overlap checks
        // accept any time.
        times = (List<AddPhoneTimeItemChild>) getIntent().getSerializableExtra("times");
        if (times == null)
            times = new ArrayList<>();
        Log.e("times", times.size() + "");
        mTiemAlertView = new AlertView(context);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.titleText);
        tvSure = findViewById(R.id.tv_sure);
        title.setText("添加时间");
        tvSure.setText("保存");
        tvSure.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        tvSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tvStart = findViewById(R.id.tv_start_time);
        tvEnd = findViewById(R.id.tv_end_time);
        tvTime = findViewById(R.id.tv_setTime);
        tvOrderCount = findViewById(R.id.tv_order_count);
        findViewById(R.id.rel_3).setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        // Fills the two picker columns; showSelectTime maps the picked indexes back through these
        // lists, so indexes 9 and 2 give "09:30".
        for (int i = 0; i < hourarr.length; i++) {
            optionsTimeHour.add(hourarr[i]);
        }
        for (int j = 0; j < minarr.length; j++) {
            optionsTimeMin.add(minarr[j]);
        }

    }

    @Override
    public void dealLogicAfterInitView() {
        // 设置状态栏空白高度占位
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View paramView) {


        switch (paramView.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_3:
                // The limit picker opens only once both labels show a time; addTime2 first
                // rebuilds options1Items for the current span, so 09:00 to 10:30 is 90 minutes and
                // offers 1 to 9.
                final String stime = tvStart.getText().toString();
                final String etime = tvEnd.getText().toString();
                Log.e("ddd", "---------------");
                if (!TextUtils.isEmpty(stime) && !TextUtils.isEmpty(etime)) {
                    Log.e("sStartTime", stime);
                    Log.e("sEndTime", stime.split("\\:")[0]);
                    Log.e("sEndTime", etime.split("\\:")[0]);

                    addTime2(stime,etime);
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {

                            // Shows the choice with the 次 suffix; setPhoneTime strips every
                            // non-digit again before sending it.
                            tvOrderCount.setText(options1Items.get(options1) + "次");
                        }
                    })
                            .setSubmitText("确定")
                            .setCancelText("取消")
                            .setTitleText("请选择接单上限").setSubCalSize(15)
                            .setTitleSize(15)
                            .setTitleColor(0xff222222)
                            .setSubmitColor(0xfffd7046)
                            .setCancelColor(0xff777777)
                            .setTitleBgColor(0xffffffff)
                            .setBgColor(0xffffffff)
                            .setContentTextSize(30)
                            .setLinkage(true)
                            .setTextColorCenter(0xff222222)
                            .build();
                    pvOptions.setPicker(options1Items);
                    pvOptions.show();


                }
                break;

            case R.id.tv_sure:
                Log.e("ddd", "---------------");
                // Saving needs both labels and a non-empty limit, but isSureOk then checks
                // sStartTime and sEndTime rather than the label text.
                if (!(TextUtils.isEmpty(tvStart.getText().toString()) || TextUtils.isEmpty(tvEnd.getText().toString()))) {

                    if (TextUtils.isEmpty(tvOrderCount.getText().toString()))
                        return;
                    Log.e("sStartTime", sStartTime);
                    Log.e("sEndTime", sEndTime);
                    if (isSureOk(VeDate.getStringToDate(sStartTime), VeDate.getStringToDate(sEndTime)))
                        setPhoneTime(sStartTime, sEndTime);
                }
                break;

            case R.id.tv_start_time:
                showSelectTime(true);
                break;
            case R.id.tv_end_time:
                // sStartTime is set only on a start pick that passes the overlap check. So this
                // check only proves a start was accepted once.
                if (sStartTime.equals("")) {
                    showToast("请先选择开始时间....");
                    return;
                }
                showSelectTime(false);

                break;
        }
    }

    /**
     * Counts minutes from stime to etime, both "HH:mm", and offers one choice per full 10 minutes:
     * 08:15 to 09:00 is 45 minutes, giving "1" to "4" and returning 4. Callers show the returned
     * count as the default limit; a span under 10 minutes leaves the list empty and returns 0.
     */
    private int addTime2(String stime, String etime) {
        options1Items.clear();
        double mint = (Integer.parseInt(etime.split("\\:")[0]) - Integer.parseInt(stime.split("\\:")[0])) * 60 + Integer.parseInt(etime.split("\\:")[1]) - Integer.parseInt(stime.split("\\:")[1]);
        int mint1 = (int) (Math.floor(mint) / 10);
        for (int i = 1; i <= mint1; i++) {
            options1Items.add(i + "");
        }

        return mint1;
    }

    /**
     * Difference of the hour fields only, minutes ignored: 09:45 to 10:15 gives 1 and 09:00 to
     * 09:45 gives 0.
     */
    private int addTime3(String stime, String etime) {

        double mint = (Integer.parseInt(etime.split("\\:")[0]) - Integer.parseInt(stime.split("\\:")[0]));
        return (int) mint;
    }

    /**
     * Returns false, after a toast worded by flagTime, when time lies strictly inside any stored
     * slot, and true otherwise, including when no slots are stored. A time equal to a slot's start
     * or end counts as outside.
     */
    private boolean isAccoudTime(Long time) {
        boolean flag = false;
        if (times.size() >= 1) {
            for (int i = 0; i < times.size(); i++) {
                Long timeStart = Long.parseLong(times.get(i).getStartTime());
                Long timeEnd = Long.parseLong(times.get(i).getEndTime());
                flag = true;
                Log.e("", time + "***" + timeStart + "**" + timeEnd);
                if (time > timeStart && time < timeEnd) {
                    if (flagTime)
                        showToast("开始时间包含在已设的时间内");
                    else
                        showToast("结束时间包含在已设的时间内");
                    flag = false;
                    break;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Refuses only a new span that strictly encloses a stored slot, e.g. 08:00 to 11:00 around
     * 09:00 to 10:00, and then clears both labels while sStartTime and sEndTime keep their values.
     * A span that only touches a slot's edge passes here.
     */
    private boolean isSureOk(Long timeStart, Long timeEnd) {
        boolean flag = false;
        if (times.size() < 1) {
            flag = true;
        }
        for (int i = 0; i < times.size(); i++) {

            flag = true;
            Long tStart = Long.parseLong(times.get(i).getStartTime());
            Long tEnd = Long.parseLong(times.get(i).getEndTime());
            if (timeStart < tStart && timeEnd > tEnd) {
                flag = false;
                showToast("设定的时间段与已设定的时间段有交集");
                tvStart.setText("");
                tvEnd.setText("");
                break;
            }
        }

        return flag;
    }

    private List<Integer> setTime() {
        List<Integer> list = new ArrayList<>();
        String startTime = tvStart.getText().toString().trim();
        String[] a;
        if (TextUtils.isEmpty(startTime))
            a = VeDate.getStringDate().split(":");
        else
            a = startTime.split(":");
        list.add(Integer.parseInt(a[0]) > 11 ? 1 : 0);
        list.add(Integer.parseInt(a[0]) > 11 ? Integer.parseInt(a[0]) - 13 : Integer.parseInt(a[0]) - 1);
        list.add(Integer.parseInt(a[1]));

        return list;
    }


    /**
     * Returns at once without a network. Sends the full date-time strings, isRemind fixed at "1"
     * and the limit label cut to its digits, so "9次" is sent as "9"; the reply comes to mHandler
     * as what 1002.
     */
    private void setPhoneTime(String stime, String etime) {
        Log.e("fff", "添加时间---------");
        if (!NetUtil.isNetDeviceAvailable(context))
            return;
        Utils.showProgressDialog(this, "正在添加.....");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("startTime", stime);
        map.put("endTime", etime);
        map.put("isRemind", "1");
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        map.put("toplimitNumber", p.matcher(tvOrderCount.getText().toString()).replaceAll("").trim());
        NetUtil.executeHttpRequest(context, map, "https://www.clinic.example/rest/" + ServerInterfaceDefinition.OPT_SEND_ADD_PHONE_TIME.getOpt(), mHandler, 1002);
        Utils.showProgressDialog(this, "提交中");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // When success is "true" the screen returns code 1114 with num and closes; any
                // other reply only dismisses the dialog.
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;

                    Log.e("AddPhoneTime", "res=" + res.toJSONString());

                    if (res.getString("success").equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("num", num);
                        setResult(1114, intent);
                        finish();
                        showToast("添加成功....");
                    }
                    break;

                // A message with what 1004 is shown as a failed server request.
                case 1004:
                    Utils.dismissProgressDialog();
                    showToast("请求服务器失败....");
                    break;
            }

        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes the time alert view if it is showing and leaves the screen only when
        // it is not.
        if (mTiemAlertView.isShowing()) {
            mTiemAlertView.dismiss();
        } else {
            finish();
        }
    }


    /**
     * Shows a linked hour and quarter-minute picker; flag true edits the start and false the end.
     * A pick is stored and shown only after it passes isAccoudTime, and once both labels are
     * filled the limit and open hours are worked out again.
     */
    private void showSelectTime(boolean flag) {
        //条件选择器


        OptionsPickerView pvOptiontime = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.e("options", options1 + "..." + option2 + "..." + options3);
                //返回的分别是三个级别的选中位置

                String s = optionsTimeHour.get(options1) + ":" + optionsTimeMin.get(option2);
                // Stored before the check so isAccoudTime's toast names the right end of the span.
                flagTime = flag;
                if (flag) {
                    String startCandidate = date + " " + s + ":00";
                    // The start is tested 10 minutes later: with a stored 09:00 to 10:00, a start
                    // of 09:00 is tested as 09:10 and refused, while 10:00 is tested as 10:10 and
                    // accepted.
                    if (isAccoudTime(VeDate.getStringToDate(startCandidate) + 10 * 60 * 1000)) {
                        sStartTime = startCandidate;
                        tvStart.setText(s);
                        tvStart.setTextColor(getResources().getColor(R.color.color_4e6ba7));
                        if (!tvEnd.getText().toString().trim().equals("")) {
                            // A new start at or after the stored end clears the start label and
                            // resets both counts to zero, while sStartTime keeps the refused value
                            // set just above.
                            if (VeDate.getStringToDate(sEndTime) > VeDate.getStringToDate(sStartTime)) {
                                String stime = tvStart.getText().toString();
                                String etime = tvEnd.getText().toString();
                                addTime2(stime, etime);
                                // The limit label takes addTime2's full count, so 08:00 to 09:30
                                // shows 9次 and 当前开放1小时.
                                tvOrderCount.setText(addTime2(stime, etime) + "次");
                                tvTime.setText("当前开放" + addTime3(stime, etime) + "小时");
                                Log.e("mint1", "" + addTime2(stime, etime));
                            } else {
                                showToast("设定的时间段有误，请重新选择");
                                tvStart.setText("");
                                tvOrderCount.setText("0次");
                                tvTime.setText("当前开放0小时");

                            }
                        }
                    }
                } else {
                    String endCandidate = date + " " + s + ":00";
                    // An end not later than the start is ignored without a toast.
                    if (VeDate.getStringToDate(endCandidate) > VeDate.getStringToDate(sStartTime)) {
                        // The end is tested 10 minutes earlier: with a stored 09:00 to 10:00, an
                        // end of 10:00 is tested as 09:50 and refused, while 09:00 is tested as
                        // 08:50 and accepted.
                        if (isAccoudTime(VeDate.getStringToDate(endCandidate) - 10 * 60 * 1000)) {
                            sEndTime = endCandidate;
                            tvEnd.setText(s);
                            tvEnd.setTextColor(getResources().getColor(R.color.color_4e6ba7));
                            if (!tvStart.getText().toString().trim().equals("")) {
                                String stime = tvStart.getText().toString();
                                String etime = tvEnd.getText().toString();
                                addTime2(stime, etime);
                                tvOrderCount.setText(addTime2(stime, etime) + "次");
                                tvTime.setText("当前开放" + addTime3(stime, etime) + "小时");
                                Log.e("mint1", "" + addTime2(stime, etime));
                            }
                        }
                    }
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择接单时间").setSubCalSize(15)
                .setTitleSize(15)
                .setTitleColor(0xff222222)
                .setSubmitColor(0xfffd7046)
                .setCancelColor(0xff777777)
                .setTitleBgColor(0xffffffff)
                .setBgColor(0xffffffff)
                .setContentTextSize(20)
                .setLinkage(true)
                .setTextColorCenter(0xff222222)
                .build();
        // Two linked columns with no third level; the listener's third index is not read.
        pvOptiontime.setNPicker(optionsTimeHour, optionsTimeMin, null);
        pvOptiontime.show();
    }
}
