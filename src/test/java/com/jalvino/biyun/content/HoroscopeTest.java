/*
 * Drives the horoscope page of MoreItemActivity under Robolectric, with the local server started
 * through ServersTest. Answers come back on other threads, so text views are polled while the main
 * looper is idled. StarsUtil keeps each answer under StarsServer.formatTime() plus the sign name
 * plus a period suffix, alongside a stored "date". The tests check that the page shows and reuses
 * the kept answer, remembers the chosen sign across starts and days, and offers a tap-to-retry on
 * the loading text after a failed request.
 */
package com.jalvino.biyun.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalvino.biyun.MoreItemActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.net.ServersTest;
import com.quavatra.starts.net.StarsServer;
import com.quavatra.starts.utils.StarsUtil;
import com.quavatra.starts.view.datepicker.WheelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** More -> 星座运势 (MoreItemActivity "0", StarDetailView) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServersTest.stopServer();
    }

    /** The horoscope page as MoreFragment opens it, once its first request has been answered. */
    static Activity open() throws Exception {
        Intent intent = new Intent().putExtra("more_item_type", "0");
        Activity a = Robolectric.buildActivity(MoreItemActivity.class, intent).setup().get();
        // open() returns only once today's text has arrived, or after waitFor's time cap.
        waitFor(a, R.id.tvTodayContent);
        return a;
    }

    /** Sleeps and idles until the text view has text (or 5 s have passed). */
    static String waitFor(Activity a, int id) throws Exception {
        TextView tv = a.findViewById(id);
        // Capped at 200 × 25 ms = 5 s; on timeout the empty text is returned and the caller's
        // assert fails.
        for (int i = 0; i < 200 && tv.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tv.getText().toString();
    }

    @Test
    public void tabsFillFromTheServerAndAreKeptForTheDay() throws Exception {
        Activity a = open();
        // This is the same key the page stores today's answer under for the default sign.
        String key = StarsServer.formatTime() + "白羊座";
        assertTrue(StarsUtil.getValue(a, key + "_today").contains(waitFor(a, R.id.tvTodayContent)));
        ((TabLayout) a.findViewById(R.id.starsTabs)).getTabAt(2).select();
        assertTrue(waitFor(a, R.id.tvWeekJob).length() > 0);
        assertTrue(StarsUtil.getValue(a, key + "_week").contains(((TextView) a.findViewById(R.id.tvWeekJob)).getText()));

        // the kept answer is what shows next time
        StarsUtil.saveValue(a, key + "_today", StarsUtil.getValue(a, key + "_today").replaceAll("\"summary\":\"[^\"]*\"", "\"summary\":\"kept\""));
        assertEquals("kept", waitFor(open(), R.id.tvTodayContent));
    }

    @Test
    public void anotherSignIsShownAndKeptAcrossStartsAndDays() throws Exception {
        Activity a = open();
        a.findViewById(R.id.tvStarsName).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).setCurrentItem(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("处女座", ((TextView) a.findViewById(R.id.tvStarsName)).getText().toString());
        // the answer is stored on a pool thread, then shown through the main looper
        TextView today = a.findViewById(R.id.tvTodayContent);
        String kept = "";
        // Polls up to 400 × 25 ms = 10 s, until the stored answer for the new sign contains the
        // text on screen.
        for (int i = 0; i < 400 && (kept.isEmpty() || !kept.contains(today.getText())); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            kept = StarsUtil.getValue(a, StarsServer.formatTime() + "处女座_today");
        }
        assertTrue(today.getText().length() > 0 && kept.contains(today.getText()));

        // A different stored "date" makes the next start treat it as a new day.
        StarsUtil.saveValue(a, "date", "another day");
        Activity again = open();
        assertEquals("处女座", ((TextView) again.findViewById(R.id.tvStarsName)).getText().toString());
        // Starting on a new day keeps the chosen sign and writes today's date back.
        assertEquals(StarsServer.formatTime(), StarsUtil.getValue(again, "date"));
    }

    @Test
    public void aTabLoadsAgainByItsLinkOnceTheServerIsBack() throws Exception {
        ServersTest.stopServer();
        Thread.sleep(500);
        Intent intent = new Intent().putExtra("more_item_type", "0");
        Activity a = Robolectric.buildActivity(MoreItemActivity.class, intent).setup().get();
        TextView loading = a.findViewById(R.id.tvLoading);
        // The failure is detected by the loading text gaining a click listener, polled for up to 5
        // s.
        for (int i = 0; i < 200 && !loading.hasOnClickListeners(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(a.getString(R.string.stars_detail_load_again), loading.getText().toString());
        ServersTest.startServer();
        loading.performClick();
        assertTrue(waitFor(a, R.id.tvTodayContent).length() > 0);
        // After a successful retry the loading text is hidden.
        assertEquals(View.GONE, loading.getVisibility());
    }
}
