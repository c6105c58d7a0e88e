/*
 * Gesture-lock screen that guards the withdrawal screen. onResume asks the server for the doctor's
 * stored gesture hash, and the Handler built in initview() keeps it in spwd and prompts the user.
 * Each finished drawing reaches onPatternDetected, which joins the cells' values into sb. When
 * spwd is set, it compares MD5(doctorId + pattern) with spwd; when spwd is empty, it hands control
 * to password(). password() runs a three-step set-up counted by the field i, keeps the pending
 * pattern in CacheUtils under "miam", then posts the hash to the server. A matching unlock and a
 * successful set-up both open DrawMoneyActivity and close this screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeen;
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
 * 手势解锁界面
 */
public class Money extends BaseActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
    private ImageView im_back_common;
    private TextView title;
    /**
     * Holds the most recent drawing as one string; onPatternDetected rebuilds it on every drawing
     * before password() reads it, so password() relies on a drawing having been made first.
     */
    private StringBuffer sb;
    private LockPatternView mLockPatternView;
    /**
     * Server-side gesture hash for the doctor; it starts empty and changes only when a 1017 reply
     * has status OK, and an empty value sends drawings into the set-up flow instead of a
     * comparison.
     */
    private String spwd = "";
    private Handler mHander;
    private TextView tx_tishi;
    private TextView oblivious_password;
    private String onemima;
    private Context mContext;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_pattern_view);

    }

    @Override
    public void dealLogicBeforeInitView() {
// Creates mHander here; onResume passes mHander to the password request, so the handler has to
// exist before that request is sent.
initview();
    }

    @Override
    public void initView() {

        mContext = getApplicationContext();
        title = (TextView) findViewById(R.id.hospital_title);
        title.setText("手势解锁");

        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        oblivious_password = (TextView) findViewById(R.id.oblivious_password);
        oblivious_password.setOnClickListener(this);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLockPatternView = (LockPatternView) findViewById(R.id.pv);
        mLockPatternView.setOnPatternListener(this);
        tx_tishi = (TextView) findViewById(R.id.tx_tishi);

    }

    @Override
    public void dealLogicAfterInitView() {
        //标题栏距顶部距离
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams params_head_layout = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the head_top spacer to the status bar height so the title bar content starts below
        // the status bar.
        params_head_layout.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params_head_layout);
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void initview() {

        // Receives server replies on the thread that created it, by message code: 1004 is a failed
        // request, 1017 the stored-hash lookup started in onResume, and 1018 a reply that opens
        // DrawMoneyActivity on status OK.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject res;
                switch (msg.what) {
                    case 1004:
                        Utils.dismissProgressDialog();
                        Utils.showToast(Money.this, "服务器错误！！！");
                        break;
                    case 1017:
                        res = (JSONObject) msg.obj;
                        // Only status OK replaces spwd; any other status keeps the previous value,
                        // and both branches show the prompt that matches spwd afterwards.
                        if (res.getString("status").equals("OK")) {
                            spwd = res.getString("handPassword");
                            ToastMiMa();
                        } else {
                            ToastMiMa();
                        }
                        Utils.dismissProgressDialog();
                        break;
                    case 1018:
                        res = (JSONObject) msg.obj;
                        // Status OK opens DrawMoneyActivity, finishes this screen and shows the
                        // server's message; status NO or any other value only dismisses the
                        // progress dialog.
                        if (res.getString("status").equals("OK")) {
                            String message = res.getString("message");
                            startActivity(new Intent(Money.this, DrawMoneyActivity.class));
                            finish();
                            Utils.showToast(Money.this, message);
                        } else if (res.getString("status").equals("NO")) {
                        }
                        Utils.dismissProgressDialog();
                        break;
                }

            }
        };
    }

    private void ToastMiMa() {
        {
            // An empty hash means no gesture is set yet, so the hint asks the user to create one;
            // otherwise it asks for the existing gesture.
            if (spwd.equals("")) {
                Log.e("请先设置手势密码", "请先设置手势密码");
                Utils.showToast(Money.this, "请先设置手势密码！！！");
                tx_tishi.setText("请先设置手势密码");
            } else {
                Utils.showToast(Money.this, "请输入手势密码！！！");
                tx_tishi.setText("请输入手势密码");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the foreground, so spwd is read from the server
        // again each time; with no network nothing is requested and spwd keeps its current value.
        if (NetUtil.isNetDeviceAvailable(Money.this)) {
            LoginReInfoSharedPrefHelper sharedPrefHelper =
                    LoginReInfoSharedPrefHelper.getInstance(this);
            LoginReInfoBeen loginBeen = sharedPrefHelper.getLoginReInfo(Money.this);
            String did = loginBeen.getId();
            Utils.showProgressDialog(Money.this, "正在加载......");
            Map<String, String> map = new HashMap<>();
            map.put("doctorId", did);
            NetUtil.executeHttpRequest(Money.this, map, "https://api.example/service/rest/" + ServerInterfaceDefinition.OPT_GET_PASSWORD.getOpt(), mHander, 1017);
        }
    }


    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> cells) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (NetUtil.isNetDeviceAvailable(Money.this)) {
            sb = new StringBuffer();
            // Each cell adds its getPwd() value in drawing order, so the same cells drawn in a
            // different order give a different string.
            for (LockPatternView.Cell cell : pattern) {
                sb.append(cell.getPwd());
            }
            Log.e("SSSSSSSSSS", sb.toString());
            if (spwd.equals("")||spwd==null) {
                password();
            }else{
                LoginReInfoSharedPrefHelper sharedPrefHelper =
                        LoginReInfoSharedPrefHelper.getInstance(this);
                LoginReInfoBeen loginBeen = sharedPrefHelper.getLoginReInfo(Money.this);
                String did = loginBeen.getId();
                // The stored hash is MD5 of the doctor id followed by the pattern string: for id
                // "12" and pattern "1235" the input is "121235", and its MD5 text must equal spwd
                // exactly, including letter case.
                String pwd = did + sb.toString();
                String pwdMd5 = MD5Util.toMD5(pwd);
                if (pwdMd5.equals(spwd)) {
                    startActivity(new Intent(Money.this, DrawMoneyActivity.class));
                    finish();
                } else {
                    Utils.showToast(Money.this, "手势密码错误");
                    tx_tishi.setText("手势密码错误");
                    mLockPatternView.clearPattern();
                }
            }
        } else {
            Utils.showToast(Money.this, "网络有误");
        }

    }

    /**
     * Set-up step counter used by password(): 1 records the first drawing, 2 confirms it, 3 asks
     * for it once more and uploads it; it lasts only as long as this activity instance.
     */
    int i = 1;

    private void    password() {
        if (sb.toString().length()>= 4) {
            if (i == 1) {
                // Step 1 stores the first drawing in the cache under "miam" so step 2 can compare
                // against it.
                CacheUtils.putString(Money.this,"miam",sb.toString());
                Utils.showToast(Money.this, "请再次输入");
                tx_tishi.setText("请再次输入");
                mLockPatternView.clearPattern();
                i++;
            } else if (i == 2) {
                String miam1 = CacheUtils.getString(Money.this,"miam",null);
                if(miam1.equals(sb.toString())){
                    CacheUtils.putString(Money.this,"miam",sb.toString());
                    Utils.showToast(Money.this, "请输入密码");
                    tx_tishi.setText("请输入密码");
                    mLockPatternView.clearPattern();
                    i++;
                }else{
                    Utils.showToast(Money.this, "输入错误请重新输入");
                    tx_tishi.setText("输入错误请重新输入");
                    mLockPatternView.clearPattern();
                    // A mismatch at step 2 moves i back to 1, so the next drawing replaces the
                    // cached first entry and the user starts over.
                    i--;
                }
            } else if (i == 3) {
                // Step 3 needs one more matching drawing; a mismatch only clears the view and
                // keeps i at 3, so every retry stays in this step.
                String onemima = CacheUtils.getString(Money.this,"miam",null);
                if(onemima.equals(sb.toString())){
                    LoginReInfoSharedPrefHelper sharedPrefHelper =
                            LoginReInfoSharedPrefHelper.getInstance(this);
                    LoginReInfoBeen loginBeen = sharedPrefHelper.getLoginReInfo(Money.this);
                    String did = loginBeen.getId();
                    String pwd = did + sb.toString();
                    String pwdMd5 = MD5Util.toMD5(pwd);
                    String network = "https://api.example/service/rest/" + ServerInterfaceDefinition.OPT_SET_PASSWORD.getOpt();
                    Utils.showProgressDialog(Money.this, "正在加载......");
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addQueryStringParameter("doctorId", did);
                    // Sends the same MD5(doctorId + pattern) form that onPatternDetected later
                    // compares with spwd, so the uploaded value works for unlocking once onResume
                    // reads it back.
                    params.addQueryStringParameter("handPassword", pwdMd5);
                    httpUtils.send(HttpRequest.HttpMethod.POST, network, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            Utils.dismissProgressDialog();
                            JSONObject isresponse = JSON.parseObject(responseInfo.result.toString());
                            Log.e("http", "请求结果：" + isresponse.toJSONString());
                            // Status YES means the gesture was saved, so the withdrawal screen
                            // opens and this one finishes; status NO or any other value leaves the
                            // user on step 3 with the drawing still shown.
                            if (isresponse.getString("status").equals("YES")) {
                                String message = isresponse.getString("message");
                                startActivity(new Intent(Money.this, DrawMoneyActivity.class));
                                finish();
                                Utils.showToast(Money.this, message);
                            } else if (isresponse.getString("status").equals("NO")) {
                            }
                            Utils.dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On a network failure the drawing is cleared but i stays at 3, so the
                            // next matching drawing tries the upload again.
                            Utils.dismissProgressDialog();
                            Utils.showToast(Money.this, "网络有误");
                            mLockPatternView.clearPattern();
                        }
                    });
                }else{
                    Utils.showToast(Money.this, "手势密码错误");
                    tx_tishi.setText("手势密码错误");
                    mLockPatternView.clearPattern();
                }
            }
        } else {
            // A pattern string shorter than four characters is rejected at any step; i is left
            // unchanged, so the user repeats the same step.
            Utils.showToast(Money.this, "密码至少四个点");
            tx_tishi.setText("密码至少四个点");
            mLockPatternView.clearPattern();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The forgotten-password link opens ManagerPassActivity and finishes this screen, so
            // going back from there skips this screen.
            case R.id.oblivious_password:
                Intent intent = new Intent(Money.this, ManagerPassActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }
}
