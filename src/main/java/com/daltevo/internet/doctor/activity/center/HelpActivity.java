/*
 * Shows the help screen with a back button and a title-bar action that opens FeedbackActivity.
 * Both clicks go through onClickEvent. Its Handler treats message 123 like FeedbackActivity's
 * does, showing a toast only when "success" is "true" and "statusCode" is "1".
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CancelAdapt;

public class HelpActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;



    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_help);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Binding has run by now; registering this activity sends both clicks to onClickEvent.
        lin_back.setOnClickListener(this);
        title.setText("帮助");
        // title2 is made visible here, so the layout default need not show it; it becomes the
        // feedback link.
        title2.setVisibility(View.VISIBLE);
        title2.setText("反馈");
        title2.setOnClickListener(this);
    }


    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                // Starts FeedbackActivity without finishing this screen, so back returns here.
                Intent intent = new Intent(this,FeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each message first dismisses the progress dialog; only message 123 with both expected values
     * shows a toast.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 123:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("success").equals("true")) {
                        // statusCode is checked only after success is "true"; other combinations
                        // change nothing but the dismissed dialog.
                        if (jsonObject.getString("statusCode").equals("1")) {
                            ToastUtils.show("验证码已发送");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
