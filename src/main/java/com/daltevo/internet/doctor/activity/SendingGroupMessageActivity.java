/*
 * Writes one message that is sent separately to each patient in a group. setContentLayout reads
 * the doctor id from the saved login info, the comma-separated names ("sendPersons") and ids
 * ("sendID") from the intent, and the current time. initView then shows the names, the time and
 * the patient count. The send tap posts the ids, names and text with request code 1312, and
 * mHandler closes the progress dialog, shows the outcome and finishes. Tapping the names area
 * toggles the ExpandTextView between expanded and shrunk.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.ExpandTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * @desc 发送群组消息
 */
public class SendingGroupMessageActivity extends BaseActivity {

    private TextView tv_send_time;
    private TextView tv_person_num;
    private EditText et_mes_content;
    private TextView tv_send_mes;
    private ExpandTextView et_persons_name;
    private LinearLayout ll_person_bg;
    private ImageView iv_back;
    // 医生id
    private String docId;
    //    发送给
    private String sendPersons;
    //    用户人员id
    private String sendID;

    private String time;

    /**
     * Tracks whether et_persons_name is expanded; it starts false, so the first tap on the names
     * area expands it.
     */
    private Boolean isOpen = false;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_sending_group_message);

        // These fields are set here because initView and the send click both read them later.
        docId = LoginReInfoSharedPrefHelper
                .getInstance(getApplicationContext())
                .getLoginReInfo(getApplicationContext()).getId();
        sendPersons = getIntent().getStringExtra("sendPersons");
        sendID = getIntent().getStringExtra("sendID");
        Log.e("sendPersons", "" + sendPersons);
        Log.e("sendID", "" + sendID);

        // The time uses a 24-hour year-month-day hours:minutes:seconds pattern and is fixed when
        // the screen is built; it is only shown and is not part of the request.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        time = formatter.format(curDate);

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        tv_person_num = (TextView) findViewById(R.id.tv_person_num);
        tv_send_mes = (TextView) findViewById(R.id.tv_send_mes);
        et_persons_name = (ExpandTextView) findViewById(R.id.et_persons_name);
        et_mes_content = (EditText) findViewById(R.id.et_mes_content);
        ll_person_bg = (LinearLayout) findViewById(R.id.ll_person_bg);

        iv_back.setOnClickListener(this);
        tv_send_mes.setOnClickListener(this);
        ll_person_bg.setOnClickListener(this);

        et_persons_name.setText(sendPersons);

        tv_send_time.setText(time);

        // The count is the number of comma-separated pieces. For example, "A,B,C" gives 3, while
        // split drops trailing empties, so "A,B," gives 2 and an empty string gives 1. sendPersons
        // must be present in the intent.
        String[] result = sendPersons.split(",");
        tv_person_num.setText("消息将分别发送给" + result.length + "位患者");

    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_mes:
                String content = et_mes_content.getText().toString();
                // Only a completely empty text is rejected, so text made only of spaces is still
                // sent.
                if (content.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入要发送的内容", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> map = new TreeMap<>();
                    map.put("doctorId", docId);
                    // Commas are swapped for "|" in both ids and names, e.g. "12,34" becomes
                    // "12|34", which is the list form the request sends.
                    map.put("customerIds", sendID.replaceAll(",", "|"));
                    map.put("customerNames", sendPersons.replaceAll(",", "|"));
                    map.put("messageContent", content);
                    // Request code 1312 must match the case in mHandler, or the reply is ignored
                    // and the dialog stays open.
                    NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.doctor-service.example/taodoctor/rest/" +
                            ServerInterfaceDefinition.OPT_DOCTOR_SENDMESSAGE_TOCUSTOMERGROUP.getOpt(), mHandler, 1312);
                    // The progress dialog is closed only in mHandler's 1312 case.
                    Utils.showProgressDialog(this, "提交中");
                }
                break;
            case R.id.ll_person_bg:

                if (isOpen) {
                    et_persons_name.shrink();
                    isOpen = false;
                } else {
                    et_persons_name.expand();
                    isOpen = true;
                }

                break;
            default:
                break;
        }
    }

    /**
     * The Handler is created when the activity instance is built, so replies are handled on that
     * thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1312:
                    Utils.dismissProgressDialog();
                    JSONObject json = (JSONObject) msg.obj;
                    // A statusCode of 1 means success; getIntValue gives 0 when the key is
                    // missing, so a missing code is treated as failure and the server's "message"
                    // is shown.
                    if (json.getIntValue("statusCode") == 1) {
                        Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    // The screen closes on both success and failure, so sending again means
                    // reopening it.
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
}
