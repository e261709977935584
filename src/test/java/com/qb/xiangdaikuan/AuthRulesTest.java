/*
 * Pins the input rules the login and password screens enforce before any request, and the outcomes
 * only the answer can decide, such as a wrong code or password. InputValidator is tested as plain
 * functions. The screens are checked through which buttons are enabled and which toast follows a
 * click. The countdown test advances the main looper by hand to step through the 60-second resend
 * timer. The dialog test shows that cancelling a confirm dialog changes nothing.
 */
package com.qb.xiangdaikuan;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.qb.xiangdaikuan.activity.SettingActivity;
import com.qb.xiangdaikuan.activity.SettingPassWord;
import com.qb.xiangdaikuan.tool.util.InputValidator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input rules the login and password screens rest on, the SMS countdown and the confirm dialog. */
public class AuthRulesTest extends AppTest {

    /**
     * Tells whether a screen currently lets the view with this id be pressed.
     */
    static boolean enabled(android.app.Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    @Test
    public void inputValidator() {
        // Null and whitespace-only text count as empty, but text with content between spaces does
        // not.
        assertTrue(InputValidator.isEmpty(null));
        assertTrue(InputValidator.isEmpty("   "));
        assertFalse(InputValidator.isEmpty(" a "));

        // An 11-digit number starting 13 passes, one starting 12 fails, and null returns false
        // rather than throwing.
        assertTrue(InputValidator.isPhoneNumber("13912345678"));
        assertFalse(InputValidator.isPhoneNumber("12912345678"));
        assertFalse(InputValidator.isPhoneNumber(null));

        // Letters, digits, underscore and the listed symbols pass, while Chinese characters are
        // illegal.
        assertFalse(InputValidator.containsIllegalChar("Abc_123!@#"));
        assertTrue(InputValidator.containsIllegalChar("密码123456"));

        // Each token is non-empty, and a second call gives a different one.
        String token = InputValidator.createToken();
        assertFalse(InputValidator.isEmpty(token));
        assertNotEquals(token, InputValidator.createToken());
    }

    @Test
    public void smsScreenChecks() {
        VerifyMessageActivity login = start(VerifyMessageActivity.class);
        // Ten digits fail the phone check on click, and the code button stays enabled so the user
        // can retry.
        type(login, R.id.editText, "1391234567");
        click(login, R.id.get_verify_button);
        assertEquals("请输入正确的手机号", lastToast());
        assertTrue(enabled(login, R.id.get_verify_button));

        String phone = newPhone();
        type(login, R.id.editText, phone);
        // The login button is enabled only once the code has four characters.
        type(login, R.id.editText1, "123");
        assertFalse(enabled(login, R.id.login_click));
        type(login, R.id.editText1, "1234");
        assertTrue(enabled(login, R.id.login_click));
        // Even with a well-formed code, login is refused until a code has been requested.
        click(login, R.id.login_click);
        assertEquals("请先获取验证码", lastToast());

        click(login, R.id.get_verify_button);
        waitUntil("the countdown", () -> !enabled(login, R.id.get_verify_button));
        String code = smsCode(phone);
        // This picks a code sure to differ from the real one: 111111 if the real code is 000000.
        type(login, R.id.editText1, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_click);
        // The wrong code is refused only when the answer arrives, so the toast is awaited, and the
        // screen stays open.
        waitUntil("the answer", () -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // Emptying the code disables login again.
        type(login, R.id.editText1, "");
        assertFalse(enabled(login, R.id.login_click));
    }

    @Test
    public void passwordLoginChecks() {
        LoginActivity login = start(LoginActivity.class);
        // The button starts disabled and needs a password of at least six characters, while the
        // phone's format is checked only on click.
        assertFalse(enabled(login, R.id.login_click));
        type(login, R.id.editText1, "1391234567");
        type(login, R.id.editText2, "12345");
        assertFalse(enabled(login, R.id.login_click));
        type(login, R.id.editText2, "123456");
        assertTrue(enabled(login, R.id.login_click));
        click(login, R.id.login_click);
        assertEquals("请输入正确的手机号", lastToast());
        // An empty phone disables the button even with a valid password.
        type(login, R.id.editText1, "");
        assertFalse(enabled(login, R.id.login_click));
        type(login, R.id.editText1, "13912345678");
        assertTrue(enabled(login, R.id.login_click));

        // The account gets the password right1 while the earlier screen stays open, and a wrong
        // password is then tried on that screen.
        String phone = loginBySms();
        AuthFlowTest.setPassword("right1");
        type(login, R.id.editText1, phone);
        type(login, R.id.editText2, "wrong1");
        click(login, R.id.login_click);
        // Wrong credentials are refused by the answer, and the screen stays open.
        waitUntil("the answer", () -> "对不起，账号或密码错误!".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordScreensChecks() {
        loginBySms();
        SettingPassWordActivity set = start(SettingPassWordActivity.class);
        // The button is enabled once both fields have six characters, and whether they match is
        // checked only on click.
        type(set, R.id.editText1, "abcdef");
        type(set, R.id.editText2, "abcde");
        assertFalse(enabled(set, R.id.login_click));
        type(set, R.id.editText2, "abcdeg");
        assertTrue(enabled(set, R.id.login_click));
        click(set, R.id.login_click);
        assertEquals("俩次密码不一致", lastToast());
        // A three-character first password trips the 6-12 length rule on click.
        type(set, R.id.editText1, "abc");
        click(set, R.id.login_click);
        assertEquals("对不起，请输入6-12位的密码", lastToast());
        AuthFlowTest.setPassword("old123");

        SettingPassWord change = start(SettingPassWord.class);
        // The change button stays disabled until all three fields are filled.
        assertFalse(enabled(change, R.id.certain_button));
        // the new password's rules hold whatever field is filled last
        type(change, R.id.new_password, "new 12");
        type(change, R.id.certain_password, "new 12");
        type(change, R.id.old_password, "old123");
        assertTrue(enabled(change, R.id.certain_button));
        click(change, R.id.certain_button);
        // The space in "new 12" is the illegal character.
        assertEquals("对不起，密码存在非法字符", lastToast());
        type(change, R.id.new_password, "new12");
        type(change, R.id.certain_password, "new12");
        click(change, R.id.certain_button);
        // Five characters fall short of the 6-12 length rule.
        assertEquals("对不起，请输入6-12位的密码", lastToast());
        type(change, R.id.new_password, "new123");
        type(change, R.id.certain_password, "new123");
        type(change, R.id.old_password, "new123");
        click(change, R.id.certain_button);
        // A new password equal to the typed old one is refused before any request.
        assertEquals("新密码不能与当前密码一致", lastToast());
        type(change, R.id.old_password, "old123");
        type(change, R.id.certain_password, "new124");
        click(change, R.id.certain_button);
        // The confirmation differs from the new password in its last character.
        assertEquals("俩次密码不一致", lastToast());
        type(change, R.id.old_password, "old999");
        type(change, R.id.certain_password, "new123");
        // Every local check passes here, so the wrong old password is refused only by the answer,
        // and the screen stays open.
        click(change, R.id.certain_button);
        waitUntil("the answer", () -> "密码修改失败!".equals(lastToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void smsCountdown() {
        // The reset screen is started before the login and is then used with the new account's
        // number.
        ResetPassWordActivity reset = start(ResetPassWordActivity.class);
        String phone = loginBySms();
        type(reset, R.id.editText, phone);
        Button button = reset.findViewById(R.id.get_verify_button);
        click(reset, R.id.get_verify_button);
        waitUntil("the countdown", () -> !button.isEnabled());
        assertEquals("60秒后重发", button.getText().toString());
        // The looper is idled by hand: after 30 of the 60 seconds the label reads 30, and the
        // button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重发", button.getText().toString());
        assertFalse(button.isEnabled());
        // Another 31 seconds carry past the end of the countdown, which restores the label and
        // makes the button enabled and clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled() && button.isClickable());
        type(reset, R.id.editText1, "1234");
        // Clearing and retyping the phone while a code is present leaves login enabled, so the
        // button state follows edits to either field.
        type(reset, R.id.editText, "");
        type(reset, R.id.editText, phone);
        assertTrue(enabled(reset, R.id.login_click));
    }

    @Test
    public void confirmDialogButtons() {
        loginBySms();
        SettingActivity settings = start(SettingActivity.class);
        String session = session(settings);
        click(settings, R.id.exit_login);
        Dialog d = ShadowDialog.getLatestDialog();
        // texts() reads the title, the message and both buttons in order, each followed by a
        // newline.
        assertEquals("退出账户\n确定退出账户?\n取消\n确认\n", texts(d.getWindow().getDecorView()));
        // Cancel only closes the dialog: Settings stays open and the session is unchanged.
        d.findViewById(R.id.cancel_btn).performClick();
        assertFalse(d.isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(session, session(settings));
    }
}
