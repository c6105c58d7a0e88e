/*
 * Shows the signed-in doctor's business card and lets them apply for one. On start it requests the
 * card by doctor id; the 11123 reply is parsed with Gson into NewCardBean, its QR code and head
 * photo are loaded with Glide from server paths, and name, hospital and department fill the text
 * views. Tapping ll_receive asks the server whether the doctor is authenticated, and the 1002
 * reply either opens MyApplyBusCard or shows a refusal. Both requests share mHandler, whose 1004
 * case handles a failure of either.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.daltevo.NewCardBean;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.TreeMap;

public class NewMyBusinessCard extends BaseActivity {
    private ImageView mBack;
    private ImageView mBtnShare;
    private TextView title;
    private Context mContext;
    private ImageView im_head;
    private ImageView img_qrCode;
    private TextView tx_name;
    private TextView tx_hos;
    private TextView tx_de_name;
    private ImageAware imageAware;
    private String headUrl;

    @Override

    public void setContentLayout() {
        setContentView(R.layout.activity_my_new_business_card);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The application context is what Glide and the authentication check use.
        mContext = getApplicationContext();
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.page_back);
        mBtnShare = (ImageView) findViewById(R.id.btn_more_common);
        title = (TextView) findViewById(R.id.title);
        mBack.setVisibility(View.VISIBLE);
        title.setText("我的名片");
        // The share button is hidden, so its click case runs only if something makes it visible.
        mBtnShare.setVisibility(View.GONE);
        mBtnShare.setImageResource(R.drawable.tdf_share);
        im_head = (ImageView) findViewById(R.id.im_head);
        img_qrCode = (ImageView) findViewById(R.id.img_qrCode);
        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_hos = (TextView) findViewById(R.id.tx_hos);
        tx_de_name = (TextView) findViewById(R.id.tx_de_name);
        mBack.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        findViewById(R.id.ll_receive).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top= (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sets the top spacer to the status bar height so content starts below it.
        layoutParams.height= DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        getMyCardForDoctor();
        headUrl = SharedPrefHelper.getInstance(this).getUserPhoto();
        imageAware = new ImageViewAware(im_head, false);
    }

    private void getMyCardForDoctor() {
        if (!NetUtil.isNetDeviceAvailable(this)) {
            showToast("请检查网络");
            return;
        }
        // Uses the base class dialog, closed in the 11123 and 1004 cases.
        showProgressDialog();
        TreeMap<String, String> map = new TreeMap<>();
        //用户id
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());

        NetUtil.executeHttpRequest(this, map,
                "https://www.health-portal.example/taodoctor/rest/" + ServerInterfaceDefinition.get_Doctor.getOpt(), mHandler,
                11123);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // 检查医生是否已认证
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    Log.e("AddPhoneTime", "res=" + res.toJSONString());
                    // Reached only from check; a "success" of "true" means the doctor may apply
                    // for a card.
                    if (res.getString("success").equals("true")) {
                        Intent intent = new Intent(NewMyBusinessCard.this, MyApplyBusCard.class);
                        startActivity(intent);
                    } else {
                        showToast("只有认证通过的医生可以申请名片");
                    }
                    break;
                //我的名片
                case 11123:
                    JSONObject respone = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // fastjson's toString gives the JSON text, which Gson maps onto NewCardBean.
                    NewCardBean bean = gson.fromJson(respone.toString(), NewCardBean.class);
                    if (bean.getSuccess()) {
                        // The returned QR and photo values are paths, joined here to the server
                        // root.
                        Glide.with(mContext).load("https://www.health-portal.example/taodoctor/" + bean.getObject().getDoctorQRcode()).into(img_qrCode);
                        Glide.with(mContext).load("https://www.health-portal.example/taodoctor/" + bean.getObject().getDoctorHeadPhoto()).dontAnimate().into(im_head);
                        tx_name.setText(bean.getObject().getDoctorName());
                        tx_hos.setText(bean.getObject().getDoctorHospital());
                        tx_de_name.setText(bean.getObject().getDoctorDepartment());
                    } else {
                        // On failure the server message is shown and the card fields keep their
                        // layout defaults.
                        showToast(bean.getMessage());
                    }
                    dismissProgressDialog();
                    break;
                case 1004:
                    // Both dialogs are closed because the failure may come from either request:
                    // check opens the Utils dialog, getMyCardForDoctor the base one.
                    Utils.dismissProgressDialog();
                    dismissProgressDialog();
                    showToast("请求服务器失败....");
                    break;
            }
        }
    };

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.page_back:
                finish();
                break;
            case R.id.ll_receive:
                check();
                break;

            case R.id.btn_more_common:
                Intent intent1 = new Intent(this, WebViewDynamicShowActivity.class);
                intent1.putExtra("title", "名片");
                intent1.putExtra("url", "http://news.baidu.com/");
                startActivity(intent1);
                break;
        }
    }

    private void check() {
        // Unlike the card request, no network check is made first; the reply arrives as message
        // 1002.
        Utils.showProgressDialog(this, "正在搜索......");
        TreeMap<String, String> map = new TreeMap<String, String>();
        //用户id
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(mContext, map,
                "https://www.health-portal.example/taodoctor/rest/" + ServerInterfaceDefinition.get_checkDoctorIsAuthentication.getOpt(), mHandler,
                1002);
    }


}
