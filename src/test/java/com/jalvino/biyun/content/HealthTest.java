/*
 * Drives the health-knowledge screens under Robolectric against a local content server that
 * ServersTest starts once for the class. The helpers build each activity the way the app opens it.
 * settle() then alternates real sleeps with main-looper time, so answers that arrive on network
 * threads reach the views before any assert runs. The tests cover paging of eight-row lists, an
 * article's text, picture and keywords, a keyword's paged list, search by hot word and by typed
 * word, and screens that reload after the server is stopped and started again.
 */
package com.jalvino.biyun.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvino.biyun.FirstActivity;
import com.jalvino.biyun.MainActivity;
import com.jalvino.biyun.MoreItemActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.fragment.ui.HealthyDetailActivity;
import com.jalvino.biyun.fragment.ui.HealthyKeyctivity;
import com.jalvino.biyun.fragment.ui.HealthySearchActivity;
import com.jalvino.biyun.fragment.ui.HealthyView1;
import com.jalvino.biyun.model.HealthyEntity;
import com.jalvino.biyun.net.ServersTest;
import com.jalvino.biyun.tool.SPHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The health-knowledge pages (CosmetologyView, HealthyDetail/Key/Search activities) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Returns at once if the server process is still alive, so the test classes can share one
        // server.
        ServersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Destroys the process and waits for it to exit, so the next class's startServer launches
        // a new one.
        ServersTest.stopServer();
    }

    /** Lets the requests run and their answers reach the screen. */
    static void settle() throws Exception {
        // The sleep gives network threads real time to answer, and idleFor advances the looper
        // clock by 50 ms to run posted and delayed tasks; 30 rounds come to about 1.5 s of each.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A finger drawn up the list to its end, as a person reaches the next page. */
    static void scrollToEnd(View list) throws Exception {
        // Every event shares this down time, and each later event is stamped relative to it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            // The finger climbs 300 px every 30 ms, from y 400 down to -2600 at i = 10, which is a
            // fast 3000 px upward fling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 100, 400 - 300 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, -2600, 0));
        // Three seconds of looper time let the fling finish and any load-more it posts start,
        // before settle() waits for the network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    /** More -> 潮流达人 as MoreFragment opens it. */
    static Activity openTabs() throws Exception {
        // setup() runs create, start and resume, so the first page's request is already sent when
        // settle() begins.
        Activity a = Robolectric.buildActivity(MoreItemActivity.class, new Intent().putExtra("more_item_type", "1")).setup().get();
        settle();
        return a;
    }

    static int rows(View list) {
        // The ListView branch takes the adapter's count as is, so any footer rows are included;
        // the other tests subtract getFooterViewsCount() for that reason.
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getAdapter().getCount();
    }

    /** The intent of a row's article, as the lists make it. */
    static Intent article(int id) {
        // Only the id is set: the detail screen fetches the title and content for it from the
        // server, as the tests with 501 and 702 show.
        HealthyEntity entity = new HealthyEntity();
        entity.id = id;
        return new Intent().putExtra("healthy_detail", entity);
    }

    /** Taps the first row's picture and opens the article it starts. */
    static Activity openFirstArticle(Activity tabs) throws Exception {
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity() pops it, so each call uses exactly one recorded start.
        tabs.findViewById(R.id.imgBagua).performClick();
        Activity a = Robolectric.buildActivity(HealthyDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    @Test
    public void tabsPageReloadAndShowTheirLastList() throws Exception {
        Activity a = openTabs();
        RecyclerView list = a.findViewById(R.id.goods_list);
        assertEquals(8, rows(list)); // 情感 13: ten articles, eight a page
        scrollToEnd(list);
        // Ten articles at eight a page leave two on the second page, so one load-more brings the
        // count to 10.
        assertEquals(10, rows(list));
        ((HealthyView1) list.getParent().getParent().getParent()).onRefresh();
        settle();
        // After a refresh the list holds only the first page again.
        assertEquals(8, rows(list));

        ((ViewPager) a.findViewById(R.id.reduceViewPager)).setCurrentItem(1);
        settle();
        // The pager's second child is taken as the view of page 1.
        HealthyView1 slimming = (HealthyView1) ((ViewPager) a.findViewById(R.id.reduceViewPager)).getChildAt(1);
        assertEquals(8, slimming.getGoodsCount());
        // There is no settle() before the assert below, so the eight rows must appear at once on
        // this new instance, from the list the page last had rather than from a new answer.
        Activity again = Robolectric.buildActivity(MoreItemActivity.class, new Intent().putExtra("more_item_type", "1")).setup().get();
        ((ViewPager) again.findViewById(R.id.reduceViewPager)).setCurrentItem(1);
        assertEquals(8, ((HealthyView1) ((ViewPager) again.findViewById(R.id.reduceViewPager)).getChildAt(1)).getGoodsCount());
    }

    @Test
    public void anArticleShowsItsTextPicturesAndKeywords() throws Exception {
        Activity a = openFirstArticle(openTabs());
        assertEquals("恋爱中如何好好沟通", ((TextView) a.findViewById(R.id.tvHealthyTitle)).getText().toString());
        Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tvHealthyContent)).getText();
        assertTrue(text.toString().contains("先说感受"));
        // The content is a Spanned with exactly one ImageSpan, which is the article's single
        // inline picture.
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        // More than one child means keyword views were added to the layout's existing content.
        assertTrue(((ViewGroup) a.findViewById(R.id.layoutKey)).getChildCount() > 1);
    }

    @Test
    public void aKeywordListsItsArticlesPaged() throws Exception {
        Activity detail = Robolectric.buildActivity(HealthyDetailActivity.class, article(501)).setup().get();
        settle();
        ViewGroup keys = detail.findViewById(R.id.layoutKey);
        keys.getChildAt(keys.getChildCount() - 1).performClick(); // 保养: ten articles
        Intent byKey = shadowOf(detail).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(HealthyKeyctivity.class, byKey).setup().get();
        settle();
        ListView list = a.findViewById(R.id.goods_list);
        // The adapter counts the load-more footer, so it is subtracted to get article rows.
        assertEquals(8, list.getAdapter().getCount() - list.getFooterViewsCount());
        // two stops at the end before the next page has come: it is asked for once
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // ListView has no public getter for its scroll listener, so the one the screen set is read
        // from AbsListView's private field and called directly.
        AbsListView.OnScrollListener end = ReflectionHelpers.getField(list, "mOnScrollListener");
        end.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        end.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // Ten and not twelve: the two idle stops led to one page being added, not two.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.performItemClick(null, 0, 0);
        assertEquals(HealthyDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFromTheTalentTabByHotWordsAndTypedWords() throws Exception {
        // The value is stored before any activity is built, so every screen created below reads
        // it.
        SPHelper.putString(RuntimeEnvironment.getApplication(), "check_info", "oppo");
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.tvGoSee).performClick();
        settle();
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        main.findViewById(R.id.imgRight).performClick();
        Activity a = Robolectric.buildActivity(HealthySearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewGroup) a.findViewById(R.id.layoutHot)).getChildAt(1).performClick(); // 痛经
        settle();
        ListView list = a.findViewById(R.id.lvRecommend);
        // One row matches the single result ServersTest gets for the same keyword.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        // another word by the keyboard's search key (no key event) lists its own articles only
        ((TextView) a.findViewById(R.id.etSearch)).setText("月经");
        ((TextView) a.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());

        // This tap goes through the same listener as the button, so the sleep below keeps the
        // button's tap from being dropped.
        a.findViewById(R.id.etSearch).performClick();
        ((TextView) a.findViewById(R.id.etSearch)).setText("月经期管家没有的词");
        Thread.sleep(600); // the box and the button share a listener that drops a second tap within 500 ms
        a.findViewById(R.id.tvSearch).performClick();
        settle();
        // The empty-result message sits in row 0, which getView builds on demand.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("暂无此类健康知识", ((TextView) header.findViewById(R.id.tvGoodsNull)).getText().toString());
    }

    @Test
    public void listsAndArticleReloadOnceTheServerIsBack() throws Exception {
        Activity tabs = openTabs();
        openFirstArticle(tabs);
        ServersTest.stopServer();
        // Half a second passes after the process has exited before any new request is made.
        Thread.sleep(500);
        Activity kept = openFirstArticle(tabs);
        // The article still shows its text while the server is down, so it comes from what the
        // first opening kept.
        assertTrue(((TextView) kept.findViewById(R.id.tvHealthyContent)).getText().toString().contains("先说感受"));

        Activity other = Robolectric.buildActivity(HealthyDetailActivity.class, article(702)).setup().get();
        Activity keyword = Robolectric.buildActivity(HealthyKeyctivity.class, new Intent().putExtra("KEY_WORDS", "沟通")).setup().get();
        // openTabs' settle() also runs the failed requests of the two screens above, so all three
        // reload views can be checked without another wait.
        Activity tabs2 = openTabs();
        assertEquals(View.VISIBLE, other.findViewById(R.id.detail_error_refresh).getVisibility());
        assertEquals(View.VISIBLE, keyword.findViewById(R.id.tvReload).getVisibility());
        assertEquals(View.VISIBLE, tabs2.findViewById(R.id.tvReload).getVisibility());

        ServersTest.startServer();
        other.findViewById(R.id.detail_error_refresh).performClick();
        keyword.findViewById(R.id.tvReload).performClick();
        tabs2.findViewById(R.id.tvReload).performClick();
        // A single settle serves all three reloads, since their requests run side by side.
        settle();
        // The tabs page is back to its first page of eight rows.
        assertEquals(8, rows(tabs2.findViewById(R.id.goods_list)));
        assertTrue(((TextView) other.findViewById(R.id.tvHealthyContent)).getText().length() > 0);
        assertTrue(((ListView) keyword.findViewById(R.id.goods_list)).getAdapter().getCount() > 1);
    }
}
