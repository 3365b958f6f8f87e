/*
 * Robolectric test that opens every quiz of every group, ticks each visible answer in turn and
 * builds the result screen that OK starts. It records each answer whose result text is empty or
 * equals the no-result string, and each answer whose result repeats another answer of the same
 * quiz. It fails once at the end with the whole list, so one run reports every gap.
 */
package com.jalvino.biyun.ceshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvino.biyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizResultTest {

    /** Each quiz group: its question screen, its result screen, and how many quizzes it lists. */
    private static final Object[][] GROUPS = {
            {AiQing_Content.class, AiQing_Result.class, 32},
            {CaiFu_Content.class, CaiFu_Result.class, 10},
            {EGao_Content.class, EGao_Result.class, 7},
            {QuWei_Content.class, QuWei_Result.class, 12},
            {SheJiao_Content.class, SheJiao_Result.class, 11},
            {XingGe_Content.class, XingGe_Result.class, 10},
            {YaLi_Content.class, YaLi_Result.class, 8},
            {ZhiShang_Content.class, ZhiShang_Result.class, 9},
            {ZhiYe_Content.class, ZhiYe_Result.class, 12},
    };
    /**
     * Answer checkboxes in order; for a quiz with fewer answers, the parent row of each extra box
     * is not visible.
     */
    private static final int[] BOXES = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};

    @Test
    @SuppressWarnings("unchecked")
    public void everyAnswerOfEveryQuizShowsAResult() {
        List<String> missing = new ArrayList<>();
        int answers = 0;
        for (Object[] group : GROUPS) {
            // A quiz is chosen by its index, passed as the "str" extra, from 0 to the group's
            // count minus one.
            for (int quiz = 0; quiz < (Integer) group[2]; quiz++) {
                Set<String> results = new HashSet<>();
                // One content activity serves all answers of a quiz; its boxes are ticked one
                // after another.
                Activity content = Robolectric.buildActivity((Class<Activity>) group[0],
                        new Intent().putExtra("str", "" + quiz)).setup().get();
                for (int id : BOXES) {
                    CheckBox box = content.findViewById(id);
                    // A row that is not visible marks an answer the quiz does not have.
                    if (((View) box.getParent()).getVisibility() != View.VISIBLE) continue;
                    box.setChecked(true);
                    content.findViewById(R.id.okImg).performClick();
                    // Reading the next started intent removes it, so each OK click is paired with
                    // its own result screen.
                    Intent next = shadowOf(content).getNextStartedActivity();
                    assertEquals(((Class<?>) group[1]).getName(), next.getComponent().getClassName());
                    Activity result = Robolectric.buildActivity((Class<Activity>) group[1], next).setup().get();
                    String shown = ((TextView) result.findViewById(R.id.contentText)).getText().toString();
                    if (shown.isEmpty() || shown.equals(result.getString(R.string.more_ceshi_no_result))) {
                        missing.add(((Class<?>) group[0]).getSimpleName() + " " + quiz + ": " + next.getStringExtra("str"));
                    }
                    answers++;
                    // A result already seen for this quiz counts as an error, since two answers
                    // map to the same text.
                    if (!results.add(shown)) {
                        missing.add(((Class<?>) group[0]).getSimpleName() + " " + quiz + ": another answer's result");
                    }
                }
            }
        }
        assertTrue("answers without a result: " + missing, missing.isEmpty());
        // More than 400 answers must have been checked, so a run that skipped most rows, for
        // example with all rows hidden, still fails.
        assertTrue(answers > 400);
    }
}
