package com.jalvino.biyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.jalvino.biyun.tool.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /** Presses the keys of the screen's keypad: digits 1-9 sit at positions 0-8, 0 at 10. */
    static void type(Activity activity, String digits) {
        GridView keys = (GridView) activity.findViewById(R.id.gv_keybord);
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void settingAPinNeedsTheSameDigitsTwice() {
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(screen, "1234");
        type(screen, "5678");
        assertEquals("", SPHelper.getString(screen, "app_password"));
        assertFalse(screen.isFinishing());

        type(screen, "2580");
        type(screen, "2580");
        assertEquals("2580", SPHelper.getString(screen, "app_password"));
        assertEquals(201, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
