/*
 * Shows the signed-in doctor's score balance and routes taps to the score detail screen, a help
 * dialog, and either the withdrawal or the add-bank-card screen. Each onResume sends two GET
 * requests for server switches, tagged 10086 and 10088. Their replies arrive on the shared mHander
 * and toggle the detail row and the withdrawal row. Only a successful 10086 reply then triggers
 * getData, whose 10087 reply fills the balance text and the bankCardFlag that a later withdrawal
 * tap reads. All three requests build their URL from the doctor id returned by
 * LoginInfoSharedHelper.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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

import java.text.DecimalFormat;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements CancelAdapt, the AutoSize marker interface that opts this activity out of screen-size
 * adaptation.
 */
public class MyScoreActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.rel_score)
    public RelativeLayout rel_score;

    @BindView(R.id.iv_help)
    public ImageView iv_help;

    @BindView(R.id.tv_score)
    public TextView tv_score;   //已有分数
    @BindView(R.id.rel_withdrawal)
    public RelativeLayout rel_withdrawal;

    /**
     * Balance in display units, which is the server value divided by 100. It stays null until a
     * reply carries a numeric accountScore and no show text.
     */
    private Double score;
    /**
     * Bank-card flag from the 10087 reply. It is false until that reply is processed, so a
     * withdrawal tap before then opens AddBankcardActivity.
     */
    private boolean bankCardFlag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_myscore);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Only these four views are registered, matching the four cases handled in onClickEvent.
        lin_back.setOnClickListener(this);
        rel_score.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        rel_withdrawal.setOnClickListener(this);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_score:
                startActivity(new Intent(MyScoreActivity.this, ScoreDetailActivity.class));
                break;
            case R.id.iv_help:
                // show() runs first because AlertDialog installs its own content when shown, which
                // would replace a layout set earlier. dialog_score is therefore set on the window
                // afterwards.
                final AlertDialog dialogTwo = new AlertDialog.Builder(MyScoreActivity.this)
                        .create();
                dialogTwo.show();
                dialogTwo.getWindow().setContentView(R.layout.dialog_score);
                break;
            case R.id.rel_withdrawal:
                // Reads the flag from the last processed 10087 reply. The "type" extra "2" is
                // passed on to ToWithdrawActivity unchanged.
                if (bankCardFlag) {
                    Intent intent = new Intent(MyScoreActivity.this, ToWithdrawActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MyScoreActivity.this, AddBankcardActivity.class));
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, coming back from the detail, withdrawal or bank-card
        // screens reloads both switches and, after them, the balance.
        super.onResume();
        getData2();
        getData3();
    }

    //积分账户信息
    public void getData() {
        // Shows a progress dialog that the handler dismisses on its next message, whichever
        // request that message answers.
        Utils.showProgressDialog(this);
        TreeMap<String, String> paramTreeMap = new TreeMap<>();

        // The doctor id is appended as a path segment. The empty TreeMap adds no parameters, and
        // 10087 tags the reply for mHander.
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SELECT_ACCOUNT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyScoreActivity.this).getLoginReInfo(MyScoreActivity.this).getDoctorId();
        NetUtil.executeHttpReqiestGet(MyScoreActivity.this, paramTreeMap, url, mHander, 10087);
    }

    /**
     * Handles the replies to all three requests, told apart by msg.what. msg.obj is cast to a
     * fastjson JSONObject. A code of "0" means success, and any other code shows the reply's
     * message as a toast.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            final JSONObject obj;
            super.handleMessage(msg);
            switch (msg.what) {
                case 10087: {//积分账户信息
                    obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        try {
                            JSONObject jsonObject = obj.getJSONObject("data");
                            // Server text wins: a non-empty accountScoreShowText is shown as is
                            // and score is not updated. accountScore is used only when that text
                            // is null or empty, and if both are empty the previous text stays.
                            if (jsonObject.getString("accountScoreShowText") == null || jsonObject.getString("accountScoreShowText").equals("")) {
                                if (jsonObject.getString("accountScore") == null || jsonObject.getString("accountScore").equals("")) {

                                } else {
                                    // Divides accountScore by 100 and formats it with two
                                    // decimals. For example, "12345" becomes 123.45 and "7"
                                    // becomes 0.07.
                                    score = Double.parseDouble(jsonObject.getString("accountScore")) / 100;
                                    tv_score.setText("" + new DecimalFormat("0.00").format(score));
                                }
                            } else {
                                tv_score.setText("" + jsonObject.getString("accountScoreShowText"));
                            }
                            // Read after the score text, so any exception above, such as a
                            // non-numeric accountScore, skips this line and keeps the previous
                            // bankCardFlag.
                            bankCardFlag = jsonObject.getBoolean("bankCardFlag");//银行卡标识
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                }
                break;
                //积分详情
                case 10086: {
                    obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        // The balance request is sent only after this switch call succeeds. A
                        // failing 10086 reply therefore leaves the balance and bankCardFlag
                        // unloaded.
                        getData();
                        try {
                            // Only the exact string "1" shows the detail row. null, "0" or any
                            // other value hides it.
                            if (obj.getString("data") == null || !obj.getString("data").equals("1")) {
                                rel_score.setVisibility(View.GONE);
                            } else {
                                rel_score.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                }
                break;
                //是否显示提现
                case 10088: {
                    obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        try {
                            // The opposite rule to 10086: only null or "0" hides the withdrawal
                            // row, and any other value shows it.
                            if (obj.getString("data") == null || obj.getString("data").equals("0")) {//0 不显示 1 显示
                                rel_withdrawal.setVisibility(View.GONE);
                            } else {
                                rel_withdrawal.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                }
                break;
            }

        }
    };

    //积分详情
    public void getData2() {
        TreeMap<String, String> paramTreeMap = new TreeMap<>();
        // The key query parameter selects which server switch is returned. This one is answered
        // under 10086, whose data value controls the detail row.
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyScoreActivity.this).getLoginReInfo(MyScoreActivity.this).getDoctorId() + "?key=account_score_detail_list_show_control";
        NetUtil.executeHttpReqiestGet(MyScoreActivity.this, paramTreeMap, url, mHander, 10086);
    }

    //是否显示提现
    public void getData3() {
        TreeMap<String, String> paramTreeMap = new TreeMap<>();
        // Same endpoint as getData2 with a different key. The reply is handled under 10088 and
        // controls the withdrawal row.
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyScoreActivity.this).getLoginReInfo(MyScoreActivity.this).getDoctorId() + "?key=account_score_withdraw_control";
        NetUtil.executeHttpReqiestGet(MyScoreActivity.this, paramTreeMap, url, mHander, 10088);
    }

}
