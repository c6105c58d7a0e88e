/*
 * Shows the doctor's wallet balance and score, and routes taps to the wallet, score, bank-card or
 * withdrawal screens. Each onResume first requests the score-display switch (what = 10086). Only a
 * successful reply to that request triggers the account request (what = 10087). Both replies go
 * through mHander, which fills the balance and score text, toggles the score row, and records
 * bankCardFlag. The withdrawal tap then reads that flag.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt opts this screen out of AndroidAutoSize adaptation.
 */
public class MyAcountActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.lin_qb)
    public LinearLayout lin_qb;
    @BindView(R.id.lin_jf)
    public LinearLayout lin_jf;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.rel_withdrawal)
    public RelativeLayout rel_withdrawal;
    /**
     * The server amount divided by 100. For example, "12345" becomes 123.45 and is shown as
     * "123.45".
     */
    private double money;
    private double score;
    /**
     * Stays false until an account reply sets it, so a tap on withdrawal before that reply opens
     * AddBankcardActivity.
     */
    private boolean bankCardFlag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_myaccount);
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
        lin_qb.setOnClickListener(this);
        lin_jf.setOnClickListener(this);
        // The score row starts hidden and is shown only if the switch reply's data is "1".
        lin_jf.setVisibility(View.GONE);
        rel_withdrawal.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_qb:
                startActivity(new Intent(MyAcountActivity.this, MyWalletActivity.class));
                break;
            case R.id.lin_jf:
                startActivity(new Intent(MyAcountActivity.this, MyScoreActivity.class));

                break;
            case R.id.rel_withdrawal:
                if (!bankCardFlag) {
                    startActivity(new Intent(MyAcountActivity.this, AddBankcardActivity.class));
                } else {
                    Intent intent = new Intent(MyAcountActivity.this, ToWithdrawActivity.class);
                    // The withdrawal screen receives the extra "type" with the value "3".
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the figures refresh when the user returns from the wallet,
        // bank-card or withdrawal screens.
        getData2();
    }

    /**
     * 获取账户信息
     */
    public void getData() {
        // Only this request shows the spinner, but mHander dismisses it on either reply.
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(MyAcountActivity.this, params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_SELECT_ACCOUNT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * 获取积分显示开关
     */
    public void getData2() {
        Map<String, String> params = new TreeMap<String, String>();
        // The switch is requested with the query key account_score_show_control, appended after
        // the doctorId path segment.
        NetUtil.executeHttpReqiestGet(MyAcountActivity.this, params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=account_score_show_control", mHander, 10086);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject netData1 = (JSONObject) msg.obj;
                    if (netData1.getString("code").equals("0")) {
                        // The account request is chained here, so if the switch request fails, the
                        // balance and score are not reloaded on this resume.
                        getData();
                        try {
                            // Only the exact string "1" shows the score row. A null or any other
                            // value hides it.
                            if (netData1.getString("data") != null && netData1.getString("data").equals("1")) {
                                lin_jf.setVisibility(View.VISIBLE);
                            } else {
                                lin_jf.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(netData1.getString("message"));
                    }
                    break;
                case 10087:
                    JSONObject netData2 = (JSONObject) msg.obj;
                    if (netData2.getString("code").equals("0")) {
                        try {
                            JSONObject jsonObject1 = netData2.getJSONObject("data");
                            if (jsonObject1.getString("accountMoney") != null && !jsonObject1.getString("accountMoney").equals("")) {
                                // A value of "5" gives 0.05. Empty or missing values leave the
                                // previous text untouched.
                                money = Double.parseDouble(jsonObject1.getString("accountMoney")) / (double) 100;
                                tv_money.setText(new DecimalFormat("0.00").format(money));
                            }
                            // A non-empty accountScoreShowText takes priority over the numeric
                            // score. Otherwise accountScore is divided by 100 and shown with two
                            // decimals, like the money field.
                            if(jsonObject1.getString("accountScoreShowText")!=null&&!jsonObject1.getString("accountScoreShowText").equals("")){
                                tv_score.setText("" + jsonObject1.getString("accountScoreShowText"));
                            }else  if (jsonObject1.getString("accountScore") != null && !jsonObject1.getString("accountScore").equals("")) {
                                score = Double.parseDouble(jsonObject1.getString("accountScore")) / (double) 100;
                                tv_score.setText("" + new DecimalFormat("0.00").format(score));
                            }
                            // If any earlier parse throws, control jumps to the catch and
                            // bankCardFlag keeps its previous value.
                            bankCardFlag = jsonObject1.getBoolean("bankCardFlag");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(netData2.getString("message"));
                    }
                    break;
            }
        }
    };
}
