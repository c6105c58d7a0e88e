/*
 * Confirms a business-card application. The intent's TextInformation supplies hospital, title and
 * department, and the logged-in doctor's id, name and phone come from the stored login info;
 * tapping ll_receive posts them all to the card-template endpoint. The reply comes back through
 * mHander, which opens BusinessCardSuccess on success. The activity registers itself in
 * MyApplyBusCard.activities so the success screen can close the whole flow.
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
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.TextInformation;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 申请名片支付
 */

public class BusinessCardPayment extends BaseActivity {
    private String TAG = "NewHealthAdvice";
    private ImageView mBack;
    private TextView title;
    private Context mContext;
    private TextInformation textInformation;
    private LinearLayout head_top;

    @Override
    public void setContentLayout() {
        mContext = this;
        // Registering here lets BusinessCardSuccess finish every screen of the flow in one loop;
        // it happens on each creation, before the layout is set.
        MyApplyBusCard.activities.add(this);
        setContentView(R.layout.activity_my_business_card_pay);
        mBack = findViewById(R.id.im_back_common);
        title = findViewById(R.id.tv_title_common);
        findViewById(R.id.ll_receive).setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        title.setText("曙光云医名片");
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Null when the extra is absent; setDate would then throw on its first getter call.
        textInformation = (TextInformation) getIntent().getSerializableExtra("textInformation");
    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams(); //取控件head_top当前的布局参数
        linearParams.height = DisplayUtil.getStatusHeight(BusinessCardPayment.this);
        head_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件head_top

    }

    @Override
    public void onClickEvent(View v) {
        {
            switch (v.getId()) {
                case R.id.im_back_common:
                    finish();
                    break;
                case R.id.ll_receive:
                    setDate(textInformation);
                    break;

            }

        }


    }

    /**
     * Checks connectivity first and returns with a toast when offline, so no request is sent.
     * Otherwise builds a TreeMap, which keeps the parameters in key order, with a fixed count of
     * "1" and three field entries whose values carry a label prefix, e.g. a title of X is sent as
     * "doctorTitle:X".
     */
    private void setDate(TextInformation textInformation) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("name", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getName());
        map.put("phone", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getPhone());
        map.put("address", textInformation.getHos());
        map.put("number", "1");
        map.put("field1", "doctorTitle:" + textInformation.getZhicheng());
        map.put("field2", "doctorDepartment:" + textInformation.getDel());
        map.put("field3", "doctorHospital:" + textInformation.getHosId());
        // Passes mHander and the code 1112; handleMessage looks for the reply under that same
        // code.
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic.example/app/rest/"
                + ServerInterfaceDefinition.get_saveOrUpdateDoctorCardTemplate.getOpt(), mHander, 1112);

    }

    /**
     * Built with the no-argument constructor during construction on the main thread, so messages
     * are handled on that thread. Every message first hides the progress dialog; 1112 carries the
     * server reply as a fastjson JSONObject, 1004 gives a server-error toast, and other codes only
     * hide the dialog.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {


                case 1112:
                    JSONObject re = (JSONObject) msg.obj;
                    Log.e("健康咨詢", "re---:" + re);
                    // getBoolean yields a Boolean object; a reply without a "success" key unboxes
                    // to null here and throws.
                    if (re.getBoolean("success")) {

                        // This screen stays open under the success screen, which closes both
                        // through MyApplyBusCard.activities.
                        startActivity(new Intent(mContext,BusinessCardSuccess.class));
                    } else {

                        Utils.showToast(mContext, "请求数据失败......");
                    }

                    break;

                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;


            }
        }

    };

}
