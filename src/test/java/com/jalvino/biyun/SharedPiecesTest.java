/*
 * Tests app-wide helpers that belong to no single screen. They cover App's constants and its
 * posting to the UI thread, SPHelper's defaults and its separation from the wizard's "jalvino"
 * preferences, RhythmUtil's date-keyed store, GBK text reading in FileUtils, the results of
 * PermissionsActivity, and XDns host lookup. Each test uses the App instance that Robolectric
 * creates for that test.
 */
package com.jalvino.biyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.FileUtils;
import com.jalvino.biyun.util.RhythmUtil;
import com.permission.PermissionsActivity;
import com.permission.PermissionsChecker;
import com.quavatra.starts.utils.XDns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    /**
     * The App instance serves as the Context for preferences, files and permissions in every test.
     */
    private final App app = App.getInstance();

    @Test
    public void appSetsItsConstantsAndRunsPostedWork() {
        assertEquals("37.3", CommonData.LOCAL_VERSION);
        assertEquals(73, CommonData.LOCAL_VERSION_CODE);
        assertEquals("com.jalvino.biyun", CommonData.PACKAGENAME);
        assertTrue(CommonData.ALBUM_PATH.endsWith("/"));
        FileUtils.getInstance().createRootFile();
        assertTrue(new File(CommonData.ALBUM_PATH).isDirectory());

        SPHelper.putString(app, "first_start", "1234");
        // "first_start" is stored as a string and comes back from getFirstOpenTick as a long.
        assertEquals(1234L, App.getFirstOpenTick());

        final StringBuilder ran = new StringBuilder();
        // The delayed task is posted first and the immediate one second. After 500 ms only "now,"
        // has run. After 1100 ms in all, the delayed one has run too, so the order is fixed by
        // delay, not by posting order.
        App.runOnUiThreadDelay(() -> ran.append("late"), 1000);
        App.runOnUiThread(() -> ran.append("now,"));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals("now,", ran.toString());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals("now,late", ran.toString());
    }

    @Test
    public void settingsOutliveTheWizardsPrefsAndReadEmptyWhenAbsent() {
        // Absent keys read as "", 0 and an empty set, not null, so callers need no null checks.
        assertEquals("", SPHelper.getString(app, "check_info"));
        assertEquals(0L, SPHelper.getLong(app, "first_install"));
        assertTrue(SPHelper.getStringSet(app, "greenset").isEmpty());
        SPHelper.putString(app, "check_info", "1");
        // Clearing the wizard's "jalvino" file leaves check_info in place, which shows SPHelper
        // keeps its values elsewhere.
        app.getSharedPreferences("jalvino", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("1", SPHelper.getString(app, "check_info"));
    }

    @Test
    public void rhythmStoreDropsOnlyOtherDaysKeys() {
        RhythmUtil.saveValue(app, "adclose_2020-01-01", "1");
        RhythmUtil.saveValue(app, "adclose_2026-12-18", "1");
        RhythmUtil.saveValue(app, "agreement", "success");
        // remove(prefix, keep) drops the keys that start with the prefix and do not carry the kept
        // date. Keys without the prefix, such as "agreement", stay.
        RhythmUtil.remove("adclose_", "2026-12-18");
        assertEquals("", RhythmUtil.getValue(app, "adclose_2020-01-01"));
        assertEquals("1", RhythmUtil.getValue(app, "adclose_2026-12-18"));
        assertEquals("success", RhythmUtil.getValue(app, "agreement"));

        RhythmUtil.saveValue(app, "today_2020-01-01_forward", "old");
        // saveTodayValue files the value under a "today_" key for the current date. clearToday
        // drops "today_" keys of other dates and keeps the current one.
        RhythmUtil.saveTodayValue(app, "forward", "today's text");
        RhythmUtil.clearToday();
        assertEquals("today's text", RhythmUtil.getTodayValue(app, "forward"));
        assertEquals("", RhythmUtil.getValue(app, "today_2020-01-01_forward"));
    }

    @Test
    public void textFilesAreReadAsGbk() throws Exception {
        File file = new File(app.getCacheDir(), "day.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are written in GBK, so reading back the same text shows that readTxtFile
            // decodes GBK. trim() drops any trailing line break the reader adds. A missing file
            // reads as "".
            out.write("今天\n晴".getBytes(Charset.forName("gbk")));
        }
        assertEquals("今天\n晴", FileUtils.getInstance().readTxtFile(file.getAbsolutePath()).trim());
        assertEquals("", FileUtils.getInstance().readTxtFile(new File(app.getCacheDir(), "none.txt").getPath()));
    }

    @Test
    public void permissionsActivityAnswersGrantOrDenial() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A fresh test app has not been granted storage access.
        assertTrue(new PermissionsChecker(app).lacksPermissions(storage));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsActivity.startActivityForResult(caller, 7, storage);
        // The request Intent carries the permission list and is reused to build both activities
        // below.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;

        ActivityController<PermissionsActivity> denied = Robolectric.buildActivity(PermissionsActivity.class, request).setup();
        // -1 is PackageManager.PERMISSION_DENIED, so the activity answers PERMISSIONS_DENIED.
        denied.get().onRequestPermissionsResult(0, storage, new int[]{-1});
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(denied.get()).getResultCode());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(new PermissionsChecker(app).lacksPermissions(storage));
        // Once the permission is granted, setup finds nothing lacking and finishes at once with
        // PERMISSIONS_GRANTED, without asking.
        ActivityController<PermissionsActivity> granted = Robolectric.buildActivity(PermissionsActivity.class, request).setup();
        ShadowActivity shadow = shadowOf(granted.get());
        assertTrue(granted.get().isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadow.getResultCode());
    }

    @Test
    public void dnsLookupResolvesOrFailsAsUnknownHost() throws Exception {
        XDns dns = new XDns(1500);
        // localhost resolves to at least one address. The .invalid top-level domain is reserved
        // and never resolves, so that lookup must throw UnknownHostException.
        assertFalse(dns.lookup("localhost").isEmpty());
        try {
            dns.lookup("no-such-host.invalid");
            throw new AssertionError("lookup should fail");
        } catch (UnknownHostException expected) {
        }
    }
}
