/*
 * Lets the logged-in doctor invite a patient by text message. The invitation text is built once
 * from the stored login profile and shown on screen. The number comes either from typing or from
 * the system contact picker, whose result fills the phone field. The confirm button then hands
 * that number and the same text to the device's messaging app through doSendSMSTo. invitContent is
 * only filled in initView, so the confirm click relies on initView having run.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;

/***
 * @描述: 通过电话号码邀请患者页面
 */
public class PhoneNumInvitationActivity extends BaseActivity {
    private ImageView iv_back, iv_linkman;
    private EditText et_patient_name, et_patient_phone;
    private TextView tv_invit_content, tv_confrim;
    private String docId;
    /**
     * Built in initView and reused as the message body, so the text shown on screen is exactly
     * what gets pre-filled in the message.
     */
    private String invitContent;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_phone_num_invitation);
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Asks for contacts access with request code 6 when the screen opens. If it is granted
        // nothing else happens. If it is denied a toast asks the user to grant it; the contact
        // button asks again on each tap.
        requestPermission(6,Manifest.permission.READ_CONTACTS, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                Utils.showToast(PhoneNumInvitationActivity.this, R.string.setPtession);
            }
        });
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_linkman = (ImageView) findViewById(R.id.iv_linkman);
        et_patient_name = (EditText) findViewById(R.id.et_patient_name);
        et_patient_phone = (EditText) findViewById(R.id.et_patient_phone);
        tv_invit_content = (TextView) findViewById(R.id.tv_invit_content);
        tv_confrim = (TextView) findViewById(R.id.tv_confrim);
        iv_back.setOnClickListener(this);
        iv_linkman.setOnClickListener(this);
        tv_confrim.setOnClickListener(this);

        String hospital = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getHospitalname();
        String department = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getOffice();
        String position = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getTechTitle();
        String name = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getName();
        // Concatenates hospital, department, then name and title (twice) from the profile; each
        // field is read through a separate helper lookup.
        invitContent = "您好，" + hospital+" " + department+" " + name + position + "邀请您加入患者管理，下载曙光云医APP与" + name + position + "沟通联系。";
        tv_invit_content.setText(invitContent);

        et_patient_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only changes the confirm button's look: any text gives the active background and
                // an empty field gives the default. The click itself is not blocked, and an empty
                // or malformed number is dropped later by doSendSMSTo's format check.
                if (editable.length() > 0){
                    tv_confrim.setBackgroundResource(R.drawable.confrim_invitpre_bg);
                }else {
                    tv_confrim.setBackgroundResource(R.drawable.confrim_invit_bg);
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sets the header view's height to the status bar height so the layout below it starts
        // clear of the status bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }
    /**
     * 单击事件
     * @param v
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_linkman:
                // On grant the field is cleared first, then the picker is limited to phone-number
                // entries; request code 1 is what onActivityResult matches.
                requestPermission(6, Manifest.permission.READ_CONTACTS, () -> {
                    et_patient_phone.setText("");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                    startActivityForResult(intent, 1);
                }, new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(PhoneNumInvitationActivity.this, R.string.setPtession);
                    }
                });
                break;
            case R.id.tv_confrim:
                // Only the phone number and the prebuilt text are passed on; the name field's
                // value is read here and not used afterwards.
                String patient_name = et_patient_name.getText().toString();
                String patient_phone = et_patient_phone.getText().toString();
                doSendSMSTo(patient_phone, invitContent, getApplicationContext());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            Log.i("info", "resultADD");

            // data is null when the user leaves the picker without choosing a contact, and then
            // the field stays cleared.
            if (data != null) {
                // 得到所选号码的Uri
                Uri uri = data.getData();
                String strNumber = null;

                // 给ContentResolver对象赋值
                ContentResolver contentProvider = getContentResolver();

                // 在游标中查询我们需要获取的键
                Cursor cursor = contentProvider.query(uri, null, null, null, null);
                // Each row overwrites strNumber, so the last row's number wins; a single picked
                // phone entry normally yields one row.
                while (cursor.moveToNext()) {
                    // 电话号码键
                    strNumber = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();

                //手机格式化
                strNumber = strNumber.replaceAll("-", "");
                strNumber = strNumber.replaceAll(" ", "");
                et_patient_phone.setText(strNumber);
                // 定位到焦点所在处
                et_patient_phone.setSelection(et_patient_phone.getText().toString().length());
            }
        }
    }

    public static void doSendSMSTo(String phoneNumber, String message, Context context) {
        // Only a string that matches the global phone-number format opens the messaging app;
        // anything else, including an empty string, returns silently.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            // The "sms_body" extra pre-fills the message; the user still sends it from the
            // messaging app.
            intent.putExtra("sms_body", message);
            // NEW_TASK is required because callers may pass an application context, which cannot
            // start an activity without it; EXCLUDE_FROM_RECENTS keeps the messaging screen out of
            // the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

}
