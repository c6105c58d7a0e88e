/*
 * Lets a logged-in doctor set a new gesture password by drawing it twice on a LockPatternView and
 * sending a hash of it to the server. Each finished pattern is turned into a string in
 * onPatternDetected and passed to password(). password() uses the step field as a small state
 * machine: step 1 caches the first drawing, and step 2 compares the second drawing with it and, on
 * a match, posts the request. The reply arrives on mHander with what 1018, or 1004 on server
 * error. Success closes the screen, while failure resets step to 1 so the user starts over.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.MD5Util;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LockPatternView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重新设置密码
 */

public class SettingPwdActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private LockPatternView mLockPatternView;
    /**
     * Holds the characters of the pattern just drawn and is rebuilt on every onPatternDetected
     * call.
     */
    private StringBuffer sb;
    private String spwd = "156";
    private ImageView im_back_common;

    private TextView tx_tishi, title, oblivious_password;
    /**
     * Drawing stage: 1 waits for the first pattern and 2 for the confirmation. 3 is set after the
     * request is sent; password() then ignores further patterns until a reply on mHander puts it
     * back to 1 or the screen closes.
     */
    int step = 1;
    private Handler mHander;
    private String onemima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_pattern_view);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Only creates mHander; the views themselves are bound in initView.
        initview();
    }

    @Override
    public void initView() {
        tx_tishi = (TextView) findViewById(R.id.tx_tishi);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("重新设置密码");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        oblivious_password = (TextView) findViewById(R.id.oblivious_password);
        tx_tishi.setText("请重新设置手势密码");
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLockPatternView = (LockPatternView) findViewById(R.id.pv);
        mLockPatternView.setOnPatternListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the placeholder view at the top of the layout to the status bar height, so the
        // title bar is laid out below it.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        int statusHeight = DisplayUtil.getStatusHeight(this);
        linearParams1.height = statusHeight;
        head_top.setLayoutParams(linearParams1);
    }

    @Override
    public void onClickEvent(View view) {

    }

    private void initview() {
        // Handles the what codes 1018 and 1004. 1018 is the code password() passes to
        // NetUtil.executeHttpRequest together with this handler.
        mHander = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject obj;
                switch (msg.what) {
                    case 1018:
                        obj = (JSONObject) msg.obj;
                        // Only the status values YES and NO are acted on. On NO, step returns to 1
                        // and the pattern is cleared, so both drawings must be repeated.
                        if (obj.getString("status").equals("YES")) {
                            String message = obj.getString("message");
                            Utils.showToast(SettingPwdActivity.this, message);
                            finish();
                        } else if (obj.getString("status").equals("NO")) {
                            String message = obj.getString("message");
                            Utils.showToast(SettingPwdActivity.this, message != null ? message : "设置失败");
                            step = 1;
                            tx_tishi.setText("请重新设置手势密码");
                            mLockPatternView.clearPattern();
                        }
                        Utils.dismissProgressDialog();

                        break;
                    // Server error gets the same reset as a NO reply, and dismisses the progress
                    // dialog itself because the dismissal in the 1018 branch is not reached.
                    case 1004:
                        Utils.dismissProgressDialog();
                        Utils.showToast(SettingPwdActivity.this, "服务器错误！！！");
                        step = 1;
                        tx_tishi.setText("请重新设置手势密码");
                        mLockPatternView.clearPattern();
                        break;
                    default:
                        break;

                }


            }
        };
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {


    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Without a network the pattern is dropped before it is read, so step does not advance and
        // the user must draw again.
        if (!NetUtil.isNetDeviceAvailable(this)) {
            Utils.showToast(this, "网络有误");
            return;
        }
        // A fresh buffer is made each time, so the string holds only this drawing. For example,
        // cells whose getPwd values are 1, 2, 5 and 8 give "1258".
        sb = new StringBuffer();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getPwd());
        }
        password();

    }

    private void password() {
        // The minimum is checked on the joined string's length rather than on the number of cells.
        // Shorter input keeps the current step and asks again.
        if (sb.toString().length() >= 4) {
            if (step == 1) {
                // The first drawing is kept in CacheUtils under the key "miam" rather than in a
                // field, and step 2 reads it back from there.
                CacheUtils.putString(SettingPwdActivity.this, "miam", sb.toString());
                tx_tishi.setText("请再次确认你的手势密码");
                mLockPatternView.clearPattern();
                step++;
            } else if (step == 2) {
                String miam = CacheUtils.getString(SettingPwdActivity.this, "miam", null);
                if (miam.equals(sb.toString())) {
                    String id = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
                    // The hash covers the doctor id followed by the pattern, so the same pattern
                    // gives a different value for each account. For id "12" and pattern "1258",
                    // MD5Util hashes "121258". Only this hash and the id go into the request map,
                    // not the raw pattern.
                    String ss = id + sb.toString();
                    String md5 = MD5Util.toMD5(ss);
                    Utils.showProgressDialog(this, "正在加载......");
                    Map<String, String> map = new HashMap<>();
                    map.put("doctorId", id);
                    map.put("handPassword", md5);
                    NetUtil.executeHttpRequest(SettingPwdActivity.this, map,
                            "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SET_PASSWORD.getOpt(), mHander, 1018);
                    // Moves to step 3 so that extra drawings are ignored while the request is
                    // pending.
                    step++;
                } else {
                    Utils.showToast(SettingPwdActivity.this, "输入错误请重新你输入");
                    tx_tishi.setText("输入错误请重新你输入");
                    mLockPatternView.clearPattern();
                    // A mismatch drops back to step 1, so the next drawing replaces the cached
                    // first one instead of being compared with it.
                    step--;
                }
            }

        } else {
            Utils.showToast(SettingPwdActivity.this, "密码至少四个点");
            tx_tishi.setText("密码至少四个点");
            mLockPatternView.clearPattern();
        }
    }
}
