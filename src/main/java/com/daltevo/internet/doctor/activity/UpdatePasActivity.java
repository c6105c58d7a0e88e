/*
 * Runs a three-step gesture-password change: on resume it fetches the doctor's stored hash, then
 * the LockPatternView callbacks drive the steps through the counter i. Step 1 checks the drawn
 * pattern against that hash, step 2 caches a new pattern, and step 3 confirms it and posts the new
 * hash. Server replies come back to mHander as message 1017 (fetch), 1018 (save) or 1004 (server
 * error). spwd must be loaded by the 1017 reply before any pattern can be checked.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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

public class UpdatePasActivity extends BaseActivity implements LockPatternView.OnPatternListener{
    private LockPatternView mLockPatternView;
    private Handler mHander;
    /**
     * Digits of the pattern most recently drawn, rebuilt on every detection and read again by
     * password().
     */
    private StringBuffer sb;
    private TextView tx_tishi;
    private TextView title;
    private ImageView im_back_common;
    /**
     * Stored hash from the 1017 reply; it stays null until that reply arrives with status OK.
     */
    private String spwd;
    /**
     * Step counter: 1 verifies the old pattern, 2 takes the new one, 3 confirms it; a failed
     * confirmation drops it back to 2.
     */
    int i = 1;
    private String onemima;
    private TextView oblivious_password;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_pattern_view);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The handler must exist before onResume, because the 1017 request there hands mHander to
        // NetUtil for its reply.
        initview();
    }

    @Override
    public void initView() {
        tx_tishi = (TextView) findViewById(R.id.tx_tishi);
        title = (TextView) findViewById(R.id.title_common);
        title.setText("修改手势锁密码");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        oblivious_password = (TextView)findViewById(R.id.oblivious_password);
        oblivious_password.setVisibility(View.INVISIBLE);
        tx_tishi.setText("请输入原密码");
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
        //适配全面屏幕
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        ViewGroup.LayoutParams layoutParams = head_top.getLayoutParams();
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)layoutParams;//将其转化为LinearLayout.LayoutParams类型
        // Sets the placeholder header to the status bar height so content starts below the bar on
        // full-screen devices.
        linearLayoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断网络
        if (NetUtil.isNetDeviceAvailable(this)) {
            //从LoginReInfoSharedPrefHelper中拿到该角色的ID
            String did =LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
            Utils.showProgressDialog(this, "正在加载......");
            Map<String, String> params = new HashMap<>();
            params.put("doctorId",did);
            // The reply arrives on mHander as what 1017, which fills spwd and dismisses the
            // progress dialog.
            NetUtil.executeHttpRequest(this,params,"https://www.health-portal.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_PASSWORD.getOpt(),mHander,1017);
        }

    }

    private void initview() {
        // Delivers the network results; each case dismisses the progress dialog that was shown
        // before its request.
        mHander = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1004:
                        Utils.dismissProgressDialog();
                        Utils.showToast(UpdatePasActivity.this, "服务器错误！！！");
                        break;
                    case 1017:
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // Only status OK stores the hash; otherwise spwd keeps its earlier value
                        // and the prompt reports the failure.
                        if (jsonObject.getString("status").equals("OK")) {
                            spwd = jsonObject.getString("handPassword");
                        }else {
                            Utils.showToast(UpdatePasActivity.this, "查询初始密码失败！！！");
                            tx_tishi.setText("查询初始密码失败");
                        }
                        Utils.dismissProgressDialog();
                        break;
                    case 1018:
                        JSONObject jsonObject1 = (JSONObject) msg.obj;
                        // YES shows the server message and closes the screen; NO shows the message
                        // and stays, so the user can retry step 3.
                        if (jsonObject1.getString("status").equals("YES")) {
                            String messages = jsonObject1.getString("message");
                            Utils.showToast(UpdatePasActivity.this, messages);
                            finish();
                        }else if(jsonObject1.getString("status").equals("NO")){
                            String messages = jsonObject1.getString("message");
                            Utils.showToast(UpdatePasActivity.this, messages);
                        }
                        Utils.dismissProgressDialog();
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
    public void onPatternCellAdded(List<LockPatternView.Cell> Pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> Pattern) {
        // Without a network nothing is checked, and i does not change.
        if (NetUtil.isNetDeviceAvailable(this)) {
            sb = new StringBuffer();
            for (LockPatternView.Cell cell : Pattern) {
                // The pattern string is the concatenation of each cell's getPwd value, in drawing
                // order.
                sb.append(cell.getPwd());
            }
            // A missing or empty hash means no old password exists, so the flow never leaves step
            // 1.
            if (spwd != null && !spwd.equals("")) {
                String did =LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
                // The comparison value is MD5 of the doctor id followed by the pattern; id "12"
                // with pattern "1235" hashes "121235".
                String pwd = did + sb.toString();
                String md5 = MD5Util.toMD5(pwd);
                // Only a matching pattern in step 1 advances to step 2; it also clears the grid
                // for the new pattern.
                if (i == 1 && md5.equals(spwd)) {
                    i++;
                    oblivious_password.setText("请重新设置自己的手势密码");
                    tx_tishi.setText("请重新设置自己的手势密码");
                    mLockPatternView.clearPattern();

                } else {
                    // In steps 2 and 3 the drawn pattern is not compared with spwd at all.
                    if (i == 2) {
                        password();
                    } else if (i == 3) {
                        password();
                    }else {
                        Utils.showToast(UpdatePasActivity.this, "手势密码错误");
                        tx_tishi.setText("手势密码错误");
                        mLockPatternView.clearPattern();
                    }
                }

            }else {
                Utils.showToast(UpdatePasActivity.this, "请先设置自己的手势密码");
                tx_tishi.setText("请先设置自己的手势密码");
            }
        }else {
            Utils.showToast(UpdatePasActivity.this, "网络有误");
        }
    }

    private void password() {
        // The pattern string must be at least 4 characters long; shorter input is rejected and i
        // stays the same.
        if(sb.toString().length()>=4){
            if (i == 2) {
                // The new pattern is cached under "miam" so that step 3 can compare against it.
                CacheUtils.putString(UpdatePasActivity.this, "miam", sb.toString());
                oblivious_password.setText("请再次确认手势密码");
                tx_tishi.setText("请再次确认手势密码");
                mLockPatternView.clearPattern();
                i++;
            }else if(i == 3){
                // Compares the confirmation with the pattern cached in step 2.
                String miam = CacheUtils.getString(UpdatePasActivity.this, "miam", null);
                if (miam.equals(sb.toString())) {
                    String did =LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
                    String pwd = did + sb.toString();
                    String md5 = MD5Util.toMD5(pwd);
                    Utils.showProgressDialog(this, "正在加载......");
                    Map<String, String> params = new HashMap<>();
                    params.put("doctorId",did);
                    params.put("handPassword",md5);
                    // The new hash uses the same id-plus-pattern MD5 rule as step 1; the reply
                    // arrives as what 1018.
                    NetUtil.executeHttpRequest(this,params,"https://www.health-portal.example/app/rest/" + ServerInterfaceDefinition.OPT_SET_PASSWORD.getOpt(),mHander,1018);
                }else {
                    Utils.showToast(UpdatePasActivity.this, "输入错误请你重新输入");
                    tx_tishi.setText("输入错误请你重新输入");
                    mLockPatternView.clearPattern();
                    // A mismatch returns to step 2, so the user draws a new pattern again before
                    // confirming.
                    i--;
                }
            }
        }else {
            // The message asks for at least four points.
            Utils.showToast(UpdatePasActivity.this, "密码至少四个点");
            tx_tishi.setText("密码至少四个点");
            mLockPatternView.clearPattern();
        }
    }
}
