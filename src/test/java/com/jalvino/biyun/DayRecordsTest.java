/*
 * Records a day's mood and note, weight, symptoms and love mark from the calendar tab. Two older
 * screens are also started directly. Each test opens the tab, picks a day of last month and
 * records through the panel or the screen or dialog it opens. It then checks the panel text, the
 * icon painted in that day's cell through marked, and what was stored: LitePal rows for symptoms
 * and preference string sets for love. A record made on one day is also checked to be absent from
 * a neighbouring day.
 */
package com.jalvino.biyun;

import static com.jalvino.biyun.CalendarScreen.confirm;
import static com.jalvino.biyun.CalendarScreen.dialog;
import static com.jalvino.biyun.CalendarScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvino.biyun.fragment.CenterFragment;
import com.jalvino.biyun.model.Zhengzhuang;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.tool.SPHelper2;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each test records on its own days (last month's), since the app's databases outlive a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DayRecordsTest {
    /**
     * Set anew for each test instance, so the days below follow the run day.
     */
    private final LocalDate today = new LocalDate();
    private CalendarScreen c;

    /**
     * A 28-day cycle whose 5-day period started two days ago, as in the calendar tests.
     */
    private void open() {
        c = new CalendarScreen(today.minusDays(2), 28, 5);
    }

    /**
     * Days 2 to 9 exist in every month, so withDayOfMonth never gets a day out of range, and all
     * of last month lies in the past.
     */
    private LocalDate lastMonth(int day) {
        return today.minusMonths(1).withDayOfMonth(day);
    }

    /**
     * Opens the mood screen for the selected day, ticks one mood box, types the note and saves
     * with tvRight. receive then hands the result back and redraws, so marked sees the new icon.
     */
    private EnjoyActivity mood(int box, String note) throws Exception {
        c.tap(R.id.layoutEnjoy);
        EnjoyActivity enjoy = c.next(EnjoyActivity.class);
        tap(enjoy.findViewById(box));
        ((EditText) enjoy.findViewById(R.id.text_info_2)).setText(note);
        tap(enjoy.findViewById(R.id.tvRight));
        c.receive(enjoy);
        return enjoy;
    }

    @Test
    public void aMoodAndNoteAreSavedForTheDayShownMarkedAndChangedAgain() throws Exception {
        open();
        LocalDate day = lastMonth(2), other = lastMonth(3);
        c.pick(day);
        mood(R.id.cbEnjoy4, "考试没过");
        assertEquals("考试没过", c.text(R.id.tvEnjoy));
        // The saved mood shows as the note's left compound drawable.
        assertNotNull(((TextView) c.find(R.id.tvEnjoy)).getCompoundDrawables()[0]);
        // record_3 is the mood icon, drawn at the cell's bottom right.
        assertTrue(c.marked(day, R.drawable.record_3));
        c.pick(other);
        // An empty note still saves the mood and marks the day.
        mood(R.id.cbEnjoy1, "");
        assertTrue(c.marked(other, R.drawable.record_3) && c.marked(day, R.drawable.record_3));
        // A day with no mood stays without the icon, so the check is not passing on every cell.
        assertFalse(c.marked(lastMonth(4), R.drawable.record_3));

        c.pick(day);
        assertEquals("考试没过", c.text(R.id.tvEnjoy));
        c.tap(R.id.layoutEnjoy);
        EnjoyActivity again = c.next(EnjoyActivity.class);
        // Reopening for a saved day preselects the saved box and fills in the note.
        assertTrue(((CheckBox) again.findViewById(R.id.cbEnjoy4)).isChecked());
        assertEquals("考试没过", ((EditText) again.findViewById(R.id.text_info_2)).getText().toString());
        // only the note changes: the saved mood stays
        ((EditText) again.findViewById(R.id.text_info_2)).setText("补考过了");
        tap(again.findViewById(R.id.tvRight));
        c.receive(again);
        assertEquals("补考过了", c.text(R.id.tvEnjoy));
        assertNotNull(((TextView) c.find(R.id.tvEnjoy)).getCompoundDrawables()[0]);
    }

    @Test
    public void aWeightIsPickedForTheDayShownAndMarked() throws Exception {
        open();
        LocalDate day = lastMonth(5), other = lastMonth(6);
        c.pick(day);
        c.tap(R.id.layoutWeight);
        // Confirming the weight dialog with its preset value gives 50.0 kg; the panel updates
        // without a redraw, but the icon needs the draw below.
        confirm(dialog());
        assertEquals("50.0 kg", c.text(R.id.tvWeight));
        c.draw();
        assertTrue(c.marked(day, R.drawable.record_4));
        assertFalse(c.marked(other, R.drawable.record_4));
        c.pick(other);
        // A day with no weight shows an empty field.
        assertEquals("", c.text(R.id.tvWeight));
        c.pick(day);
        assertEquals("50.0 kg", c.text(R.id.tvWeight));
    }

    /**
     * Flattens the chip rows under newlinear into their labels, row by row and left to right.
     */
    private List<String> chips() {
        List<String> shown = new ArrayList<>();
        ViewGroup rows = (ViewGroup) c.find(R.id.newlinear);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k++) {
                shown.add(((TextView) row.getChildAt(k)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * Each label click in the dialog toggles that symptom, and quedingText confirms. The draw
     * refreshes the cell icons.
     */
    private void symptoms(int... labels) throws Exception {
        c.tap(R.id.zhengzhuangLin);
        Dialog d = dialog();
        for (int label : labels) {
            d.findViewById(label).performClick();
        }
        d.findViewById(R.id.quedingText).performClick();
        c.draw();
    }

    /**
     * Symptom rows are keyed by the day as yyyy-MM-dd in their datestring column.
     */
    private List<Zhengzhuang> saved(LocalDate day) {
        return DataSupport.where("datestring = ?", day.toString("yyyy-MM-dd")).find(Zhengzhuang.class);
    }

    @Test
    public void symptomsAreSavedForTheDayShownAsChipsMarkedAndUpdated() throws Exception {
        open();
        LocalDate day = lastMonth(7), other = lastMonth(8);
        c.pick(day);
        symptoms(R.id.toutengText, R.id.fareText, R.id.yaosuanText, R.id.liangduoText, R.id.kuaizhuangText);
        assertEquals(List.of("头痛", "发热", "腰酸", "量多", "块状"), chips());
        // Five chips wrap onto two rows.
        assertEquals(2, ((ViewGroup) c.find(R.id.newlinear)).getChildCount());
        assertTrue(c.marked(day, R.drawable.record_2));
        c.pick(other);
        assertEquals(Collections.emptyList(), chips());
        symptoms(R.id.futongText);
        // Stored content joins the labels, each followed by "&".
        assertEquals("腹痛&", saved(other).get(0).getContent());

        c.pick(day);
        // Clicking headache again clears it, and abdominal pain is appended after the kept labels.
        symptoms(R.id.toutengText, R.id.futongText);
        assertEquals(List.of("发热", "腰酸", "量多", "块状", "腹痛"), chips());
        // The day keeps one row, updated in place rather than duplicated.
        assertEquals(1, saved(day).size());
        assertEquals("发热&腰酸&量多&块状&腹痛&", saved(day).get(0).getContent());
        assertTrue(c.marked(day, R.drawable.record_2) && c.marked(other, R.drawable.record_2));
    }

    @Test
    public void loveTogglesThePastDayInTheSetsAndAFutureDayGetsTheNotice() throws Exception {
        LocalDate day = lastMonth(9);
        String todays = today.toString("yyyy-MM-dd");
        // The red set is seeded with today before the screen opens, so the tab reads it at start.
        SPHelper2.putStringSet(App.getInstance(), CenterFragment.REDSET, Collections.singleton(todays));
        open();
        c.pick(day);
        c.tap(R.id.aa_btn);
        assertTrue(((CheckBox) c.find(R.id.aa_btn)).isChecked());
        // The tap checks the box and adds the day to the green set.
        assertTrue(SPHelper.getStringSet(c.main, CenterFragment.GREENSET).contains(day.toString("yyyy-MM-dd")));
        c.draw();
        assertTrue(c.marked(day, R.drawable.record_1));
        // A second tap clears the day from the green set and erases its record_1 icon.
        c.tap(R.id.aa_btn);
        assertFalse(SPHelper.getStringSet(c.main, CenterFragment.GREENSET).contains(day.toString("yyyy-MM-dd")));
        c.draw();
        assertFalse(c.marked(day, R.drawable.record_1));

        // a day of the older red set: the tap takes it out of it
        c.pick(today);
        // The tap removes today from the red set and leaves the box unchecked.
        c.tap(R.id.aa_btn);
        assertFalse(SPHelper2.getStringSet(c.main, CenterFragment.REDSET).contains(todays));
        assertFalse(((CheckBox) c.find(R.id.aa_btn)).isChecked());

        // the same day next month, before the panel is redrawn for it
        c.tap(R.id.next);
        // For a day ahead, the tap shows the dialog holding aa_bt_queren and stores nothing in the
        // green set.
        c.tap(R.id.aa_btn);
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.aa_bt_queren) != null);
        assertFalse(SPHelper.getStringSet(c.main, CenterFragment.GREENSET).contains(today.plusMonths(1).toString("yyyy-MM-dd")));
    }

    @Test
    public void theOlderMoodScreensStartByName() throws Exception {
        AddXinqingActivity add = Robolectric.buildActivity(AddXinqingActivity.class).setup().get();
        // Saving with empty content only raises a toast; with text it saves, toasts success and
        // finishes.
        add.findViewById(R.id.addxinqing_btn_save).performClick();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.addxinqing_edit_content)).setText("晴");
        add.findViewById(R.id.addxinqing_btn_save).performClick();
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // PeiDuiActivity shows its "info" extra in text_info_2.
        PeiDuiActivity peidui = Robolectric.buildActivity(PeiDuiActivity.class,
                new Intent().putExtra("info", "配对结果")).setup().get();
        assertEquals("配对结果", ((TextView) peidui.findViewById(R.id.text_info_2)).getText().toString());
    }
}
