/*
 * Lets a doctor view and change whether phone consultation is open, and shows its price.
 * dealLogicBeforeInitView builds a Handler and then fires two requests: code 1 loads the open
 * state and a service description path, and code 3 loads the price. The switch and its confirm
 * dialog update flagIsOpen and FLAG. The header 保存 action sends FLAG as the status with code 2,
 * and on success the handler stores flagIsOpen locally. A touch released above the introduction
 * area's top edge opens a web page built from the loaded path.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;

import java.util.Map;
import java.util.TreeMap;

public class TellActivity extends BaseActivity {
    private CustomDialog dialog;
    private Context mContext;
    private Handler mHander;
    private ImageView btn_back_common;
    private TextView tv_title_common;
    private TextView tv_more_common;
    private TextView tx_price;
    private SwitchNewButton cb_sure;
    /**
     * Drives the status sent on save: true sends "1", false sends "0". It starts true and is set
     * by the switch listener and by the loaded state.
     */
    private boolean FLAG = true;
    private String status;
    private LinearLayout ll_service_introduction;
    /**
     * Down and up coordinates of a touch on the introduction area, relative to that view; only
     * mCurrentPosY decides whether to navigate.
     */
    private float mPosX, mPosY, mCurrentPosX, mCurrentPosY;
    /**
     * Relative page path taken from the serviceDescription field of response 1; while it is null,
     * the touch handler does not navigate.
     */
    private String url;
    private String flagIsOpen="0";//电话咨询是否开关  0不开放 1开放

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_tell);
        mContext = getApplicationContext();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The message codes match the codes passed to NetUtil.executeHttpRequest: 1 for the loaded
        // state, 2 for the save result and 3 for the price. Each case casts msg.obj to a
        // JSONObject, and the cases touch cb_sure and tx_price, which initView assigns.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        JSONObject result = (JSONObject) msg.obj;
                        flagIsOpen = result.getString("object");
                        // Only the exact string "1" counts as open, so the switch and FLAG are
                        // both set from the server value.
                        boolean flag = flagIsOpen.equals( "1");
                        cb_sure.setChecked(flag);
                        FLAG = flag;
                        url = result.getString("serviceDescription");
                        // The local copy mirrors the server state as soon as it loads, before any
                        // change is made.
                        SharedPrefHelper.getInstance(TellActivity.this).setOpenPhoneTime(flagIsOpen);
                        break;
                    case 2:
                        JSONObject object = (JSONObject) msg.obj;
                        // Success is judged by statusCode being "1", not by a success flag as in
                        // the price response.
                        if (object.getString("statusCode").equals("1")) {
                            Utils.showToast(mContext, "更改成功");
                            // The local copy is written only when statusCode was "1".
                            SharedPrefHelper.getInstance(TellActivity.this).setOpenPhoneTime(flagIsOpen);
                        } else {
                            Utils.showToast(mContext, "更改失败");
                        }
                        break;
                    case 3:
                        JSONObject priceResult = (JSONObject) msg.obj;
                        Log.d("RESULT", priceResult.toString());
                        if (priceResult.getBoolean("success")) {
                            // The "object" field holds a JSON string that is parsed a second time;
                            // for example, a basePrice of "30" is shown as "30元/次". Nothing is
                            // shown when success is false.
                            String object1 = priceResult.getString("object");
                            JSONObject object2 = JSON.parseObject(object1);
                            String price = object2.getString("basePrice");
                            Log.d("price", price);
                            tx_price.setText(price + "元/次");

                        }
                        break;
                }
            }

        };
        initData();

    }

    /**
     * Both requests are sent at once, so their responses can reach the handler in either order;
     * the price request carries an empty parameter map.
     */
    private void initData() {
        Map<String, String> map = new TreeMap<String, String>();
        // The doctor id comes from the stored login info and is needed by both the load and the
        // save.
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(TellActivity.this, map, "https://www.clinic-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_getOpenPhoneTime.getOpt(), mHander, 1);
        Map<String, String> map1 = new TreeMap<String, String>();
        NetUtil.executeHttpRequest(TellActivity.this, map1, "https://www.clinic-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_PRICE.getOpt(), mHander, 3);

    }

    /**
     * Sends the state held in FLAG, not flagIsOpen. Since FLAG starts true, saving before any
     * state loads sends "1".
     */
    private void baocun() {
        if (FLAG) {
            status = "1";
        } else {
            status = "0";
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("status", status);
        NetUtil.executeHttpRequest(TellActivity.this, map, "https://www.clinic-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_updateIsOpenPhoneTime.getOpt(), mHander, 2);
    }

    @Override
    public void initView() {
        tx_price = (TextView) findViewById(R.id.tx_price);
        ll_service_introduction = (LinearLayout) findViewById(R.id.ll_service_introduction);
        cb_sure = (SwitchNewButton) findViewById(R.id.cb_sure);
        // Turning the switch on marks the service open at once. Turning it off marks it closed and
        // asks for confirmation. Nothing reaches the server until 保存 is tapped.
        cb_sure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    flagIsOpen="1";
                    FLAG = true;
                } else {
                    flagIsOpen="0";
                    // FLAG becomes false right after the dialog opens. The dialog's 不了 button
                    // re-checks the switch, which runs this listener's true branch and sets FLAG
                    // back to true.
                    showSwitchDialog();
                    FLAG = false;
                }
            }
        });
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        //监听点击滑动的动作
        ll_service_introduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        Log.e("x", "" + mPosX);
                        Log.e("y", "" + mPosY);
                        break;
                    case MotionEvent.ACTION_UP:
                        mCurrentPosX = event.getX();
                        mCurrentPosY = event.getY();
                        Log.e("mCurrentPosX", "" + mCurrentPosX);

                        Log.e("mCurrentPosY", "" + mCurrentPosY);
                        // Y is relative to the view, so a negative value means the finger was
                        // released above its top edge. For example, a release at y = -10 opens the
                        // page, while a release at y = 20 does nothing.
                        if (mCurrentPosY < 0 && url != null) {
                            Intent intent = new Intent(TellActivity.this, WebViewStaticsShowActivity.class);
                            intent.putExtra("title", "服务介绍");
                            // url is set once response 1 arrives.
                            Log.e("URL", "https://www.clinic-host.example/taodoctor//" + url);
                            intent.putExtra("url", "https://www.clinic-host.example/taodoctor//" + url);
                            startActivity(intent);
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // The head_top spacer is sized to the status bar height so the header sits below it; the
        // id comes from the easeui library's resources.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        tv_title_common.setText("健康咨询服务");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        // Saving sends whatever FLAG holds at tap time, and the toast reports the result through
        // handler case 2.
        tv_more_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baocun();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void showSwitchDialog() {
        // Each call creates a new dialog and replaces the field, which the button listeners use to
        // dismiss it.
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("关闭后患者将看不到您的预约时间，确定要关闭吗？");
        tvSure.setText("确定");
        tvCncle.setText("不了");

        // Tapping outside closes the dialog without running either button listener, so the switch
        // stays off and flagIsOpen stays "0".
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagIsOpen="0";
                dialog.dismiss();
            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagIsOpen="1";
                // Re-checking the switch restores the open state through the switch listener,
                // which also sets FLAG to true.
                cb_sure.setChecked(true);
                dialog.dismiss();
            }
        });
    }
}
