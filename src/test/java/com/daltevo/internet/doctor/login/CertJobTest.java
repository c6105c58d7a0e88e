/*
 * Exercises the certification screens under Robolectric against BackEnd, with each test logging in
 * doctor 10002 under a role first. Before every test a red 40x30 PNG is written to a temp file,
 * and that picture is fed back as the gallery's answer. The assertions then read the doctor's cert
 * and info sections in BackEnd to see what was saved. The tests cover a tap on the back frame
 * while the front is being taken in, the next-step button per role and profession, the ID card to
 * title certificate path into audit, a rejected health certificate's reason, the avatar reached
 * from the home dialog, and the personal form's checks.
 */
package com.daltevo.internet.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.center.PersonalCertActivity;
import com.daltevo.internet.doctor.activity.center.SignActivity;
import com.daltevo.internet.doctor.activity.center.TxSuccessActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.HealthActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Submit the certification steps with picked images and see the audit status. */
@RunWith(RobolectricTestRunner.class)
public class CertJobTest extends Jobs {
    /**
     * Rewritten by picture() before every test, and its path or URI is what every picking step
     * hands back as the chosen picture.
     */
    private File image;

    /** The new account 10002 is logged in, with the role given. */
    private void loggedIn(String role) {
        // Maps the token to doctor 10002 in BackEnd's tokens section, the same mapping the login
        // test reads to find the account behind a token.
        BackEnd.section("tokens").put("tk-cert", "10002");
        // what LoginInfoSharedHelper.setLoginReInfo stores (its cached preferences outlive a test's application)
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGINREINFO", 0).edit()
                .putString("doctorid", "10002").putString("token", "tk-cert").commit();
        // The token and role also go to SharedPrefHelper, and the role decides which step screens
        // and button words follow, as stepAfterIdCard shows.
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setToken("tk-cert");
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsRole(role);
    }

