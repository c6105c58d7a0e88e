/*
 * Offers two identity roles and routes to the matching screen. The iv_ys button stores role "1" in
 * both preference helpers, initialises SessionHelper and opens HomeActivity. The iv_xns button
 * stores "2", initialises SessionHelper and opens CertInstructionActivity. Both paths finish this
 * screen, so Back from the next screen does not come back here. The back button just closes the
 * screen.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity;
import com.daltevo.internet.doctor.session.SessionHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import me.jessyan.autosize.internal.CancelAdapt;

public class RoleActivity extends BaseActivity implements CancelAdapt {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.iv_ys)
    public ImageView iv_ys;
    @BindView(R.id.iv_xns)
    public ImageView iv_xns;


    @Override
    public void setContentLayout() {
        // Status-bar styling (white bar, dark icons) is applied before the layout is set.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();

        setContentView(R.layout.activity_role);

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("请选择身份角色");
        // Hides the header's overflow icon, which has no action on this screen.
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        iv_ys.setOnClickListener(this);
        iv_xns.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_ys:
                // The same role value goes into both preference stores so code reading either one
                // sees the choice.
                SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("1");
                SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("1");
                // Runs after the role has been saved in both stores and before the next activity
                // starts.
                SessionHelper.init(RoleActivity.this);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case R.id.lin_back:
                finish();
                break;
            case R.id.iv_xns:
                // Role "2" takes the certification-instruction path instead of the home screen.
                SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("2");
                SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("2");
                SessionHelper.init(RoleActivity.this);
                startActivity(new Intent(this, CertInstructionActivity.class));
                finish();
                break;
        }
    }
}
