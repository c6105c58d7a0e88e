/*
 * Shows a titled screen whose back button closes it. Its Handler reacts only to message 123: when
 * the JSON has "success" equal to "true" and "statusCode" equal to "1", it shows a toast saying a
 * code was sent. Every message dismisses the progress dialog first.
 */
package com.daltevo.internet.doctor.activity.center;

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

public class FeedbackActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Runs after the views are bound, so lin_back and title are non-null here. The back click is
     * routed to onClickEvent through this activity.
     */
    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        title.setText("反馈");
    }


    /**
     * Only the back container is handled; clicks from any other view fall through the switch and
     * do nothing.
     */
    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;

        }
    }

    /**
     * Created on the main thread, so toasts and dialog dismissal run on the UI thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Both checks must pass before the toast appears. For example, "success" "true"
                // with "statusCode" "0" shows nothing.
                case 123:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("success").equals("true")) {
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
