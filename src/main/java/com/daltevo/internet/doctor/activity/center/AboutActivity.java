/*
 * Shows an "about us" screen with the device's push registration ID and the app version. It routes
 * taps to the service agreement page, the privacy policy page, or a customer-service phone dialog.
 * BaseActivity drives the hooks: setContentLayout places the layout, dealLogicAfterInitView fills
 * the bound views and wires the rows, and onClickEvent switches on the tapped view's ID. The two
 * document rows pick their page from the role stored in SharedPrefHelper.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;

import me.jessyan.autosize.internal.CancelAdapt;

public class AboutActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.rel_yszc)
    public RelativeLayout rel_yszc;
    @BindView(R.id.rel_fwxy)
    public RelativeLayout rel_fwxy;
    @BindView(R.id.rel_kf)
    public RelativeLayout rel_kf;

    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_code)
    public TextView tv_code;

    @Override
    public void setContentLayout() {
        // Dark status-bar icons over a white bar, with fitsSystemWindows off so the layout itself
        // decides how it sits under the status bar.
        ImmersionBar.with
                (AboutActivity.this).statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_about);

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("关于我们");
        iv_more.setVisibility(View.GONE);
        // These four views are the only IDs onClickEvent switches on; any other view falls through
        // to the empty default.
        lin_back.setOnClickListener(this);
        rel_fwxy.setOnClickListener(this);
        rel_yszc.setOnClickListener(this);
        rel_kf.setOnClickListener(this);
        // The "" + concatenation below turns a null registration ID or version name into the
        // visible text "null" rather than an empty field.
        String str=JPushInterface.getRegistrationID(this);
        tv_id.setText(""+str);
        tv_code.setText(""+Utils.getLocalVersionName(AboutActivity.this));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_fwxy:
                // Role "1" and role "2" each get their own agreement page; for any other role, or
                // none stored, no "url" extra is added and the web view screen receives only the
                // title.
                Intent intent3=new Intent(AboutActivity.this,WebViewStaticsShowActivity.class);
                intent3.putExtra("title","服务协议");
                if (SharedPrefHelper.getInstance(AboutActivity.this).getIsRole()!=null&&SharedPrefHelper.getInstance(AboutActivity.this).getIsRole().equals("1")){
                    intent3.putExtra("url","https://h5.example/all/index.html#/pages/other/previewPdf?type=7");
                }else if (SharedPrefHelper.getInstance(AboutActivity.this).getIsRole()!=null&&SharedPrefHelper.getInstance(AboutActivity.this).getIsRole().equals("2")){
                    intent3.putExtra("url","https://h5.example/all/index.html#/pages/other/previewPdf?type=11");
                }

                startActivity(intent3);
                break;
            case R.id.rel_yszc:
                // Same role split as the agreement row, with a separate privacy page for each
                // role.
                Intent intent2=new Intent(AboutActivity.this,WebViewStaticsShowActivity.class);
                intent2.putExtra("title","隐私政策");
                if (SharedPrefHelper.getInstance(AboutActivity.this).getIsRole()!=null&&SharedPrefHelper.getInstance(AboutActivity.this).getIsRole().equals("1")){
                    intent2.putExtra("url","https://h5.example/all/index.html#/pages/other/previewPdf?type=6");
                }else if (SharedPrefHelper.getInstance(AboutActivity.this).getIsRole()!=null&&SharedPrefHelper.getInstance(AboutActivity.this).getIsRole().equals("2")) {
                    intent2.putExtra("url","https://h5.example/all/index.html#/pages/other/previewPdf?type=10");
                }
                startActivity(intent2);
                break;
            case R.id.rel_kf:
                // The dialog is anchored to the tapped customer-service row.
                DialogUtils.showPhoneWindow(AboutActivity.this,"400-000-0000",rel_kf);
                break;
            default:break;
        }
    }
}
