/*
 * Serves as the crash screen for the CustomActivityOnCrash library: initView logs the full error
 * details carried in the launching intent and keeps the library's CaocConfig from it. Reload
 * restarts the application through that config, but only when a config and a restart activity
 * class are both present. Back, whether from the title-bar button or the system key, finishes this
 * screen and clears ActivityListUtil's activity list.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.util.ActivityListUtil;

import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 捕获异常界面
 *
 */
public class ErrorActivity extends BaseActivity implements CancelAdapt {


    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tv_reload)
    public TextView tv_reload;
    private CaocConfig config;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_error);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        lin_back.setOnClickListener(this);
        tv_reload.setOnClickListener(this);
        title.setText("系统提示");
    }

    @Override
    public void onClickEvent(View view)throws UnsupportedEncodingException {
        switch (view.getId()){
            case R.id.lin_back:
                finish();
                ActivityListUtil.getInstance().cleanActivityList();
                break;
            case R.id.tv_reload:
                // config stays null when the launching intent carried none, and reload then does
                // nothing.
                if (config==null){
                    return;
                }
                final Class<? extends Activity> restartActivityClass = config.getRestartActivityClass();
                if (restartActivityClass != null) {
                    CustomActivityOnCrash.restartApplication(this, config);
                }

                break;
        }
    }

    /**
     * Replaces the default back handling so the system back key does the same as the title-bar
     * back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        ActivityListUtil.getInstance().cleanActivityList();
    }

    @Override
    public void initView() {
        Log.d("ErrorActivity","获取所有的信息==>"+CustomActivityOnCrash.getAllErrorDetailsFromIntent(this,getIntent()));
        //get the CaocConfig object
        config =
                CustomActivityOnCrash.getConfigFromIntent(getIntent());
    }
}
