package com.jalvino.biyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.db.CommDao;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.calendar.MonthDateView;
import com.jalvino.calendar.MonthDateViewHelper;
import com.jalvino.calendar.RhythmRecord;

import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The main screen's calendar tab as a person uses it: taps, a finger on a day, and what it draws. */
class CalendarScreen {
    final Main1Activity main;
    final MonthDateView month;
    private Bitmap drawn;

    /**
     * Opens the main screen, as a later start does, after the settings and the first period were
     * stored the way the wizard stores them (prefs "jalvino" and num days of records from the start).
     */
    CalendarScreen(LocalDate start, int re, int num) {
        App app = App.getInstance();
        SPHelper.putString(app, "agreement", "success");
        app.getSharedPreferences("jalvino", 0).edit().putString("key", "3")
                .putString("time", start.toString("yyyy-MM-dd")).putInt("re", re).putInt("num", num)
                .putString("new_update", "new_update").commit();
        CommDao.deleteClass(RhythmRecord.class);
        MonthDateViewHelper.saveHistoryRhythm(at(start), num);
        Robolectric.buildActivity(LogoActivity.class).create(); // the launcher measures the screen
        main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        idle(1000);
        month = (MonthDateView) find(R.id.monthDateView);
        draw();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** A day at 10:01:01, the time the app gives a period day. */
    static long at(LocalDate day) {
        Calendar c = Calendar.getInstance();
        c.set(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth(), 10, 1, 1);
        return c.getTimeInMillis() / 1000 * 1000;
    }

    static Set<LocalDate> periodDays() {
        Set<LocalDate> days = new HashSet<>();
        for (RhythmRecord r : CommDao.queryAll(RhythmRecord.class)) {
            days.add(new LocalDate(r.record_time));
        }
        return days;
    }

    View find(int id) {
        return main.findViewById(id);
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The app's listeners ignore a second tap within 500 ms. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        idle(600);
    }

    void tap(int id) throws InterruptedException {
        tap(find(id));
    }

    static void confirm(Dialog dialog) throws InterruptedException {
        tap(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The next screen the calendar tab starts, on its own (the tab's request comes back through receive). */
    <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent);
        }
        last = intent;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent last;

    /** Hands a finished screen's result back to the calendar tab that asked for it. */
    void receive(Activity done) {
        shadowOf(main).receiveResult(last, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle(500);
        draw();
    }

    /** Paints the month as the screen would; the panel under it follows the painted selection. */
    void draw() {
        drawn = Bitmap.createBitmap(month.getWidth(), month.getCellHeight() * 6, Bitmap.Config.ARGB_8888);
        month.draw(new Canvas(drawn));
        idle(100);
    }

    /** Goes to the day's month with the arrows and puts a finger on the day. */
    void pick(LocalDate day) throws InterruptedException {
        int to = day.getYear() * 12 + day.getMonthOfYear() - 1;
        while (month.getmSelYear() * 12 + month.getmSelMonth() != to) {
            tap(month.getmSelYear() * 12 + month.getmSelMonth() > to ? R.id.up : R.id.next);
            draw();
        }
        float x = cellLeft(day) + cellWidth() / 2f, y = cellTop(day) + month.getCellHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        draw();
    }

    private int cellWidth() {
        return (int) (month.getWidth() / 7f + 0.5f);
    }

    private int cell(LocalDate day) {
        return day.getDayOfMonth() - 1 + new LocalDate(day.getYear(), day.getMonthOfYear(), 1).getDayOfWeek() % 7;
    }

    private int cellLeft(LocalDate day) {
        return cell(day) % 7 * cellWidth();
    }

    private int cellTop(LocalDate day) {
        return cell(day) / 7 * month.getCellHeight();
    }

    /**
     * Whether the shown month draws the record icon on the day, at its place in the cell: weight
     * (record_4) top left, love (record_1) bottom left, symptoms (record_2) bottom middle, mood
     * (record_3) bottom right.
     */
    boolean marked(LocalDate day, int icon) {
        Bitmap art = ((BitmapDrawable) main.getResources().getDrawable(icon)).getBitmap();
        int half = (int) (art.getHeight() * 0.3f) / 2, w = cellWidth(), h = month.getCellHeight();
        int x = icon == R.drawable.record_2 ? w / 2 : icon == R.drawable.record_3 ? w - 10 - half : 10 + half;
        int y = icon == R.drawable.record_4 ? 10 + half : h - 10 - half;
        return drawn.getPixel(cellLeft(day) + x, cellTop(day) + y) == art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }
}
