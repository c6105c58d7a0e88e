/*
 * Shows one patient's header (name, age and a sex icon) from the "UserInfo" intent extra, above a
 * two-tab pager whose first page depends on the stored role. For role "1" the first page is the
 * medical record page, for role "2" the medication record page, and the patient info page always
 * follows. The patient bean is read before initView and reused as the fragments' argument bundle.
 * When the record list reports a suit id through onItemClickListener, a GET request fetches its
 * details. The reply comes back to mHandler under what 10087, and a dimmed full-screen popup lists
 * the entries.
 */
package com.daltevo.internet.doctor.activity.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.FmPagerAdapter;
import com.daltevo.internet.doctor.adapter.RecordlistAdapter;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.fragment.MedicalRecordFragment;
import com.daltevo.internet.doctor.fragment.PersonalInfoFragment;
import com.daltevo.internet.doctor.fragment.YyRecordFragment;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.BugRecodeInter;
import com.daltevo.internet.doctor.view.OnTabSelectListener;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.NoScrollViewPager;
import com.daltevo.internet.doctor.view.SlidingTabLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 就诊人信息
 */
public class SickDataActivity extends BaseActivity implements CancelAdapt, OnTabSelectListener,BugRecodeInter {



    @BindView(R.id.lin_back)
    public LinearLayout lin_back;


    @BindView(R.id.tablayout_my)
    public SlidingTabLayout tablayout_my;

    @BindView(R.id.viewpager_my)
    public NoScrollViewPager  viewpager_my;

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_age)
    public TextView tv_age;

    @BindView(R.id.iv_sex)
    public ImageView iv_sex;


    //标题
    private String[] titles = {"就诊记录", "就诊人信息"};

    /**
     * Tab labels for role "2", whose first label names the medication record page added first;
     * titles holds the labels for role "1".
     */
    private String[] titles2 = {"用药记录", "就诊人信息"};

    FmPagerAdapter pagerAdapter;
    /**
     * Pages in tab order, filled once in initView, so their order must match the title array
     * chosen there.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    TextView face_submit;



    /**
     * Patient passed in by the caller. If the extra is absent it stays null, the header is left as
     * laid out, and the fragments receive a null "UserInfo" argument.
     */
    private UserListBean.ObjBean userInfoBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_sickdata);
    }

    @Override
    public void dealLogicAfterInitView() {

        // Only the back button is routed to onClickEvent, which finishes the activity.
        lin_back.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        int i = v.getId();
        if(i == R.id.lin_back ){
            finish();
        }

    }


    @Override
    public void dealLogicBeforeInitView() {
        // The header views are written here, so they must already be bound when this runs;
        // initView later relies on this field already being set.
        userInfoBean = (UserListBean.ObjBean) getIntent().getSerializableExtra("UserInfo");
        if (userInfoBean != null) {
            tv_name.setText(userInfoBean.getPatientName());
            // Age is shown with the unit appended, so an age of 35 becomes "35岁".
            tv_age.setText(userInfoBean.getAge() + "岁");

            // Glide is not called once the activity is being destroyed.
            if (!ActivityUtil.isDestroy(this)) {
                // Only the string "1" selects sex_icon; any other value, including null, shows
                // sex2.
                if(userInfoBean.getSex()!= null&&userInfoBean.getSex().equals("1")) {
                    Glide.with(this).load(R.mipmap.sex_icon).dontAnimate().into(iv_sex);
                }else {
                    Glide.with(this).load(R.mipmap.sex2).dontAnimate().into(iv_sex);
                }
            }
        }

    }

    @Override
    public void initView() {
        YyRecordFragment fragement1 = new YyRecordFragment();
        MedicalRecordFragment fragement2 = new MedicalRecordFragment();
         PersonalInfoFragment fragement3 = new PersonalInfoFragment();
         // One bundle is shared by every fragment given arguments, and all of them read the same
         // "UserInfo" key.
         Bundle bundle = new Bundle();
         bundle.putSerializable("UserInfo",userInfoBean);
         fragement3.setArguments(bundle);

       // The role decides which record page leads: "1" adds the medical record page and "2" the
       // medication record page. For any other value, including null, only the patient info page
       // is added.
       if(SharedPrefHelper.getInstance(this).getIsRole()!= null&&SharedPrefHelper.getInstance(this).getIsRole().equals("1")){



           fragement2.setArguments(bundle);
           fragments.add(fragement2);
       }else if(SharedPrefHelper.getInstance(this).getIsRole()!= null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {


           fragement1.setArguments(bundle);

           fragments.add(fragement1);
       }
        // The patient info page is always last, so the pager holds one or two pages.
        fragments.add(fragement3);

        pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewpager_my.setAdapter(pagerAdapter);
            // Titles are bound only for roles "1" and "2", and each array's first label names the
            // page added above for that role.
            if(SharedPrefHelper.getInstance(this).getIsRole()!= null&&SharedPrefHelper.getInstance(this).getIsRole().equals("1")){
                tablayout_my.setViewPager(viewpager_my,titles);

            }else if(SharedPrefHelper.getInstance(this).getIsRole()!= null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {

                tablayout_my.setViewPager(viewpager_my,titles2);
            }

        tablayout_my.setOnTabSelectListener(this);
        // A limit of 2 keeps every page alive while switching tabs, since there are at most two.
        viewpager_my.setOffscreenPageLimit(2);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onItemClickListener(String msg) {
        // The message from the record list is used as the suit id of the visit to look up.
        select(msg);

    }
    private void select(String suitId){

            getVisitNoSign(suitId);


    }


    private void getVisitNoSign(String suitId) {
        Utils.showProgressDialog(this);
        // The doctor id fills both the path segment and the userId query, and suitId is appended
        // as given. The reply reaches mHandler with what 10087, matching the case handled there.
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_DETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&suitId=" + suitId, mHandler, 10087);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog shown by getVisitNoSign is dismissed for every message, before
            // the reply code is checked.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10087://就诊记录
                    JSONObject jso1 = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // A code of "0" means success, so "data" is parsed as a list of record details
                    // and shown in the popup; any other code shows the server's message as a
                    // toast.
                    if (jso1.getString("code").equals("0")) {
                        List<BugRecord.ObjBean.detail> healthobj = gson.fromJson(jso1.getString("data"),
                                new TypeToken<List<BugRecord.ObjBean.detail>>() {
                                }.getType());
                        showPopupWindow(healthobj);
                    } else {
                        ToastUtils.show(jso1.getString("message"));

                    }
                    break;


            }
        }
    };



    //pop
    private void showPopupWindow(List<BugRecord.ObjBean.detail> healthobj) {

        //设置contentView
        View contentView = View.inflate(this, R.layout.pop_record, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener sets alpha back to 1 however
        // the popup is closed.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // 设置好参数之后再show
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        MyGridView gv_list = contentView.findViewById(R.id.gv_list);
        RecordlistAdapter recordlistAdapter=new RecordlistAdapter(this,healthobj);
        gv_list.setAdapter(recordlistAdapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
        // iv_sex only supplies the window to attach to; the popup is placed at the bottom with a y
        // offset of 10 pixels.
        popupWindow.showAtLocation(iv_sex, Gravity.BOTTOM, 0, 10);


        // A touch that reaches the popup root hides the soft keyboard if it is active and
        // dismisses the popup. Returning false leaves the event unconsumed.
        contentView.findViewById(R.id.family_parent).setOnTouchListener((v, event) -> {


            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
            popupWindow.dismiss();

            return false;
        });

    }

}
