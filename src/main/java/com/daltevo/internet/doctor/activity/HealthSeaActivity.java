/*
 * Shows an order's chief complaint as read-only content: the symptom text and the attached image
 * names both arrive as intent extras, and nothing is edited here. initView reads the extras, fills
 * the description label and turns the asterisk-separated image list into full addresses for the
 * nine-cell grid. dealLogicAfterInitView resizes the top spacer, and the back button closes the
 * screen. Every view lookup depends on the layout set in setContentLayout.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.view.ImageView.TNinePlaceGridView;
import com.daltevo.internet.doctor.viewpageutil.MTextView;

import java.util.ArrayList;

public class HealthSeaActivity extends BaseActivity{
    ImageView btnBackCommon;
    MTextView tvTitleCommon;
    TextView healthDesc;
    TNinePlaceGridView ninePlaceGridView;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.health_sea_activity);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        btnBackCommon = (ImageView) findViewById(R.id.btn_back_common);
        ninePlaceGridView = (TNinePlaceGridView) findViewById(R.id.ninePlaceGridView);
        healthDesc = (TextView) findViewById(R.id.health_desc);
        tvTitleCommon = (MTextView) findViewById(R.id.tv_title_common);
        String orderImageStr = getIntent().getStringExtra("orderImageStr");
        String orderContent = getIntent().getStringExtra("orderContent");
        btnBackCommon.setVisibility(View.VISIBLE);
        btnBackCommon.setOnClickListener(this);
        tvTitleCommon.setText("主诉");
        healthDesc.setText("症状描述："+orderContent);
        ArrayList<Object> images=new ArrayList<>();
        // The list is split on a literal asterisk, escaped because split takes a regex. For
        // example, "a.jpg**b.jpg" yields "a.jpg", "", "b.jpg"; the empty middle piece is skipped
        // below, so the grid gets two images, each prefixed with the service's app base path.
        String[] split = orderImageStr.split("\\*");
        for(int i = 0;i<split.length;i++){
            if (split[i].isEmpty()) continue;
            images.add("https://api.service-host.example/app/"+split[i]);
        }
        ninePlaceGridView.setImageNames(images);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets the head_top strip's height to the value returned by DisplayUtil.getStatusHeight,
        // so the title bar sits below that strip.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams sll = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        int status_height = DisplayUtil.getStatusHeight(this);
        sll.height = status_height;
        head_top.setLayoutParams(sll);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.btn_back_common:
                finish();
                break;

        }
    }
}
