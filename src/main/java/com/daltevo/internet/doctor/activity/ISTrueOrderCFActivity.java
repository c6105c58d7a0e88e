/*
 * Lets a doctor apply to join the prescription-outflow service, or skips straight to the order
 * center, depending on a status code passed in the intent. initView reads the CODE extra, and
 * updateUI either enables the apply button (code "01") or finishes and opens OrderCenterActivity
 * (code "05"). Tapping apply sends a GET request with the logged-in doctor's id. The reply reaches
 * mHandler as message 10086, and a confirmed result opens a modal dialog whose OK button leads to
 * the order center. The progress dialog shown before the request is cleared by the handler.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SaveOrderBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

public class ISTrueOrderCFActivity extends BaseActivity {
    private ImageView im_back_common;
    private TextView tv_title_common;
    private Context mContext;
    /**
     * Handles network replies on the main thread. msg.obj is expected to be a fastjson JSONObject,
     * which is turned back into a string and parsed by Gson into SaveOrderBean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch so the loading spinner clears for every message,
            // including one with an unmatched what.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    SaveOrderBean bean = gson.fromJson(res.toString(), SaveOrderBean.class);
                    // The dialog appears only when success is true, statusCode is 1 and obj is
                    // true. A successful reply that fails either inner check does nothing, while
                    // an unsuccessful one shows the server's message as a toast.
                    if(bean.isSuccess()) {
                        if(bean.getStatusCode()==1){
                            boolean obj = bean.getObj();
                            if(obj){
                                showDialog();
                            }
                        }

                    }else{
                        showToast(bean.getMessage());
                    }
                    break;
            }
        }
    };
    private CustomDialog dialog;
    private TextView sqJR;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_is_order);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        sqJR = (TextView)findViewById(R.id.shenqing_jiaru);
        sqJR.setOnClickListener(this);
        im_back_common = (ImageView) findViewById(R.id.btn_back_common);
        tv_title_common.setText("处方外流");
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        // The MESSAGE extra is passed on to updateUI but is not used there.
        final String status = getIntent().getStringExtra("CODE");
        String Message = getIntent().getStringExtra("MESSAGE");
        updateUI(status,Message);
    }

    /**
     * 设置显示的UI信息
     */
    private void updateUI(String code,String msg){
        // Codes other than "01" and "05" leave the button as the layout defines it.
        switch (code){
            case "01":
                sqJR.setBackgroundResource(R.drawable.tdf_nav_bg);
                sqJR.setText("申请加入");
                sqJR.setClickable(true);
                break;
            case "05":
                // finish only schedules this activity to close, so the startActivity below still
                // runs and the order center takes its place.
                finish();
                startActivity(new Intent(mContext,OrderCenterActivity.class));
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.shenqing_jiaru://申请加入
                if (NetUtil.isNetDeviceAvailable(mContext)) {
                    Utils.showProgressDialog(ISTrueOrderCFActivity.this, "正在加载...");
                    // The only parameter is doctorId, read from the login info stored by
                    // LoginReInfoSharedPrefHelper.
                    Map<String, String> map = new TreeMap<>();
                    LoginReInfoSharedPrefHelper instance = LoginReInfoSharedPrefHelper.getInstance(mContext);
                    map.put("doctorId", instance.getLoginReInfo(mContext).getId());
                    // The final 10086 is the message code that mHandler matches to handle this
                    // reply.
                    NetUtil.executeHttpRequestGet(mContext, map, "https://api.service-host.example/app/rest/" + ServerInterfaceDefinition.underlineqrcode_saveOfflineStatus.getOpt(), mHandler, 10086);
                } else {
                    // With no network, no progress dialog is shown, so the handler has nothing to
                    // dismiss.
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 申请成功弹窗
     */
    private void showDialog() {
        // Reuses the open-settings dialog layout and hides the cancel button and its divider, so
        // only OK remains.
        dialog = new CustomDialog(mContext, R.layout.open_setting_dialog, R.style.Theme_dialog);
        dialog.setCancelable(false);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        LinearLayout ll_cancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = (LinearLayout) dialog.findViewById(R.id.ll_sure);
        LinearLayout lin_view = (LinearLayout) dialog.findViewById(R.id.lin_view);

        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView view = (TextView) dialog.findViewById(R.id.tv_cancel);
        ll_cancel.setVisibility(View.GONE);
        lin_view.setVisibility(View.GONE);
        tv_title.setText("温馨提示");
        tv_count.setText("申请成功，稍后会有运营人员联系您，请注意接听电话！");
        tvSure.setText("OK");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ll_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the same exit as code "05": this screen closes and the order center opens.
                dialog.dismiss();
                finish();
                startActivity(new Intent(mContext,OrderCenterActivity.class));
            }
        });
        //返回事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // Back key events with a repeat count of zero are consumed, so pressing back does
                // not dismiss the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {

                    return true;
                }
                return false;
            }
        });
    }
}
