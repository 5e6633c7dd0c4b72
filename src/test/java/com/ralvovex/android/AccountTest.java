/*
 * Walks the account screens end to end. Each test starts every activity from the intent the
 * previous screen fired, then types into fields, clicks, and checks toasts, started intents, saved
 * preferences and the logged-in user. The test server keeps the last SMS code sent to each phone.
 * Tests use it both to finish code steps and to prove that no code went out. Local checks on the
 * phone number, the agreement box and password length must refuse input before any request, and
 * the progress-dialog check confirms this.
 */
package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.android.activitys.CerifyCodeActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.activitys.NoticeActivity;
import com.ralvovex.android.activitys.RegisterActivity;
import com.ralvovex.android.activitys.ResetPasswordActivity;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.SP;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Account screens: register, log in, WeChat sign-in, reset the password, and the checks they rest on. */
public class AccountTest extends AppTest {

    /**
     * The screens are expected to show this number grouped as 138 0013 8000.
     */
    private static final String PHONE = "13800138000";

    @After
    public void clearProfile() {
        // Clearing the sign-in test profile keeps one test's WeChat identity from leaking into the
        // next.
        UMShareAPI.setTestProfile(null);
    }

    @Test
    public void registerWithSmsCodeThenLogInReachesMain() {
        System.clearProperty("http.proxyHost"); // 密码和验证码只走 https, 不经明文 http
        new SP().save("userPhone", "13900000009"); // 上次登录的号码
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_log_register);
        // Starting each screen from the captured intent carries its extras just as the app would.
        RegisterActivity reg = start(RegisterActivity.class, waitStarted(login, RegisterActivity.class));
        click(reg, R.id.tv_reg_agreement);
        // The agreement link must open the notice screen with type 6.
        assertEquals(6, waitStarted(reg, NoticeActivity.class).getIntExtra("type", 0));

        type(reg, R.id.et_reg_phone, PHONE);
        click(reg, R.id.cb_reg_arg);
        click(reg, R.id.tv_reg_next);
        CerifyCodeActivity cer = start(CerifyCodeActivity.class, waitStarted(reg, CerifyCodeActivity.class));
        assertEquals("138 0013 8000", text(cer, R.id.tv_cer_phone));
        // Polls until the countdown label starts at 60, which shows the code was requested and the
        // timer is running.
        assertTrue(waitFor(() -> text(cer, R.id.tv_code_get).startsWith("60")));
        assertFalse(cer.findViewById(R.id.tv_code_get).isEnabled());
        // The code typed here is the one the server sent to this phone.
        type(cer, R.id.et_cer_code, server.lastCode(PHONE));
        type(cer, R.id.et_cer_pass, "secret1");
        click(cer, R.id.tv_cer_reg);
        Intent toLogin = waitStarted(cer, LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // 刚注册的号码填在登录页
        LoginActivity back = start(LoginActivity.class, toLogin);
        // Spaces are stripped because the field shows the number grouped. It must hold the newly
        // registered number, not the 13900000009 saved earlier.
        assertEquals(PHONE, text(back, R.id.et_log_phone).replace(" ", ""));
        type(back, R.id.et_log_pass, "secret1");
        click(back, R.id.tv_log_but);
        assertNotNull(waitStarted(back, MainActivity.class));
        SP sp = new SP();
        // Logging in saves the phone, user id and token, and the saved id and token must match the
        // in-memory user.
        assertEquals(PHONE, sp.load("userPhone", ""));
        assertEquals(UniaipApplication.user.getId(), sp.load("userID", ""));
        assertEquals(UniaipApplication.user.getToken(), sp.load("token", ""));
    }

