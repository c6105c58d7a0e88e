/*
 * Walks the older certification flow against BackEnd and then checks the stored legacyCert fields
 * and the info images. The test first fills the name and picks from the hospital list, the
 * two-level department list and the title list. The picked photo's path is passed to the identity
 * screen as both avatar and signature. Two picture slots are filled through a popup, and the form
 * is submitted through a confirm dialog. The static imagsMap is awaited so both pictures are taken
 * in before submitting.
 */
package com.daltevo.internet.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AwaitingAuditActivity;
import com.daltevo.internet.doctor.activity.IdentityAuthenticationActivity;
import com.daltevo.internet.doctor.activity.ProfessionalInformationActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The older certification flow: 医生认证 (ProfessionalInformationActivity) -> 资质材料 (two pictures, avatar, signature) -> AwaitingAuditActivity. */
@RunWith(RobolectricTestRunner.class)
public class LegacyCertJobTest extends Jobs {
    /**
     * The slot opens a popup window rather than a dialog, so its tv_show_pic is found through the
     * application's latest popup; the gallery intent is then answered with the file's URI.
     */
    private void pick(Activity a, int slot, File image) throws Exception {
        click(a.findViewById(slot));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); // the slot's double-tap wait
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_show_pic).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void submitCertificationForAudit() throws Exception {
        legacyLoggedIn(10002);
        // Only the fourth and sixth values are set; the others stay null.
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setReviewStatus(null, null, null, "0", null, "0"); // avatar and signature approved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File image = File.createTempFile("cert", ".png"); // a picked photo
        // Any 40x30 bitmap will do, since only the picture counts and the path prefixes are
        // checked below.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        ProfessionalInformationActivity p = Robolectric.setupActivity(ProfessionalInformationActivity.class);
        click(p.findViewById(R.id.next_down));
        assertEquals("所有项均不能为空", toast());
        ((EditText) p.findViewById(R.id.tv_et_realname)).setText("李华");
        click(p.findViewById(R.id.ll_hos_name));
        ListView hospitals = p.findViewById(R.id.list_hospital), deps = p.findViewById(R.id.list_dep_name), titles = p.findViewById(R.id.list_title_name);
        // Three hospitals must be listed before the first is picked; its id 2001 is what the last
        // check expects as hospitalId.
        await(() -> hospitals.getAdapter().getCount() == 3);
        hospitals.performItemClick(null, 0, 0);
        click(p.findViewById(R.id.ll_del_name));
        await(() -> deps.getAdapter() != null);
        ListAdapter top = deps.getAdapter(); // first level, then second
        // A click on a first-level row's rl_diqu replaces the adapter with the second level, which
        // is why the wait compares against the saved top adapter.
        top.getView(0, null, deps).findViewById(R.id.rl_diqu).performClick();
        await(() -> deps.getAdapter() != top);
        // The second row of the second level, which the final check expects as departmentId 102.
        deps.getAdapter().getView(1, null, deps).findViewById(R.id.rl_diqu).performClick();
        assertNull(shown(p.getWindow().getDecorView(), "2001")); // the hospital's id, which it sends, stays hidden
        click(p.findViewById(R.id.ll_zhicheng_name));
        await(() -> titles.getAdapter() != null);
        // Position 1 of the title list, which the final check expects as 副主任医师.
        titles.performItemClick(null, 1, 1);
        click(p.findViewById(R.id.next_down));
        IdentityAuthenticationActivity id = open(next(p).putExtra("AVATARPATH", image.getPath()).putExtra("SIGNPATH", image.getPath())); // as the avatar and signature steps hand them on
        pick(id, R.id.ll_employee_card, image);
        pick(id, R.id.ll_doctor_qualification_certificate, image);
        // imagsMap is static on the activity; two entries mean both slots hold a picture before
        // next_down is pressed.
        await(() -> IdentityAuthenticationActivity.imagsMap.size() == 2);
        click(id.findViewById(R.id.next_down));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        awaitToast("上传成功，请等待审核");
        // The gallery intents started by the picks have no component, so the loop passes over them
        // to reach the explicit intent to the next screen.
        Intent i;
        do i = shadowOf(id).getNextStartedActivity(); while (i.getComponent() == null); // after the gallery picks
        assertEquals(AwaitingAuditActivity.class, open(i).getClass());
        JSONObject d = BackEnd.find("doctors", "doctorId", "10002"), c = d.getJSONObject("legacyCert");
        // The list reads as one picture in each of img1 and img2, then the name, hospital 2001,
        // department 102, the title and the status 审核中.
        assertEquals("[1, 1, 李华, 2001, 102, 副主任医师, 审核中]", java.util.Arrays.asList(c.getJSONArray("img1").size(), c.getJSONArray("img2").size(),
                c.get("docname"), c.get("hospitalId"), c.get("departmentId"), c.get("title"), d.getJSONObject("info").get("statusDesc")).toString());
        // Only the first path segment of each stored image is compared, so the avatar must be
        // stored under head and the signature under sign, whatever the file names.
        assertEquals("head sign", d.getJSONObject("info").getString("doctorHeaderImg").split("/")[0] + " " + d.getJSONObject("info").getString("handSignatureImg").split("/")[0]);
    }
}
