/*
 * Runs the app's ad paths under Robolectric against the server that ServersTest starts once for
 * the whole class. Each test goes through startFromTheSplash, which marks the agreement and the
 * wizard done and waits for the splash to start MainActivity. The tests then check the fields the
 * config set and how the splash, banner, interstitial, exit dialog and rating prompt behave.
 */
package com.jalvino.biyun;

import static com.jalvino.biyun.ShopNewsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvino.adcommon.AdHelper;
import com.jalvino.adcommon.ChapingHelper;
import com.jalvino.adcommon.ExitAdHelper;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.net.ServersTest;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.RhythmUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The ads, through the stand-in SDKs that never have an ad, with the stand-in server's ad config. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final App app = App.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        ServersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServersTest.stopServer();
    }

    /** The second start: the splash (after the ad config) moves on to MainActivity. */
    private MainActivity startFromTheSplash() throws Exception {
        // With the agreement and the wizard marked done, the splash has nothing to ask before it
        // moves on.
        SPHelper.putString(app, "agreement", "success");
        ShopNewsTest.wizardDone(app);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = null;
        // Polls up to 100 times, sleeping 50 ms of real time on each pass. The splash thus gets
        // about five seconds to fetch the config and start the next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle(50);
            next = shadowOf(logo).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the splash's own intent, as the platform would start it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashBannerAndInterstitialEndWithoutAnAd() throws Exception {
        MainActivity main = startFromTheSplash();
        // the config's ad fields, where the ad helpers read them
        assertEquals("4000000374", AdHelper.gdt_splash_native_id);
        assertTrue(SPHelper.getString(app, "gdt_channel").contains("oppo"));
        assertEquals("5,oppo,vivo,huawei", SPHelper.getString(app, "gdt_banner_channel"));
        assertEquals(30, ChapingHelper.chaping_chance);
        assertEquals(50, ExitAdHelper.exit_chance);
        assertEquals("4000000376", ExitAdHelper.gdt_exit_id);

        List<String> events = new ArrayList<>();
        AdHelper.getInstance().showSplash(new RelativeLayout(main), (s, e, c) -> events.add(s + ":" + e));
        idle(100);
        // Exactly one event is reported, and it must come from the source named gdt_splash.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("gdt_splash:"));

        idle(2000); // the calendar tab's banner and the daily interstitial have had their answers
        RelativeLayout banner = main.findViewById(R.id.layoutAd);
        // Passes if the banner area is hidden or holds no view.
        assertTrue(banner.getVisibility() != View.VISIBLE || banner.getChildCount() == 0);
        // The stored last_chaping_time must still be empty after the idle.
        assertEquals("", RhythmUtil.getValue(main, "last_chaping_time"));
        events.clear();
        ChapingHelper.showChaping(main, (s, e, c) -> events.add(s + ":" + e));
        idle(100);
        assertEquals(1, events.size());
        // The single event must be something other than a close.
        assertFalse(events.get(0).endsWith(":close"));
    }

    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    @Test
    public void backInTheMainScreenAsksBeforeLeaving() throws Exception {
        MainActivity main = startFromTheSplash();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Volume up is not handled and opens no dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(shown, ShadowDialog.getLatestDialog());
        back(main);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel must close the dialog and leave the activity running.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing() || main.isFinishing());

        back(main);
        ask = ShadowDialog.getLatestDialog();
        View confirm = ask.findViewById(R.id.confirm);
        // Confirm starts disabled and must be enabled after idling for exit_enable_delay.
        assertFalse(confirm.isEnabled());
        idle(ExitAdHelper.exit_enable_delay);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(main.isFinishing());

        // without an exit ad: back twice
        ExitAdHelper.gdt_exit_id = null;
        // This is built after gdt_exit_id was cleared. The field is static, so the change reaches
        // this fresh MainActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        back(main);
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertEquals(ask, ShadowDialog.getLatestDialog()); // no new dialog
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingPromptComesThreeDaysAfterTheInstallUntilTheMarketIsOpened() throws Exception {
        // Installed four days ago, beyond three days.
        SPHelper.putLong(app, "first_install", System.currentTimeMillis() - 4 * DAY);
        startFromTheSplash();
        Dialog praise = ShadowDialog.getLatestDialog();
        assertTrue(praise.isShowing());
        praise.findViewById(R.id.tvNoticeCancel).performClick();
        assertFalse(praise.isShowing());
        startFromTheSplash(); // cancelled: asked again three days on, not at the next start
        // No new dialog at this start: the latest is still the cancelled one.
        assertEquals(praise, ShadowDialog.getLatestDialog());

        // The install date is moved back again, so the prompt is due at the next start.
        SPHelper.putLong(app, "first_install", System.currentTimeMillis() - 4 * DAY);
        MainActivity main = startFromTheSplash();
        praise = ShadowDialog.getLatestDialog();
        Thread.sleep(600); // the double-tap guard
        praise.findViewById(R.id.tvNoticeOk).performClick();
        // Confirming opens the market page for this package.
        assertEquals("market://details?id=" + CommonData.PACKAGENAME, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(praise.isShowing());
        startFromTheSplash();
        // Once the market has been opened, later starts show no prompt even though the install
        // date is still past due.
        assertEquals(praise, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aConfigWithoutPraiseShowsNoRatingPrompt() throws Exception {
        SPHelper.putLong(app, "first_install", System.currentTimeMillis() - 4 * DAY);
        SPHelper.putString(app, "praise", ""); // as LogoActivity leaves it when the config has no "praise"
        ShopNewsTest.wizardDone(app);
        // MainActivity is built alone, without the splash, and reads the settings written above.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
