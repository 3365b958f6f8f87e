/*
 * Robolectric tests of OneActivity, a ten-page picture view whose days are fetched from a server
 * that ServersTest starts once for the class. The helpers read a page's child views, let downloads
 * finish by idling the looper in real-time steps, grant storage permission before building the
 * activity, and slide the page view. The tests cover the storage prompt, which pages get text and
 * a saved picture, the save toast, and a repeat request for a day whose zip is missing, counted
 * from the server log.
 */
package com.jalvino.biyun.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.net.ServersTest;
import com.jalvino.biyun.one.OneActivity;
import com.jalvino.biyun.one.QRcodeActivity;
import com.jalvino.biyun.one.slideview.SlideBodyView1;
import com.permission.PermissionsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The calendar tab's 每日美图 (OneActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DailyPictureTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every test here reads its responses, and asked reads its
        // log.
        ServersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServersTest.stopServer();
    }

    /** A page's view: 0 picture, 1 text, 2 date (its tag the day). */
    static TextView part(Activity a, int page, int part) {
        // body's children are the pages in order, and each page's children are the parts listed
        // above.
        return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.body)).getChildAt(page)).getChildAt(part);
    }

    /** Lets the downloads run until the pages with a zip on the server show their text. */
    static void settle() throws Exception {
        // 40 rounds of a 50 ms real sleep plus an idle, about 2 s in all, so background downloads
        // can post their results to the main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** OneActivity with the storage permission given, its pages loaded. */
    static Activity open() throws Exception {
        // Granting before the build lets the activity load its pages without waiting for the
        // storage prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = Robolectric.buildActivity(OneActivity.class).setup().get();
        settle();
        return a;
    }

    /** The page shown now, slid to as a finger would end a swipe. */
    static void slideTo(Activity a, int page) {
        SlideBodyView1 body = a.findViewById(R.id.body);
        // toPage starts a scroll. Two seconds of looper time, then computeScroll, let it end on
        // the new page.
        body.toPage(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        body.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storageIsAskedThenTheTenDaysShow() throws Exception {
        // storage declined: no pages, and the save icon has nothing to do
        Activity declined = Robolectric.buildActivity(OneActivity.class).setup().get();
        // Cancel on the prompt: the body stays empty, and the save icon adds no page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSettingsCancel).performClick();
        declined.findViewById(R.id.imgDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) declined.findViewById(R.id.body)).getChildCount());

        Activity a = Robolectric.buildActivity(OneActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSettingsOk).performClick();
        // OK starts PermissionsActivity for a result. The test grants the permission, builds that
        // screen and hands its result code back to OneActivity.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        shadowOf(a).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        settle();
        assertEquals(10, ((ViewGroup) a.findViewById(R.id.body)).getChildCount());
        // Page 0 must have text. For pages 1 to 9, a page has text exactly when a picture for its
        // day exists in the album folder.
        assertTrue(part(a, 0, 1).getText().length() > 0);
        int filled = 0;
        for (int i = 1; i < 10; i++) {
            filled += part(a, i, 1).getText().length() > 0 ? 1 : 0;
            assertEquals(part(a, i, 1).getText().length() > 0, new File(CommonData.ALBUM_PATH + part(a, i, 2).getTag() + ".jpg").exists());
        }
        assertTrue(filled >= 7); // one.json leaves out the 6th, 13th, 20th and 27th
    }

    @Test
    public void saveTellsWhereThePictureIsOrThatItFailed() throws Exception {
        Activity a = open();
        a.findViewById(R.id.imgDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving page 0 names the file as the album path, the day tag, then ".jpg".
        assertEquals("已保存至" + CommonData.ALBUM_PATH + part(a, 0, 2).getTag() + ".jpg", ShadowToast.getTextOfLatestToast());
        // Finds the first page from 1 without text, a day whose zip the server lacks.
        int missing = 1;
        while (part(a, missing, 1).getText().length() > 0) {
            missing++;
        }
        slideTo(a, missing);
        // A real pause of more than 500 ms between the two clicks on the save icon.
        Thread.sleep(600);
        a.findViewById(R.id.imgDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayWithoutZipIsAskedForAgainWhenShown() throws Exception {
        Activity a = open();
        int missing = 1;
        while (part(a, missing, 1).getText().length() > 0) {
            missing++;
        }
        // The trailing space makes the match end right after the file name in a log line.
        String zip = part(a, missing, 2).getTag() + ".zip ";
        long asked = asked(zip);
        slideTo(a, missing);
        settle();
        assertEquals("", part(a, missing, 1).getText().toString());
        // Showing the page must request its zip exactly once more, and the text stays empty.
        assertEquals(asked + 1, asked(zip));
    }

    static long asked(String zip) throws Exception {
        // Counts the server log lines that name the zip. The path is relative, so the working
        // directory decides which file is read.
        return Files.readAllLines(Paths.get("target/server/server.log")).stream().filter(l -> l.contains(zip)).count();
    }

    @Test
    public void qrCodeScreenStartsByItsClassName() throws Exception {
        // The intent names the screen by its class name as a string; a shown decor view means the
        // screen started.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), QRcodeActivity.class.getName());
        assertTrue(Robolectric.buildActivity(QRcodeActivity.class, intent).setup().get().getWindow().getDecorView().isShown());
    }
}
