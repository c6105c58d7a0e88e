/*
 * Shows the confirmation screen after a withdrawal request, with the amount passed in the "price"
 * extra. The title, the "完成" action text and the amount are filled in after the views are looked
 * up. Both the back icon and the action text close the screen and send the same broadcast, with
 * action "MyNewSettingFragment" and data "tixian".
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

/**
 * 提现申请成功
 */

public class HaveBankActivity extends BaseActivity{

    private TextView tx_price;
    private TextView title;
    private TextView tv_more_common;
    private ImageView btn_back_common;
    /**
     * Set from the intent in dealLogicBeforeInitView; if the extra is missing it stays null, and
     * the label then shows the text "null".
     */
    private String price;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_have_bank);

    }
    @Override
    public void dealLogicBeforeInitView() {
        price=getIntent().getStringExtra("price");
    }
    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        tx_price = (TextView) findViewById(R.id.tx_price);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        // The back icon's listener is attached later, in dealLogicAfterInitView, once that icon
        // has been made visible.
        tv_more_common.setOnClickListener(this);
    }
    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top=(LinearLayout)findViewById(R.id.head_top);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The head_top view is sized to the status bar height.
        params2.height= DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params2);
        title.setText("提现申请成功");
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("完成");
        tx_price.setText("本次申请金额："+price);
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                // finish() only marks the activity to close, so the broadcast below is still sent.
                Intent intent3 = new Intent();
                intent3.setAction("MyNewSettingFragment");
                intent3.putExtra("data", "tixian");
                // Receivers registered for "MyNewSettingFragment" get the data value "tixian".
                sendBroadcast(intent3);
                break;
            case R.id.tv_more_common:
                finish();
                Intent intent2 = new Intent();
                intent2.setAction("MyNewSettingFragment");
                intent2.putExtra("data", "tixian");
                sendBroadcast(intent2);
                break;
        }
    }

}
