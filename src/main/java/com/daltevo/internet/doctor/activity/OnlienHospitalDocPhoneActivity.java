/*
 * Reads every phone-number row from the device contacts once the view is built. Each row becomes a
 * PhoneInfo with a cleaned number and pinyin keys, and the list is sorted and shown. A message
 * with what 1147 carries a row position in obj. The handler opens the SMS app addressed to that
 * contact, with an invitation prefilled in the doctor's name, then marks the row status "1" and
 * redraws the list.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.PhoneContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PhoneInfo;
import com.daltevo.internet.doctor.util.PinyinDocPhoneComparator;
import com.daltevo.internet.doctor.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Add a colleague from the phone's contacts (opened by OnlineHospitalAddDocActivity once READ_CONTACTS
 * is granted): the contacts sorted by pinyin; "邀请" sends the contact an SMS invitation.
 */
public class OnlienHospitalDocPhoneActivity extends BaseActivity {
    private final List<PhoneInfo> contacts = new ArrayList<>();
    private PhoneContactAdapter adapter;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1147) return;
            PhoneInfo p = contacts.get((Integer) msg.obj);
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + p.getPhone()));
            sms.putExtra("sms_body", "我是" + LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getName()
                    + "医生，邀请您加入在线医馆：http://www.clinic-share.example/");
            startActivity(sms);
            p.setStatus("1");
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_onlien_hospital_doc_phone);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("手机联系人");
        findViewById(R.id.img_title_left).setOnClickListener(this);
        adapter = new PhoneContactAdapter(this, contacts, mHandler);
        ((ListView) findViewById(R.id.lv_contact)).setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // try-with-resources closes the cursor. query may return null, which the loop condition
        // checks.
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                PhoneInfo p = new PhoneInfo();
                // A contact with no display name is listed under its number.
                p.setName(c.getString(0) == null ? c.getString(1) : c.getString(0));
                // Keeps only digits and the plus sign. For example, "+1 (555) 010-0000" becomes
                // "+15550100000".
                p.setPhone(c.getString(1).replaceAll("[^0-9+]", ""));
                p.setPinYin(PinyinUtils.getPingYin(p.getName()));
                // The first pinyin letter, upper-cased, is the section key. An empty pinyin falls
                // under "#".
                p.setFirstPinYin(p.getPinYin().isEmpty() ? "#" : p.getPinYin().substring(0, 1).toUpperCase());
                p.setHeader("");
                // Status "0" means not yet invited. The handler sets it to "1" after starting the
                // SMS intent.
                p.setStatus("0");
                contacts.add(p);
            }
        }
        // Sorting happens only after all rows are read, so an invite position refers to the sorted
        // order.
        Collections.sort(contacts, new PinyinDocPhoneComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.img_title_left) finish();
    }
}
