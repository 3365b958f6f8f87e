/*
 * Robolectric tests of the quiz hub, CeshiActivity, and of single quiz screens. Choosing a spinner
 * category lists its quizzes. A row click starts that category's content screen with the row index
 * as the "str" extra, and opened rows keep another colour in a new hub instance. The other tests
 * check that OK with no answer ticked shows a toast and starts nothing, and that the ticked
 * answer's text reaches the result screen.
 */
package com.jalvino.biyun.ceshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvino.biyun.CeshiActivity;
import com.jalvino.biyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Spinner position i must open CONTENT[i]. The order differs from QuizResultTest's groups
     * (ZhiYe before ZhiShang) because it follows the hub's categories.
     */
    private static final Class<?>[] CONTENT = {AiQing_Content.class, CaiFu_Content.class, EGao_Content.class,
            QuWei_Content.class, SheJiao_Content.class, XingGe_Content.class, YaLi_Content.class,
            ZhiYe_Content.class, ZhiShang_Content.class};
    private final Application app = RuntimeEnvironment.getApplication();

    /** Chooses a category in the hub's spinner and gives the list it shows. */
    private static ListView choose(CeshiActivity hub, int category) {
        ((Spinner) hub.findViewById(R.id.spinner)).setSelection(category);
        // The selection is handled through the looper; idling runs it so the list shows the new
        // category.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) hub.findViewById(R.id.listView);
    }

    private static int colorOf(ListView list, int row) {
        // Builds a fresh row view from the adapter rather than reading a laid-out child, so the
        // colour follows the adapter's current state.
        return ((TextView) list.getAdapter().getView(row, null, list)).getCurrentTextColor();
    }

    @Test
    public void eachCategoryOpensItsQuizzesAndTheOpenedOnesStayMarked() {
        CeshiActivity hub = Robolectric.buildActivity(CeshiActivity.class).setup().get();
        for (int category = 0; category < CONTENT.length; category++) {
            ListView list = choose(hub, category);
            assertTrue(list.getCount() >= 7);
            // Clicks row 1 with id 1. The start is read from the application's shadow, not the
            // hub's.
            list.performItemClick(null, 1, 1);
            Intent quiz = shadowOf(app).getNextStartedActivity();
            assertEquals(CONTENT[category].getName(), quiz.getComponent().getClassName());
            assertEquals("1", quiz.getStringExtra("str"));
        }
        // the next start reads the opened quizzes back from the database
        ListView list = choose(Robolectric.buildActivity(CeshiActivity.class).setup().get(), 1);
        assertEquals(app.getResources().getColor(R.color.font_color), colorOf(list, 1));
        assertEquals(app.getResources().getColor(R.color.font_color_black), colorOf(list, 0));
    }

    @Test
    public void okShowsTheResultOfTheTickedAnswerOnly() {
        CaiFu_Content quiz = Robolectric.buildActivity(CaiFu_Content.class, new Intent().putExtra("str", "8")).setup().get();
        assertEquals("是什么才会让你得到更多的财富？", ((TextView) quiz.findViewById(R.id.titleText)).getText().toString());
        // OK with no answer ticked: a toast asks for a choice and no screen starts.
        quiz.findViewById(R.id.okImg).performClick();
        assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // radio4 is the fifth answer. The text passed in "str" is that answer's line, and the
        // result text starts with its option letter.
        quiz.findViewById(R.id.radio4).performClick();
        quiz.findViewById(R.id.okImg).performClick();
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals("E：身体不舒服", result.getStringExtra("str"));
        CaiFu_Result shown = Robolectric.buildActivity(CaiFu_Result.class, result).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.contentText)).getText().toString().startsWith("选项E"));
    }

    @Test
    public void wealthQuizOneOffersAllFiveColours() {
        CaiFu_Content quiz = Robolectric.buildActivity(CaiFu_Content.class, new Intent().putExtra("str", "1")).setup().get();
        // Wealth quiz 1 must show a visible fifth answer, and ticking it must give that answer's
        // result.
        assertEquals("D、黑色", ((TextView) quiz.findViewById(R.id.tv3)).getText().toString());
        assertEquals("E、红色", ((TextView) quiz.findViewById(R.id.tv4)).getText().toString());
        assertTrue(quiz.findViewById(R.id.tv4).isShown());
        quiz.findViewById(R.id.radio4).performClick();
        quiz.findViewById(R.id.okImg).performClick();
        CaiFu_Result shown = Robolectric.buildActivity(CaiFu_Result.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.contentText)).getText().toString().startsWith("E、三年左右"));
    }

    @Test
    public void characterQuizFiveOffersItsFifthFruit() {
        XingGe_Content quiz = Robolectric.buildActivity(XingGe_Content.class, new Intent().putExtra("str", "5")).setup().get();
        // Character quiz 5 must show a visible fifth answer, and ticking it must give that
        // answer's result.
        assertEquals("E、葡萄", ((TextView) quiz.findViewById(R.id.tv4)).getText().toString());
        assertTrue(quiz.findViewById(R.id.tv4).isShown());
        quiz.findViewById(R.id.radio4).performClick();
        quiz.findViewById(R.id.okImg).performClick();
        XingGe_Result shown = Robolectric.buildActivity(XingGe_Result.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.contentText)).getText().toString().startsWith("E、干练气质"));
    }
}
