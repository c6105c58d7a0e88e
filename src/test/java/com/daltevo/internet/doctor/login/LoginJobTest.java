/*
 * Checks login through LoginActivity against BackEnd, by SMS code and by password, and the role
 * choice on RoleActivity. smsLogin and passwordLogin fill the form and tick the agreement box;
 * smsLogin also switches to code login and requests a code, leaving the code and the submit to the
 * test. The tests cover landing on the doctor home with the role and token stored, and a wrong
 * code. They also cover an unreachable server, the input checks made before any request, routing
 * by userType, and the role each choice stores.
 */
package com.daltevo.internet.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity;
import com.daltevo.internet.doctor.helper.activity.HomeHeActivity;
import com.daltevo.internet.doctor.helper.activity.RoleActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in from LoginActivity (SMS code or password) and choose the role. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends Jobs {
    private LoginActivity smsLogin(String phone) throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // lin_kjlogin switches the form to SMS code login before the code is requested.
        a.lin_kjlogin.performClick();
        a.et_phone.setText(phone);
        click(a.tv_code);
        awaitToast("验证码已发送");
        a.cb_box.setChecked(true);
        return a;
    }

    private String passwordLogin(String phone, String password) throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        a.et_phone.setText(phone);
        a.et_pwd.setText(password);
        a.cb_box.setChecked(true);
        click(a.tv_login);
        return nextName(a);
    }

    @Test
    public void smsCodeLoginLandsOnDoctorHome() throws Exception {
        LoginActivity a = smsLogin("13800000001");
        a.et_code.setText(BackEnd.data.getString("smsCode"));
        click(a.tv_login);

        HomeActivity home = open(next(a));
        assertEquals("1", SharedPrefHelper.getInstance(a).getIsRole());
        // The stored token must map to doctor 10001 in BackEnd's tokens section, tying the saved
        // token to the account that logged in.
        assertEquals("10001", BackEnd.section("tokens").getString(SharedPrefHelper.getInstance(a).getToken()));
        // The doctor's name reaches the home only after loading, so it is awaited before the
        // second check.
        await(() -> shown(home.getWindow().getDecorView(), "张明") != null);
        assertNotNull(shown(home.getWindow().getDecorView(), "请接诊"));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        LoginActivity a = smsLogin("13800000001");
        // A code that is not the issued one, so the server's own message is expected as the toast.
        a.et_code.setText("000000");
        click(a.tv_login);

        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginWithServerUnreachableClosesTheLoadingDialog() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        a.et_phone.setText("13800000001");
        a.et_pwd.setText("abc12345");
        a.cb_box.setChecked(true);
        // BackEnd is stopped only after the form is valid, so the failure comes from the request
        // itself and not from an input check.
        BackEnd.stop();
        click(a.tv_login);

        await(() -> toast() != null);
        assertNotNull(toast());
        // The loading dialog must be closed when the request fails, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void inputChecksStopBeforeTheServer() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // Each step fixes only the field the previous toast named, so the checks come in order:
        // phone present, phone format, password, then agreement; the code button checks the length
        // of its own.
        click(a.tv_login);
        assertEquals("请输入手机号", toast());
        // Eleven digits that must fail the format check, unlike the numbers starting 138 used
        // elsewhere.
        a.et_phone.setText("12345678901");
        click(a.tv_login);
        assertEquals("手机号格式不正确", toast());
        a.et_phone.setText("13800000001");
        click(a.tv_login);
        assertEquals("请输入密码", toast());
        a.et_pwd.setText("abc12345");
        click(a.tv_login);
        assertEquals("请同意并阅读《用户协议》、《隐私政策》", toast());
        a.et_phone.setText("1380000");
        click(a.tv_code);
        assertEquals("请输入11位手机号", toast());
        // No request reached the login endpoint, so every refusal above happened on the device.
        assertNull(BackEnd.last("doctor/login/register/login"));
    }

    @Test
    public void userTypeRoutesTheLogin() throws Exception {
        // Doctor 10002 first routes to RoleActivity, and after its userType is set to "2" the same
        // login routes to HomeHeActivity.
        assertEquals(RoleActivity.class.getName(), passwordLogin("13800000002", "abc12345"));
        BackEnd.find("doctors", "doctorId", "10002").put("userType", "2");
        assertEquals(HomeHeActivity.class.getName(), passwordLogin("13800000002", "abc12345"));
    }

    @Test
    public void roleChoiceStoresRoleAndRoutes() throws Exception {
        RoleActivity doctor = Robolectric.setupActivity(RoleActivity.class);
        // The choice is tapped by its visible word, so the label 医生 must be shown, and it must
        // store role "1".
        tap(shown(doctor.getWindow().getDecorView(), "医生"));
        assertEquals(HomeActivity.class.getName(), nextName(doctor));
        assertEquals("1", SharedPrefHelper.getInstance(doctor).getIsRole());

        RoleActivity helper = Robolectric.setupActivity(RoleActivity.class);
        tap(shown(helper.getWindow().getDecorView(), "健康管理师"));
        assertEquals(CertInstructionActivity.class.getName(), nextName(helper));
        assertEquals("2", SharedPrefHelper.getInstance(helper).getIsRole());
    }
}
