/*
 * Collects a patient's name, birthday, phone, sex and city for a referral and posts them to the
 * add-patient endpoint; on success it opens IntentDoctor with the returned patient id and the
 * typed name. When launched with the "flag" extra, or after a patient is picked from
 * NewPatientListActivity, the form is filled from that patient and the filled fields are locked.
 * Network replies come back through mHander by their what codes, and the city and patient pickers
 * answer through onActivityResult. DatePickerFragment writes the chosen birthday straight into
 * tvBirth of its host.
 */
package com.daltevo.internet.doctor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.NewPatientBeen;
import com.daltevo.internet.doctor.been.SearchCityBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * 快速转诊
 */
public class QuickReferral extends BaseActivity {
    /**
     * Set in setContentLayout and cleared in onDestroy, so it is null whenever no QuickReferral is
     * alive.
     */
    public static QuickReferral instance;
    private String TAG = "QuickReferral";
    private CheckContainsEmojiEditText edtName, edtPhone;
    private TextView title, tvBirth, tvCity;
    private ImageView imgBack, imgMan, imgWoman, imgChosePa;
    private Context mcontext;
    private String customerId;// 客户编号
    private String doctorId;
    /**
     * Sex code sent with the form; it starts as "001001", the same code SexSeleted assigns for the
     * man option, and changes only through SexSeleted and SetSexSeleted.
     */
    private String sexCound = "001001";
    /**
     * True when the form holds an existing patient: read from the "flag" extra and also set by
     * picking a patient. It triggers the fetch in initView and waives the city check in sendSumit.
     */
    private boolean flag;
    /**
     * Replaced by the fetch reply or by onNewIntent; sendSumit never reads it and takes its values
     * from the views instead.
     */
    private NewPatientBeen patientInfo = new NewPatientBeen();// 患者信息


