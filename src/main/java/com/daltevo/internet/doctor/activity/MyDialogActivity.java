/*
 * Dialog-style screen that shows the text passed in the "error" extra and closes when its button
 * is tapped or when the user touches outside it.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

public class MyDialogActivity extends Activity {
    private TextView tv;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
    // Lets a touch outside the window finish the activity, the same as the button.
    setFinishOnTouchOutside(true);

        tv = (TextView) findViewById(R.id.my_dialog_text_login);
        submit = (TextView) findViewById(R.id.btn_cancel_login);
        String data = getIntent().getStringExtra("error");
        tv.setText(data);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }

        });

    }

}
