/*
 * Drives the profile home pages the way a user would tap through them, checking both the screen
 * and what BackEnd stored. Each case logs in through ProfileJobs, then opens the 我的 tab or builds
 * the activity directly. From there it follows each started intent with next and open, and waits
 * for asynchronous replies with await. Screens opened for a result do not report back on their own
 * here, so their result code and intent are handed to the caller with receiveResult.
 * doctorsHomePage gives the doctor cases their shared starting screen.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.PersonalHomepageActivity;
import com.daltevo.internet.doctor.activity.center.IntroductionActivity;
import com.daltevo.internet.doctor.activity.center.MyHomePageActivity;
import com.daltevo.internet.doctor.activity.center.MyHomePageActivity2;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The assistant edits the introduction and sees it on the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest extends ProfileJobs {
    @Test
    public void editedIntroductionShowsOnTheHomePage() throws Exception {
        // User 10003 with role "2"; ProfileJobs.loggedIn turns the ID into the token
        // "tk-profile-10003".
        loggedIn("10003", "2");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.lin_home));
        Intent i = next(me);
        // The page is built through its own controller rather than open, because the test keeps
        // the controller to pause and resume this same instance later.
        ActivityController<MyHomePageActivity2> home = Robolectric.buildActivity(MyHomePageActivity2.class, i).setup();
        MyHomePageActivity2 page = home.get();
        // Waiting for the seeded introduction first means the later check can only pass once the
        // edited text replaces it.
        await(() -> "从事健康管理工作五年".contentEquals(page.tv_grjj.getText()));

        click(page.rel_grjj);
        IntroductionActivity intro = open(next(page));
        assertEquals("个人简介", intro.title.getText().toString());
        intro.et_feed.setText("擅长糖尿病人的随访管理");
        click(intro.tv_sure);
        // The editor finishes itself after 确定, so the save has been sent before the home page
        // comes back to the front.
        await(intro::isFinishing);

        // No result is passed back here: the new text has to appear only because the page reloads
        // when it is resumed.
        home.pause().resume();
        await(() -> "擅长糖尿病人的随访管理".contentEquals(page.tv_grjj.getText()));
        assertEquals("擅长糖尿病人的随访管理", page.tv_grjj.getText().toString());
    }

    @Test
    public void doctorChangesTheIntroductionOfTheProfessionalInfo() throws Exception {
        MyHomePageActivity page = doctorsHomePage();
        // The button label appears only once the professional info has loaded, so the title
        // assertion does not read an empty view.
        await(() -> "变更职业信息".contentEquals(page.btn_zy.getText()));
        assertEquals("主治医师", page.tv_zc.getText().toString());
        // btn_zy switches the page into edit mode before the introduction row is tapped; saving is
        // expected to bring btn_zy back.
        click(page.btn_zy);
        click(page.rel_grjj);
        Intent edit = next(page);
        IntroductionActivity intro = open(edit);
        intro.et_feed.setText("内科门诊十年，擅长高血压");
        click(intro.tv_sure);
        // Feeding the editor's result to the page is what puts the new introduction into the
        // unsaved form that 提交 sends.
        shadowOf(page).receiveResult(edit, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals(page.btn_submit, shown(page.getWindow().getDecorView(), "提交")); // the professional info's own, not the certification's
        click(page.btn_submit);
        await(() -> page.btn_zy.getVisibility() == android.view.View.VISIBLE); // edit mode ends once saved and reloaded
        // BackEnd keeps home pages in its profile section keyed by doctor ID, so this reads back
        // exactly what the submit saved for 10001.
        assertEquals("内科门诊十年，擅长高血压", BackEnd.section("profile").getJSONObject("homePages").getJSONObject("10001").getString("briefIntro"));

        // Switching to the certification tab after the save must still show that tab in view mode,
        // with its own change button.
        click(page.lin_rzba);
        await(() -> "变更认证备案信息".contentEquals(page.btn_zy2.getText()));
    }

    /** A certificate change left by 退出 is not sent as changed with the next 提交. */
    @Test
    public void discardedCertificateChangeIsNotSentAsChanged() throws Exception {
        MyHomePageActivity page = doctorsHomePage();
        click(page.lin_rzba);
        await(() -> "变更认证备案信息".contentEquals(page.btn_zy2.getText()));
        click(page.btn_zy2);
        click(page.tv_bg5); // 职称证's 变更
        Intent edit = next(page);
        TheTitleActivity title = open(edit);
        // The title screen's result is still handed back, so the page treats the certificate as
        // changed even though nothing was edited.
        click(title.findViewById(R.id.btn_submit2)); // 完成, as it was
        shadowOf(page).receiveResult(edit, shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
        click(page.btn_exit2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure)); // 确认: the change is left
        // Confirming the exit dialog returns the tab to view mode, which shows btn_zy2 again.
        await(() -> page.btn_zy2.getVisibility() == android.view.View.VISIBLE);

        // A fresh edit session submitted unchanged; BackEnd.last returns the latest request to the
        // given path, so the flag comes from this submit alone.
        click(page.btn_zy2);
        click(page.btn_submit2);
        await(() -> BackEnd.last("certification/save") != null);
        assertEquals("0", BackEnd.last("certification/save").param("titleCertChange"));
    }

    /** The legacy 个人信息 page is turned with the phone and shows the doctor again. */
    @Test
    public void legacyHomePageIsTurned() throws Exception {
        legacyLoggedIn(10001);
        ActivityController<PersonalHomepageActivity> home = Robolectric.buildActivity(PersonalHomepageActivity.class).setup();
        // recreate destroys and rebuilds the activity as a rotation does, so the name must be
        // loaded again by the new instance.
        home.recreate();
        android.widget.TextView name = home.get().findViewById(R.id.tx_name);
        await(() -> name.length() > 0);
    }

    /** Doctor 10001's 个人主页, opened from 我的, with the photos allowed. */
    private MyHomePageActivity doctorsHomePage() throws Exception {
        loggedIn("10001", "1");
        // The storage permissions are granted before the page is launched, so its photo handling
        // finds them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.lin_home));
        return open(next(me));
    }
}
