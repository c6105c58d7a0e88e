/*
 * Collects a doctor's bank card details, lets the user pick the bank on a chooser screen, and
 * posts the card to the server. Save checks each field in order, stops at the first empty one with
 * a toast, then guards against double taps before sending. The bank's ID and name come back
 * through onActivityResult, and the server reply arrives on mHander, which closes the screen on
 * success.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.ContentWithSpaceEditText;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class AddBankcardActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_id)
    public EditText et_id;
    @BindView(R.id.tv_bankname)
    public TextView tv_bankname;
    @BindView(R.id.rel_chooseyh)
    public RelativeLayout rel_chooseyh;
    @BindView(R.id.et_khh)
    public EditText et_khh;
    @BindView(R.id.et_cardno)
    public ContentWithSpaceEditText et_cardno;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    /**
     * Both bank fields are set only by the chooser result and stay null until a bank is picked.
     */
    private String bankid;
    private String bankname;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addcard);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        title.setText("添加银行卡");
        rel_chooseyh.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        et_cardno.setContentType(1);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_id.getText().toString())){
                    ToastUtils.show("请输入身份证号");
                    return;
                }

                // The bank is checked through its label rather than bankid, so the label must
                // still read exactly this prompt until a choice is made.
                if (tv_bankname.getText().toString().equals("请选择银行")){
                    ToastUtils.show("请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(et_khh.getText().toString())){
                    ToastUtils.show("请输入开户行名称");
                    return;
                }
                if (TextUtils.isEmpty(et_cardno.getText().toString())){
                    ToastUtils.show("请输入卡号");
                    return;
                }
                // A fast repeat tap only shows a toast; the request goes out only when isFastClick
                // reports false.
                if (ClickUtils.isFastClick()){
                    ToastUtils.show("点击太快，请不要重复操作！");
                }else {
                    try {
                        getAddBank();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.rel_chooseyh:
                // Request code 1 is the one onActivityResult matches; the chooser is given a
                // "result" extra of false.
                startActivityForResult(new Intent(AddBankcardActivity.this,ChooseBankActivity.class).putExtra("result",false),1);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null data intent leaves the earlier bank choice, if any, in
        // place.
        if (requestCode==1&&data!=null){
            bankid=data.getStringExtra("id");
            bankname=data.getStringExtra("name");
            tv_bankname.setText(bankname);
        }
    }

    /**
     * Shows a progress dialog, builds the body from the form and the stored doctor ID, and posts
     * it. The doctor ID is sent twice, as userId in the body and at the end of the URL path. The
     * reply comes back to mHander tagged 10086.
     */
    public void getAddBank(){
        // 开启进度条
        Utils.showProgressDialog(AddBankcardActivity.this);
        // TreeMap sorts the keys, so the JSON fields come out in alphabetical order.
        Map<String,String> maps = new TreeMap<>();
        maps.put("bankId", bankid);
        maps.put("bankName", bankname);
        maps.put("bankNameSubBranch", et_khh.getText().toString());
        maps.put("cardNumber", et_cardno.getText().toString());
        maps.put("cardUserName",et_name.getText().toString());
        maps.put("idCardNum",et_id.getText().toString());
        maps.put("userId",LoginInfoSharedHelper.getInstance(AddBankcardActivity.this).getLoginReInfo(AddBankcardActivity.this).getDoctorId());
        // Every card added from this screen is sent with userType "1".
        maps.put("userType","1");
        String json = new GsonBuilder().create().toJson(maps);
        NetUtil.executeHttpReqiestPost(AddBankcardActivity.this, json,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ADD_BANK.getOpt()+"/"+LoginInfoSharedHelper.getInstance(AddBankcardActivity.this).getLoginReInfo(AddBankcardActivity.this).getDoctorId(), mHander,10086);
    }
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity, so
     * replies are handled on the UI thread. The progress dialog is dismissed for any message, and
     * only what == 10086 is acted on.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            com.daltevo.internet.doctor.util.Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject obj = (JSONObject) msg.obj;
                // Code "0" closes the screen and toasts the server message; any other code toasts
                // the message and leaves the form open for correction.
                if (obj.getString("code").equals("0")) {
                    AddBankcardActivity.this.finish();
                    ToastUtils.show(obj.getString("message"));
                } else {
                    ToastUtils.show(obj.getString("message"));
                }
            }
        }
    };
}
