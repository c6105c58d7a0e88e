/*
 * Shows a doctor's wallet: the balance, a scrolling notice with a close button, and links to two
 * cost-detail lists, a withdrawal flow and a bank-card chooser. Two GET requests feed one Handler.
 * getData runs on every onResume and replies under 10087 with the balance and the bank-card flag.
 * getData2 runs after view setup and replies under 10088 with the notice text. Each request opens
 * a progress dialog that the Handler closes on any reply, and the withdrawal click branches on the
 * bankCardFlag left by the latest 10087 reply.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 功能描述：我的钱包
 */
public class MyWalletActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.rel_withdrawal)
    public RelativeLayout rel_withdrawal;
    @BindView(R.id.lin_txyhk)
    public LinearLayout lin_txyhk;
    @BindView(R.id.rel_zxf)
    public RelativeLayout rel_zxf;
    @BindView(R.id.rel_sff)
    public RelativeLayout rel_sff;
    @BindView(R.id.tx_notice)//公告
    public TextView tx_notice;
    @BindView(R.id.tv_money)//医生钱包
    public TextView tv_money;
    @BindView(R.id.ll_tonggao)
    public LinearLayout ll_tonggao;

    @BindView(R.id.im_close)
    public LinearLayout im_close;
    /**
     * Holds the server amount divided by 100. It stays null until the first balance reply that has
     * a value.
     */
    private Double money;//账户余额
    /**
     * Starts false, so a withdrawal tap before the first balance reply goes to
     * AddBankcardActivity.
     */
    private boolean bankCardFlag;//医生是否已设置银行卡
    /**
     * One callback serves both requests, and msg.what picks the reply. The dialog is dismissed
     * before the switch, so it also closes when the reply has an error code.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    final JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        finish();
                        ToastUtils.show(obj.getString("message"));
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                case 10087:
                    final JSONObject object = (JSONObject) msg.obj;
                    // Any code other than "0" only shows the server message; the displayed balance
                    // and the card flag keep their previous values.
                    if (object.getString("code").equals("0")) {
                        try {
                            JSONObject jsonObject = object.getJSONObject("data");
                            // An absent or empty accountMoney leaves tv_money unchanged but still
                            // lets the card flag below be read.
                            if (jsonObject.getString("accountMoney") != null && !jsonObject.getString("accountMoney").equals("")) {
                                // The amount is divided by 100 and shown with exactly two
                                // decimals: "12345" becomes 123.45, and "5" becomes 0.05, shown as
                                // "0.05". A non-numeric value throws here, and the catch then
                                // skips the bankCardFlag line, so the flag keeps its old value.
                                money = Double.parseDouble(jsonObject.getString("accountMoney")) / 100;
                                DecimalFormat df = new DecimalFormat("0.00");
                                String day = df.format(money);
                                tv_money.setText(day);
                            }
                            // If the reply gives a null Boolean here, unboxing throws and the
                            // catch leaves the previous flag in place.
                            bankCardFlag = jsonObject.getBoolean("bankCardFlag");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(object.getString("message"));
                    }
                    break;
                case 10088:
                    final JSONObject objects = (JSONObject) msg.obj;
                    if (objects.getString("code").equals("0")) {
                        try {
                            tx_notice.setText(objects.getString("data"));
                            // Set after the text so the new notice scrolls when it is wider than
                            // the view.
                            setTextMarquee(tx_notice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(objects.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        rel_withdrawal.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        lin_txyhk.setOnClickListener(this);
        rel_zxf.setOnClickListener(this);
        rel_sff.setOnClickListener(this);
        im_close.setOnClickListener(this);

        //查询公告内容
        try {
            getData2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marquee scrolling only runs on a single-line TextView that is selected, so those flags are
     * set together with focusability. A null view is ignored.
     */
    public static void setTextMarquee(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.im_close:
                // INVISIBLE hides the notice bar but keeps its space in the layout.
                ll_tonggao.setVisibility(View.INVISIBLE);
                break;
            case R.id.rel_zxf:

                intent = new Intent(this, CostDetailActivity.class);
                // Both cost rows open the same screen and differ only in the "type" extra, "1"
                // here and "2" below.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rel_sff:

                intent = new Intent(this, CostDetailActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.rel_withdrawal://提现
                // With no card on record the user is sent to add one first; onResume reloads the
                // flag when they come back.
                if (!bankCardFlag) {
                    startActivity(new Intent(this, AddBankcardActivity.class));
                } else {
                    intent = new Intent(this, ToWithdrawActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.lin_back://返回

                finish();
                break;
            case R.id.lin_txyhk://提现银行卡

                startActivity(new Intent(this, ChooseCardActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume so the balance and the card flag reflect changes made in
            // screens opened from here.
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询公告内容
     */
    public void getData2() {
        Utils.showProgressDialog(MyWalletActivity.this);
        Map<String, String> map = new TreeMap<String, String>();
        // Sends an empty parameter map, with the doctor id as a path segment and the notice key as
        // a query parameter. The reply reaches mHander under 10088.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyWalletActivity.this).getLoginReInfo(MyWalletActivity.this).getDoctorId() + "?key=doctor_money_signal", mHander, 10088);
    }

    /**
     * 获取医生钱包
     */
    public void getData() {
        Utils.showProgressDialog(MyWalletActivity.this);
        Map<String, String> map = new TreeMap<String, String>();
        // Uses the same pattern as getData2 but with no query string; the reply is handled under
        // 10087.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SELECT_ACCOUNT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyWalletActivity.this).getLoginReInfo(MyWalletActivity.this).getDoctorId(), mHander, 10087);
    }

}
