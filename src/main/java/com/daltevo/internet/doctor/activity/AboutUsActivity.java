package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Calendar;

public class AboutUsActivity extends BaseActivity {

    private TextView title;
    private TextView tx_vision;
    private TextView set_year;

    private ImageView im_back_common;
    private LinearLayout head_top;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_us);

    }

    @Override
    public void dealLogicBeforeInitView() {
        // findViewById only finds this view once setContentLayout has installed the layout, so
        // this lookup depends on that call having already run.
        title = findViewById(R.id.tv_main_title);
        title.setText("关于我们");

    }

    @Override
    public void initView() {

        head_top = findViewById(R.id.head_top);

        tx_vision = findViewById(R.id.tx_vision);
        im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        findViewById(R.id.ll_consulting).setOnClickListener(this);
        findViewById(R.id.relativeLayout4).setOnClickListener(this);
        findViewById(R.id.relativeLayout5).setOnClickListener(this);
        set_year = findViewById(R.id.set_year);
        set_year.setText("Copyright © 2016-" + getSysYear() + "示例健康版权所有");
    }
    public static String getSysYear() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String year = String.valueOf(currentYear);
        return year;
    }

    @Override
    public void dealLogicAfterInitView() {
        tx_vision.setText(Utils.getLocalVersionName(this));
        // The cast requires head_top's parent to be a LinearLayout; the strip is then made exactly
        // as tall as the status bar height reported by DisplayUtil.
        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        lay.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(lay);
    }


    @Override
    public void onClickEvent(View view) {

        switch (view.getId()){
            case R.id.ll_consulting:
                Intent intent = new Intent(AboutUsActivity.this, WebViewStaticsShowActivity.class);

                intent.putExtra("title", "示例健康简介");
                intent.putExtra("url", "https://www.clinic.example/taodoctor//statichtml/taoIntroDoc.html");
                startActivity(intent);
                break;
            case R.id.relativeLayout4:
                Intent intentJie = new Intent(AboutUsActivity.this, WebViewStaticsShowActivity.class);

                intentJie.putExtra("title", "版本说明");
                intentJie.putExtra("url", "https://www.clinic.example/taodoctor//statichtml/wyswiper.html");
                startActivity(intentJie);
                break;
            case R.id.relativeLayout5:
                Intent intentGuan = new Intent(AboutUsActivity.this, WebViewStaticsShowActivity.class);

                intentGuan.putExtra("title", "官方账户");
                intentGuan.putExtra("url", "https://www.clinic.example/taodoctor//statichtml/officalAccount.html");
                startActivity(intentGuan);
                break;
        }
    }
}
