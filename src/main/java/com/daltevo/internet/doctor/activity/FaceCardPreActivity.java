/*
 * Shows a consent screen before face recognition. A sentence is built in which only the agreement
 * title is tappable, and tapping it opens a web page with that title. The proceed button moves on
 * to FaceCardActivity only once the checkbox is ticked. A Messenger received in the launching
 * intent is passed along unchanged, and this screen then closes so Back does not return to it.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class FaceCardPreActivity extends BaseActivity {
    private RelativeLayout rl_back;
    private CheckBox cb_xieyi;
    private TextView tv_text1;
    private Button btn_go;
    private Messenger messenger;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_face_card_pre);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // May be null when the caller sent no "MESSENGER" extra; the proceed branch checks for
        // that before forwarding it.
        messenger = getIntent().getParcelableExtra("MESSENGER");
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        cb_xieyi = findViewById(R.id.cb_xieyi);
        tv_text1 = findViewById(R.id.tv_text1);
        btn_go = findViewById(R.id.btn_go);
    }

    @Override
    public void dealLogicAfterInitView() {
        btn_go.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        String str1 = "我已阅读并同意";
        String str2 = "人脸识别服务协议";
        String str3 = "，并输出上述信息。";
        // The three parts are joined so span offsets can be computed from their lengths: str1 has
        // 7 characters and str2 has 8, so the clickable range is [7, 15).
        SpannableString spannableString = new SpannableString(str1 + str2 + str3);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intentW = new Intent(FaceCardPreActivity.this, WebViewStaticsShowActivity.class);
                intentW.putExtra("url", "https://www.app-host.example/taodoctor//statichtml/wyswiper.html");
                // The tapped phrase itself becomes the web page title, so the two always match.
                intentW.putExtra("title", str2);
                intentW.putExtra("flag", true);
                startActivity(intentW);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link styling: a fixed colour and no underline, while the
                // span stays clickable.
                ds.setColor(Color.parseColor("#4E6BA7"));
                ds.setUnderlineText(false);
            }
        };

        // INCLUSIVE_INCLUSIVE only matters if text were inserted at the span edges; this text is
        // set once and never edited.
        spannableString.setSpan(clickableSpan, str1.length(), str1.length() + str2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_text1.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan, and the agreement
        // link would do nothing.
        tv_text1.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast requires rl_back's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rl_back.getLayoutParams();
        // Pushes the back button down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.topMargin = DisplayUtil.getStatusHeight(this);
        rl_back.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_go:
                if (cb_xieyi.isChecked()) {
                    Intent intent = new Intent(this, FaceCardActivity.class);
                    if (messenger != null) {
                        intent.putExtra("MESSENGER", messenger);
                    }
                    startActivity(intent);
                    // Finishing after the start means Back from the face screen skips this consent
                    // page.
                    finish();
                } else {
                    showToast("协议未同意");
                }
                break;
        }
    }
}
