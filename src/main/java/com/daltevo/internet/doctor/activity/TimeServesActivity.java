/*
 * Shows the details of one appointment order and lets the doctor waive its fee. initView reads the
 * DOCID, CUSID, DISID and TYPE extras, and dealLogicAfterInitView sends them to fetch the order
 * (code 1002). The handler parses the reply into OrderInfoDetails, and Update fills the views,
 * turning the order's slot number into a clock range with day0ChangeTime and setTime. The header
 * 免单 action opens a confirm dialog whose submit sends the doctor and disease ids (code 1027), and
 * the handler toasts the server's message.
 */
package com.daltevo.internet.doctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.OrderInfoDetails;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class TimeServesActivity extends BaseActivity {
    private ImageView im_back_common;
    private TextView tv_more_common;
    private TextView title;
    private TextView textViewtime;
    private TextView tv_didian;
    private TextView yuyue_sex;
    private TextView yuyue_nianling;
    private TextView yuyue_nummber;
    private TextView yuyue_hight;
    private TextView yuyue_whigt;
    private TextView yuyue_name;
    private TextView servers_time;
    private TextView yuyue_desc;
    private ImageView yuyue_head;
    private AlertDialog myDialog = null;
    private String docid;
    private String customid;
    private String disid;
    private String type;
    private OrderInfoDetails orderInfoDetails;
    /**
     * The message codes match the codes given to NetUtil: 1002 for order details and 1027 for the
     * fee-waiver result, while 1004 only shows a generic server error toast.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // success is compared with Boolean true and false; a missing or other value
                    // matches neither branch and the message is ignored.
                    if (jsonObject.get("success").equals(true)) {
                        if (jsonObject.getString("object") != null) {
                            orderInfoDetails = JSONObject.parseObject(jsonObject.getString("object"), OrderInfoDetails.class);
                            Log.e("dd", "orderInfoDetails:" + orderInfoDetails.toString());
                            Update();
                        }
                    } else if (jsonObject.get("success").equals(false)) {
                        String message = jsonObject.get("message").toString();
                        Utils.showToast(TimeServesActivity.this, message);
                    }
                    break;
                case 1004:
                    Utils.showToast(TimeServesActivity.this, "请求服务器错误......");
                    break;
                case 1027:
                    JSONObject data = (JSONObject) msg.obj;
                    // Both outcomes toast the server's message; only its text tells the doctor
                    // whether the waiver went through.
                    if (data.get("success").equals(true)) {
                        String message0 = data.get("message").toString();
                        Toast.makeText(TimeServesActivity.this, message0, Toast.LENGTH_SHORT).show();
                    } else if (data.get("success").equals(false)) {
                        String message = data.get("message").toString();
                        Toast.makeText(TimeServesActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

        }
    };

    private void Update() {

        // The appointment time is read from the cache key "TIME", not from the order, and is null
        // when nothing was stored there.
        textViewtime.setText(CacheUtils.getString(TimeServesActivity.this, "TIME", null));
        // The sex code "001001" shows 男, and any other code shows 女.
        yuyue_sex.setText("性别：" + (orderInfoDetails.getCustomerInfo().getSex().equals("001001") ? "男" : "女"));
        yuyue_nianling.setText("年龄：" + orderInfoDetails.getOrderInfo().getVisitAge() + "岁");
        yuyue_nummber.setText("联系电话：" + orderInfoDetails.getOrderInfo().getVisitPhone());
        String s = orderInfoDetails.getOrderInfo().getOpentimeNum();
        String s1 = day0ChangeTime(s);
        // visitTime is in seconds and is multiplied by 1000 to get the milliseconds that
        // getStrTime expects.
        long l = Long.parseLong(orderInfoDetails.getOrderInfo().getVisitTime()) * 1000;
        servers_time.setText(getStrTime(String.valueOf(l)) + "     " + s1);
        tv_didian.setText(orderInfoDetails.getOrderInfo().getHospitalName());
        yuyue_desc.setText(orderInfoDetails.getOrderInfo().getDescription());
        ImageAware imageAware = new ImageViewAware(yuyue_head, false);
        ImageLoader.getInstance().displayImage("https://www.clinic-host.example/taodoctor/" + orderInfoDetails.getCustomerInfo().getHeaderImage(), imageAware, Utils.getOptions(R.drawable.tdf_head_default), null);
        ImageLoader.getInstance().displayImage("https://www.clinic-host.example/taodoctor/" + orderInfoDetails.getCustomerInfo().getHeaderImage(), yuyue_head);
        // An all-digit name is shown as 匿名患者; an empty name leaves the view's text unchanged.
        if (!TextUtils.isEmpty(orderInfoDetails.getOrderInfo().getVisitName())) {
            boolean numeric = isNumeric1(orderInfoDetails.getOrderInfo().getVisitName());
            if (numeric) {
                yuyue_name.setText("匿名患者");
            } else {
                yuyue_name.setText(orderInfoDetails.getOrderInfo().getVisitName());

            }
        }
    }

    /**
     * matches() tests the whole string against [0-9]*, so "123" and the empty string return true,
     * while "12a" returns false.
     */
    public static boolean isNumeric1(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Maps slot numbers 24 to 71 onto four blocks of 12 quarter-hour slots starting at 6, 9, 12
     * and 15 o'clock, and returns null for any other number; a non-numeric input throws
     * NumberFormatException. For example, 50 falls in the block starting at 12 with offset 2,
     * giving "12:30~12:45".
     */
    private String day0ChangeTime(String s) {
        boolean flag1;
        String s2;
        String s3;
        String s4 = null;
        int i = Integer.parseInt(s);
        // The four ranges do not overlap, so at most one block assigns s4.
        flag1 = i >= 24 & i <= 35;
        if (flag1) {
            s2 = setTime(6).get(i - 24);
            s4 = s2;
        }
        flag1 = i >= 36 & i <= 47;
        if (flag1) {
            s2 = setTime(9).get(i - 36);
            s4 = s2;
        }
        flag1 = i >= 48 & i <= 59;
        if (flag1) {
            s2 = setTime(12).get(i - 48);
            s4 = s2;
        }

        flag1 = i >= 60 & i <= 71;
        if (flag1) {
            s2 = setTime(15).get(i - 60);
            s4 = s2;
        }
        return s4;
    }

    /**
     * Builds 12 consecutive 15-minute ranges covering three hours from hour m. Every fourth entry
     * ends on the next hour and then advances h. For m = 6, index 0 is "06:00~06:15", index 3 is
     * "06:45~07:00" and index 11 is "08:45~09:00".
     */
    private List<String> setTime(int m) {
        List<String> list = new ArrayList<>();
        int h = m;//开始的时间
        int dis = 15;
        int num = 0;
        for (int i = 1; i < 13; i++) {
            if (i % 4 == 0) {
                list.add(setTimeHour(h) + setTimeSecent(dis * num) + "~" + setTimeHour(h + 1) + setTimeSecent((num + 1) * dis));
                h++;
                num = 0;
            } else {
                list.add(setTimeHour(h) + setTimeSecent(dis * num) + "~" + setTimeHour(h) + setTimeSecent((num + 1) * dis));
                num++;
            }
        }
        return list;
    }

    private String setTimeHour(int h) {
        // Hours below 10 get a leading zero, so 6 becomes "06:".
        if (h < 10) {
            return "0" + h + ":";
        } else {
            return h + ":";
        }
    }

    private String setTimeSecent(int m) {
        // 60 occurs as the end minute of each fourth slot and is printed as "00" because the hour
        // has already moved on; 15, 30 and 45 are printed as they are.
        if (m == 0 || m == 60) {
            return "00";
        } else {
            return m + "";
        }
    }

    /*转时间*/
    public static String getStrTime(String cc_time) {
        // Takes epoch milliseconds as a decimal string and formats only the date in the device's
        // default time zone; a non-numeric string throws NumberFormatException.
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_time_serves);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

        // The extras are read before the request in dealLogicAfterInitView uses them; a missing
        // extra puts null into the request map.
        Intent intent = getIntent();
        docid = intent.getStringExtra("DOCID");
        customid = intent.getStringExtra("CUSID");
        disid = intent.getStringExtra("DISID");
        type = intent.getStringExtra("TYPE");

        title = (TextView) findViewById(R.id.tv_title_common);
        title.setText("准时预约");
        im_back_common = (ImageView) findViewById(R.id.btn_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        // onClickEvent tells the back and 免单 actions apart by these view ids.
        im_back_common.setOnClickListener(this);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        tv_more_common.setText("免单");
        tv_more_common.setOnClickListener(this);
        textViewtime = (TextView) findViewById(R.id.yuyue_time);
        tv_didian = (TextView) findViewById(R.id.yuyue_didian);
        yuyue_sex = (TextView) findViewById(R.id.yuyue_sex);
        yuyue_nianling = (TextView) findViewById(R.id.yuyue_nianling);
        yuyue_nummber = (TextView) findViewById(R.id.yuyue_nummber);
        yuyue_name = (TextView) findViewById(R.id.yuyue_name);
        servers_time = (TextView) findViewById(R.id.servers_time);
        yuyue_desc = (TextView) findViewById(R.id.yuyue_desc);
        yuyue_head = (ImageView) findViewById(R.id.yuyue_head);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        Map<String, String> map4 = new TreeMap<String, String>();
        map4.put("doctorId", docid);
        map4.put("customerId", customid);
        map4.put("diseaseId", disid);
        map4.put("orderType", type);
        // The reply arrives in the handler as code 1002 and fills the views through Update.
        NetUtil.executeHttpRequest(TimeServesActivity.this, map4, "https://www.clinic-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_COUNSE_INFO.getOpt(), mHander, 1002);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.tv_more_common:
                showdialog();
                break;
        }
    }

    private void showdialog() {


        myDialog = new AlertDialog.Builder(this).create();
        // The content view is set on the window after show(), so the custom phone_mydialog layout
        // replaces the dialog's default content.
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.phone_mydialog);

        TextView tv_text = (TextView) myDialog.getWindow().findViewById(
                R.id.tv_dialog);

        TextView button_back_mydialog = (TextView) myDialog.getWindow()
                .findViewById(R.id.button_back_mydialog);
        TextView button_back_submit = (TextView) myDialog.getWindow()
                .findViewById(R.id.button_back_submit);

        tv_text.setText("是否为该用户进行免单操作");
        button_back_mydialog.setText("取消免单");
        button_back_submit.setText("确定免单");
        myDialog.getWindow().findViewById(R.id.button_back_mydialog)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
        myDialog.getWindow().findViewById(R.id.button_back_submit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the doctor and disease ids are sent, and the dialog stays open
                        // after submitting; the result is shown by handler case 1027.
                        Map<String, String> map3 = new TreeMap<String, String>();
                        map3.put("doctorId", docid);
                        map3.put("diseaseId", disid);

                        NetUtil.executeHttpRequest(TimeServesActivity.this, map3, "https://www.clinic-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_FREE_DAN.getOpt(), mHander, 1027);
                    }
                });

        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }
}
