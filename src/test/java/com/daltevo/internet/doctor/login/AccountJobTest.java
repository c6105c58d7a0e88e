/*
 * Drives the account screens through Robolectric and checks their effect on the records BackEnd
 * holds. registerNewPhone fills RegisterActivity and requests an SMS code. A five-character
 * password is refused first, and after the retry the stored doctor record holds the new password.
 * resetPasswordThenLogIn moves from ForGotActivity to SettingActivity, where mismatched passwords
 * are refused before the new one is saved. It then logs in with that password through
 * LoginActivity and checks that the login request carried a password and no verifyCode.
 */
package com.daltevo.internet.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.login.ForGotActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.activity.login.RegisterActivity;
import com.daltevo.internet.doctor.activity.login.SettingActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register a new phone; reset a forgotten password and log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends Jobs {
    @Test
    public void registerNewPhone() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        a.et_moblie.setText("13800000009");
        // The toast is awaited before smsCode is read from BackEnd.data, so the code typed is read
        // only after the request has been answered.
        click(a.tv_code);
        awaitToast("验证码已发送");
        a.et_name.setText("李华");
        a.et_code.setText(BackEnd.data.getString("smsCode"));
        // "short" has five characters, below the 8-16 range the toast names, while every other
        // field is valid, so this toast is the only refusal.
        a.et_pwd.setText("short");
        a.cb_box.setChecked(true);
        click(a.tv_send);
        assertEquals("请输入8-16位密码", toast());

        // Ten characters, inside the 8-16 range, so the same submit now goes through.
        a.et_pwd.setText("newpass123");
        click(a.tv_send);
        awaitToast("注册成功");
        assertEquals(LoginActivity.class.getName(), nextName(a));
        // The password is read from the stored doctor record, so the registration must have
        // reached BackEnd and not merely shown a toast.
        assertEquals("newpass123", BackEnd.find("doctors", "mobilePhone", "13800000009").getString("password"));
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        ForGotActivity f = Robolectric.setupActivity(ForGotActivity.class);
        f.et_phone.setText("13800000001");
        click(f.tv_code);
        awaitToast("验证码已发送");
        f.et_code.setText(BackEnd.data.getString("smsCode"));
        click(f.tv_next);
        assertEquals(SettingActivity.class.getName(), nextName(f));

        // SettingActivity is started on its own with the phone extra that names the account whose
        // password changes.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        s.et_newpwd.setText("changed123");
        // The confirmation differs from the new password by its last digit, which must stop the
        // change with the mismatch toast before anything is saved.
        s.et_surepwd.setText("changed124");
        click(s.tv_complete);
        assertEquals("两次密码不一致!", toast());
        s.et_surepwd.setText("changed123");
        click(s.tv_complete);
        awaitToast("密码修改成功");
        assertEquals("changed123", BackEnd.find("doctors", "mobilePhone", "13800000001").getString("password"));

        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        a.et_phone.setText("13800000001");
        a.et_pwd.setText("changed123");
        a.cb_box.setChecked(true);
        click(a.tv_login);
        assertEquals(HomeActivity.class.getName(), nextName(a));
        // A password and no verifyCode on the last login request show that this login took the
        // password path, not the SMS code path.
        assertNotNull(BackEnd.last("doctor/login/register/login").json.getString("password"));
        assertNull(BackEnd.last("doctor/login/register/login").json.getString("verifyCode"));
    }
}
