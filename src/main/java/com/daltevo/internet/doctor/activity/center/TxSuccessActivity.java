/*
 * Shows a success screen after a submission, with styling and wording chosen by the intent's
 * "type" and "result" extras. With type "1" it reports a withdrawal or points-cashing request
 * together with the amount from the "money" extra. With any other type it reports a submitted
 * qualification application on a white layout. Leaving the screen also depends on type: type "1"
 * only closes this screen, while other types also close the certification screens tracked by
 * ActivityListUtil, with extra screens chosen by the role stored in SharedPrefHelper.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.HealthActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.helper.activity.HomeHeActivity;
import com.daltevo.internet.doctor.helper.activity.RoleActivity;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CancelAdapt;

public class TxSuccessActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.tv3)
    public TextView tv3;
    @BindView(R.id.lin_bg)
    public LinearLayout lin_bg;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_txsuccess);
    }

    @Override
    public void initView() {

    }

    /**
     * Both defaults are replaced from the intent in dealLogicAfterInitView; type must be present
     * there because equals is called on it, and result must be present when type is "1".
     */
    private String type="1";
    private String result="1";
    private String money;
    @Override
    public void dealLogicAfterInitView() {
        result=getIntent().getStringExtra("result");
        type=getIntent().getStringExtra("type");
        money=getIntent().getStringExtra("money");
        lin_back.setOnClickListener(this);
        // Type "1" with result "2" gives the points wording, and any other result gives the
        // balance wording; both show tv2 and tv_hint, which the other branch hides.
        if(type.equals("1")){
            if(result.equals("2")){/////积分兑现
                title.setText("兑现申请成功");
                tv1.setText("兑现申请成功");
                tv2.setText("本次申请积分:￥"+money);
            }else {////余额提现
                title.setText("提现申请成功");
                tv1.setText("提现申请成功");
                tv2.setText("本次申请金额:￥"+money);
            }
            tv3.setText("平台将于1~3个工作日完成审核，审核完成后，将于每月10日前兑付（如遇法定节假日，时间相应顺延），请您耐心等待~");
            title.setTextColor(Color.parseColor("#FFFFFFFF"));
            lin_bg.setBackgroundColor(Color.parseColor("#FF3C90FD"));
            iv_back.setBackgroundResource(R.mipmap.back2);
            tv2.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
        }else {/////申请资质
            // The status bar is made white with dark font to match the white header set below, and
            // content is not fitted to the system windows.
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
            title.setText("提交成功");
            lin_bg.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            title.setTextColor(Color.parseColor("#FF333333"));
            iv_back.setBackgroundResource(R.mipmap.back);
            tv1.setText("提交成功");
            // tv2 is emptied and hidden because no amount is shown for this case.
            tv2.setText("");
            tv2.setVisibility(View.GONE);
            tv3.setText("平台工作人员将于1-3个工作日内审核完成，请您耐心等待！");
            tv_hint.setVisibility(View.GONE);
        }

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                // Type "1" only closes this screen and returns to whatever started it.
                if(type.equals("1")){
                    finish();
                }else {
                    /******退出所有页面***/
                    ActivityListUtil.getInstance().finishActivityFromList(RoleActivity.class);
                    ActivityListUtil.getInstance().finishActivityFromList(CertInstructionActivity.class);
                    ActivityListUtil.getInstance().finishActivityFromList(IdCardUploadActivity.class);
                    ActivityListUtil.getInstance().finishActivityFromList(PracticeActivity.class);
                    ActivityListUtil.getInstance().finishActivityFromList(PersonalCertActivity.class);
                    // The role is read from SharedPrefHelper; a null role, or one other than "1"
                    // or "2", closes only the common screens listed above.
                    if (SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                        ActivityListUtil.getInstance().finishActivityFromList(CertificateActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(EmployeecardActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(TheTitleActivity.class);
                    } else if (SharedPrefHelper.getInstance(this).getIsRole() != null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                        ActivityListUtil.getInstance().finishActivityFromList(HealthActivity.class);
                        // For role "2", HomeHeActivity is started before this screen finishes, so
                        // the user lands there and not on the screen below in the stack.
                        startActivity(new Intent(TxSuccessActivity.this, HomeHeActivity.class));
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same exit rules as the back button so both ways out leave the stack alike,
        // except that role "1" here also closes HealthActivity.
        if(type.equals("1")){
            finish();
        }else {
            /******退出所有页面***/
            ActivityListUtil.getInstance().finishActivityFromList(RoleActivity.class);
            ActivityListUtil.getInstance().finishActivityFromList(CertInstructionActivity.class);
            ActivityListUtil.getInstance().finishActivityFromList(IdCardUploadActivity.class);
            ActivityListUtil.getInstance().finishActivityFromList(PracticeActivity.class);
            ActivityListUtil.getInstance().finishActivityFromList(PersonalCertActivity.class);
            if (SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                ActivityListUtil.getInstance().finishActivityFromList(CertificateActivity.class);
                ActivityListUtil.getInstance().finishActivityFromList(EmployeecardActivity.class);
                ActivityListUtil.getInstance().finishActivityFromList(TheTitleActivity.class);
                // This finish of HealthActivity for role "1" is the one step the back-button
                // handler does not take.
                ActivityListUtil.getInstance().finishActivityFromList(HealthActivity.class);
            } else if (SharedPrefHelper.getInstance(this).getIsRole() != null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                ActivityListUtil.getInstance().finishActivityFromList(HealthActivity.class);
                startActivity(new Intent(TxSuccessActivity.this, HomeHeActivity.class));
            }
            finish();
        }
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 123) {
                JSONObject obj = (JSONObject) msg.obj;
                if (obj.getString("success").equals("true") && obj.getString("statusCode").equals("1")) {
                    ToastUtils.show("验证码已发送");
                }
            }
        }
    };
}