    @Before
    public void picture() throws Exception {
        // A new temp file for each test, so no test depends on a picture written by another.
        image = File.createTempFile("cert", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A solid red picture lets the avatar test recognise, from one pixel, that the picture
            // shown is the one picked.
            android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the image frame, picks "album" in the dialog and returns the picture from the gallery. */
    private void pick(Activity a, View frame, View shown) throws Exception {
        // The frame opens the picture dialog, whose tv_show_pic choice starts the gallery intent
        // that is answered next with the temp file's URI.
        click(frame);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_pic).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The wait ends once the given view, a close button beside the frame, turns visible, which
        // the tests take as the sign that the picture was taken in.
        await(() -> shown.getVisibility() == View.VISIBLE);
    }

    /** The front picked, the back frame tapped before the front's upload answers: the picture stays the front. */
    @Test
    public void idCardFrontStaysFrontWhenTheBackIsTappedMeanwhile() throws Exception {
        loggedIn("1");
        IdCardUploadActivity id = Robolectric.setupActivity(IdCardUploadActivity.class);
        // The screen's certification/query must be answered first, so the taps below act on a
        // screen that has loaded its state.
        await(() -> BackEnd.last("certification/query") != null);
        click(id.fra_zheng);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_pic).performClick();
        shadowOf(id).receiveResult(shadowOf(id).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // There is no wait between the front's result and this tap: that gap is the case under
        // test.
        click(id.fra_fan);
        // The wait accepts either close button, so a picture wrongly placed on the back also ends
        // it and then fails the assertions below instead of timing out.
        await(() -> id.iv_close.getVisibility() == View.VISIBLE || id.iv_close2.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, id.iv_close.getVisibility());
        assertEquals(View.GONE, id.iv_close2.getVisibility());
    }

    /**
     * Reads doctor 10002's cert object from BackEnd each time, so tests both check what was saved
     * and seed fields before a screen opens.
     */
    private JSONObject cert() {
        return BackEnd.find("doctors", "doctorId", "10002").getJSONObject("cert");
    }

    @Test
    public void idCardThenTitleCertificateGoesToAudit() throws Exception {
        loggedIn("1");
        IdCardUploadActivity id = Robolectric.setupActivity(IdCardUploadActivity.class);
        await(() -> BackEnd.last("certification/query") != null);
        assertNull(shown(id.getWindow().getDecorView(), "提交")); // the change mode's 提交 stays in its hidden bar
        // With no picture picked, submitting stops at the front side, so that toast is the one
        // expected.
        click(id.idcard_submit);
        assertEquals("请上传身份证正面", toast());
        pick(id, id.fra_zheng, id.iv_close);
        pick(id, id.fra_fan, id.iv_close2);
        click(id.idcard_submit);
        assertEquals(EmployeecardActivity.class.getName(), nextName(id));
        assertNotNull(cert().getString("idCardA"));
        // Exactly two uploads, one for each side; a repeated or missing upload changes the count.
        assertEquals(2, BackEnd.section("uploads").size());

        TheTitleActivity title = Robolectric.setupActivity(TheTitleActivity.class);
        pick(title, title.fra_iv, title.iv_close);
        assertNull(shown(title.getWindow().getDecorView(), "完成")); // the edit bar's, shown only when changing
        // The button is found by its visible text, so the tap also checks that the first
        // submission shows 提交审核 rather than 完成.
        click(shown(title.getWindow().getDecorView(), "提交审核"));
        assertEquals(TxSuccessActivity.class.getName(), nextName(title));
        assertNotNull(cert().getString("titleCert"));
        JSONObject info = BackEnd.find("doctors", "doctorId", "10002").getJSONObject("info");
        // Submitting the title certificate puts the doctor under audit: status "2" with 审核中.
        assertEquals("2", info.getString("status"));
        assertEquals("审核中", info.getString("statusDesc"));
    }

    /** On a first certification each step's button shows what it does and is tapped by that word; the edit bar's 提交 stays hidden. */
    @Test
    public void firstSubmissionStepButtonsShowTheirWord() throws Exception {
        loggedIn("1");
        // Clearing cert makes this a first certification, with no earlier document or audit result
        // to change the buttons.
        cert().clear();
        EmployeecardActivity card = Robolectric.setupActivity(EmployeecardActivity.class);
        await(() -> BackEnd.last("certification/query") != null);
        assertNull(shown(card.getWindow().getDecorView(), "提交"));
        // The work card step's button is found by its step word, and tapping it must lead to
        // PracticeActivity.
        click(shown(card.getWindow().getDecorView(), "下一步(上传执业证)"));
        assertEquals(PracticeActivity.class.getName(), nextName(card));
        CertificateActivity certificate = Robolectric.setupActivity(CertificateActivity.class);
        assertNull(shown(certificate.getWindow().getDecorView(), "提交"));
        assertNotNull(shown(certificate.getWindow().getDecorView(), "下一步(上传职称)"));

        // Role 2 with profession 健康管理师 takes the health certificate path. REQUESTS is cleared so
        // that the query awaited below is the health screen's own and not one left by the earlier
        // screens.
        loggedIn("2");
        cert().put("profession", "健康管理师");
        BackEnd.REQUESTS.clear();
        HealthActivity health = Robolectric.setupActivity(HealthActivity.class);
        await(() -> BackEnd.last("certification/query") != null);
        pick(health, health.fra_iv, health.iv_close);
        click(shown(health.getWindow().getDecorView(), "提交审核"));
        assertEquals(TxSuccessActivity.class.getName(), nextName(health));
        // Status "2" again marks the doctor as under audit after the health certificate is
        // submitted.
        assertEquals("2", BackEnd.find("doctors", "doctorId", "10002").getJSONObject("info").getString("status"));
    }

    /** A rejected health management certificate shows the reason given for it. */
    @Test
    public void rejectedHealthCertificateShowsItsReason() throws Exception {
        loggedIn("2");
        // Audit result "2" on the health certificate, together with a reason, is the rejected case
        // the screen must report in lin_err and tv_flag.
        cert().fluentPut("profession", "健康管理师").fluentPut("healthManageCert", "cert/10003-health.png")
                .fluentPut("healthManageCertAuditResult", "2").put("healthManageCertAuditReason", "证书照片不清晰");
        HealthActivity health = Robolectric.setupActivity(HealthActivity.class);
        await(() -> health.lin_err.getVisibility() == View.VISIBLE);
        assertEquals("证书照片不清晰", health.tv_flag.getText().toString());
    }

    /** From the home's 去认证, the avatar picked on 资质注册 is uploaded and shows there as the server serves it back. */
    @Test
    public void uploadedAvatarShowsOnTheForm() throws Exception {
        loggedIn("tk-cert", "10002", "1");
        HomeActivity home = launched();
        // The wait looks for a dialog that shows 去认证, not just any dialog, since the home may show
        // this dialog only after its requests answer.
        await(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证") != null);
        click(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        Activity notes = open(next(home));
        shadowOf(notes.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(shown(notes.getWindow().getDecorView(), "我已知晓，下一步"));
        PersonalCertActivity form = open(next(notes));
        tap(shown(form.getWindow().getDecorView(), "个人头像"));
        // The intent to the avatar screen is kept so that its result can be handed back to the
        // form below.
        Intent toHead = next(form);
        Activity head = open(toHead);
        click(head.findViewById(R.id.head_bg));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_pic).performClick();
        Intent album = next(head);
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Unlike the frames, this picker answers with ImagePicker's RESULT_CODE_ITEMS and a list
        // of ImageItem; the one item carries the temp file's path.
        shadowOf(head).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        click(shown(head.getWindow().getDecorView(), "完成"));
        // The avatar screen's result code and intent are passed to the form by hand, as the form's
        // onActivityResult would receive them.
        shadowOf(form).receiveResult(toHead, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        await(() -> form.iv_photo.getDrawable() != null);
        android.graphics.Bitmap avatar = ((BitmapDrawable) form.iv_photo.getDrawable()).getBitmap();
        // Sampling the centre works whatever size the shown bitmap was scaled to; for the 40x30
        // original the centre is (20, 15).
        int px = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        assertTrue(Color.red(px) > 200 && Color.green(px) < 50); // the red picture picked
    }

    /** The certification form shows no 提交 of its own: the hospital drawer's type-in box (请输入医院名称, 提交) opens with that drawer. Its 签名 opens the pad, whose 确定 is on the screen; 下一步 is reached by scrolling. */
    @Test
    public void formShowsNoDrawerSubmit() throws Exception {
        loggedIn("1");
        PersonalCertActivity form = Robolectric.setupActivity(PersonalCertActivity.class);
        // The form on its own shows no 提交, since that word belongs to the hospital drawer's hidden
        // type-in box.
        assertNull(shown(form.getWindow().getDecorView(), "提交"));
        tap(shown(form.getWindow().getDecorView(), "签名"));
        SignActivity sign = open(next(form));
        tap(shown(sign.getWindow().getDecorView(), "确定"));
        assertEquals("不能为空", toast()); // nothing signed yet
        ((View) form.tv_next.getParent().getParent()).scrollBy(0, 10000); // the user scrolls to the end
        tap(form.tv_next);
        // With nothing filled in, the first check 下一步 makes is the avatar, so its toast is the one
        // expected.
        assertEquals("请选择个人头像", toast());
    }

    /** The step after the ID card follows the role, the profession and a rejected document. */
    @Test
    public void stepAfterIdCard() throws Exception {
        // Each case leaves one field in cert: role 1 leads to the work card, and role 2 leads to
        // the health or the practice certificate depending on the profession. A rejected title
        // certificate leads to the title step, and a rejected ID card on its own turns the button
        // into 提交审核.
        assertEquals("下一步(上传工作证)", nextStep("1", "profession", "医师"));
        assertEquals("下一步(上传健康管理证)", nextStep("2", "profession", "健康管理师"));
        assertEquals("下一步(上传执业证)", nextStep("2", "profession", "医师"));
        assertEquals("下一步(上传职称)", nextStep("1", "titleCertAuditResult", "2"));
        assertEquals("提交审核", nextStep("1", "idCardAuditResult", "2"));
    }

    /**
     * Logs in with the role, leaves only key=value in cert, opens the ID card screen and returns
     * the button's text.
     */
    private String nextStep(String role, String key, String value) throws Exception {
        loggedIn(role);
        cert().clear();
        cert().put(key, value);
        IdCardUploadActivity a = Robolectric.setupActivity(IdCardUploadActivity.class);
        // The wait is for any text rather than a fixed word, so each case reads whatever the
        // screen chose once it had loaded.
        await(() -> a.idcard_submit.getText().length() > 0);
        return a.idcard_submit.getText().toString();
    }
}
