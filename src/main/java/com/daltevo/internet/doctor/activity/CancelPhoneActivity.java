/*
 * Shows a dialog-styled notice that the patient cancelled the order; the confirm button and the
 * back key each close both this screen and the activity held in ServersDe.instance.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.utils.HideUtil;

public class CancelPhoneActivity extends Activity {
    private TextView tv,tv_title,submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
        HideUtil.init(this);
        //点击外部的时候弹框不消失
        setFinishOnTouchOutside(false);

        tv = (TextView) findViewById(R.id.my_dialog_text_login);
        tv_title = (TextView) findViewById(R.id.my_dialog_text_title);
        tv.setText("患者已临时取消订单，此订单已结束！");
        tv_title.setText("订单已被取消");
        submit = (TextView) findViewById(R.id.btn_cancel_login);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // ServersDe.instance must be non-null here, or the click throws after this screen
                // is already marked to finish.
                ServersDe.instance.finish();
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so holding back does not close
        // twice. Every key returns false, and the superclass handler is never called.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();//关闭activity
            ServersDe.instance.finish();
            return false;


        }
        return false;
    }


}
