/*
 * Shows a bottom-anchored panel, 80% of the display high, where quarter-hour slots for one
 * hospital on one day are picked and then sent to the server. dealLogicBeforeInitView reads the
 * hospital index, day offset and full schedule from the intent extras, derives the day's timestamp
 * in seconds, and copies that hospital entry's getDay() list into the static
 * Constant.timeCounts_check. dealLogicAfterInitView then attaches a grid of twelve slot labels for
 * 06:00–09:00, and the four band tabs rebuild it for bands starting at 06, 09, 12 or 15 o'clock.
 * The confirm button posts Constant.timeCounts_check as JSON, and mHandler handles the reply under
 * code 122 or 1004.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SelectTimeAdapterNew;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.DateListBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTimeActivityNew extends BaseActivity {

    /**
     * Replaced, not updated, on every tab tap; the grid shows whichever adapter was assigned last.
     */
    private SelectTimeAdapterNew mSelectTimeAdapter;
    /**
     * 是显示数据的框
     */
    private GridView grid_time_view;
    /**
     * 需要显示的集合
     */
    private List<String> mlList;
    /**
     * The four band tabs; setSelect highlights one of them by index 0–3 and restyles the other
     * three.
     */
    private TextView tvSelect1, tvSelect2, tvSelect3, tvSelect4;
    private Button btnSure;
    /**
     * 拿到选择的时间戳
     */
    private String time_head;

    /**
     * 拿到总的时间列表数据
     */
    private List<DateListBeen> mDateList;

    /**
     * 第几个医院
     */
    private int sign1 = 0;

    /**
     * 第几天
     */
    private int sign2 = 0;

    /**
     * 医院名称
     */
    private String hospatialId;

    /**
     * 某个医院某一天的所有时间列表
     */
    private DateListBeen dateListBeen;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_time);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Reset on entry; only the confirm button sets it back to true.
        Constant.FLAG = false;
        // Starts from the current moment, so the derived timestamp keeps the present time of day
        // rather than midnight.
        Calendar cale = Calendar.getInstance();
        cale.setTime(new Date());
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            //第几个医院
            sign1 = bundle.getInt("sign1");
            //第几天
            sign2 = bundle.getInt("sign2");
            //所有时间数据
            mDateList = (List<DateListBeen>) bundle.getSerializable("mDates");
            // sign1 is 1-based: sign1 = 2 selects mDateList.get(1), so it must lie between 1 and
            // mDateList.size(). setGetList then builds a new list, so adding or removing entries
            // in Constant.timeCounts_check leaves this entry's own day list unchanged.
            dateListBeen = mDateList.get(sign1 - 1);
            //已经选择的时间列表设置在全局只能通过静态变量获取了
            Constant.timeCounts_check = setGetList(dateListBeen.getDay());

            // sign2 is a 1-based day offset: sign2 = 1 keeps today and sign2 = 3 moves two days
            // ahead. Calendar rolls over month and year ends.
            cale.add(Calendar.DATE, sign2 - 1);
            // Milliseconds as decimal text; dropping its last three characters truncates to whole
            // seconds whatever those digits are, e.g. "1234567" becomes "1234".
            String s = cale.getTimeInMillis() + "";
            //HosNameId就是医院的text
            hospatialId = dateListBeen.getHosNameId();
            //去掉最后的000时间戳
            time_head = s.substring(0, s.length() - 3);
        }

        Log.e("sele", "第几个医院：" + sign1);
        Log.e("sele", "第几天：" + sign2);
        Log.e("sele", "选定时间段的时间戳：" + time_head);
        // Sizing the window before the views are built makes the screen open as a bottom panel.
        settingSelectTimeActivity();

    }

    @Override
    public void initView() {
        grid_time_view = (GridView) findViewById(R.id.grid_time_view);
        // A transparent selector hides the default press highlight on grid cells.
        grid_time_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvSelect1 = (TextView) findViewById(R.id.tv_show_select1);
        tvSelect2 = (TextView) findViewById(R.id.tv_show_select2);
        tvSelect3 = (TextView) findViewById(R.id.tv_show_select3);
        tvSelect4 = (TextView) findViewById(R.id.tv_show_select4);
        // Each of these rows goes through onClickEvent, which maps it to a band index 0–3.
        findViewById(R.id.time_show_layout1).setOnClickListener(this);
        findViewById(R.id.time_show_layout2).setOnClickListener(this);
        findViewById(R.id.time_show_layout3).setOnClickListener(this);
        findViewById(R.id.time_show_layout4).setOnClickListener(this);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Fills mlList with the band labels 06:00~09:00, 09:00~12:00, 12:00~15:00 and 15:00~18:00.
        setOtherTimeView();
        // Same arguments setSelect(0) passes: start hour 6, and 24, which is (0 + 2) * 12, so the
        // first band shows when the panel opens.
        mSelectTimeAdapter = new SelectTimeAdapterNew(SelectTimeActivityNew.this, setTime(6),
                mDateList, sign1 - 1, 24);
        grid_time_view.setAdapter(mSelectTimeAdapter);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.time_show_layout1:
                setSelect(0);
                break;
            case R.id.time_show_layout2:
                setSelect(1);
                break;
            case R.id.time_show_layout3:
                setSelect(2);
                break;
            case R.id.time_show_layout4:
                setSelect(3);
                break;
            case R.id.btn_sure:
                // Set before sending, so it stays true even when no request goes out or the reply
                // reports failure.
                Constant.FLAG = true;
                // Disabled so the request is not sent twice; it is enabled again when nothing is
                // sent, on any reply, or on code 1004.
                btnSure.setEnabled(false);
                // 发送数据到服务器
                sentHttpSetTimes();
                break;
        }
    }

    /**
     * @throws
     * @Title: sentHttpSetTimes
     * @Description: 判空，并发送数据到服务器
     */
    private void sentHttpSetTimes() {
        // No reply will arrive to re-enable the button, so it is re-enabled here.
        if (!NetUtil.isNetDeviceAvailable(this)) {
            showToast("请检查网络");
            btnSure.setEnabled(true);
            return;
        }

        Map<String, String> map = new HashMap<String, String>();

        // 访问参数
        map.put("did", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        // The time parameter is the JSON that jsonGetData builds from the shared
        // Constant.timeCounts_check.
        map.put("time", jsonGetData(Constant.timeCounts_check));

        // The last argument, 122, is the what value mHandler matches for this reply.
        NetUtil.executeHttpRequest(this, map, "https://www.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_SEND_DOCTOR
                .getOpt(), mHandler, 122);
    }

    /**
     * Builds {"times":[{"addrid":hospatialId,"day":[...]}]} with one day entry per chosen slot,
     * each pairing time_head with the slot as "num". For slots ["3","7"] the day array holds two
     * objects with the same time and nums "3" and "7", and an empty list yields one entry with num
     * "-1". The declared JSONException is fastjson's unchecked exception.
     */
    public String jsonGetData(List<String> times_check) throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonMembers = new JSONArray();

        JSONObject memberALL = new JSONObject();

        JSONArray jsonMemberALL = new JSONArray();
        JSONObject members = null;
        // 医院id和对应的时间戳
        memberALL.put("addrid", hospatialId);

        if (times_check.size() < 1) {
            members = new JSONObject();
            // 没有选择时间段时传-1
            members.put("time", time_head);
            members.put("num", "-1");
            jsonMemberALL.add(members);
        } else {
            for (int i = 0; i < times_check.size(); i++) {
                members = new JSONObject();
                members.put("time", time_head);
                members.put("num", times_check.get(i));
                jsonMemberALL.add(members);
            }
        }
        memberALL.put("day", jsonMemberALL);
        // jsonMembers always holds exactly one hospital object.
        jsonMembers.add(memberALL);
        json.put("times", jsonMembers);
        return json.toString();
    }

    /**
     * 实现类似PopWindow的效果
     */
    private void settingSelectTimeActivity() {
        // The new size takes effect only once the edited attributes are passed back through
        // setAttributes.
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        // 设置咱们Apply布局的宽度及对齐方式
        params.height = (int) (d.getHeight() * 0.8);
        // Full width and anchored to the bottom, with the height set to 80% of the display above.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void setOtherTimeView() {
        mlList = setHoure(6, 18);
        grid_time_view.setAdapter(mSelectTimeAdapter);
    }

    /**
     * Returns twelve quarter-hour labels covering three hours from hour i. With i = 6 it gives
     * "06:00~06:15", "06:15~06:30" and "06:30~06:45". On count 4 the label ends on the next hour
     * as "06:45~07:00", because minute 60 prints as 00; the hour then advances and t resets. The
     * twelfth label is "08:45~09:00".
     */
    private List<String> setTime(int i) {
        List<String> list = new ArrayList<String>();
        int time = i;
        int step = 15;
        int t = 0;
        for (int count = 1; count < 13; count++) {
            // Every fourth label closes the hour, so its end uses hour time + 1.
            if (count % 4 == 0) {
                list.add(setTimeHour(time) + setTimeSecent(t * step) + "~" + setTimeHour(time + 1) + setTimeSecent((t + 1) * step));
                time = time + 1;
                t = 0;
            } else {
                list.add(setTimeHour(time) + setTimeSecent(t * step) + "~" + setTimeHour(time) + setTimeSecent((t + 1) * step));
                t++;
            }
        }
        return list;

    }

    /**
     * Splits start to end into three-hour labels. count uses integer division, so a remainder
     * under three hours is dropped: setHoure(6, 18) gives four labels and setHoure(6, 17) gives
     * three.
     */
    private List<String> setHoure(int start, int end) {
        List<String> list = new ArrayList<String>();

        int startTime = start;
        int count = ((end - start) / 3);
        for (int i = 0; i < count; i++) {
            list.add(setTimeHour(i * 3 + startTime) + "00~" + setTimeHour((i + 1) * 3 + startTime) + "00");

        }
        return list;
    }

    /**
     * Two-digit hour with a trailing colon: 6 gives "06:", 15 gives "15:".
     */
    private String setTimeHour(int i) {
        if (i < 10) {
            return "0" + i + ":";
        }
        return i + ":";
    }

    /**
     * 60 only appears as the end of an hour's last quarter and prints as "00"; 15, 30 and 45 print
     * as they are. Only multiples of 15 reach here.
     */
    private String setTimeSecent(int i) {
        if (i == 0 || i == 60) {
            return "00";
        }
        return i + "";

    }

    /**
     * 切换时间段，选中项高亮，其余为蓝色
     *
     * @param i
     */
    private void setSelect(int i) {
        // Tab i shows the band starting at hour (i + 2) * 3. Tab 2, for example, shows 12:00~12:15
        // through 14:45~15:00 and passes (2 + 2) * 12 = 48 as the adapter's last argument.
        TextView[] tvSelects = {tvSelect1, tvSelect2, tvSelect3, tvSelect4};
        for (int j = 0; j < tvSelects.length; j++) {
            if (j == i) {
                tvSelects[j].setBackgroundResource(R.drawable.btn_show_on_time_backgroud);
                tvSelects[j].setTextColor(getResources().getColor(R.color.white));
            } else {
                tvSelects[j].setBackgroundResource(R.drawable.btn_show_time_backgroud);
                tvSelects[j].setTextColor(getResources().getColor(R.color.color_4e6ba7));
            }
            // 每段3个小时
            mSelectTimeAdapter = new SelectTimeAdapterNew(SelectTimeActivityNew.this, setTime((i + 2) * 3),
                    mDateList, sign1 - 1, (i + 2) * 12);
            grid_time_view.setAdapter(mSelectTimeAdapter);
            mSelectTimeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies s element by element into a new ArrayList; an empty s gives an empty list.
     */
    private List<String> setGetList(List<String> s) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < s.size(); i++) {
            list.add(s.get(i));
        }
        return list;
    }

    /**
     * Created along with the activity on the main thread, so replies are handled on that thread
     * and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 122:
                    JSONObject res = (JSONObject) msg.obj;
                    Log.e("SelectTimeActivityNew", "res=" + res.toJSONString());
                    // A reply without a "success" field counts as a failed reply.
                    String success = res.getString("success");
                    // Only the string "true" counts as success. Any other value shows the failure
                    // toast and leaves the panel open for another try.
                    if ("true".equals(success)) {
                        btnSure.setEnabled(true);
                        finish();
                    } else {
                        btnSure.setEnabled(true);
                        showToast("请求服务器失败....");
                    }
                    break;
                // msg.obj is not read for 1004; the button is restored and the failure is
                // reported.
                case 1004:
                    btnSure.setEnabled(true);
                    showToast("请求服务器失败....");
                    break;
            }
        }
    };
}
