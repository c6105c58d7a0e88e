/*
 * Payment-success screen that shows the amount paid, taken from the "PAY" extra, and the order
 * details held in the shared Constant.orderInfobeen. If no order detail is set, initView closes
 * the screen after filling only the message text. Tapping the order row opens
 * NewOrderDetailsActivity, and the back arrow finishes.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class PayOverActivity extends BaseActivity {


    private ImageView im_back_common;
    private TextView title, textView;
    private String price;
    private TextView desc,creat_time,yx_zz_pay,pay_yx,pay_name,zl_yj_zz_pay,zj_zz;
    /**
     * This is taken from the shared Constant.orderInfobeen. Without it initView closes the
     * screen.
     */
    private ConsultationDetailBeen serInfo;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_payover);
        if(Constant.orderInfobeen!=null){
            serInfo = Constant.orderInfobeen;
        }
        // price is put into the message text as-is; a missing extra becomes "null" in the text.
        price = getIntent().getStringExtra("PAY");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("支付成功");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.order_xq_zz);
        desc = (TextView) findViewById(R.id.desc);
        creat_time = (TextView) findViewById(R.id.creat_time);
        yx_zz_pay = (TextView) findViewById(R.id.yx_zz_pay);
        pay_yx = (TextView) findViewById(R.id.pay_yx);
        pay_name = (TextView) findViewById(R.id.pay_name);
        zl_yj_zz_pay = (TextView) findViewById(R.id.zl_yj_zz_pay);
        zj_zz = (TextView) findViewById(R.id.zj_zz_p);
        textView.setOnClickListener(this);
        // The message is set before the order check, so it needs only the "PAY" extra.
        desc.setText("您已成功支付"+price+"元预约金，示例平台客服会尽快与您联系。");
        if (serInfo == null) {
            finish();
            return;
        }
        creat_time.setText(serInfo.getDetail().getCreateTime());
        yx_zz_pay.setText(serInfo.getDetail().getOrderNumber());
        pay_yx.setText(serInfo.getDetail().getTreatWish());
        pay_name.setText(serInfo.getDetail().getPatientName());
        zl_yj_zz_pay.setText(serInfo.getDetail().getAdvice());
        String WishDoctorName = serInfo.getDetail().getWishDoctorName();
        // A null or empty wished-for doctor name shows "系统匹配" instead of a name.
        if (WishDoctorName == null || TextUtils.isEmpty(WishDoctorName) || WishDoctorName.length() == 0) {//为空
            zj_zz.setText("系统匹配");
        } else {
            zj_zz.setText(WishDoctorName);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The header spacer takes the status bar height so the title sits below it.
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.order_xq_zz:
                // No extras are passed; the details screen gets its data elsewhere.
                startActivity(new Intent(this, NewOrderDetailsActivity.class));
                break;
        }
    }
}
