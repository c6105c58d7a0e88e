/*
 * Checks the patient-invite card and the home scan icon under Robolectric. The first two tests
 * store doctor 10001's info from the back end in LoginInfoSharedHelper before building
 * MyCodeActivity, and the card shows name, department and title from it. The card asks the back
 * end for the doctor's QR link and fetches the code image, and the test decodes that bitmap with
 * ZXing to check the link. Saving the card is checked by catching the bytes written to the media
 * store and by waiting until no thread runs its code. The third test checks that a camera
 * permission request comes before the scanner opens.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.center.MyCodeActivity;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.bean.DoctorInfo;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 邀请患者 shows the doctor's card with the QR code the back end makes for this doctor; the home's scan icon asks for the camera, then scans. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest extends PatientJobs {
    @Test
    public void qrCardShowsTheDoctorAndTheirCode() throws Exception {
        // The doctor's info is kept as a JSON string in the back end's doctors list; it is parsed
        // into DoctorInfo and stored where the card reads it.
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setDoctorInfo(
                JSON.parseObject(BackEnd.find("doctors", "doctorId", "10001").getString("info"), DoctorInfo.class));
        PatientServerActivity hub = Robolectric.buildActivity(PatientServerActivity.class).setup().get();
        click(hub.findViewById(R.id.lin_code));
        MyCodeActivity card = Robolectric.buildActivity(MyCodeActivity.class, next(hub)).setup().get();
        assertEquals("医生二维码", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("张明", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("内科 主治医师", ((TextView) card.findViewById(R.id.tv_ks)).getText().toString());
        // The QR request is made after setup, so it is awaited; arg(0) is the doctor id it was
        // made for.
        await(() -> BackEnd.last("doctor/login/register/wx/qrcode") != null);
        assertEquals("10001", BackEnd.last("doctor/login/register/wx/qrcode").arg(0));
        await(() -> BackEnd.last("qrcode/10001.png") != null); // the card loads the code's image
        assertEquals("GET", BackEnd.last("qrcode/10001.png").method);
        await(() -> card.iv_code.getDrawable() != null);
        // The cast holds because the downloaded image is set as a BitmapDrawable.
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) card.iv_code.getDrawable()).getBitmap();
        // Copies the pixels out as ARGB ints, one per pixel in row order, which is the layout
        // RGBLuminanceSource expects.
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it;
        // decode throws when no code is found, which fails the test.
        assertEquals("https://h5.example/all/index.html?doctor=10001", new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText()); // the code shown reads as the doctor's link
    }

    /** 保存图片 puts the card into the gallery as a finished file and says so; the save leaves no thread behind. */
    @Test
    public void savedCardIsReportedAndItsThreadEnds() throws Exception {
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setDoctorInfo(
                JSON.parseObject(BackEnd.find("doctors", "doctorId", "10001").getString("info"), DoctorInfo.class));
        MyCodeActivity card = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        // Fixes the ids the shadow resolver hands out for inserts, so the image URI the save
        // writes to is known ahead and its stream can be registered.
        shadowOf(card.getContentResolver()).setNextDatabaseIdForInserts(0);
        boolean[] closed = {false};
        // close is overridden only to record that the save closed its stream; the bytes stay
        // readable afterwards because ByteArrayOutputStream keeps them in memory.
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream() { @Override public void close() { closed[0] = true; } };
        // Writes to this URI go into image instead of a file.
        shadowOf(card.getContentResolver()).registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
        click(card.tv_save);
        awaitToast("保存成功！");
        assertTrue(closed[0]); // the image is finished before the toast
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
        // The pixel two in from the bottom-right corner lies in the margin. OR-ing in 0x0F0F0F
        // lets near-white pass: the result is 0xFFFFFFFF only if alpha is 0xFF and each colour
        // channel is at least 0xF0, so black or transparent fails.
        assertEquals(0xFFFFFFFF, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2) | 0x0F0F0F); // white round the code, not black
        // Waits until no live thread has a stack frame in MyCodeActivity or its inner classes,
        // whose names start with its own, then checks once more.
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream).noneMatch(f -> f.getClassName().startsWith(MyCodeActivity.class.getName())));
        assertTrue(Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream).noneMatch(f -> f.getClassName().startsWith(MyCodeActivity.class.getName())));
    }

    @Test
    public void scanIconAsksForTheCameraThenOpensTheScanner() throws Exception {
        HomeActivity home = launched();
        MainActivity m = tab(home);
        assertTrue(m.iv_sacle.isShown());
        click(m.iv_sacle);
        // The first tap only asks for CAMERA, and the request is read from the host HomeActivity.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Granting on the shadow application lets the second tap find the permission held.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(m.iv_sacle);
        // The started activity must be the zxinglibrary CaptureActivity.
        assertEquals(com.yzq.zxinglibrary.android.CaptureActivity.class.getName(), nextName(home));
    }
}
