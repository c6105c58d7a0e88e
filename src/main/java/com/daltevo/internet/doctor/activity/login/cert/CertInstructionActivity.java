/*
 * Shows the certification notice and uses the stored role to pick which of two notice blocks is
 * visible. On confirmation it asks for storage read and write permissions before opening
 * PersonalCertActivity. The RxPermissions instance is created in dealLogicAfterInitView, so a
 * click can only be handled after that method has run.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.PersonalCertActivity;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import me.jessyan.autosize.internal.CancelAdapt;

public class CertInstructionActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.iv_more)
    public ImageView iv_more;

    @BindView(R.id.face_submit)
    public TextView face_submit;

    /**
     * 健康卫士告知
     */
    @BindView(R.id.lin11)
    public LinearLayout lin11;

    /**
     * 执业医生告知
     */
    @BindView(R.id.lin22)
    public LinearLayout lin22;


    /**
     * Built with this activity in dealLogicAfterInitView, before any click handler uses it.
     */
    private RxPermissions rxPermissions;
    // 设置布局
    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_certinstruction);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        rxPermissions = new RxPermissions(this);
        title.setText("\u8ba4\u8bc1\u987b\u77e5");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);//返回
        face_submit.setOnClickListener(this);//我已知晓，下一步

        // Role "1" shows lin22 and hides lin11, and role "2" does the reverse; a null or any other
        // role leaves both blocks as the layout sets them.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            lin22.setVisibility(View.VISIBLE);
            lin11.setVisibility(View.GONE);
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            lin22.setVisibility(View.GONE);
            lin11.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.face_submit: //我已知晓，下一步
                // Requesting both permissions in one call yields a single boolean that is true
                // only if every permission was granted; if either is denied, only a toast is shown
                // and the screen stays open.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        startActivity(new Intent(this, PersonalCertActivity.class));
                    } else {
                        ToastUtils.show("\u8bf7\u7533\u8bf7\u76f8\u5e94\u6743\u9650");
                    }
                });
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; returning false for every key leaves other keys to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }


}
