/*
 * Drives the main screen's calendar tab in Robolectric through CalendarScreen, with dates taken
 * relative to the run day. Each test stores a cycle length, a period length and a first period,
 * then taps the month arrows or puts a finger on a day. It checks the header, the panel text, the
 * stored period records and the saved preferences. Screens the tab starts are built from the
 * intent it fired, through next. A finished settings screen's result goes back through receive,
 * which also redraws the month.
 */
package com.jalvino.biyun;

import static com.jalvino.biyun.CalendarScreen.at;
import static com.jalvino.biyun.CalendarScreen.confirm;
import static com.jalvino.biyun.CalendarScreen.dialog;
import static com.jalvino.biyun.CalendarScreen.idle;
import static com.jalvino.biyun.CalendarScreen.periodDays;
import static com.jalvino.biyun.CalendarScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvino.biyun.view.PhysicalArc;
import com.jalvino.calendar.MonthDateViewHelper;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CalendarTest {
    /**
     * JUnit makes a new instance for each test, so every test takes today afresh.
     */
    private final LocalDate today = new LocalDate();

    /**
     * Matches the header text: the year, 年, the month number without a leading zero, then 月.
     */
    private static String title(LocalDate day) {
        return day.getYear() + "年" + day.getMonthOfYear() + "月";
    }

    @Test
    public void monthGridShowsTodaysMonthAndMovesBetweenMonths() throws Exception {
        // A 5-day period that started two days ago puts today on its third day, so today's panel
        // reads as a period day.
        CalendarScreen c = new CalendarScreen(today.minusDays(2), 28, 5);
        assertEquals(title(today), c.text(R.id.time));
        assertEquals("今天是月经期：", c.text(R.id.center_text_1));
        // The today button stays hidden while today's own month is shown.
        assertEquals(View.GONE, c.find(R.id.today).getVisibility());

        // Each tap moves one month; the draw follows because the panel tracks the painted
        // selection.
        c.tap(R.id.up);
        c.draw();
        assertEquals(title(today.minusMonths(1)), c.text(R.id.time));
        assertEquals(View.VISIBLE, c.find(R.id.today).getVisibility());
        // The first tap comes back to today's month, and the second moves one month ahead.
        c.tap(R.id.next);
        c.tap(R.id.next);
        c.draw();
        assertEquals(title(today.plusMonths(1)), c.text(R.id.time));
        // the same day next month is ahead: no records, a way back to today instead
        assertEquals(View.VISIBLE, c.find(R.id.layoutEmpty).getVisibility());
        // getmSelMonth counts from zero, hence the minus one below.
        c.tap(R.id.tvGoToday);
        c.draw();
        assertEquals(title(today), c.text(R.id.time));
        assertEquals(today.getMonthOfYear() - 1, c.month.getmSelMonth());
        assertEquals(View.VISIBLE, c.find(R.id.layoutMore).getVisibility());
    }

    @Test
    public void aTappedDayShowsItsPhaseChanceAndAdviceOrTheEmptyNotice() throws Exception {
        LocalDate start = today.minusDays(2);
        CalendarScreen c = new CalendarScreen(start, 28, 5);
        // 14 days before a recorded period: its ovulation day, from the records
        c.pick(start.minusDays(14));
        assertEquals("今天是排卵日：", c.text(R.id.center_text_1));
        assertEquals("受孕几率超高", c.text(R.id.tvJilv));
        assertTrue(c.text(R.id.center_text_2).contains("插花 听音乐"));
        assertEquals(View.VISIBLE, c.find(R.id.layoutMore).getVisibility());
        // 14 days after its start: the predicted ovulation day, which takes no records yet
        c.pick(start.plusDays(14));
        assertEquals("预测今天是排卵日：", c.text(R.id.center_text_1));
        assertEquals(View.GONE, c.find(R.id.layoutMore).getVisibility());
        assertEquals(View.VISIBLE, c.find(R.id.layoutEmpty).getVisibility());
        // Ten days after the start falls before the predicted ovulation day at +14, which gives
        // the fertile text and the lower chance than the ovulation day's.
        c.pick(start.plusDays(10));
        assertEquals("预测今天是易孕期：", c.text(R.id.center_text_1));
        assertEquals("受孕几率高", c.text(R.id.tvJilv));
    }

    @Test
    public void periodStartAndEndOnAChosenDayAndTheirUndo() throws Exception {
        // The recorded period covers days 40 to 36 ago, and the predicted one with a 28-day cycle
        // starts 12 days ago. Three days ago lies in neither.
        LocalDate start = today.minusDays(40), day = today.minusDays(3);
        CalendarScreen c = new CalendarScreen(start, 28, 5);
        c.pick(day);
        // The end switch's row is hidden on a day that lies in no period; only the start switch is
        // offered.
        assertEquals(View.GONE, ((View) c.find(R.id.cbEndState).getParent()).getVisibility());
        // Starting a period records num days from the chosen day, here 5, which the loop checks
        // day by day.
        tap(c.find(R.id.cbYimaState));
        Set<LocalDate> days = periodDays();
        for (int i = 0; i < 5; i++) {
            assertTrue(days.contains(day.plusDays(i)));
        }
        c.draw();
        // Tapping again drops all five new days, leaving only the first period's 5 records.
        tap(c.find(R.id.cbYimaState));
        assertFalse(periodDays().contains(day));
        assertEquals(5, periodDays().size());

        // The period is started again so that the next day lies inside it; there the start row
        // hides and the end switch shows.
        tap(c.find(R.id.cbYimaState));
        c.pick(day.plusDays(1));
        assertEquals(View.GONE, ((View) c.find(R.id.cbYimaState).getParent()).getVisibility());
        // Ending on the second day keeps the first two days and drops days 3 to 5.
        tap(c.find(R.id.cbEndState));
        days = periodDays();
        assertTrue(days.contains(day) && days.contains(day.plusDays(1)));
        assertFalse(days.contains(day.plusDays(2)) || days.contains(day.plusDays(4)));
        // Undoing the end brings the period back to its full 5 days, the fifth included.
        tap(c.find(R.id.cbEndState));
        assertTrue(periodDays().contains(day.plusDays(4)));
    }

    @Test
    public void withoutSettingsNothingIsPredictedUntilAPeriodStarts() throws Exception {
        CalendarScreen c = new CalendarScreen(today, 0, 0); // the wizard's "just look"
        assertEquals("无记录", c.text(R.id.center_text_1));
        // With no cycle or period length, even a day ahead predicts nothing.
        c.pick(today.plusDays(10));
        assertEquals("无记录", c.text(R.id.center_text_1));
        // started yesterday: a period started today is stamped 10:01:01, and before that hour the
        // calendar takes it for a future record and starts the prediction tomorrow
        LocalDate start = today.minusDays(1);
        c.pick(start);
        tap(c.find(R.id.cbYimaState));
        SharedPreferences prefs = c.main.getSharedPreferences("jalvino", 0);
        // Starting a period without settings stores 28 and 5 as the cycle and period lengths.
        assertEquals(28, prefs.getInt("re", 0));
        assertEquals(5, prefs.getInt("num", 0));
        // The stored 28-day cycle now predicts the next period 28 days after the start.
        c.pick(start.plusDays(28));
        assertEquals("预测今天是月经期：", c.text(R.id.center_text_1));
    }

    @Test
    public void cycleSettingsAreSavedAndTheCalendarRedrawsWithThem() throws Exception {
        LocalDate start = today.minusDays(10);
        // The stored 30-day cycle and 7-day period both differ from what the settings screen saves
        // below, so the asserts can show a change.
        CalendarScreen c = new CalendarScreen(start, 30, 7);
        c.tap(R.id.imgSetting);
        First1Activity settings = c.next(First1Activity.class);
        tap(settings.findViewById(R.id.rl_dialog_two));
        // The settings row opens a dialog, and confirming its preset value sets the period length
        // to 5.
        confirm(dialog());
        idle(300);
        assertEquals("5", ((TextView) settings.findViewById(R.id.first_text_yuejingtian)).getText().toString());
        // A second dialog follows, and confirming it gives the 28-day cycle that the save stores.
        confirm(dialog());
        tap(settings.findViewById(R.id.first_btn_save));
        SharedPreferences prefs = settings.getSharedPreferences("jalvino", 0);
        assertEquals(5, prefs.getInt("num", 0));
        assertEquals(28, prefs.getInt("re", 0));
        // The save finishes the settings screen, so its result code and intent can be handed back.
        assertTrue(settings.isFinishing());

        c.receive(settings);
        // a 28-day cycle from the recorded period puts the ovulation day here (30 days: fertile)
        c.pick(start.plusDays(2 + 28 + 14));
        assertEquals("预测今天是排卵日：", c.text(R.id.center_text_1));
    }

    @Test
    public void analysisAveragesTheRecordedPeriodsInItsThreeTabs() throws Exception {
        // Periods of 4 days (30 days ago) and 5 days (60 days ago) are stored, the older one added
        // after the screen is open.
        CalendarScreen c = new CalendarScreen(today.minusDays(30), 28, 4);
        MonthDateViewHelper.saveHistoryRhythm(at(today.minusDays(60)), 5);
        c.tap(R.id.imgAnalyze);
        AnalyzeActivity analyze = c.next(AnalyzeActivity.class);
        idle(500);
        // cycles 30 and 28 (the last one as set), 9 days in 2 periods
        assertEquals("平均周期：29.0天", ((TextView) analyze.findViewById(R.id.tvCycle)).getText().toString());
        assertEquals("平均经期：4.5天", ((TextView) analyze.findViewById(R.id.tvDateNumber)).getText().toString());
        assertTrue(((LinearLayout) analyze.findViewById(R.id.ll_arc)).getChildAt(0) instanceof PhysicalArc);
        ViewPager pager = (ViewPager) analyze.findViewById(R.id.viewPager);
        assertTrue(analyze.findViewById(R.id.hv).isShown());
        // The detail tab turns the pager to page 1, whose suggestion list holds two entries.
        tap(analyze.findViewById(R.id.tvDetail));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((ListView) analyze.findViewById(R.id.lv_suggest)).getAdapter().getCount());
        tap(analyze.findViewById(R.id.tvSuggest));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(analyze.findViewById(R.id.tvSuggestion).isShown());
    }

    @Test
    public void instructionsAndTutorialsOpenFromTheCalendarAndMore() throws Exception {
        CalendarScreen c = new CalendarScreen(today.minusDays(2), 28, 5);
        // next asserts that each started intent names the expected screen before building it.
        c.find(R.id.des_view).performClick();
        IntroductActivity intro = c.next(IntroductActivity.class);
        assertFalse(intro.isFinishing());
        c.find(R.id.teach_view).performClick();
        // The built list is not kept; only the intent's target is checked here.
        c.next(TeachListActivity.class);
        c.tap(R.id.layoutTeach);
        TeachListActivity list = c.next(TeachListActivity.class);
        int[] rows = {R.id.layoutTeach2, R.id.layoutTeach3, R.id.layoutTeach4, R.id.layoutTeach5};
        // Each row starts a detail screen from the list, so the intent is read from the list and
        // not through next, which reads the main screen only.
        for (int row : rows) {
            tap(list.findViewById(row));
            TeachDetailActivity detail = Robolectric.buildActivity(TeachDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            // A detail screen with content has more than one child in layoutTeach and a title that
            // is not empty.
            assertTrue(((LinearLayout) detail.findViewById(R.id.layoutTeach)).getChildCount() > 1);
            assertFalse(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString().isEmpty());
        }
    }
}
