/*
 * Walks account flows in Robolectric on top of the login state that loggedIn sets up. The password
 * test goes from the 我的 tab through settings and account security to the update screen and checks
 * the new password in BackEnd's doctors data. It then clears the stored token and logs in again
 * with the new password. The logout test checks the next intent and an empty token.
 * SharedPrefHelper's token is the state that both tests read.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.AccountSecurityActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.SettingActivity;
import com.daltevo.internet.doctor.activity.center.UpdatePwdActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Change the password and log in with it; log out and land on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends ProfileJobs {
    @Test
    public void changedPasswordLogsIn() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_setting));
        SettingActivity settings = open(next(me));
        click(settings.findViewById(R.id.rel_account));
        AccountSecurityActivity security = open(next(settings));
        click(security.findViewById(R.id.rel_xgmm));
        UpdatePwdActivity pwd = open(next(security));
        pwd.et_phone.setText("13800000001");
        // A code is requested first, and the test waits for the toast saying it was sent before
        // typing it in.
        click(pwd.tv_code);
        await(() -> "验证码已发送".equals(toast()));
        pwd.et_code.setText("123456");
        pwd.et_pwd.setText("xyz98765");
        tap(pwd.iv_eye); // the closed eye shows the password
        // Tapping the eye switches the field to plain text with the visible-password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.et_pwd.getInputType());
        click(pwd.tv_save);
        await(pwd::isFinishing);
        assertEquals("xyz98765", BackEnd.find("doctors", "doctorId", "10001").getString("password"));

        // Clearing the token makes the login below start from a logged-out state.
        SharedPrefHelper.getInstance(me).setToken("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("xyz98765");
        ((CheckBox) login.findViewById(R.id.cb_box)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        // The wait ends only on a token that starts with tk but not with tk-.
        await(() -> SharedPrefHelper.getInstance(me).getToken().startsWith("tk") && !SharedPrefHelper.getInstance(me).getToken().startsWith("tk-"));
        assertNotEquals("", SharedPrefHelper.getInstance(me).getToken());
    }

    @Test
    public void logoutLandsOnTheLoginScreen() throws Exception {
        loggedIn("10001", "1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Exit opens a confirmation dialog, and tv_sure in it confirms.
        click(settings.findViewById(R.id.tv_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_sure));
        // After confirming, the next intent targets the login screen and the token is left empty.
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertEquals("", SharedPrefHelper.getInstance(settings).getToken());
    }
}
