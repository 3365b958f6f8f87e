/*
 * Robolectric tests that walk the app's start path: the splash screen's choice of next screen, the
 * agreement screen with its two linked pages and its exit prompt, the setup wizard's three
 * wheel-and-next steps, and the PIN screen. The helpers drive the main looper by hand. idle and
 * nextScreen run queued work, tap keeps taps apart, and turn and turnTo send drags to a WheelView.
 * The tests and the activities share state through SharedPreferences, both through SPHelper and
 * the "jalvino" file, and through the RhythmRecord table that savedPeriodDays reads. setUpBefore
 * writes the stored settings of a finished first start before LogoActivity is built.
 */
package com.jalvino.biyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.db.CommDao;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.calendar.RhythmRecord;
import com.quavatra.starts.view.datepicker.WheelView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * One day in milliseconds. The 1000L makes the product long, which multiples need: 28 * DAY is
     * 2,419,200,000, above the int maximum of 2,147,483,647.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The application instance, used with SPHelper and getSharedPreferences so the test reads and
     * writes the preferences the activities see.
     */
    private final App app = App.getInstance();

    private static void idle(long ms) {
        // Runs main-looper tasks due within the next ms milliseconds of looper time; posted delays
        // only fire through this or another idle call.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The next screen an activity starts, waiting for its background work in small steps. */
    private static Intent nextScreen(Activity activity, long maxMs) throws InterruptedException {
        // Polls in 100 ms steps while waited is at most maxMs, so 1500 gives 16 checks (waited 0
        // to 1500). Each step first runs looper work, then sleeps in real time so background
        // threads can post back before the next check.
        for (long waited = 0; waited <= maxMs; waited += 100) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        // Nothing was started within the window; callers either assert non-null or let screenOf
        // throw.
        return null;
    }

    private static String screenOf(Intent intent) {
        // Class name of the intent's explicit component; a null intent or one without a component
        // throws NullPointerException here.
        return intent.getComponent().getClassName();
    }

    /** Taps a view the way a person does; the app's listeners ignore a second tap within 500 ms. */
    private static void tap(View view) throws InterruptedException {
        // The real sleep keeps at least 600 ms between taps, more than the 500 ms window, whether
        // that window is measured in real time or in looper time.
        Thread.sleep(600);
        view.performClick();
        // Lets work posted by the click, such as a dialog or an activity start, run before the
        // caller asserts.
        idle(600);
    }

    /** Drags a wheel by some rows (up for later items) and lets it settle. */
    private static void turn(WheelView wheel, int rows) {
        // The drag starts at the wheel's centre.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        // One row is taken as a fifth of the wheel's height, and a positive count moves the finger
        // up. For example, height 500 and rows 3 give to = 250 - 300 = -50.
        float to = y - rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // After a down at the centre, a move reaches the end point at 50 ms, and a second move and
        // the up stay there at 500 ms, so the gesture ends with the finger still.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, to, 0));
        // A second of looper time for the wheel's scroll to settle on its new item.
        idle(1000);
    }

    private static void turnTo(WheelView wheel, int value) {
        // The row count is the target minus the current item parsed as an int, so this only works
        // on wheels whose items are numbers. For example, a current item of 2023 and a target of
        // 2025 turn 2 rows up.
        turn(wheel, value - Integer.parseInt(wheel.getAdapter().getItem(wheel.getCurrentItem())));
    }

    private static Set<Long> savedPeriodDays() {
        Set<Long> days = new HashSet<>();
        // Collects each record's record_time; a set, so the tests check membership of exact
        // timestamps.
        for (RhythmRecord record : CommDao.queryAll(RhythmRecord.class)) {
            days.add(record.record_time);
        }
        return days;
    }

    /** The time FirstActivity and LogoActivity give a period start: that day at 10:01:01. */
    private static long startTime(LocalDate day) {
        // Calendar months are zero-based, hence getMonthOfYear() - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth(), 10, 1, 1);
        // Calendar.set leaves the current millisecond field as it was. Dividing and multiplying by
        // 1000 drops it, for example turning 10:01:01.437 into 10:01:01.000.
        return calendar.getTimeInMillis() / 1000 * 1000;
    }

    @Test
    public void firstStartAsksForTheAgreementThenOpensTheWizard() throws Exception {
        // With no agreement stored, the splash must start PrivacyActivity within 1.5 s.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = nextScreen(logo, 1500);
        assertEquals(PrivacyActivity.class.getName(), screenOf(next));

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        TextView text = (TextView) privacy.findViewById(R.id.tvPrivacy);
        Spanned terms = (Spanned) text.getText();
        // Each entry holds three parts split on ":": the link text, the page title expected, and
        // the file name the loaded URL must end with.
        String[] pages = {"《隐私政策》:隐私政策:zb_privacy.htm", "《用户使用协议》:用户使用协议:zb_protocol.htm"};
        for (String page : pages) {
            String[] p = page.split(":");
            // Finds the link text in the spanned text and calls onClick of the first ClickableSpan
            // that covers it.
            int at = terms.toString().indexOf(p[0]);
            terms.getSpans(at, at + p[0].length(), ClickableSpan.class)[0].onClick(text);
            // The span starts WebH5Activity with a "title" extra. That activity is then built from
            // the intent to check its title view and the URL its WebView loaded.
            Intent web = shadowOf(privacy).getNextStartedActivity();
            assertEquals(p[1], web.getStringExtra("title"));
            WebH5Activity h5 = Robolectric.buildActivity(WebH5Activity.class, web).setup().get();
            assertEquals(p[1], ((TextView) h5.findViewById(R.id.tvTitle)).getText().toString());
            WebView webView = (WebView) h5.findViewById(R.id.x5StarsDetailwebView);
            assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(p[2]));
        }

        // Exit only opens a confirmation dialog. Its tvSettingsOk must close the dialog and leave
        // the agreement screen running.
        tap(privacy.findViewById(R.id.tvExit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(((TextView) ask.findViewById(R.id.tvNoticeContent)).getText().toString().contains("退出应用"));
        ask.findViewById(R.id.tvSettingsOk).performClick();
        assertTrue(!ask.isShowing() && !privacy.isFinishing());

        // Accepting stores "success" under "agreement", starts FirstActivity and finishes the
        // agreement screen.
        tap(privacy.findViewById(R.id.btnOk));
        assertEquals("success", SPHelper.getString(app, "agreement"));
        assertEquals(FirstActivity.class.getName(), screenOf(shadowOf(privacy).getNextStartedActivity()));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void wizardStoresTheSettingsAndThePastPeriods() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // 56 days back is two 28-day cycles, so the later check also expects the period one cycle
        // after the chosen start.
        LocalDate start = LocalDate.now().minusDays(56);
        // Year, then month, then day; the day is set last because a month change can move it (see
        // the thirty-first test).
        turnTo((WheelView) first.findViewById(R.id.year), start.getYear());
        turnTo((WheelView) first.findViewById(R.id.month), start.getMonthOfYear());
        turnTo((WheelView) first.findViewById(R.id.day), start.getDayOfMonth());
        TextView info = (TextView) first.findViewById(R.id.tvSettingInfo);
        // The info line shows the chosen date in yyyy年MM月dd日 form followed by fixed text.
        assertEquals(start.toString("yyyy年MM月dd日") + "姨妈来了", info.getText().toString());

        View next = first.findViewById(R.id.btnNext);
        // Each Next advances one step: the cycle length defaults to 28 and the period length to 6.
        // No screen starts until the third tap.
        tap(next);
        assertTrue(info.getText().toString().endsWith("周期28天"));
        tap(next);
        assertTrue(info.getText().toString().endsWith("经期6天"));
        assertNull(shadowOf(first).getNextStartedActivity());
        tap(next);

        // The wizard's stored result: "time" is the start as yyyy-MM-dd, "re" the cycle length,
        // "num" the period length and "key" "3".
        SharedPreferences prefs = first.getSharedPreferences("jalvino", 0);
        assertEquals(start.toString("yyyy-MM-dd"), prefs.getString("time", ""));
        assertEquals(28, prefs.getInt("re", 0));
        assertEquals(6, prefs.getInt("num", 0));
        assertEquals("3", prefs.getString("key", ""));
        Set<Long> days = savedPeriodDays();
        long begin = startTime(start);
        // Six days from the start time, begin + 0 to 5 days, and the same six shifted by 28 days,
        // begin + 28 to 33 days, must all be stored.
        for (long day = begin; day < begin + 6 * DAY; day += DAY) {
            assertTrue(days.contains(day));
            assertTrue("the period of 28 days ago", days.contains(day + 28 * DAY));
        }
        assertEquals(Main1Activity.class.getName(), screenOf(shadowOf(first).getNextStartedActivity()));
        assertTrue(first.isFinishing());
    }

    @Test
    public void wizardMovesAChosenThirtyFirstIntoAShorterMonth() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Last year, so both October 31 and November 30 lie in the past.
        int year = LocalDate.now().getYear() - 1;
        turnTo((WheelView) first.findViewById(R.id.year), year);
        turnTo((WheelView) first.findViewById(R.id.month), 10);
        turnTo((WheelView) first.findViewById(R.id.day), 31);
        // Moving to November, which has 30 days, after picking 31 must leave day 30, as the stored
        // time shows.
        turnTo((WheelView) first.findViewById(R.id.month), 11);
        View next = first.findViewById(R.id.btnNext);
        tap(next);
        tap(next);
        tap(next);
        assertEquals(year + "-11-30", first.getSharedPreferences("jalvino", 0).getString("time", ""));
    }

    @Test
    public void justLookOpensTheMainScreenWithoutPeriodData() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // tvGoSee skips the wizard: key still becomes "3", while re and num are stored as 0. The
        // -1 defaults tell a stored 0 from a missing key.
        tap(first.findViewById(R.id.tvGoSee));
        SharedPreferences prefs = first.getSharedPreferences("jalvino", 0);
        assertEquals("3", prefs.getString("key", ""));
        assertEquals(0, prefs.getInt("re", -1));
        assertEquals(0, prefs.getInt("num", -1));
        assertEquals(Main1Activity.class.getName(), screenOf(shadowOf(first).getNextStartedActivity()));
    }

    @Test
    public void theConfigChoosesTheMainScreen() throws Exception {
        // With check_info set, the same skip leads to MainActivity with five tabs instead of
        // Main1Activity, and first_install gets a positive time.
        SPHelper.putString(app, "check_info", "oppo,vivo");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        tap(first.findViewById(R.id.tvGoSee));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screenOf(next));
        assertTrue(SPHelper.getLong(app, "first_install") > 0);
        showsTabs(Robolectric.buildActivity(MainActivity.class, next).setup().get(), 5, 2);
    }

    /** A main screen: its tabs, the calendar tab shown first, and a tab tap switching the page. */
    private static void showsTabs(Activity main, int tabs, int calendarTab) throws Exception {
        // Two seconds of looper time lets delayed setup run before the tabs are counted.
        idle(2000);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        ViewGroup tabRow = (ViewGroup) main.findViewById(R.id.tabs);
        // The pager and the tab row must both have tabs entries, and the pager must start on
        // calendarTab.
        assertEquals(tabs, pager.getAdapter().getCount());
        assertEquals(tabs, tabRow.getChildCount());
        assertEquals(calendarTab, pager.getCurrentItem());
        // Tapping the last tab must move the pager to the last page.
        tap(tabRow.getChildAt(tabs - 1));
        assertEquals(tabs - 1, pager.getCurrentItem());
    }

    private void setUpBefore(LocalDate start) {
        // Writes what a finished first start leaves: the agreement flag, key "3", the period
        // start, a 5-day period and a 28-day cycle. commit writes synchronously, so LogoActivity
        // reads the values when it is built.
        SPHelper.putString(app, "agreement", "success");
        app.getSharedPreferences("jalvino", 0).edit().putString("key", "3")
                .putString("time", start.toString("yyyy-MM-dd")).putInt("num", 5).putInt("re", 28).commit();
    }

    @Test
    public void secondStartGoesToTheMainScreenWhenTheConfigFails() throws Exception {
        // With a 28-day cycle, a start 56 days ago puts a later period start at day 28, which the
        // app must fill in.
        LocalDate start = LocalDate.now().minusDays(56);
        setUpBefore(start);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Up to 10 s, since the splash here moves on only after its config step fails.
        Intent next = nextScreen(logo, 10000);
        assertNotNull("no screen after the splash", next);
        assertEquals(Main1Activity.class.getName(), screenOf(next));
        assertTrue(logo.isFinishing());
        showsTabs(Robolectric.buildActivity(Main1Activity.class, next).setup().get(), 3, 1);
        // the periods since the stored start were filled in once
        assertTrue(savedPeriodDays().contains(startTime(start) + 28 * DAY));
        // After this start, "new_update" holds its own name as its value.
        assertEquals("new_update", app.getSharedPreferences("jalvino", 0).getString("new_update", ""));
    }

    @Test
    public void secondStartWithAPinAsksForItFirst() throws Exception {
        setUpBefore(LocalDate.now().minusDays(3));
        // pwd_state "1" together with a stored app_password makes the splash route to
        // LoginActivity first.
        SPHelper.putString(app, "pwd_state", "1");
        SPHelper.putString(app, "app_password", "1357");
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = nextScreen(logo, 10000);
        assertEquals(LoginActivity.class.getName(), screenOf(next));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // A wrong PIN starts nothing and shows the error text. The right PIN then opens
        // Main1Activity.
        PinLockTest.type(login, "1358");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("密码错误,请重新输入", ((TextView) login.findViewById(R.id.tvLoginDes)).getText().toString());
        PinLockTest.type(login, "1357");
        assertEquals(Main1Activity.class.getName(), screenOf(shadowOf(login).getNextStartedActivity()));
    }
}
