/*
 * Shows the success screen that follows a card application. It joins MyApplyBusCard.activities as
 * the payment screen does, and its back button finishes every activity in that list, so the whole
 * flow closes in one go. It also carries the same card request and reply handler as
 * BusinessCardPayment, except that a successful reply shows nothing.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Context;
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
 * Description: 申请名片
 */

public class BusinessCardSuccess extends BaseActivity {
    private String TAG = "NewHealthAdvice";
    private ImageView mBack;
    private TextView title;
    private Context mContext;
    private TextInformation textInformation;
    private LinearLayout head_top;

    @Override
    public void setContentLayout() {
        mContext = this;
        // Registers before inflating the layout; the back handler's loop relies on this entry to
        // close this screen too.
        MyApplyBusCard.activities.add(this);
        setContentView(R.layout.success_card);
        mBack = findViewById(R.id.im_back_common);
        title = findViewById(R.id.tv_title_common);
        mBack.setVisibility(View.VISIBLE);
        title.setText("申请成功");
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // BusinessCardPayment starts this screen with no extras, so on that path this is null.
        textInformation = (TextInformation) getIntent().getSerializableExtra("textInformation");
    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        findViewById(R.id.ll_next).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams(); //取控件head_top当前的布局参数
        linearParams.height = DisplayUtil.getStatusHeight(BusinessCardSuccess.this);
        head_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件head_top

    }

    @Override
    public void onClickEvent(View v) {
        {
            // Only im_back_common is matched; any other id, ll_next included, falls through the
            // switch with no effect.
            switch (v.getId()) {
                case R.id.im_back_common:
                    // Loops over the shared list, this screen included, so the payment and success
                    // screens close together.
                    for (Activity ac : MyApplyBusCard.activities) {
                        ac.finish();
                    }

                    break;

            }

        }


    }

    /**
     * Same steps as BusinessCardPayment.setDate: offline shows a toast and returns, otherwise the
     * doctor's login fields and the card details are sent under code 1112.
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
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic.example/app/rest/"
                + ServerInterfaceDefinition.get_saveOrUpdateDoctorCardTemplate.getOpt(), mHander, 1112);

    }

    /**
     * Hides the progress dialog for every message; for 1112 only a failed reply shows a toast,
     * 1004 shows a server-error toast, and other codes do nothing more.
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
                    // Negated check: a successful reply leaves the screen unchanged, and a missing
                    // "success" key throws on unboxing.
                    if (!re.getBoolean("success")) {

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
