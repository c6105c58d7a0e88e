/*
 * Shows one time slot passed in by the caller and lets the doctor delete it after confirming in a
 * dialog. The slot arrives as an AddPhoneTimeItemChild under the extra key "been"; its start and
 * end are parsed as longs and formatted through VeDate. The delete button opens a CustomDialog,
 * whose confirm button posts doctorId and configId to the delete endpoint with mHandler as the
 * reply target. When the reply's success field reads "true", the activity sets result code 1114
 * and finishes.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.Map;
import java.util.TreeMap;

/**
 * 删除添加时间
 */
public class DeleAddPhoneTime extends BaseActivity {
    /**
     * Set to this activity in setContentLayout; used as the Context for the network check and the
     * request.
     */
    private Context context;
    private ImageView mBack;
    private TextView title;
    private TextView tvStart;
    private TextView tvEnd;
    private AddPhoneTimeItemChild been;
    private LinearLayout head_top;
    private CustomDialog dialog;

    /**
     * Receives replies from NetUtil.executeHttpRequest: what 1002 is the delete reply and what
     * 1004 is treated as a failed request; both close the progress dialog opened in delePhoneTime.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    Log.e("DelePhoneTime", "res=" + res.toJSONString());
                    String result = res.getString("success");
                    // success is read as a string, so only the text "true" counts; any other value
                    // leaves the screen open with no message.
                    if (result.equals("true")) {
                        Intent i = new Intent();
                        // Result code 1114 is set before finish so the calling activity learns the
                        // slot was removed.
                        setResult(1114, i);
                        finish();
                        showToast("删除成功....");
                    }
                    break;

                case 1004:
                    Utils.dismissProgressDialog();
                    showToast("请求服务器失败....");
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_dele_add_phone_time);
        context = DeleAddPhoneTime.this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        Bundle b = getIntent().getExtras();
        // Precondition: the starting Intent carries extras with a serialized AddPhoneTimeItemChild
        // under "been"; initView and dealLogicAfterInitView both read it.
        been = (AddPhoneTimeItemChild) b.getSerializable("been");
        mBack = (ImageView) findViewById(R.id.im_back_common);
        title = (TextView) findViewById(R.id.title);
        title.setText("添加时间");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        Log.e("dd", "time:" + been.toString());
        tvStart = (TextView) findViewById(R.id.tv_start_time);
        tvEnd = (TextView) findViewById(R.id.tv_end_time);
        findViewById(R.id.btn_dele).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // getStartTime and getEndTime must hold numeric strings; Long.parseLong throws
        // NumberFormatException on anything else.
        tvStart.setText(VeDate.getLongToDate(Long.parseLong(been.getStartTime())));
        tvEnd.setText(VeDate.getLongToDate(Long.parseLong(been.getEndTime())));
        tvEnd.setTextColor(getResources().getColor(R.color.color_4e6ba7));
        tvStart.setTextColor(getResources().getColor(R.color.color_4e6ba7));
        // Sizes the head_top spacer to the status bar height from DisplayUtil so the header sits
        // below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.btn_dele:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built on every tap of the delete button; the field points at the latest
        // one, which the listeners below dismiss.
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("确定删该时间吗");
        tvSure.setText("确定");
        tvCncle.setText("不了");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //确定
        dialog.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes; its reply arrives later through
                // mHandler.
                delePhoneTime();
                dialog.dismiss();
            }
        });
        //取消
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping the dialog's root view rel_father also dismisses it, alongside the cancel button
        // and outside touches.
        dialog.findViewById(R.id.rel_father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //删除添加时间
    private void delePhoneTime() {
        Log.e("fff", "删除时间---------");
        // Without a network the method returns before the progress dialog is shown, so no dialog
        // is left open.
        if (!NetUtil.isNetDeviceAvailable(context)) {
            return;
        }
        Utils.showProgressDialog(this, "正在删除.....");
        // TreeMap keeps the parameters in key order, configId then doctorId; doctorId comes from
        // the stored login info.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("configId", been.getId());
        // The reply is delivered to mHandler with what 1002.
        NetUtil.executeHttpRequest(context, map,
                "https://server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_DELET_PHONE_TIME.getOpt(),
                mHandler, 1002);
    }
}
