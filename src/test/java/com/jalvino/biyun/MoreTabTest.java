/*
 * Robolectric tests that drive the More tab of the main screen. Each test writes the wizard's
 * saved answers into the "jalvino" preferences, builds Main1Activity, taps rows and checks the
 * Intent each tap starts. Many tests then build the started screen from that Intent and check what
 * it shows. Taps go through tap(), which waits past the listeners' 500 ms double-tap window and
 * takes the next started activity from the application shadow, so taps run one at a time in the
 * order they are asserted.
 */
package com.jalvino.biyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvino.biyun.tool.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * Every test writes preferences and reads started activities through this one application, so
     * what main() stores is what Main1Activity reads at setup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen without a config, after the wizard. */
    private Main1Activity main() {
        // commit() writes synchronously, so these values are in place before the activity below is
        // built and reads them.
        app.getSharedPreferences("jalvino", 0).edit().putString("key", "3")
                .putString("time", "2026-01-01").putInt("re", 28).putInt("num", 5).commit();
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        // Idling one second of looper time runs the main-thread tasks that setup posted with
        // delays of up to a second, so the tab's rows are in their final state before tests look
        // them up.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return main;
    }

    /** Taps a view (the app's listeners ignore a second tap within 500 ms) and gives the screen it starts. */
    private Intent tap(View view) throws InterruptedException {
        // Sleeping 510 ms puts each tap just past the 500 ms window that follows the previous tap,
        // even when two helper calls come back to back.
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen is read once and a later tap's result is not mixed up with an earlier one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A topic row opens ReduceDetailActivity with its title, then its article: the heading, then the text. */
    private void opensItsArticle(View row) throws InterruptedException {
        // A row is either a bare TextView or a group whose first child is the label. The label's
        // text is the title the detail screen must show.
        TextView label = (TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0));
        String title = label.getText().toString();
        Intent next = tap(row);
        assertEquals(ReduceDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the detail screen from the exact Intent the tap started checks that the extras
        // the row sends are enough for it.
        Activity detail = Robolectric.buildActivity(ReduceDetailActivity.class, next).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        String article = ((TextView) detail.findViewById(R.id.tvReduceDetail)).getText().toString();
        // The article must start with the title plus a line break and be over 20 characters longer
        // than the title. For example, a 4-character title needs an article of at least 25
        // characters. The failure message carries the article so a mismatch shows what was loaded.
        assertTrue(title + ": " + article, article.startsWith(title + "\n") && article.length() > title.length() + 20);
    }

    /**
     * Visits the children at positions from, from+step, from+2*step and so on. For example, from 0
     * with step 2 visits 0, 2, 4, and from 2 with step 1 skips the first two children.
     */
    private void opensEachArticle(ViewGroup rows, int from, int step) throws InterruptedException {
        for (int i = from; i < rows.getChildCount(); i += step) {
            opensItsArticle(rows.getChildAt(i));
        }
    }

    @Test
    public void slimmingTopicsOpenTheirArticles() throws Exception {
        Main1Activity main = main();
        int topics = 0;
        // The topic rows of the three slimming containers are counted together, so the total of 14
        // holds however the rows are split among them.
        for (int id : new int[]{R.id.layoutReduce1, R.id.layoutReduce2, R.id.layoutReduce3}) {
            ViewGroup rows = (ViewGroup) main.findViewById(id);
            opensEachArticle(rows, 0, 1);
            topics += rows.getChildCount();
        }
        assertEquals(14, topics);
    }

    @Test
    public void beautyAndPregnancyTopicsOpenTheirArticles() throws Exception {
        Main1Activity main = main();
        Intent beauty = tap(main.findViewById(R.id.layout3));
        // The same MoreItemActivity serves both pages; the "more_item_type" extra ("2" here, "3"
        // below) decides which container the test then finds filled.
        assertEquals("2", beauty.getStringExtra("more_item_type"));
        Activity page = Robolectric.buildActivity(MoreItemActivity.class, beauty).setup().get();
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.layoutCosmetology);
        assertEquals(8, rows.getChildCount());
        opensEachArticle(rows, 0, 1);

        Intent pregnancy = tap(main.findViewById(R.id.layout4));
        assertEquals("3", pregnancy.getStringExtra("more_item_type"));
        page = Robolectric.buildActivity(MoreItemActivity.class, pregnancy).setup().get();
        rows = (ViewGroup) page.findViewById(R.id.layoutPregnant);
        // On the pregnancy page, child 0 toggles child 1, the sub-list. The first click shows it
        // and the second hides it. Topics in the sub-list sit at every second position, and the
        // page's own topic rows start at index 2.
        View subList = rows.getChildAt(1);
        rows.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, subList.getVisibility());
        opensEachArticle((ViewGroup) subList, 0, 2);
        rows.getChildAt(0).performClick();
        assertEquals(View.GONE, subList.getVisibility());
        opensEachArticle(rows, 2, 1);
    }

    @Test
    public void praiseOpensTheMarketAndShareTheShareSheet() throws Exception {
        Main1Activity main = main();
        Intent market = tap(main.findViewById(R.id.layoutPraise));
        assertEquals("market://details?id=com.jalvino.biyun", market.getDataString());
        // With checkActivities(true), the shadow throws when no activity can handle a started
        // Intent, so the second tap goes down the app's no-market path and shows the toast. It is
        // switched back off so the share tap below is recorded instead of failing.
        shadowOf(app).checkActivities(true); // no market app here
        tap(main.findViewById(R.id.layoutPraise));
        assertEquals("您的手机上没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        Intent chooser = tap(main.findViewById(R.id.layoutSupply));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send Intent in EXTRA_INTENT; its text must be the app_share
        // string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.app_share), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyAndAboutPages() throws Exception {
        Main1Activity main = main();
        Intent privacy = tap(main.findViewById(R.id.layoutPrivacy));
        Activity web = Robolectric.buildActivity(WebH5Activity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The WebView shadow records the URL it was asked to load without fetching it, so the
        // check needs no network.
        assertEquals("http://config.example/com.jalvino.biyun/zb_privacy.htm",
                shadowOf((WebView) web.findViewById(R.id.x5StarsDetailwebView)).getLastLoadedUrl());

        Intent about = tap(main.findViewById(R.id.layoutAbout));
        Activity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The version in the about text matches CommonData.LOCAL_VERSION, which SharedPiecesTest
        // checks.
        assertEquals("月经期管家\n版本 37.3", ((TextView) page.findViewById(R.id.tvAbout)).getText().toString());
    }

    @Test
    public void partnerRowsShowWithTheConfigAndOpenTheirPages() throws Exception {
        // web_ad has to be stored before main() builds the activity, because the partner rows'
        // visibility is decided at setup.
        SPHelper.putString(app, "web_ad", "oppo");
        Main1Activity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_control).getVisibility());
        String[] hosts = {"hehun", "yinyuan", "dayun", "liunian", "taluo", "caiyun"};
        int[] rows = {R.id.layoutWeb1, R.id.layoutWeb2, R.id.layoutWeb3, R.id.layoutWeb4, R.id.layoutWeb5, R.id.layoutWeb6};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = (ViewGroup) main.findViewById(rows[i]);
            Intent page = tap(row);
            assertEquals(WebH5Activity.class.getName(), page.getComponent().getClassName());
            // hosts[i] pairs with rows[i]. Each row's second child is its label, and the page must
            // get that label as its "title" extra.
            assertEquals(((TextView) row.getChildAt(1)).getText().toString(), page.getStringExtra("title"));
            assertEquals("https://" + hosts[i] + ".partner.example/?channel=dayima", page.getStringExtra("url"));
        }
    }

    @Test
    public void screensNothingStartsCanBeStartedByName() {
        // Activities that no tap in the app starts are built straight from the extras they read,
        // to check that they set up and show content.
        Activity ad = Robolectric.buildActivity(AdDetailActivity.class, new Intent().putExtra("AD_TAG", "1")).setup().get();
        assertEquals("月经期管家", ((TextView) ad.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((ViewGroup) ad.findViewById(R.id.layoutAd)).getChildCount() > 0);
        Robolectric.buildActivity(NoticeActivity.class).setup();
        Activity knowledge = Robolectric.buildActivity(LeftContentActivity.class).setup().get();
        assertTrue(((TextView) knowledge.findViewById(R.id.leftcontent_text_content)).getText().length() > 0);
    }
}