    /**
     * Created during construction, so it runs on the main thread and receives NetUtil's results;
     * for 1002 and 1035 msg.obj is cast to a fastjson JSONObject, and every branch dismisses the
     * progress dialog first.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:// 请求服务器错误
                    dismissProgressDialog();
                    showToast("请求服务器错误......");
                    break;
                case 1002:// 添加患者成功业务
                    dismissProgressDialog();
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("success").equals("true")) {
                        // The new patient's id comes back in the "object" field and is passed on
                        // together with the name currently typed in the form.
                        Intent intent = new Intent(mcontext,
                                IntentDoctor.class);
                        intent.putExtra("patientId", jsonObject2.getString("object"));
                        intent.putExtra("patientName", edtName.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        showToast("失败......");
                    }

                    break;
                case 1035:// 获取患者信息
                    dismissProgressDialog();
                    JSONObject jsonObject3 = (JSONObject) msg.obj;
                    if (jsonObject3.getString("success").equals("true")) {
                        Log.e(TAG, "获取患者信息" + jsonObject3.toJSONString());
                        // The "object" field holds the patient as a JSON string, which is parsed
                        // into NewPatientBeen and pushed into the views by setEditText.
                        patientInfo = JSON.parseObject(jsonObject3.getString("object"),
                                NewPatientBeen.class);
                        setEditText(patientInfo);
                    } else {
                        showToast("失败......");
                    }
                    break;
            }
        }

    };

    @Override
    public void setContentLayout() {
        // The extras are read here, before initView, because initView uses flag to decide whether
        // to hide the picker and start the fetch.
        setContentView(R.layout.activity_quick_referral);
        mcontext = this;
        instance = this;
        customerId = getIntent().getStringExtra("customerId");
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this)
                .getLoginReInfo(this).getId();
        flag = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    public void dealLogicBeforeInitView() {
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this)
                .getLoginReInfo(this).getId();
        title = (TextView) findViewById(R.id.modle_name);
        imgBack = (ImageView) findViewById(R.id.head_back_btn);
        imgBack.setVisibility(View.VISIBLE);
        title.setText(R.string.module_intent_treat);
    }

    @Override
    public void initView() {
        edtName = (CheckContainsEmojiEditText) findViewById(R.id.tv_patient_name);
        tvBirth = (TextView) findViewById(R.id.tv_birth);
        edtPhone = (CheckContainsEmojiEditText) findViewById(R.id.edt_phone);
        tvCity = (TextView) findViewById(R.id.tv_city);
        imgMan = (ImageView) findViewById(R.id.img_man_seleted);
        imgWoman = (ImageView) findViewById(R.id.img_woman_seleted);
        imgChosePa = (ImageView) findViewById(R.id.img_btn_chosePatient);
        // With flag set the patient comes from customerId, so the picker button is hidden, and the
        // fetch's reply fills the form through the 1035 branch of mHander.
        if (flag) {
            imgChosePa.setVisibility(View.GONE);
            // 根据患者编号获取患者信息
            getPatientInfo();
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // 状态栏高度
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        // Sizes the header spacer to the status bar height that DisplayUtil reports; the cast
        // requires its params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

        // Every click, including imgChosePa, goes to onClickEvent, so each id registered here
        // needs a case there.
        findViewById(R.id.head_back_btn).setOnClickListener(this);
        findViewById(R.id.lin_birth).setOnClickListener(this);
        findViewById(R.id.lin_city).setOnClickListener(this);
        findViewById(R.id.lin_man).setOnClickListener(this);
        findViewById(R.id.lin_woman).setOnClickListener(this);
        findViewById(R.id.lin_submit).setOnClickListener(this);
        imgChosePa.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.head_back_btn:
                QuickReferral.this.finish();
                break;
            case R.id.img_btn_chosePatient:// 选择患者
                // onActivityResult switches on the result code, not this request code, so the
                // patient list must finish with result code 1035 and a NewPatientBeen under
                // "patient".
                startActivityForResult(new Intent(mcontext, NewPatientListActivity.class), 1035);
                break;
            case R.id.lin_birth:// 生日
                // A new fragment is made on each tap; it checks the date itself and writes into
                // tvBirth.
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.show(getFragmentManager(), "datePicker");
                break;
            case R.id.lin_city:// 选择城市
                // The city picker must likewise finish with result code 1034 and a SearchCityBeen
                // under "city".
                startActivityForResult(new Intent(mcontext,
                        ChangeCityActivity.class), 1034);
                break;
            case R.id.lin_man:// 男性
                SexSeleted(imgMan);
                break;
            case R.id.lin_woman:// 女性
                SexSeleted(imgWoman);
                break;
            case R.id.lin_submit:// 提交
                sendSumit();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A later launch delivered to this instance is expected to carry the chosen patient under
        // "patient", and the form is refilled from it.
        patientInfo = (NewPatientBeen) intent.getSerializableExtra("patient");
        setEditText(patientInfo);
        super.onNewIntent(intent);
    }

    /**
     * 赋值
     */
    private void setEditText(NewPatientBeen patientInfo) {
        // Each non-empty value is shown and its control is disabled, so server or chosen data
        // can't be edited. An empty birthday, phone or city clears its control and makes it editable.
        if (!TextUtils.isEmpty(patientInfo.getName())) {
            edtName.setText("");
            edtName.setText(patientInfo.getName());
            edtName.setFocusable(false);
            edtName.setEnabled(false);
        }
        if (!TextUtils.isEmpty(patientInfo.getPhone())) {
            edtPhone.setText(patientInfo.getPhone());
            edtPhone.setFocusable(false);
            edtPhone.setEnabled(false);
        } else {
            edtPhone.setText("");
            edtPhone.setEnabled(true);
            // setFocusable(false) from an earlier fill also cleared focusable-in-touch-mode, so it
            // is restored here to make the phone field typeable again.
            edtPhone.setFocusableInTouchMode(true);
        }
        // Name and sex have no else branch, so a later patient without them keeps the earlier
        // values and lock state.
        if (!TextUtils.isEmpty(patientInfo.getSex())) {
            SetSexSeleted(patientInfo.getSex());
            findViewById(R.id.lin_man).setEnabled(false);
            findViewById(R.id.lin_woman).setEnabled(false);
        }
        if (!TextUtils.isEmpty(patientInfo.getBirthday())) {
            // The birthday arrives as a number in a string, which VeDate formats; Long.parseLong
            // throws NumberFormatException on a non-numeric value.
            tvBirth.setText(VeDate.getBirthDateToString(Long
                    .parseLong(patientInfo.getBirthday())));
            findViewById(R.id.lin_birth).setEnabled(false);
        } else {
            tvBirth.setText("");
            findViewById(R.id.lin_birth).setEnabled(true);
        }
        if (!TextUtils.isEmpty(patientInfo.getCity())) {
            tvCity.setText(patientInfo.getCity());
            findViewById(R.id.lin_city).setEnabled(false);
        } else {
            // The hint is cleared too, so an empty city shows nothing at all.
            tvCity.setHint("");
            tvCity.setText("");
            findViewById(R.id.lin_city).setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference keeps the finished activity from staying reachable through
        // instance.
        instance = null;
    }

    /**
     * 日期选择
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        private int yearNow, monthNow, dayNow;
        private String monthString, dayString;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Stores today's date in the fields that onDateSet compares against. The
            // dialog opens on today, and the month is 0-based.
            Calendar c = Calendar.getInstance();
            yearNow = c.get(Calendar.YEAR);
            monthNow = c.get(Calendar.MONTH);
            dayNow = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yearNow, monthNow,
                    dayNow);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month arrives 0-based; mon is the 1-based month used only for the text, while the
            // comparisons below keep the 0-based values.
            int mon = month + 1;
            int age = yearNow - year;
            monthString = mon + "";
            dayString = day + "";
            // Zero-padding gives a fixed yyyy-MM-dd string: year 1990, month 2, day 5 becomes
            // "1990-03-05".
            if (mon < 10) {
                monthString = "0" + monthString;
            }

            if (day < 10) {
                dayString = "0" + dayString;
            }
            // One year is taken off when this year's birthday is still ahead: a pick in today's
            // month one day past today's day, 34 years back, gives 33, and the same day gives 34.
            if (monthNow > month) {
                age = yearNow - year;
            } else if (monthNow == month) {
                if (dayNow >= day) {
                    age = yearNow - year;
                } else {
                    age = yearNow - year - 1;
                }
            } else {
                age = yearNow - year - 1;
            }
            String s2 = String.valueOf(age) + "岁";
            String datanow = year + "-" + monthString + "-" + dayString;
            // Any date from today onward is rejected with a toast and leaves tvBirth unchanged;
            // only dates strictly before today are written. The host is cast to QuickReferral, so
            // the fragment works only when shown from that activity.
            if (year > yearNow) {
                Toast.makeText(getActivity(), "选择日期无效", Toast.LENGTH_SHORT).show();

            } else if (year == yearNow) {
                if (month > monthNow) {
                    Toast.makeText(getActivity(), "选择日期无效", Toast.LENGTH_SHORT).show();

                } else if (month == monthNow) {
                    if (day >= dayNow) {
                        Toast.makeText(getActivity(), "选择日期无效", Toast.LENGTH_SHORT).show();

                    } else {
                        ((QuickReferral) getActivity()).tvBirth.setText(datanow);
                    }

                } else {
                    ((QuickReferral) getActivity()).tvBirth.setText(datanow);
                }

            } else {
                ((QuickReferral) getActivity()).tvBirth.setText(datanow);
            }
        }
    }

    /**
     * 性别控制
     */
    private void SexSeleted(ImageView img) {
        // Compares by reference against the two image fields; any other view leaves sexCound and
        // the images as they were.
        if (img == imgMan) {
            sexCound = "001001";
            imgMan.setBackgroundResource(R.drawable.man_seleted);
            imgWoman.setBackgroundResource(R.drawable.addname_no_seleted);
        } else if (img == imgWoman) {
            sexCound = "001002";
            imgWoman.setBackgroundResource(R.drawable.woman_seleted);
            imgMan.setBackgroundResource(R.drawable.addname_no_seleted);
        }
    }

    /**
     * 性别控制
     */
    private void SetSexSeleted(String sexCound) {
        // The images and the field are updated. The parameter shadows the field, so the field is
        // reached through this.
        if ("001001".equals(sexCound)) {
            this.sexCound = sexCound;
            imgMan.setBackgroundResource(R.drawable.man_seleted);
            imgWoman.setBackgroundResource(R.drawable.addname_no_seleted);
        } else if ("001002".equals(sexCound)) {
            this.sexCound = sexCound;
            imgWoman.setBackgroundResource(R.drawable.woman_seleted);
            imgMan.setBackgroundResource(R.drawable.addname_no_seleted);
        }
    }

    /**
     * 提交
     */
    private void sendSumit() {
        // TreeMap keeps parameters sorted by key: birthday, city, doctorId, patientName, phone,
        // sex.
        Map<String, String> map = new TreeMap<String, String>();
        String edtNameString = edtName.getText().toString().trim();
        String tvBirString = tvBirth.getText().toString().trim();
        String edtPString = edtPhone.getText().toString().trim();
        String tvCiString = tvCity.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure: network, name, birthday,
        // phone presence, phone format, then city; the toast names only that first problem.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        }

        if (TextUtils.isEmpty(edtNameString)) {
            showToast("姓名不能为空！");
            edtName.requestFocus();// 请求edittext获取焦点
            return;

        } else if (TextUtils.isEmpty(tvBirString)) {
            showToast("出生日期不能为空！");
            return;
        } else if (TextUtils.isEmpty(edtPString)) {
            showToast("联系方式不能为空！");
            edtPhone.requestFocus();// 请求edittext获取焦点
            return;
        }
        // 校验手机号码
        else if (!StringUtils.isMobilePhoneVerify(edtPString)) {
            showToast("手机号码不正确");
            edtPhone.requestFocus(edtPString.length());
            return;
        } else if (TextUtils.isEmpty(tvCiString) && !flag) {
            showToast("所在城市不能为空！");
            return;

        }
        map.put("city", tvCiString);
        // The progress dialog is shown only once validation passes, and mHander's reply branches
        // dismiss it.
        showProgressDialog("正在加载......");
        // 医生编号
        map.put("doctorId", doctorId);
        // 患者名称
        map.put("patientName", edtNameString);
        // 患者性别
        map.put("sex", sexCound);
        // 患者生日
        map.put("birthday", tvBirString);
        // 手机号码
        map.put("phone", edtPString);
        // The birthday is sent as the displayed text, either yyyy-MM-dd from the picker or
        // VeDate's format from setEditText; the reply arrives in mHander with what 1002.
        NetUtil.executeHttpRequest(
                mcontext,
                map,
                "https://www.clinic.example/api/rest/"
                        + ServerInterfaceDefinition.OPT_ADD_PATIENT.getOpt(),
                mHander, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "resultCode:" + resultCode);
        Log.e(TAG, "requestCode:" + requestCode);
        // data is read without a null check, so each picker has to return an Intent holding its
        // extra.
        switch (resultCode) {
            case 1034:// 选择城市
                SearchCityBeen cityBeen = (SearchCityBeen) data
                        .getSerializableExtra("city");
                Log.e(TAG, "cityBeen:" + cityBeen.toString());
                tvCity.setText(cityBeen.getName());
                break;
            case 1035:// 选择患者
                // Picking a patient sets flag, which waives the city check in sendSumit.
                flag = true;
                NewPatientBeen patientBeen = (NewPatientBeen) data
                        .getSerializableExtra("patient");
                Log.e(TAG, "patientBeen:" + patientBeen.toString());
                setEditText(patientBeen);
                // Runs after setEditText, so a mobilephone value overrides the phone shown from
                // getPhone and locks the field.
                if (!TextUtils.isEmpty(patientBeen.getMobilephone())) {
                    edtPhone.setText(patientBeen.getMobilephone());
                    edtPhone.setFocusable(false);
                    edtPhone.setEnabled(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 根据患者编号获取患者信息
     */
    private void getPatientInfo() {
        // Without a network the form stays empty and editable, and no retry is made.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        // Only customerId is sent; the reply lands in mHander with what 1035.
        map.put("customerId", customerId);
        NetUtil.executeHttpRequest(
                mcontext,
                map,
                "https://www.clinic.example/api/rest/"
                        + ServerInterfaceDefinition.OPT_GET_PATIENTINGO
                        .getOpt(), mHander,
                1035);
    }
}
