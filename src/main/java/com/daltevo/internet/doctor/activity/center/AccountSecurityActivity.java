/*
 * Account-and-security screen that shows the logged-in phone number and links to changing the
 * phone, changing the password, and cancelling the account. The phone is read from
 * LoginInfoSharedHelper in onResume rather than once at setup, so coming back from another screen
 * shows whatever the store holds at that moment. Both number rows show the same value, passed
 * through StringUtils.showPhone.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;

import me.jessyan.autosize.internal.CancelAdapt;

public class AccountSecurityActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.rel_sjh)
    public RelativeLayout rel_sjh;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_account)
    public TextView tv_account;
    @BindView(R.id.rel_xgmm)
    public RelativeLayout rel_xgmm;
    /**
     * Last phone read in onResume; it is handed to the phone-change screen and stays null while
     * the store has none.
     */
    private String phone;
    @BindView(R.id.rel_zxzz)
    public RelativeLayout rel_zxzz;
    @Override
    public void setContentLayout() {
        ImmersionBar.with
                (AccountSecurityActivity.this).statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_security);

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("账号与安全");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        rel_sjh.setOnClickListener(this);
        rel_xgmm.setOnClickListener(this);
        rel_zxzz.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no phone is stored, both text views keep their current text and phone keeps its
        // earlier value.
        if (LoginInfoSharedHelper.getInstance(AccountSecurityActivity.this).getPhone()!=null){
            phone=LoginInfoSharedHelper.getInstance(AccountSecurityActivity.this).getPhone();
            tv_account.setText(  StringUtils.showPhone(phone));
            tv_phone.setText(  StringUtils.showPhone(phone));
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_sjh:
                Intent intent1=new Intent(AccountSecurityActivity.this,UpdatePhoneActivity.class);
                // This extra is null if onResume never found a stored phone.
                intent1.putExtra("phone",phone);
                startActivity(intent1);
                break;
            case R.id.rel_xgmm:
                startActivity(new Intent(AccountSecurityActivity.this,UpdatePwdActivity.class));
                break;
            case R.id.rel_zxzz:
                startActivity(new Intent(AccountSecurityActivity.this,LogoutActivity.class));
                break;
            default:
                break;
        }
    }
}
