/*
 * Lets a doctor turn a do-not-disturb setting for 22:00 to 7:00 the next day on or off. At view
 * setup, the value stored in LoginInfoSharedHelper sets the switch image, the label and falg. A
 * tap works only when flagOnClick accepts the doctor's status; it flips falg and the UI at once,
 * then getSwitch sends falg in a PUT. The Handler either stores the new value or rolls falg and
 * the UI back to the stored one.
 */
package com.daltevo.internet.doctor.activity.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 功能描述：免打扰开启界面
 */
public class NodDisturbActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.tv_switch)//开关状态说明
    public TextView tv_switch;
    @BindView(R.id.open_close)
    public ImageView open_close;//开关
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    /**
     * The state shown on screen; it runs ahead of the stored value while a PUT is pending.
     */
    private boolean falg = false;

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Dismissed first so the dialog from getSwitch closes whatever the reply.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    final JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        ToastUtils.show("设置成功");
                        // Saved only on code "0". After a failure the button, text and flag
                        // return to the stored value.
                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setNoDisturbing(falg);

                    } else {
                        ToastUtils.show(obj.getString("message"));
                        falg = LoginInfoSharedHelper.getInstance(getApplicationContext()).getNoDisturbing();
                        // These image and label pairs must stay in step with those in
                        // dealLogicAfterInitView and onClickEvent, since all three set the same
                        // two states.
                        open_close.setBackgroundResource(falg ? R.mipmap.btn_open : R.mipmap.btn_close);
                        tv_switch.setText(falg ? "已开启，22:00-次日7:00无消息提醒" : "已关闭，开启后22:00-次日7:00免打扰");
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_nodisturb);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("服务设置");
        lin_back.setOnClickListener(this);
        open_close.setOnClickListener(this);
        // Both branches test the same stored flag, so exactly one runs, and it sets falg to match
        // what is shown.
        if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getNoDisturbing()) {
            open_close.setBackgroundResource(R.mipmap.btn_close);
            falg = false;
            tv_switch.setText("已关闭，开启后22:00-次日7:00免打扰");
        } else if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getNoDisturbing()) {
            open_close.setBackgroundResource(R.mipmap.btn_open);
            tv_switch.setText("已开启，22:00-次日7:00无消息提醒");
            falg = true;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.lin_back://返回

                finish();
                break;
            case R.id.open_close://开关
                // When flagOnClick rejects the status, SelectAuditSta is called with it, and
                // neither falg nor the stored setting changes.
                if (!StringUtils.flagOnClick(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus())) {
                    StringUtils.SelectAuditSta(this, LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus());
                } else {
                    // The UI flips before the request so the tap shows at once; the Handler
                    // reverts it if the server refuses.
                    if (!falg) {
                        falg = true;
                        open_close.setBackgroundResource(R.mipmap.btn_open);
                        tv_switch.setText("已开启，22:00-次日7:00无消息提醒");
                    } else {
                        falg = false;
                        open_close.setBackgroundResource(R.mipmap.btn_close);
                        tv_switch.setText("已关闭，开启后22:00-次日7:00免打扰");
                    }
                    getSwitch();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads falg, so it must run after falg is flipped. The TreeMap keeps the body keys in order,
     * giving for example {"id":"<doctor id>","noDisturbing":"true"}, with the flag sent as a
     * string. The doctor id also ends the URL path, and the reply arrives under 10086.
     */
    public void getSwitch() {
        Utils.showProgressDialog(NodDisturbActivity.this);
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        params.put("noDisturbing", falg + "");
        NetUtil.executeHttpReqiestPut(
                this,
                new GsonBuilder().create().toJson(params),
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_SWITCH.getOpt() + "/"
                        + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHander, 10086);
    }

}
