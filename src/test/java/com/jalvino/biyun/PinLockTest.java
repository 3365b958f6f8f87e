/*
 * Tests for the four-digit PIN lock. They cover setting and changing a PIN in PasswordActivity,
 * the lock switch on the More tab, entering the PIN on LoginActivity's keypad, and clearing a
 * forgotten PIN after a phone check against the local server that ServersTest starts. The PIN is
 * stored under "app_password" and the lock state under "pwd_state" through SPHelper. Tests write
 * these before building a screen, since the screens read them at setup. type() turns a digit
 * string into keypad item clicks and then idles the looper, so the steps that follow the fourth
 * digit have run before the asserts.
 */
package com.jalvino.biyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvino.biyun.net.ServersTest;
import com.jalvino.biyun.tool.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /** Presses the keys of the screen's keypad: digits 1-9 sit at positions 0-8, 0 at 10. */
    static void type(Activity activity, String digits) {
        GridView keys = (GridView) activity.findViewById(R.id.gv_keybord);
        for (char c : digits.toCharArray()) {
            // Maps each digit to its grid position: '1' to '9' give c - '1', that is 0 to 8, and
            // '0' gives 10. For example, "2580" clicks positions 1, 4, 7 and 10. Position 11 is
            // the clear key, which clearTheLockScreen… clicks directly.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
        // 600 ms of looper time runs any work the keypad handlers posted with a delay of up to
        // that long, such as acting on a complete PIN.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void settingAPinNeedsTheSameDigitsTwice() {
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(screen, "1234");
        // A second entry that differs from the first leaves the PIN unsaved and the screen open,
        // ready for a new pair.
        type(screen, "5678");
        assertEquals("", SPHelper.getString(screen, "app_password"));
        assertFalse(screen.isFinishing());

        type(screen, "2580");
        type(screen, "2580");
        assertEquals("2580", SPHelper.getString(screen, "app_password"));
        // After two matching entries the screen stores the PIN, reports result code 201 to its
        // caller and finishes.
        assertEquals(201, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    private static String stored(String key) {
        return SPHelper.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** The main screen without a config, after the wizard: its More tab's lock switch. */
    private static CheckBox lockSwitch() {
        // The same wizard answers that MoreTabTest writes, so Main1Activity opens its main screen
        // rather than the wizard.
        RuntimeEnvironment.getApplication().getSharedPreferences("jalvino", 0).edit().putString("key", "3")
                .putString("time", "2026-01-01").putInt("re", 28).putInt("num", 5).commit();
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return (CheckBox) main.findViewById(R.id.cbPwdState);
    }

    /** Waits (real time: the request runs on a pool) for the next toast and gives its text. */
    private static String nextToast() throws InterruptedException {
        // Waits for the count of shown toasts to change: up to 200 rounds of 25 ms, about 5 s. A
        // real sleep is needed because the request runs on a pool thread that the looper does not
        // drive. idle() then delivers whatever that thread posted back to the main thread. On
        // timeout it returns the latest older toast, which makes the assertion fail with a visible
        // text.
        int shown = ShadowToast.shownToastCount();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void switchingTheLockOnWithoutAPinAsksToSetOne() {
        CheckBox lock = lockSwitch();
        lock.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // With no stored PIN, the click leaves the switch unchecked, stores no state and shows a
        // dialog offering to set one.
        assertFalse(lock.isChecked());
        assertEquals("", stored("pwd_state"));
        ask.findViewById(R.id.tvSettingsOk).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        // The "settings" value of settings_pwd opens PasswordActivity in set mode; "modify" in the
        // next test opens change mode.
        assertEquals("settings", next.getStringExtra("settings_pwd"));

        // Once a PIN is stored, the same click checks the switch and stores "1".
        SPHelper.putString(lock.getContext(), "app_password", "2580");
        lock.performClick();
        assertTrue(lock.isChecked());
        assertEquals("1", stored("pwd_state"));
    }

    @Test
    public void changingThePinNeedsTheOldOne() {
        SPHelper.putString(RuntimeEnvironment.getApplication(), "app_password", "1234");
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class,
                new Intent().putExtra("settings_pwd", "modify")).setup().get();
        TextView says = (TextView) screen.findViewById(R.id.tvPwdDes);
        // In change mode the old PIN comes first. A wrong entry shows the error text and asks
        // again. The right one moves on to the new PIN, which is entered only once, unlike in set
        // mode.
        type(screen, "9999");
        assertEquals("密码输入错误，请重新输入", says.getText().toString());
        type(screen, "1234");
        assertEquals("请输入四位数新密码", says.getText().toString());
        type(screen, "5678");
        assertEquals("5678", stored("app_password"));
        assertEquals(201, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheLockSwitchedOffTheNextStartOpensTheMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The stored PIN and a "pwd_state" of "1" make the switch start checked. Clicking it
        // stores "0", so LogoActivity should go to the main screen and not the lock screen.
        SPHelper.putString(app, "agreement", "success");
        SPHelper.putString(app, "app_password", "1357");
        SPHelper.putString(app, "pwd_state", "1");
        CheckBox lock = lockSwitch();
        assertTrue(lock.isChecked());
        lock.performClick();
        assertEquals("0", stored("pwd_state"));

        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = null;
        // LogoActivity starts its next screen after a delay. Each round sleeps 100 ms of real time
        // and idles 100 ms of looper time, for up to 100 rounds, until a started activity appears.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(logo).getNextStartedActivity();
        }
        assertEquals(Main1Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void clearOnTheLockScreenRemovesTheLastDigit() {
        SPHelper.putString(RuntimeEnvironment.getApplication(), "app_password", "1357");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "139" fills three of the four slots; clicking position 11 empties the third slot. Typing
        // "57" then completes 1357, which opens the main screen.
        type(login, "139");
        ((GridView) login.findViewById(R.id.gv_keybord)).performItemClick(null, 11, 11);
        assertEquals("", ((TextView) login.findViewById(R.id.tvPass3)).getText().toString());
        type(login, "57");
        assertEquals(Main1Activity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenPinIsClearedOnceThePhoneIsChecked() throws Exception {
        SPHelper.putString(RuntimeEnvironment.getApplication(), "app_password", "1357");
        SPHelper.putString(RuntimeEnvironment.getApplication(), "pwd_state", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServersTest.startServer();
        try {
            login.findViewById(R.id.tvForgetPass).performClick();
            AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText code = (EditText) check.findViewById(R.id.etCode);
            // With the phone field empty, sending is refused with a toast before any request is
            // made.
            check.findViewById(R.id.btnSendCode).performClick();
            assertEquals("请输入手机号", nextToast());
            ((EditText) check.findViewById(R.id.etPhone)).setText("13800138000");
            check.findViewById(R.id.btnSendCode).performClick();
            assertEquals("验证码已发送", nextToast());
            // The server logs the code it would text. The test takes it from the log file so it
            // can type both a wrong code and the right one.
            Matcher sms = Pattern.compile("SMS to 13800138000: verify code (\\d+)")
                    .matcher(new String(Files.readAllBytes(Paths.get("target/server/server.log"))));
            assertTrue(sms.find());
            String sent = sms.group(1);

            // Makes a wrong code of the same length by changing only the first digit: a leading
            // '1' becomes '2', and any other leading digit becomes '1'. For example, 4821 becomes
            // 1821 and 1821 becomes 2821.
            code.setText((sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
            check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("验证码错误", nextToast());
            // A wrong code keeps the dialog open and leaves the stored PIN untouched.
            assertTrue(check.isShowing());
            assertEquals("1357", stored("app_password"));

            code.setText(sent);
            check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The right code clears both the PIN and the lock state and opens MainActivity.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", stored("app_password"));
            assertEquals("", stored("pwd_state"));
        } finally {
            ServersTest.stopServer();
        }
    }
}
