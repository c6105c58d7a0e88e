/*
 * Menu screen for prescription templates. Three image buttons open the Western-medicine list
 * (CommonlyActivity), the traditional Chinese medicine templates (ZyTemplateActivity) and the
 * examination-and-test list (CommonlyDiagnosisActivity), and the back row closes the screen.
 * Implementing AndroidAutoSize's CancelAdapt marker excludes this activity from that library's
 * screen-size adaptation.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.check.CommonlyDiagnosisActivity;
import com.daltevo.internet.doctor.util.Utils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 我的模板
 */
public class MyTemplateActivity extends BaseActivity implements CancelAdapt {


    /**
     * 返回
     */
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    /**
     * 西医处方
     */
    @BindView(R.id.iv_xy)
    public ImageView iv_xy;

    /**
     * 中医处方
     */
    @BindView(R.id.iv_zy)
    public ImageView iv_zy;

    /**
     * 检查检验
     */
    @BindView(R.id.iv_jcjy)
    public ImageView iv_jcjy;

    /**
     * 标题
     */
    @BindView(R.id.title)
    public TextView title;


    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_template);
    }

    @Override
    public void dealLogicBeforeInitView() {


    }

    @Override
    public void dealLogicAfterInitView() {


        // Registering the activity as the listener routes taps on these four views to
        // onClickEvent. The title is also set here, and initView does nothing.
        lin_back.setOnClickListener(this);
        iv_xy.setOnClickListener(this);
        iv_zy.setOnClickListener(this);
        iv_jcjy.setOnClickListener(this);

        title.setText("处方模板");
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickEvent(View view) {

        // Each button starts a new activity without finishing this one, so going back returns to
        // this menu. Other ids match no case and do nothing.
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.iv_xy://西医处方
                startActivity(new Intent(this, CommonlyActivity.class));
                break;
            case R.id.iv_zy://中医处方
                startActivity(new Intent(this, ZyTemplateActivity.class));
                break;
            case R.id.iv_jcjy://检验检查
                startActivity(new Intent(this, CommonlyDiagnosisActivity.class));

                break;
        }
    }


    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {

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
