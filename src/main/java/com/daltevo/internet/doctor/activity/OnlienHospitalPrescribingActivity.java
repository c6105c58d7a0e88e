/*
 * Collects a patient's name, age, phone and sex for a new prescription and hands them to
 * TaoYiTangActivity. Two rows toggle the sex: each swaps the text colors and icons and sets sex,
 * which defaults to 男 (male). The send button checks the fields in order. When all are filled, it
 * builds an OrderListBean.ObjBean, stores it in the static SoftApplication.orderListBean, and
 * starts TaoYiTangActivity. The intent itself carries only the ADD_HOME flag.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class OnlienHospitalPrescribingActivity extends BaseActivity {

    private ImageView mBack;
    private Context mContext;
    private EditText edtName, edtAge, edtPhone;
    private TextView tvSexMan, tvSexWomen, title;
    private ImageView imgSexMan, imgSexWomen;
    private String logTag = "开处方";
    /**
     * sex starts as 男, which matches a send with neither row tapped. Each row tap overwrites it.
     */
    private String name, age, phone, sex = "男";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_prescribing);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.ll_back_double_dynamic_drug);
        title = (TextView) findViewById(R.id.tv_title_double_dynamic_drug);
        title.setText("开处方");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        edtName = (EditText) findViewById(R.id.edt_name);
        edtAge = (EditText) findViewById(R.id.edt_age);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        tvSexMan = (TextView) findViewById(R.id.tv_sex_man);
        tvSexWomen = (TextView) findViewById(R.id.tv_sex_woman);

        imgSexMan = (ImageView) findViewById(R.id.img_sex_man);
        imgSexWomen = (ImageView) findViewById(R.id.img_sex_woman);
        findViewById(R.id.rel_man).setOnClickListener(this);
        findViewById(R.id.rel_woman).setOnClickListener(this);

        findViewById(R.id.tv_send_check).setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // make the top spacer as tall as the status bar
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_back_double_dynamic_drug:
                finish();
                break;
            case R.id.rel_man:
                // The tapped row gets the app_login_line color and the "_pre" icon, and the other
                // row reverts. Only sex carries the choice forward.
                tvSexMan.setTextColor(getResources().getColor(R.color.app_login_line));
                tvSexWomen.setTextColor(getResources().getColor(R.color.gg_time_text));
                imgSexMan.setImageResource(R.drawable.tdf_zxkcf_male_pre);
                imgSexWomen.setImageResource(R.drawable.tdf_zxkcf_female);
                sex = "男";
                break;
            case R.id.rel_woman:
                tvSexWomen.setTextColor(getResources().getColor(R.color.app_login_line));
                tvSexMan.setTextColor(getResources().getColor(R.color.gg_time_text));
                imgSexMan.setImageResource(R.drawable.tdf_zxkcf_male);
                imgSexWomen.setImageResource(R.drawable.tdf_zxkcf_female_pre);
                sex = "女";
                break;
            case R.id.tv_send_check:
                setDate();
                break;
        }
    }


    /**
     * Text is trimmed before checking, so whitespace-only input counts as empty. Checks run in the
     * order name, age, phone. The first empty field gets focus and a toast, and the method
     * returns. Only emptiness is checked, so any non-empty age or phone text passes.
     */
    private void setDate() {
        name = edtName.getText().toString().trim();
        age = edtAge.getText().toString().trim();
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            edtName.requestFocus();
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            edtAge.requestFocus();
            showToast("请输入年龄");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            edtPhone.requestFocus();
            showToast("请输入手机号");
            return;
        } else {
            OrderListBean.ObjBean beenBase = new OrderListBean.ObjBean();
            beenBase.setCustomerId("");
            // The doctor id comes from the logged-in account stored in shared preferences.
            beenBase.setDoctorId(LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
            beenBase.setCustomerName(name);
            beenBase.setCustomerAge(age);
            beenBase.setPhone(phone);
            beenBase.setCustomerSex(sex);
            // The bean travels through this static field rather than the intent. Each send
            // overwrites the value from the previous one.
            SoftApplication.orderListBean = beenBase;
            Intent intent = new Intent(mContext, TaoYiTangActivity.class);
            intent.putExtra("ADD_HOME", true);
            // mContext is this activity, so the new screen starts from it. This screen is not
            // finished, so back returns here with the fields intact.
            mContext.startActivity(intent);
        }
    }

}
