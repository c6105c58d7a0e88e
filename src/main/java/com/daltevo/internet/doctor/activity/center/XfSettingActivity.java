/*
 * One screen toggles one of two doctor settings, chosen by the "type" intent extra. "1" is whether
 * patients may request prescription renewals; any other value, including a missing extra, is
 * prescription review. The switch starts from the value cached in LoginInfoSharedHelper. Each tap
 * flips cfskFalg and the icon at once, then sends a PUT. In mHander, a successful reply writes the
 * new value back to the cache and a failed one flips the flag and icon back. Replies are told
 * apart by request code: 10087 for renewals, 10086 for review.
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
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class XfSettingActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.iv3)
    public ImageView iv3;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;


    /**
     * The default is overwritten in dealLogicAfterInitView by the intent extra, which may be null.
     */
    private String type = "1";
    /**
     * Current switch state. The click handler flips it, the request builders send it, and the
     * reply handler either stores it or reverts it.
     */
    private boolean cfskFalg = false;//开关

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_xfsett);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        iv3.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        // A null or non-"1" type takes the prescription review branch below.
        if (type!=null&&type.equals("1")){
            title.setText("续方设置");
             tv_content.setText("患者可以申请续方");
             tv_hint.setText("开启后,您的患者可以向您申请续方");
            // The flag and icon mirror the cached renewal setting, so the screen opens showing the
            // last confirmed value.
            if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getPatientCanReorder()){
                iv3.setBackgroundResource(R.mipmap.btn_close);
                cfskFalg = false;
            }else if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getPatientCanReorder()){
                iv3.setBackgroundResource(R.mipmap.btn_open);
                cfskFalg = true;
            }
        }else {
            title.setText("处方设置");
            tv_content.setText("处方审核");
             tv_hint.setText("开启后,您可以审核患者提交的处方");
            // Same initialisation, here from the cached prescription review setting.
            if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getAcceptPrescriptionAudit()){
                iv3.setBackgroundResource(R.mipmap.btn_close);
                cfskFalg = false;
            }else if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getAcceptPrescriptionAudit()){
                iv3.setBackgroundResource(R.mipmap.btn_open);
                cfskFalg = true;
            }
        }

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;

            case R.id.iv3:
                // The state is toggled before the request is sent. For example, switching from off
                // shows btn_open and sends "true".
                if (!cfskFalg) {
                    cfskFalg = true;
                    iv3.setBackgroundResource(R.mipmap.btn_open);
                } else {
                    cfskFalg = false;
                    iv3.setBackgroundResource(R.mipmap.btn_close);
                }
                // Uses the same type test as dealLogicAfterInitView, so the request matches the
                // setting shown on screen.
                if (type!=null&&type.equals("1")){
                    getParty();
                }else {
                    getSwitch();
                }
                break;
            default:
                break;
        }
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the dialog opened by getSwitch or getParty, whichever reply arrives.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        ToastUtils.show("设置成功");
                        // Only a confirmed change reaches the cache, so the next visit starts from
                        // the server-accepted state.
                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setAcceptPrescriptionAudit(cfskFalg);
                    } else {
                        // Failure restores the previous state: the flag is inverted back and the
                        // icon is redrawn from it.
                        cfskFalg = !cfskFalg;
                        iv3.setBackgroundResource(cfskFalg ? R.mipmap.btn_open : R.mipmap.btn_close);
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                case 10087:
                    JSONObject obj1= (JSONObject) msg.obj;
                    if (obj1.getString("code").equals("0")) {
                        ToastUtils.show("设置成功");
                        // Confirmed renewal setting, cached under its own key.
                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setPatientCanReorder(cfskFalg);
                    } else {
                        cfskFalg = !cfskFalg;
                        iv3.setBackgroundResource(cfskFalg ? R.mipmap.btn_open : R.mipmap.btn_close);
                        ToastUtils.show(obj1.getString("message"));
                    }
                    break;
                default:
                    break;

            }
        }

        ;
    };

    public void getSwitch() {
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        // The boolean is sent as the string "true" or "false"; the TreeMap sorts keys, so
        // acceptPrescriptionAudit comes before id.
        map.put("acceptPrescriptionAudit", cfskFalg + "");
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST+ServerInterfaceDefinition.OPT_SWITCH_CFSH.getOpt()+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }
    public void getParty() {
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        // Sorted keys put id before patientCanReorder. The reply comes back under what 10087,
        // separate from the review switch.
        map.put("patientCanReorder", cfskFalg + "");
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST+ServerInterfaceDefinition.OPT_SWITCH_XFSH.getOpt()+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }
}
