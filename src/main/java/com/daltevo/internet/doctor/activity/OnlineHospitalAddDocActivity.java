/*
 * Lets the logged-in doctor add other doctors in several ways, each chosen by which view is
 * clicked in onClickEvent. The contacts and search entries first ask for READ_CONTACTS, and then
 * post PRESSION to mHander, which opens the phone-contacts screen. The code entry first asks for
 * CAMERA, and then starts the scanner for a result. That result comes back through
 * onActivityResult, which takes the text after the first "=" as the target doctor id and posts the
 * add request. The server reply returns to mHander under what 1317 and ends in a success or
 * failure toast. The QQ entry shares a web card through the share SDK, and the WeChat entry only
 * shows a toast.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 在线医馆添加好友
 */

public class OnlineHospitalAddDocActivity extends BaseActivity {
    private TextView tvTitle;
    private RelativeLayout rl_phone, rl_qq, rl_weixin, rl_code;
    private TextView tvCode;
    private ImageView iv_back;
    /**
     * Tags the scanner launch, so that onActivityResult acts only on results from
     * ScanningCodeActivity.
     */
    public static final int REQUEST_CODE = 111;
    private String docId;
    /**
     * Message.what that the READ_CONTACTS grant posts to mHander; the matching handler case opens
     * the phone-contacts screen.
     */
    private static final int PRESSION = 1001010;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_patient_lhy);
        // Reads the logged-in doctor's id from the stored login info.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        // Logs the stored doctor name under an error tag; the same name is also put into the share
        // title in onClickEvent.
        Log.e("医生名字有木有", LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getName());
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.titleMiddle);
        rl_phone = findViewById(R.id.rl_phone);
        rl_qq = findViewById(R.id.rl_qq);
        rl_weixin = findViewById(R.id.rl_weixin);
        rl_code = findViewById(R.id.rl_code);

        iv_back.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_code.setOnClickListener(this);

        tvCode = findViewById(R.id.tv_code);
        tvCode.setText("扫一扫医生的健康助手二维码，立即添加");
        findViewById(R.id.lin_search).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sets the head view's height to the status bar height, so the title area starts below the
        // status bar.
        int statusBarHeight = DisplayUtil.getStatusHeight(this);
        linearParams.height = statusBarHeight;
        head_top.setLayoutParams(linearParams);
        tvTitle.setText("添加医生");
    }

    @Override
    public void onClickEvent(View v) {
        // The share card is built on every click, whatever view was tapped, but only the QQ case
        // uses it.
        UMImage thumb = new UMImage(getApplicationContext(), R.mipmap.icon);
        UMWeb web = new UMWeb("http://www.clinic-share.example/");
        web.setTitle("Hi，我是" + LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getName() + "医生，关注我的医生二维码");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("这是我的在线医馆，如有什么问题可以随时线上咨询。");//描述
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_code://自己的二维码
                Intent to = new Intent(this, NewMyBusinessCard.class);
                startActivity(to);
                break;
            // lin_search falls through to rl_phone, so both entries take the same
            // contacts-permission path.
            case R.id.lin_search:
            case R.id.rl_phone:

                // On grant, the runnable posts PRESSION instead of starting the activity itself,
                // and mHander starts OnlienHospitalDocPhoneActivity; on denial, a toast asks the
                // user to enable the permission.
                requestPermission(9, Manifest.permission.READ_CONTACTS, new Runnable() {
                    @Override
                    public void run() {
                        mHander.sendMessage(mHander.obtainMessage(PRESSION));
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(OnlineHospitalAddDocActivity.this, getString(R.string.setPtession));
                    }
                });

                break;

            case R.id.rl_code:

                // The camera permission must be granted before ScanningCodeActivity starts; its
                // result is tagged REQUEST_CODE and handled in onActivityResult.
                requestPermission(6, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(OnlineHospitalAddDocActivity.this, ScanningCodeActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(getApplicationContext(), R.string.setPtession);
                    }
                });
                break;

            case R.id.rl_qq:
                new ShareAction(OnlineHospitalAddDocActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case R.id.rl_weixin:
                Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private Handler mHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case PRESSION:
                    startActivity(new Intent(OnlineHospitalAddDocActivity.this,OnlienHospitalDocPhoneActivity.class));
                    break;
                // 1317 is the what that onActivityResult passes to executeHttpRequest; a
                // statusCode of 1 means the doctor was added, and any other value shows the retry
                // toast.
                case 1317://扫码添加医生的结果
                    JSONObject object=(JSONObject)msg.obj;
                    int code=object.getInteger("statusCode");
                    if (code==1){
                        Utils.showToast(OnlineHospitalAddDocActivity.this,"添加成功");
                    }else{
                        Utils.showToast(OnlineHospitalAddDocActivity.this,"添加失败请重试");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, as are a null intent and a missing extras
        // bundle.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text and 2 is a decode failure; any other
                // value is dropped without a message.
                if (bundle.getInt("result_type") == 1) {
                    String docSentID = bundle.getString("result_string");
                    // For example, "page?id=57" gives the index of "=", and the substring after it
                    // yields "57"; "a=b=c" yields "b=c" because only the first "=" counts. Text
                    // without "=" shows the parse-failure toast.
                    int index = docSentID.indexOf("=");
                    if (index == -1) {
                        Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    } else {
                        // The TreeMap orders the request parameters by key: doctorId, enable,
                        // targetDoctorId.
                        Map<String,String> map=new TreeMap<>();
                        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                        map.put("targetDoctorId",docSentID.substring(index+1,docSentID.length()));
                        map.put("enable","1");
                        NetUtil.executeHttpRequest(this,map,"https://www.online-clinic.example/doctor/rest/"+ ServerInterfaceDefinition.OPT_ADD_DOC_BY_SCANCODE.getOpt(),mHander,1317);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