    @Test
    public void registerRefusesBadPhoneMissingAgreementShortPasswordAndWrongCode() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent().putExtra("type", 1));
        // A number beginning with 12 must fail the phone check even with the agreement ticked.
        type(reg, R.id.et_reg_phone, "12345678901");
        click(reg, R.id.cb_reg_arg);
        click(reg, R.id.tv_reg_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_reg_phone, PHONE);
        // The first click ticked the box, so this second click unticks it, and the agreement check
        // must refuse.
        click(reg, R.id.cb_reg_arg);
        click(reg, R.id.tv_reg_next);
        assertEquals("请阅读并同意平台协议", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the server: no progress dialog is shown and no code exists for
        // either number.
        assertFalse(progressShown());
        assertNull(server.lastCode("12345678901"));
        assertNull(server.lastCode(PHONE));

        // A third click ticks the box again.
        click(reg, R.id.cb_reg_arg);
        click(reg, R.id.tv_reg_next);
        CerifyCodeActivity cer = start(CerifyCodeActivity.class, waitStarted(reg, CerifyCodeActivity.class));
        String code = server.lastCode(PHONE);
        type(cer, R.id.et_cer_code, code);
        // Five characters, one short of six, is refused on the screen before any request.
        type(cer, R.id.et_cer_pass, "12345");
        click(cer, R.id.tv_cer_reg);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown());

        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(cer, R.id.et_cer_code, code.equals("000000") ? "111111" : "000000");
        type(cer, R.id.et_cer_pass, "secret1");
        click(cer, R.id.tv_cer_reg);
        assertTrue(waitToast("验证码错误"));
        // A server refusal must leave the user on this screen.
        assertNull(shadowOf(cer).getNextStartedActivity());
    }

    @Test
    public void logInChecksPhoneAndPasswordFirstAndShowsServerRefusal() {
        // Registers the account first; the login field is then expected to show its saved number.
        signUp(PHONE, "secret1", "");
        LoginActivity login = start(LoginActivity.class);
        assertEquals("138 0013 8000", text(login, R.id.et_log_phone)); // 上次保存的号码
        // Typed key by key, the ten digits are grouped 3-4-3 as they arrive, and the number still
        // fails the phone check.
        typeKeys(login, R.id.et_log_phone, "1234567890");
        assertEquals("123 4567 890", text(login, R.id.et_log_phone));
        type(login, R.id.et_log_pass, "secret1");
        click(login, R.id.tv_log_but);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown());

        typeKeys(login, R.id.et_log_phone, PHONE);
        assertEquals("138 0013 8000", text(login, R.id.et_log_phone));
        // A valid phone with a five-character password now fails the length check instead.
        type(login, R.id.et_log_pass, "12345");
        click(login, R.id.tv_log_but);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown());

        // 显示密码框: 有密码时出现, 点一下明文
        assertEquals(View.VISIBLE, login.findViewById(R.id.cb_log_show).getVisibility());
        click(login, R.id.cb_log_show);
        EditText pass = (EditText) login.findViewById(R.id.et_log_pass);
        // HideReturnsTransformationMethod means the password is displayed as plain text.
        assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // A well-formed but wrong password passes the local checks and is refused by the server.
        type(login, R.id.et_log_pass, "secret2");
        click(login, R.id.tv_log_but);
        assertTrue(waitToast("密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignInUnboundRegistersAndBindsThenBoundGoesToMain() {
        // The test profile supplies the openid, unionid, name and avatar that the WeChat sign-in
        // returns.
        UMShareAPI.setTestProfile(Map.of("openid", "wx-open-1", "unionid", "wx-union-1",
                "screen_name", "微信用户", "profile_image_url", "http://img.example/a.png"));
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.lay_log_wx);
        Intent toReg = waitStarted(login, RegisterActivity.class);
        // An unbound WeChat account goes to registration with type 2, the binding flow.
        assertEquals(2, toReg.getIntExtra("type", 0));
        RegisterActivity reg = start(RegisterActivity.class, toReg);
        type(reg, R.id.et_reg_phone, PHONE);
        click(reg, R.id.cb_reg_arg);
        click(reg, R.id.tv_reg_next);
        CerifyCodeActivity cer = start(CerifyCodeActivity.class, waitStarted(reg, CerifyCodeActivity.class));
        // In this flow the final button offers phone binding instead of registration.
        assertEquals("绑定手机", text(cer, R.id.tv_cer_reg));
        type(cer, R.id.et_cer_code, server.lastCode(PHONE));
        type(cer, R.id.et_cer_pass, "secret1");
        click(cer, R.id.tv_cer_reg);
        assertNotNull(waitStarted(cer, MainActivity.class));
        assertEquals(PHONE, UniaipApplication.user.getPhone());
        // The nickname comes from the WeChat profile and the phone from the binding.
        assertEquals("微信用户", UniaipApplication.user.getNickname());

        // Clearing the in-memory user makes the second sign-in depend on the binding the server
        // now holds.
        UniaipApplication.user = new UserInfo();
        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.lay_log_wx);
        // The same profile, now bound, skips registration and goes straight to the main screen.
        assertNotNull(waitStarted(again, MainActivity.class));
        assertEquals(PHONE, UniaipApplication.user.getPhone());
        assertEquals("token kept for the next start", UniaipApplication.user.getToken(), new SP().load("token", ""));
    }

    @Test
    public void resetPasswordWithSmsCodeThenOnlyTheNewOneLogsIn() {
        signUp(PHONE, "secret1", "");
        // The sign-up code is kept so a new reset code can be told apart from it.
        String signUpCode = server.lastCode(PHONE);
        new SP().save("userPhone", "13900000009");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_log_reset);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, waitStarted(login, ResetPasswordActivity.class));
        // The reset screen must accept the number with spaces, as the login field displays it.
        type(reset, R.id.et_reset_phone, "138 0013 8000");
        click(reset, R.id.tv_pass_get_code);
        // Waits until the server holds a different code for this phone, which shows the reset code
        // was sent.
        assertTrue(waitFor(() -> !signUpCode.equals(server.lastCode(PHONE))));
        // The get-code button stays disabled while its countdown runs.
        assertFalse(reset.findViewById(R.id.tv_pass_get_code).isEnabled());
        type(reset, R.id.rv_res_code, server.lastCode(PHONE));
        type(reset, R.id.et_res_pass, "newpass1");
        click(reset, R.id.tv_pass_login);
        Intent toLogin = waitStarted(reset, LoginActivity.class);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        LoginActivity back = start(LoginActivity.class, toLogin);
        // The login screen is prefilled with the phone that was reset, replacing the 13900000009
        // saved earlier.
        assertEquals(PHONE, text(back, R.id.et_log_phone).replace(" ", ""));
        type(back, R.id.et_log_pass, "secret1");
        click(back, R.id.tv_log_but);
        // The old password must now be refused.
        assertTrue(waitToast("密码错误"));
        type(back, R.id.et_log_pass, "newpass1");
        click(back, R.id.tv_log_but);
        assertNotNull(waitStarted(back, MainActivity.class));
    }

    /** Types the text key by key into an emptied field, as the keyboard does. */
    private static void typeKeys(Activity a, int id, String keys) {
        EditText et = (EditText) a.findViewById(id);
        // Emptying the field first and then appending one character at a time lets a text watcher
        // reformat after every key, which a single setText would not exercise.
        et.setText("");
        for (char c : keys.toCharArray()) et.append(String.valueOf(c));
    }

    /** A request shows the progress dialog at once; an entry refused on the screen shows none. */
    private static boolean progressShown() {
        // Only the most recent dialog is checked; a dismissed dialog counts as not shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }
}
