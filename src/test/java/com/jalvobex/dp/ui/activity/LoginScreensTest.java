/*
 * Drives the three login screens under Robolectric, with no server. Each test builds a screen
 * through its lifecycle, then clicks or types into views by id. It reads the outcome from the
 * latest toast, the next started intent, isFinishing, the stored preferences or the killed-process
 * record. ServerJobsTest imports the static helpers, so changing them affects both classes.
 * MyApp.codeConuntDown is a static field whose value can carry over from an earlier test, so
 * @Before puts it back to the 60 s default.
 */
package com.jalvobex.dp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzw.baselib.util.RegexUtil;
import com.jalvobex.dp.R;
import com.jalvobex.dp.base.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The jobs that need no server: start, the screens' own controls and their input checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void resetCountdown() {
        MyApp.getInstance().setDefaultCountdown();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, postCreate, resume and visible, so the screen's own start-up
        // code has finished before the test touches it.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes and returns the oldest unread started intent, so
        // successive calls check successive starts; it returns null once none are left.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void assertToast(String text) {
        // Compares only the most recent toast, which stays the same until a new toast is shown.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherOpensPasswordLogin() {
        // The launch intent comes from the manifest's launcher entry, so this checks which screen
        // the app icon opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // With preferences empty, as they are at the start of a test, the login screen stays open
        // and starts nothing.
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedTokenWithRememberMeSkipsToMain() {
        // The token and remember-me are both set, so the screen opens MainActivity and finishes
        // itself during setup.
        MyApp.getInstance().saveToken("token");
        MyApp.getInstance().setRememberMe(true);
        LoginActivity login = open(LoginActivity.class);
        assertOpened(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void eyeSwitchesPasswordVisibility() {
        LoginActivity login = open(LoginActivity.class);
        EditText pwd = login.findViewById(R.id.et_pwd);
        ImageView eye = login.findViewById(R.id.iv_pwdOperate);
        // Three characters, so a selection start of 3 shows that the cursor stays at the end after
        // each input-type change.
        pwd.setText("abc");
        eye.performClick();
        // The first tap shows the text, using the visible-password variation and the show icon;
        // the second tap hides it again.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        // getCreatedFromResId reports which resource the drawable was loaded from.
        assertEquals(R.mipmap.icon_pwd_show, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertEquals(3, pwd.getSelectionStart());
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        assertEquals(R.mipmap.icon_pwd_hide, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertEquals(3, pwd.getSelectionStart());
    }

    @Test
    public void rememberMeFlipsOnEachTap() {
        // The stored flag starts as true, yet the test expects the box to start unselected; each
        // tap then stores the box's new state through MyApp.
        MyApp.getInstance().setRememberMe(true);
        LoginActivity login = open(LoginActivity.class);
        ImageView box = login.findViewById(R.id.iv_rememberMe);
        assertFalse(box.isSelected());
        box.performClick();
        assertTrue(box.isSelected());
        assertTrue(MyApp.getInstance().isRememberMe());
        box.performClick();
        assertFalse(box.isSelected());
        assertFalse(MyApp.getInstance().isRememberMe());
    }

    @Test
    public void backTwiceExitsBothLoginScreens() {
        assertBackTwiceExits(open(LoginActivity.class));
        assertBackTwiceExits(open(LoginWithMsgActivity.class));
    }

    private static void assertBackTwiceExits(Activity screen) {
        // Moves the main-looper clock 3 s ahead first, so an earlier back press, such as the
        // previous screen's, no longer counts toward a double press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clears the shadow's record so that wasKilled reflects only this screen's presses.
        ShadowProcess.clearKilledProcesses();
        screen.onBackPressed();
        // The first press only shows a toast and keeps the screen open.
        assertToast("再按1次退出应用");
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The second press finishes the screen and calls Process.killProcess, which Robolectric
        // records rather than ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void linksMoveBetweenScreens() {
        LoginActivity login = open(LoginActivity.class);
        // Forgot-password opens the reset screen on top and keeps login open, while switching to
        // SMS login replaces the login screen.
        click(login, R.id.tv_forgetPwd);
        assertOpened(login, LoginResetPwdActivity.class);
        assertFalse(login.isFinishing());
        click(login, R.id.tv_msgLogin);
        assertOpened(login, LoginWithMsgActivity.class);
        assertTrue(login.isFinishing());
        // Opens a fresh SMS-login screen, because the first screen is already finishing.
        LoginWithMsgActivity msgLogin = open(LoginWithMsgActivity.class);
        click(msgLogin, R.id.tv_pwdLogin);
        assertOpened(msgLogin, LoginActivity.class);
        assertTrue(msgLogin.isFinishing());
    }

    @Test
    public void passwordLoginChecksItsFields() {
        LoginActivity login = open(LoginActivity.class);
        // With both fields empty, the account check is reported before the password check.
        click(login, R.id.btn_login);
        assertToast("请输入用户名");
        type(login, R.id.et_account, "user");
        click(login, R.id.btn_login);
        assertToast("请输入密码");
    }

    @Test
    public void smsLoginChecksItsFields() {
        assertCodeScreenChecks(open(LoginWithMsgActivity.class), R.id.btn_login);
    }

    @Test
    public void resetChecksItsFields() {
        assertCodeScreenChecks(open(LoginResetPwdActivity.class), R.id.btn_resetPwd);
    }

    private static void assertCodeScreenChecks(Activity screen, int submit) {
        // The checks are expected in this order: empty number, then number format (for both the
        // code button and submit), then empty code.
        click(screen, R.id.btn_getVerifyCode);
        assertToast("请输入手机号");
        // 12345678901 has 11 digits, but its second digit is 2, outside 3-9, so RegexUtil rejects
        // it.
        type(screen, R.id.et_account, "12345678901");
        click(screen, R.id.btn_getVerifyCode);
        assertToast("请输入正确的手机号格式");
        click(screen, submit);
        assertToast("请输入正确的手机号格式");
        // 13800138000 matches 1[3-9] plus nine digits, so the next refusal is for the missing
        // code.
        type(screen, R.id.et_account, "13800138000");
        click(screen, submit);
        assertToast("请输入验证码");
    }

    @Test
    public void runningCountdownResumesAndGivesTheButtonBack() {
        // 3500 ms are left, as if a countdown had run earlier; opening the screen resumes that
        // countdown instead of starting from 60 s.
        MyApp.codeConuntDown = 3500;
        LoginResetPwdActivity reset = open(LoginResetPwdActivity.class);
        Button button = reset.findViewById(R.id.btn_getVerifyCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The label shows whole seconds: with 3500 − 1000 = 2500 ms left, the test expects "2 s"
        // and a locked button.
        assertEquals("2 s", button.getText().toString());
        assertFalse(button.isClickable());
        // Three more seconds run past the end, so the label returns, the button unlocks and the
        // shared value is back at 60000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
        assertTrue(MyApp.getInstance().isDefaultCountdown());
    }

    @Test
    public void mobileRule() {
        assertTrue(RegexUtil.isMobile("13800138000"));
        assertTrue(RegexUtil.isMobile("19912345678"));
        // Rejected because the second digit is 2.
        assertFalse(RegexUtil.isMobile("12800138000"));
        // Rejected with only 10 digits.
        assertFalse(RegexUtil.isMobile("1380013800"));
        // Rejected with 12 digits, because matches() needs the whole string to fit.
        assertFalse(RegexUtil.isMobile("138001380001"));
        // Rejected because a letter fills the last place.
        assertFalse(RegexUtil.isMobile("1380013800a"));
        assertFalse(RegexUtil.isMobile(""));
    }
}
