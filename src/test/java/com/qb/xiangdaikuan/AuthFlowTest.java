/*
 * Follows each account flow the way a user reaches it: SMS login from the me page, and password
 * login through the SMS screen's link. It also covers resetting a forgotten password, setting and
 * then changing a password from Settings, clearing the cache and logging out, and the me page's
 * own entries. Other test classes reuse the static helpers here, for example AuthRulesTest calls
 * setPassword. They build on AppTest's start, click, type, next and waitUntil. Most flows call
 * loginBySms first and read the stored session and phone back through PrefsCache to see what each
 * step saved.
 */
package com.qb.xiangdaikuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.qb.xiangdaikuan.activity.MyBrowseLoanActivity;
import com.qb.xiangdaikuan.activity.SettingActivity;
import com.qb.xiangdaikuan.activity.SettingPassWord;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, password, settings and "me" page flows, each followed from the screen that starts it. */
public class AuthFlowTest extends AppTest {

    /** The main screen on its "me" page. */
    static MainActivity mePage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.button_three);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the dialog on screen. */
    static void dialogClick(int id) {
        // Fails if no dialog is showing, or if the clicked button leaves the dialog open.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
    }

    /** Sets a first password for the logged-in user on the screen Settings opens for that. */
    static void setPassword(String password) {
        // This starts the screen directly instead of going through Settings, so the caller must
        // already be logged in.
        setPassword(start(SettingPassWordActivity.class), password);
    }

    /** Types the password twice on the set-password screen and waits until it is accepted. */
    static void setPassword(SettingPassWordActivity set, String password) {
        type(set, R.id.editText1, password);
        type(set, R.id.editText2, password);
        click(set, R.id.login_click);
        // Finishing is the only sign of success; if the password is refused, the screen stays open
        // and the wait fails.
        waitUntil("the password set", set::isFinishing);
    }

    /** Logs in on the password screen, opened from the SMS screen's "密码登录" link. */
    static LoginActivity loginByPassword(String phone, String password) {
        VerifyMessageActivity sms = start(VerifyMessageActivity.class);
        // The password screen is reached through the SMS screen's link, as a user would reach it.
        click(sms, R.id.user_login);
        LoginActivity login = next(sms, LoginActivity.class);
        type(login, R.id.editText1, phone);
        type(login, R.id.editText2, password);
        click(login, R.id.login_click);
        // Success is taken as the screen finishing, and callers read the new session afterwards.
        waitUntil("the password login", login::isFinishing);
        return login;
    }

    @Test
    public void smsLogin() {
        MainActivity main = mePage();
        click(main, R.id.login_click);
        VerifyMessageActivity login = next(main, VerifyMessageActivity.class);
        String phone = newPhone();
        type(login, R.id.editText, phone);
        click(login, R.id.get_verify_button);
        Button code = login.findViewById(R.id.get_verify_button);
        // Once a code is requested, the button is disabled and counts down from 60 seconds.
        waitUntil("the countdown", () -> !code.isEnabled());
        assertEquals("60秒后重发", code.getText().toString());
        // smsCode returns the code sent to this number, so the login uses the real one.
        type(login, R.id.editText1, smsCode(phone));
        click(login, R.id.login_click);
        waitUntil("the login", login::isFinishing);
        // After login the session and phone are stored, and the main screen still open underneath
        // shows the phone as the user name.
        assertFalse(session(login).isEmpty());
        assertEquals(phone, PrefsCache.getString("phoneNumber", login));
        assertEquals(phone, text(main, R.id.user_name));
    }

    @Test
    public void passwordLogin() {
        String phone = loginBySms();
        setPassword("abc123");
        String smsSession = PrefsCache.getString("sessionId", RuntimeEnvironment.getApplication());
        LoginActivity login = loginByPassword(phone, "abc123");
        assertFalse(session(login).isEmpty());
        // The password login gets its own session, different from the SMS one.
        assertNotEquals(smsSession, session(login));
        assertEquals(phone, PrefsCache.getString("phoneNumber", login));
        assertEquals("true", PrefsCache.getString("isSettingPwd", login));
    }

    @Test
    public void forgotPassword() {
        String phone = loginBySms();
        LoginActivity login = start(LoginActivity.class);
        // A reset needs the number of an existing account, which the SMS login above creates.
        click(login, R.id.forget_password);
        ResetPassWordActivity reset = next(login, ResetPassWordActivity.class);
        type(reset, R.id.editText, phone);
        click(reset, R.id.get_verify_button);
        waitUntil("the countdown", () -> !reset.findViewById(R.id.get_verify_button).isEnabled());
        type(reset, R.id.editText1, smsCode(phone));
        click(reset, R.id.login_click);
        // A correct code finishes the reset screen and hands over to the set-password screen.
        waitUntil("the code checked", reset::isFinishing);
        SettingPassWordActivity set = next(reset, SettingPassWordActivity.class);
        // Reached from the reset, the set-password button reads 确认修改; reached from Settings it
        // reads 确认.
        assertEquals("确认修改", text(set, R.id.login_click));
        setPassword(set, "new456");
        assertEquals("密码修改成功!", lastToast());
        loginByPassword(phone, "new456");
    }

    @Test
    public void setThenChangePasswordFromSettings() {
        String phone = loginBySms();
        MainActivity main = mePage();
        click(main, R.id.setting);
        SettingActivity settings = next(main, SettingActivity.class);
        // With no password set yet, this Settings entry opens the set-password screen.
        click(settings, R.id.setting_passWord);
        SettingPassWordActivity set = next(settings, SettingPassWordActivity.class);
        assertEquals("确认", text(set, R.id.login_click));
        setPassword(set, "first1");
        assertEquals("true", PrefsCache.getString("isSettingPwd", settings));

        // With isSettingPwd now "true", the same entry opens the change screen instead.
        click(settings, R.id.setting_passWord);
        SettingPassWord change = next(settings, SettingPassWord.class);
        type(change, R.id.old_password, "first1");
        type(change, R.id.new_password, "second2");
        type(change, R.id.certain_password, "second2");
        click(change, R.id.certain_button);
        waitUntil("the password changed", change::isFinishing);
        assertEquals("密码修改成功!", lastToast());
        // Only the new password logs in after the change.
        loginByPassword(phone, "second2");
    }

    @Test
    public void settingsCacheAndLogout() throws IOException {
        loginBySms();
        MainActivity main = mePage();
        // Writing 4096 bytes to the cache directory makes the shown size non-zero, so clearing has
        // something to reset.
        try (OutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pic.tmp"))) {
            out.write(new byte[4096]);
        }
        click(main, R.id.setting);
        SettingActivity settings = next(main, SettingActivity.class);
        assertNotEquals("0K", text(settings, R.id.my_app_cache));
        click(settings, R.id.clear_memory);
        dialogClick(R.id.confirm_btn);
        assertEquals("0K", text(settings, R.id.my_app_cache));

        // Logout also asks for confirmation, then finishes Settings, empties the session and
        // switches the me page back to its login button.
        click(settings, R.id.exit_login);
        dialogClick(R.id.confirm_btn);
        assertTrue(settings.isFinishing());
        assertEquals("", session(settings));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_click_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_info).getVisibility());
    }

    @Test
    public void me() throws IOException {
        MainActivity main = mePage();
        assertEquals("点击登录", text(main, R.id.login_click_button));
        // paged away and back with a pager that keeps fewer pages: the page builds its view again
        ((ViewPager) main.findViewById(R.id.view_pager)).setOffscreenPageLimit(1);
        click(main, R.id.button_one);
        click(main, R.id.button_three);
        // The login happens after the page was rebuilt, so the checks below show that the rebuilt
        // view also reflects it.
        String phone = loginBySms();
        assertEquals(phone, text(main, R.id.user_name));
        assertEquals("工薪族", text(main, R.id.roleType));
        assertEquals("立即申请", text(main, R.id.my_loan_state));
        // Device info is saved in the background after login, and its logged response must carry
        // code 0.
        waitUntil("the device info saved", () -> !ShadowLog.getLogsForTag("saveDeviceInfo").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("saveDeviceInfo").get(0).msg.contains("\"code\":0"));

        // an application made meanwhile is counted at the next login
        setPassword("me1234");
        // The application is posted straight to the backend with the current session, bypassing
        // the app's screens.
        post("/loanapp/loanApplyApp/insertLoanApplyAll.do", "sessionId", session(main), "loanId", "12", "loanMoney", "1000", "loanTerm", "7");
        loginByPassword(phone, "me1234");
        assertEquals("1笔申请", text(main, R.id.my_loan_state));
        click(main, R.id.my_loan);
        // The orders screen is only checked from the started intent, not actually launched.
        assertEquals(MyBrowseLoanActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The storage permission is granted before tapping online service, which opens the
        // conversation screen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.online_server);
        next(main, MQConversationActivity.class);

        click(main, R.id.wechat_layout);
        // The WeChat entry shows a dialog, and confirming it ends in a toast because no WeChat is
        // installed.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("关注微信公众号"));
        dialogClick(R.id.confirm_btn);
        assertEquals("对不起，您的手机没有安装微信!", lastToast());

        click(main, R.id.phone_layout);
        // The service phone entry opens the dialer rather than calling.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
