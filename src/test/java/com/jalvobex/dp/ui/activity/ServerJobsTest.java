/*
 * Runs each server-backed job through the real screens and presenters. A click starts the
 * presenter's background HTTP call to an AppServer on the server_url port. awaitAnswer waits for
 * the result to reach the main looper, and the assertions read toasts, stored preferences, started
 * screens and the server's codes map. The server lives in a static field and keeps its accounts
 * and codes across tests, so each test works with its own mobile number.
 */
package com.jalvobex.dp.ui.activity;

import static com.jalvobex.dp.ui.activity.LoginScreensTest.assertOpened;
import static com.jalvobex.dp.ui.activity.LoginScreensTest.assertToast;
import static com.jalvobex.dp.ui.activity.LoginScreensTest.click;
import static com.jalvobex.dp.ui.activity.LoginScreensTest.open;
import static com.jalvobex.dp.ui.activity.LoginScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.hzw.baselib.util.SpUtil;
import com.jalvobex.dp.R;
import com.jalvobex.dp.base.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;

import server.AppServer;

/**
 * Password login, asking for a code, SMS login and reset, from the button to the result, against the
 * server stand-in over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private static AppServer server;

    @Before
    public void startServer() throws Exception {
        MyApp.getInstance().setDefaultCountdown();
        // Started once; later tests reuse the running server held in the static field.
        if (server == null) {
            // The port is taken from server_url, so the app's calls reach this server.
            int port = URI.create(MyApp.getInstance().getString(R.string.server_url)).getPort();
            // Two accounts: 13800138000 with password secret for password login, and 13900139000
            // as a registered number for reset.
            server = new AppServer(port, "13800138000:secret", "13900139000:old");
            server.start();
        }
    }

    /** Waits for the presenter's background call to post its answer, then runs it. */
    private static void awaitAnswer() throws InterruptedException {
        // Polls every 10 ms, for up to 500 × 10 ms = 5 s, until the background thread has posted
        // to the main looper; idle() then runs the posted result. If nothing arrives, it goes on
        // anyway and the following assertions see the old state.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void askForCode(Activity screen, String mobile) throws InterruptedException {
        type(screen, R.id.et_account, mobile);
        click(screen, R.id.btn_getVerifyCode);
        awaitAnswer();
    }

    private static String storedMobile() {
        // The preferences file and key under which the code screens keep the last number; reads ""
        // once that number has been cleared.
        return SpUtil.getString("xml_temporary", "key_temporary_mobile", "");
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "13800138000");
        // Wrong password: the server refuses, its msg is shown as a toast, and no token is saved.
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btn_login);
        awaitAnswer();
        assertToast("用户名或密码错误");
        assertEquals("", MyApp.getInstance().getToken());
        // Right password: a token is stored, MainActivity opens and the login screen closes.
        type(login, R.id.et_pwd, "secret");
        click(login, R.id.btn_login);
        awaitAnswer();
        assertFalse(MyApp.getInstance().getToken().isEmpty());
        assertOpened(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void askingForCodeStartsSharedCountdown() throws Exception {
        LoginWithMsgActivity msgLogin = open(LoginWithMsgActivity.class);
        // 13700137000 is not a registered account; smsGetCode sends a code to any number.
        askForCode(msgLogin, "13700137000");
        assertToast("验证码已发送到您的手机，请查收");
        assertTrue(server.codes.containsKey("13700137000"));
        assertEquals("13700137000", storedMobile());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Button button = msgLogin.findViewById(R.id.btn_getVerifyCode);
        // One second into the 60 s countdown the label reads 59 s.
        assertEquals("59 s", button.getText().toString());
        assertFalse(button.isClickable());
        // A reset screen opened while the countdown runs shares it: it fills in the stored number
        // and keeps its code button locked.
        LoginResetPwdActivity reset = open(LoginResetPwdActivity.class);
        assertEquals("13700137000", ((TextView) reset.findViewById(R.id.et_account)).getText().toString());
        assertFalse(reset.findViewById(R.id.btn_getVerifyCode).isClickable());
    }

    @Test
    public void smsLoginWithSentCode() throws Exception {
        LoginWithMsgActivity msgLogin = open(LoginWithMsgActivity.class);
        askForCode(msgLogin, "13600136000");
        // "0" has one digit, so it never equals the six-digit code the server sent, and it is
        // refused.
        type(msgLogin, R.id.et_verifyCode, "0");
        click(msgLogin, R.id.btn_login);
        awaitAnswer();
        assertToast("验证码错误");
        // The sent code is read straight from server.codes; a successful check removes it from the
        // map.
        type(msgLogin, R.id.et_verifyCode, server.codes.get("13600136000"));
        click(msgLogin, R.id.btn_login);
        awaitAnswer();
        assertFalse(MyApp.getInstance().getToken().isEmpty());
        // A successful login clears the stored mobile number.
        assertEquals("", storedMobile());
        assertOpened(msgLogin, MainActivity.class);
    }

    @Test
    public void resetWithSentCode() throws Exception {
        LoginResetPwdActivity reset = open(LoginResetPwdActivity.class);
        // 13900139000 is registered, so smsGetResetPwdCode sends a code instead of refusing.
        askForCode(reset, "13900139000");
        type(reset, R.id.et_verifyCode, server.codes.get("13900139000"));
        click(reset, R.id.btn_resetPwd);
        awaitAnswer();
        // A successful reset shows its toast, closes the screen and clears the stored number.
        assertToast("重置密码成功，请登录");
        assertTrue(reset.isFinishing());
        assertEquals("", storedMobile());
    }
}
