/*
 * Shows a screen of six tappable sample tiles under a common title bar with a back button, and
 * each tile opens a full-size example image through DialogUtils. initView looks up the views,
 * dealLogicAfterInitView sizes the status-bar spacer and wires the listeners, and onClickEvent
 * maps each tile id to its own drawable.
 */
package com.daltevo.internet.doctor.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class SampleActivity extends BaseActivity {

    private TextView tv_title_common, tv_more_common;
    private ImageView btn_back_common;
    private LinearLayout ll_01, ll_02, ll_03, ll_04, ll_05, ll_06;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_sample);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        ll_01 = (LinearLayout) findViewById(R.id.ll_01);
        ll_02 = (LinearLayout) findViewById(R.id.ll_02);
        ll_03 = (LinearLayout) findViewById(R.id.ll_03);
        ll_04 = (LinearLayout) findViewById(R.id.ll_04);
        ll_05 = (LinearLayout) findViewById(R.id.ll_05);
        ll_06 = (LinearLayout) findViewById(R.id.ll_06);
    }

    @Override
    public void dealLogicAfterInitView() {
        // head_top is resolved from the easeui library's R rather than this app's R, so the layout
        // must contain that view. Its height is set to the status bar height so the title bar
        // starts below the status bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
        tv_title_common.setText("医生资质认证示例");
        btn_back_common.setVisibility(View.VISIBLE);
        // Back only finishes this activity and sets no result.
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tiles register the activity itself as their listener, and onClickEvent below
        // switches on these same six ids.
        ll_01.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        ll_04.setOnClickListener(this);
        ll_05.setOnClickListener(this);
        ll_06.setOnClickListener(this);



        // Screen size is read in pixels and converted to dp only so it can be logged; none of
        // these values change the layout.
        int wpx = DisplayUtil.getScreenWidth(this);
        int hpx = DisplayUtil.getScreenHeight(this);

        int wdp = DisplayUtil.px2Dip(this,wpx);
        int hdp = DisplayUtil.px2Dip(this, hpx);

        Log.e("AAA", wpx + "---" + hpx+ "---" + wdp+ "---" + hdp);
    }

    @Override
    public void onClickEvent(View view) {
        // Ids not listed here match no case and do nothing.
        switch (view.getId()) {
            case R.id.ll_01:
                DialogUtils.showBigImg(SampleActivity.this, R.drawable.tdf_sample_1);
                break;
            case R.id.ll_02:
                DialogUtils.showBigImg(SampleActivity.this,R.drawable.tdf_sample_2);
                break;
            case R.id.ll_03:
                DialogUtils.showBigImg(SampleActivity.this, R.drawable.tdf_sample_3);
                break;
            case R.id.ll_04:
                DialogUtils.showBigImg(SampleActivity.this,R.drawable.tdf_sample_4);
                break;
            case R.id.ll_05:
                DialogUtils.showBigImg(SampleActivity.this,R.drawable.tdf_sample_5);
                break;
            case R.id.ll_06:
                DialogUtils.showBigImg(SampleActivity.this,R.drawable.tdf_sample_6);
                break;
        }
    }
}
