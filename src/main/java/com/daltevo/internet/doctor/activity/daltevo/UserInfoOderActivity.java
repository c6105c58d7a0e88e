/*
 * Shows one patient's profile from the serializable "UserInfo" extra: header fields, an avatar,
 * and two tab pages whose fragments both receive the patient id as customerId. initView and the
 * 面诊开方 click read every value from that bean, so it must already be loaded when they run. The
 * click builds a web-page URL from the doctor id, stored when the view setup is finished, together
 * with the patient's details, and opens it in WebViewStaticsShowActivity.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.adapter.FmPagerAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.fragment.MedicalRecordFragment;
import com.daltevo.internet.doctor.view.NoScrollViewPager;
import com.daltevo.internet.doctor.view.OnTabSelectListener;
import com.daltevo.internet.doctor.view.SlidingTabLayout;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;

public class UserInfoOderActivity extends BaseActivity implements OnTabSelectListener {

    private FmPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private String[] titles = {"就诊记录", "就诊人信息"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UserListBean.ObjBean userInfoBean;
    private Context mContext;
    private String doctorID;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_info_order);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Every field shown here and every value put into the prescription URL comes from this
        // bean.
        userInfoBean = (UserListBean.ObjBean) getIntent().getSerializableExtra("UserInfo");
    }

    @Override
    public void initView() {
        TextView tv_announcement_message = findViewById(R.id.tv_common_title);
        tv_announcement_message.setText("患者资料");
        ImageView im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        MedicalRecordFragment medicalRecordFragment = new MedicalRecordFragment();
        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
        // One Bundle is shared by both fragments, so each one reads the same customerId.
        Bundle bundle = new Bundle();
        bundle.putString("customerId", userInfoBean.getPatientId());
        medicalRecordFragment.setArguments(bundle);
        personalInfoFragment.setArguments(bundle);
        fragments.add(medicalRecordFragment);
        fragments.add(personalInfoFragment);
        pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The titles array is matched to the fragments by position: index 0 is the medical record
        // and index 1 is the personal info.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setOnTabSelectListener(this);
        //两个页面都保留在内存中，切换时不重新创建
        viewPager.setOffscreenPageLimit(2);
        findViewById(R.id.face_submit).setOnClickListener(this);

        TextView zhonghehome_name = (TextView) findViewById(R.id.zhonghehome_name);
        TextView zhonghehome_sex = (TextView) findViewById(R.id.zhonghehome_sex);
        TextView zhonghehome_age = (TextView) findViewById(R.id.zhonghehome_age);
        TextView zhonghehome_jb = (TextView) findViewById(R.id.zhonghehome_jb);
        TextView zhonghehome_doctor_hospital = (TextView) findViewById(R.id.zhonghehome_doctor_hospital);
        CircleImageView zhonghehome_head = (CircleImageView) findViewById(R.id.zhonghehome_head);
        zhonghehome_name.setText(userInfoBean.getPatientName());
        // Only "1" shows 男. Any other code, including an empty one, shows 女.
        zhonghehome_sex.setText(userInfoBean.getSex().equals("1") ? "男" : "女");
        // Age is shown as the number followed by 岁, for example 35 gives 35岁.
        zhonghehome_age.setText(userInfoBean.getAge() + "岁");
        // TextUtils.isEmpty is true for both null and "", and in either case the view is removed
        // from the layout.
        if (TextUtils.isEmpty(userInfoBean.getHomeAddress())) {
            zhonghehome_jb.setVisibility(View.GONE);
        } else {
            zhonghehome_jb.setVisibility(View.VISIBLE);
            zhonghehome_jb.setText(userInfoBean.getHomeAddress());
        }
        // The header path is appended to the site root. The placeholder shows while loading and
        // the same icon replaces a failed load.
        Glide.with(this).load("https://www.clinic.example/taodoctor/" + userInfoBean.getHeader()).error(R.drawable.daltevo_icon).placeholder(R.drawable.daltevo_icon).dontAnimate().into(zhonghehome_head);
        // This hospital view is filled from the home address, under the same empty rule as the
        // view above.
        if (TextUtils.isEmpty(userInfoBean.getHomeAddress())) {
            zhonghehome_doctor_hospital.setVisibility(View.GONE);
        } else {
            zhonghehome_doctor_hospital.setVisibility(View.VISIBLE);
            zhonghehome_doctor_hospital.setText(userInfoBean.getHomeAddress());
        }

    }

    @Override
    public void dealLogicAfterInitView() {
        // The logged-in id is stored as doctorID and only read when the 面诊开方 button builds its
        // URL.
        doctorID = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
    }

    /**
     * Both tab callbacks are left empty, so switching tabs does nothing beyond the pager's own
     * page change.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.face_submit://面诊开方
                String userID = userInfoBean.getPatientId();
                String age = String.valueOf(userInfoBean.getAge());
                // Same rule as the header: only "1" gives 男.
                String sex = userInfoBean.getSex().equals("1") ? "男" : "女";
                String name = userInfoBean.getPatientName();
                String phone = userInfoBean.getPhone();
                // createOrderPath 为下单来源
                String url = "https://www.clinic.example/h5/presTao/#/Customer?doctorId=" + doctorID
                        + "&createOrderPath=PHONE_ANDROID_onLine" + "&name=" + Uri.encode(name)
                        + "&age=" + age + "&sex=" + sex + "&subCustomerId=" + userID + "&phone=" + Uri.encode(phone);

                // In the URL above only name and phone pass through Uri.encode, and the other
                // values are joined as they are.
                Intent intent = new Intent(UserInfoOderActivity.this, WebViewStaticsShowActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "面诊开方");
                intent.putExtra("flag", true);
                intent.putExtra("flagHead", true);
                // FLAG_ACTIVITY_NEW_TASK is set on the intent along with the url, title and two
                // boolean extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
