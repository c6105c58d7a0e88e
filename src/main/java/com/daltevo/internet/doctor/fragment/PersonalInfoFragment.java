/*
 * Shows one patient's basic details and offers actions for that patient: starting a prescription,
 * opening a chat session and dialing the patient's phone. The patient is read from the host
 * activity's "UserInfo" extra in onCreateView, and initView fills the text views and wires the
 * actions. The stored doctor profession and role decide whether the prescribing entry and the
 * bottom bar are shown. onPause hides the soft keyboard when isSoftInputShow reports it is up.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;

/**
 * 基本资料
 */
public  class PersonalInfoFragment extends Fragment implements View.OnClickListener {


    private TextView tv_info;
    private TextView tv_phone;
    private TextView tv_zs;
    private LinearLayout tv_lx;
    private LinearLayout lin_bottom;
    /**
     * Prescribing entry. It is hidden only when the logged-in doctor's profession equals "其他", and
     * a null profession keeps it visible.
     */
    private LinearLayout lin_xzgy;
    private LinearLayout lin_fqgt;

    private String sex;
    private RxPermissions rxPermissions;
    private UserListBean.ObjBean userInfoBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // The host activity must supply this extra. initView dereferences it without checking.
        userInfoBean = (UserListBean.ObjBean) getActivity().getIntent().getSerializableExtra("UserInfo");
        initView(view);
        return view;
    }

    private void initView(View view) {
        rxPermissions = new RxPermissions(this);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_zs = (TextView) view.findViewById(R.id.tv_zs);
        tv_lx = (LinearLayout) view.findViewById(R.id.tv_lx);
        lin_bottom = (LinearLayout) view.findViewById(R.id.lin_bottom);
        lin_xzgy = (LinearLayout) view.findViewById(R.id.lin_xzgy);

        if (LoginInfoSharedHelper.getInstance(getActivity()).getDoctorReInfo(getActivity()).getProfession() != null && LoginInfoSharedHelper.getInstance(getActivity()).getDoctorReInfo(getActivity()).getProfession().equals("其他")) {
            lin_xzgy.setVisibility(View.GONE);
        } else {
            lin_xzgy.setVisibility(View.VISIBLE);
        }


        lin_xzgy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets up the same shared prescribing state as the prescribing menu on the record
                // screen, filled from this patient, before it opens AddMedicineActivity.
                SoftApplication.setResult(true);
                SoftApplication.prescribing = new Prescribing();
                SoftApplication.prescribing.setPatientAge(userInfoBean.getAge());
                SoftApplication.prescribing.setPatientId(userInfoBean.getPatientId());
                SoftApplication.prescribing.setPatientName(userInfoBean.getPatientName());
                SoftApplication.prescribing.setPatientSex(userInfoBean.getSex());
                Intent intent = new Intent(getActivity(), AddMedicineActivity.class);
                intent.putExtra("mAddDrug", "3");
                intent.putExtra("entrance", "2");
                getActivity().startActivity(intent);
            }
        });

        lin_fqgt = (LinearLayout) view.findViewById(R.id.lin_fqgt);
        lin_fqgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到聊天页面
                NimUIKit.startP2PSession(getActivity(), userInfoBean.getNimAccId());
            }
        });
        // Role "1" hides the bottom bar and role "2" shows it. A null role or any other value
        // leaves the visibility set by the layout.
        if (SharedPrefHelper.getInstance(getActivity()).getIsRole() != null&&SharedPrefHelper.getInstance(getActivity()).getIsRole().equals("1")) {
           lin_bottom.setVisibility(View.GONE);
        } else if ((SharedPrefHelper.getInstance(getActivity()).getIsRole() != null&&SharedPrefHelper.getInstance(getActivity()).getIsRole().equals("2"))){
             lin_bottom.setVisibility(View.VISIBLE);
        }
        tv_lx.setOnClickListener(this);

        // Only "1" gives 男. Any other value, including null, gives 女.
        if (userInfoBean.getSex() != null && userInfoBean.getSex().equals("1")) {
            sex = "男";
        } else {
            sex = "女";
        }

        // Joins name, sex label and age with three spaces each and adds 岁 after the age.
        tv_info.setText(userInfoBean.getPatientName() + "   " + sex + "   " + userInfoBean.getAge() + "岁");
        tv_phone.setText(StringUtils.showPhone(userInfoBean.getPhone()));
        tv_zs.setText(StringUtils.showId(userInfoBean.getIdCard()));

    }

    /**
     * Returns true only when the window has a decor view, the input method manager reports
     * isActive, and the window has a focused view. onPause relies on that last condition before it
     * reads the focused view's token.
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 虚拟键盘隐藏 判断view是否为空
        if (activity.getWindow().peekDecorView() != null && ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && activity.getWindow().getCurrentFocus() != null) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Only tv_lx uses this fragment as its click listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.tv_lx: {//联系
                // A null phone skips dialing, but an empty one still opens the dialer with "tel:".
                // ACTION_DIAL only fills in the dialer and does not place the call.
                if (userInfoBean.getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + userInfoBean.getPhone()));
                    startActivity(intent);
                }

                break;
            }
        }
    }

    @Override
    public void onPause() {
        // 虚拟键盘隐藏
        if (isSoftInputShow(getActivity())) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }
}
