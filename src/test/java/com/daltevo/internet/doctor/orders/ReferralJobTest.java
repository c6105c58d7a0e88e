/*
 * Walks the referral screens in order, each built from the intent the one before it started:
 * QuickReferral for the patient, IntentDoctor for the wished doctor, NewPatientInfo for disease
 * and images, and NewAdvanceOrder for price and payment. A picker screen's answer is handed back
 * with receiveResult or a new intent, without running that screen. Assertions read what the
 * screens sent from the BackEnd sections. The referral object fetched mid-flow is read again after
 * payment. The static ThumbnailCreatorUtil.selectPaths list carries the chosen image into the
 * submit, so it is reset before use.
 */
package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.IntentDoctor;
import com.daltevo.internet.doctor.activity.NewAdvanceOrder;
import com.daltevo.internet.doctor.activity.NewPatientInfo;
import com.daltevo.internet.doctor.activity.NewPatientListActivity;
import com.daltevo.internet.doctor.activity.QuickReferral;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.been.NewDocInfoCountBeen;
import com.daltevo.internet.doctor.been.SearchCityBeen;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A new patient (birth date picked) is referred to a chosen doctor, with the disease and an image; its price is shown, the payment left unpaid. An existing patient is picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest extends OrderJobs {
    @Test
    public void referPatient() throws Exception {
        legacyLoggedIn(10001);
        // Taken before the order is made. The pattern is fixed-width and zero-padded, so string
        // order matches time order, which the order-time check near the end relies on.
        String from = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        QuickReferral quick = Robolectric.buildActivity(QuickReferral.class).setup().get();
        ((EditText) quick.findViewById(R.id.tv_patient_name)).setText("周敏");
        ((EditText) quick.findViewById(R.id.edt_phone)).setText("13900000031");
        click(quick.findViewById(R.id.lin_birth));
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 appears as 03 in the asserted birth text.
        birth.updateDate(1990, 2, 5);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        android.widget.TextView born = quick.findViewById(R.id.tv_birth);
        await(() -> born.length() > 0);
        assertEquals("1990-03-05", born.getText().toString());
        click(quick.findViewById(R.id.lin_city));
        SearchCityBeen city = new SearchCityBeen();
        city.setName("杭州市");
        // Hands back, under request code 1034, the result the city screen started by the click
        // would give: a SearchCityBeen under the key city.
        shadowOf(quick).receiveResult(next(quick), 1034, new Intent().putExtra("city", city));
        click(quick.findViewById(R.id.lin_submit));
        ActivityController<IntentDoctor> ctl = Robolectric.buildActivity(IntentDoctor.class, next(quick)).setup();
        IntentDoctor wish = ctl.get();
        NewDocInfoCountBeen doc = new NewDocInfoCountBeen();
        doc.setId("10003");
        doc.setName("李华");
        // The chosen doctor reaches the running IntentDoctor as a new intent rather than as an
        // activity result.
        ctl.newIntent(new Intent().putExtra("doctor", doc));
        ViewGroup tags = wish.findViewById(R.id.tag_listview);
        // Two tag views are awaited before submitting, so the submit acts on a loaded screen.
        await(() -> tags.getChildCount() == 2);
        click(wish.findViewById(R.id.lin_submit));
        NewPatientInfo info = open(next(wish));
        // Granted before the image button is tapped, so the tap is not held up by missing storage
        // or camera permission.
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        tap(info.findViewById(R.id.btn_img)); // 添加图片: 请选择 拍照 or 相册
        await(() -> shadowOf(info.getApplication()).getLatestPopupWindow() != null && shown(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView(), "请选择") != null);
        assertTrue(shown(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView(), "相册") != null);
        // The chooser is only checked here, not used; the image is supplied through selectPaths
        // instead.
        shadowOf(info.getApplication()).getLatestPopupWindow().dismiss();

        ((EditText) info.findViewById(R.id.edt_ill)).setText("高血压");
        ((EditText) info.findViewById(R.id.edt_main_info)).setText("头晕两周");
        // The first description is four characters, under the ten the screen demands, so this
        // submit is refused with a toast; the text set next is fourteen characters.
        click(info.findViewById(R.id.lin_submit));
        assertEquals("主诉描述不能少于10个字符！", toast());
        ((EditText) info.findViewById(R.id.edt_main_info)).setText("头晕两周，收缩压一百六十以上");
        ((EditText) info.findViewById(R.id.edt_treat_info)).setText("建议心内科进一步检查治疗");
        File img = File.createTempFile("ctscan", ".png");
        // Four bytes give the temporary file some content; the test counts the files sent, not
        // what they hold.
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImgAndVoiceBeen pic = new ImgAndVoiceBeen();
        pic.setImgPath(img.getPath());
        // selectPaths is static, so it is cleared first; an entry left by another test would push
        // the file count asserted below above one.
        ThumbnailCreatorUtil.selectPaths.clear();
        ThumbnailCreatorUtil.selectPaths.add(pic);
        click(info.findViewById(R.id.lin_submit));
        NewAdvanceOrder pay = open(next(info));

        // Index 2 is the third referral in the section, which the test takes as the one this flow
        // sent.
        JSONObject sent = BackEnd.section("orders").getJSONArray("referrals").getJSONObject(2);
        assertEquals("10001", sent.getString("createDoctorId"));
        assertEquals("周敏", sent.getString("patientName"));
        assertEquals("李华", sent.getString("wishDoctorName"));
        assertEquals("高血压", sent.getString("diseaseName"));
        assertEquals(1, sent.getJSONArray("files").size());
        assertEquals("24小时", sent.getString("responseTime")); // the word the lists show, as the seed's rows have it

        assertEquals("邀请去基层医院诊疗", ((TextView) pay.findViewById(R.id.tv_intent_doctor)).getText().toString()); // the wish chosen, in words
        assertTrue(((TextView) pay.findViewById(R.id.tv_order_time)).getText().toString().compareTo(from) >= 0); // made now
        TextView price = pay.findViewById(R.id.tv_catch);
        // The price is awaited because it fills in after the screen opens.
        await(() -> "50.00元".contentEquals(price.getText()));
        click(pay.findViewById(R.id.tv_submit_catch));
        shadowOf(pay).receiveResult(next(pay), 20, new Intent()); // the notice agreed to
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_show_take_photo_notice).performClick();
        awaitToast("支付失败"); // Alipay (the stand-in) leaves it unpaid
        // Both fields are joined so one assertion shows the payment type and the unpaid status;
        // the object is the one fetched before payment, read again now.
        assertEquals("005002 待支付", sent.getString("payType") + " " + sent.getString("transferDiseaseStatus"));
    }

    /** A smiley typed over the selected name is refused, and the name stays. */
    @Test
    public void smileyOverSelectedNameIsRefused() throws Exception {
        legacyLoggedIn(10001);
        QuickReferral quick = Robolectric.buildActivity(QuickReferral.class).setup().get();
        EditText name = quick.findViewById(R.id.tv_patient_name);
        name.setText("周敏");
        // Selecting both characters makes the replace below overwrite the whole name, so an
        // unchanged name shows the edit was rejected rather than partly kept.
        name.setSelection(0, 2);
        name.getText().replace(0, 2, "\uD83D\uDE00"); // as the keyboard puts it over the selection
        assertEquals("不支持输入Emoji表情符号", toast());
        assertEquals("周敏", name.getText().toString());
    }

    @Test
    public void referExistingPatient() throws Exception {
        legacyLoggedIn(10001);
        QuickReferral quick = Robolectric.buildActivity(QuickReferral.class).setup().get();
        tap(quick.findViewById(R.id.img_btn_chosePatient));
        // The start intent is kept so the list's result can be delivered against it later.
        Intent pick = next(quick);
        NewPatientListActivity patients = open(pick);
        await(() -> shown(patients.getWindow().getDecorView(), "李华") != null);
        tap(shown(patients.getWindow().getDecorView(), "李华"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list row clicks once its press has shown
        // Forwards the patient list's result code and data to QuickReferral as its answer to that
        // request.
        shadowOf(quick).receiveResult(pick, shadowOf(patients).getResultCode(), shadowOf(patients).getResultIntent());
        assertEquals("1980-01-01", ((TextView) quick.findViewById(R.id.tv_birth)).getText().toString()); // from the id card
        click(quick.findViewById(R.id.lin_submit));
        // Only which screen the submit starts is checked here, not that screen's content.
        assertEquals(IntentDoctor.class.getName(), nextName(quick));
    }

    @Test
    public void womanOfThePatientFileIsReferredAsAWoman() throws Exception {
        legacyLoggedIn(10001);
        // The seeded profile is changed before the screen loads it, so the sex sent later can only
        // have come from the patient file.
        BackEnd.section("patients").getJSONArray("profiles").getJSONObject(0).put("sex", "001002"); // 李华, a woman here
        // Opened with a patient file id, so the form fills from that record instead of being
        // typed.
        QuickReferral quick = Robolectric.buildActivity(QuickReferral.class, new Intent().putExtra("customerId", "P2001").putExtra("flag", true)).setup().get();
        await(() -> "李华".contentEquals(((EditText) quick.findViewById(R.id.tv_patient_name)).getText()));
        click(quick.findViewById(R.id.lin_submit));
        // The submit's addPatient request may come later, so it is awaited before its sex
        // parameter is read.
        await(() -> BackEnd.last("transfertreat/addPatient") != null);
        assertEquals("001002", BackEnd.last("transfertreat/addPatient").param("sex"));
    }
}
