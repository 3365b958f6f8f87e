/*
 * Exercises the app's network clients against a local server process launched from the test
 * build's classpath. startServer and stopServer are also called by the content tests, so
 * startServer does nothing while the process lives, and stopServer clears the field so the next
 * start launches a new one. call() turns a callback-style client into a blocking result by polling
 * an AtomicReference while idling the main looper. The tests cover ad config by version and
 * channel, health articles by page, keyword, word and id, the daily zip, horoscopes for each
 * period, and signed SMS-code requests.
 */
package com.jalvino.biyun.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalvino.adcommon.AdHelper;
import com.jalvino.adcommon.AdNetManager;

import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.FileUtils;
import com.jalvino.biyun.util.IHttpCallback;
import com.quavatra.starts.model.MonthStars;
import com.quavatra.starts.model.NextWeekStars;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.model.TomorrowStars;
import com.quavatra.starts.model.WeekStars;
import com.quavatra.starts.model.YearStars;
import com.quavatra.starts.net.StarsServer;
import com.quavatra.starts.utils.StarsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's clients against the stand-in servers (stubs/server), started as ./run starts them. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    /**
     * A static field, so one process is shared by every test class that calls these methods in the
     * same JVM.
     */
    private static Process server;

    /** Starts the stand-in servers (stubs/server) as ./run does, unless they are up (other tests use it too). */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null && server.isAlive()) {
            return;
        }
        File log = new File("target/server/server.log");
        // The server's own classes come first, followed by the dependency list from
        // target/classpath.txt, joined with ':'.
        String classpath = "target/server-classes:" + new String(Files.readAllBytes(Paths.get("target/classpath.txt"))).trim();
        // The arguments give the data directory and the output directory, and stderr is merged
        // into the log file.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classpath, "ContentServer",
                "stubs/server/data", "target/server").redirectErrorStream(true).redirectOutput(log).start();
        // Polls for up to 200 × 50 ms = 10 s until the log says "ready", stopping early if the
        // process dies.
        for (int i = 0; i < 200 && server.isAlive() && !new String(Files.readAllBytes(log.toPath())).contains("ready"); i++) {
            Thread.sleep(50);
        }
        // The log is the assert's message, so a failed start shows the server's output.
        assertTrue(new String(Files.readAllBytes(log.toPath())), server.isAlive());
    }

    /** Stops them and waits until they are gone. */
    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.destroy();
            // join() blocks until the process has exited, so the port is free for the next start.
            server.onExit().join();
            server = null;
        }
    }

    /** Runs a request of the app's clients and waits for what it hands its callback. */
    private static String call(Consumer<IHttpCallback> request) throws InterruptedException {
        // A null reference means no answer yet, so a callback that hands over null is treated as
        // silence.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(result::set);
        // Polls for up to 200 × 25 ms = 5 s; on timeout String.valueOf turns null into "null".
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.valueOf(result.get());
    }

    @Test
    public void adConfigOfThisVersionAndChannelReachesTheSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the channel as LogoActivity reads it from the manifest
        CommonData.channelId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        // Cleared first, so the final assert shows that requestConfig set the flag.
        AdHelper.force_city = false;
        String version = CommonData.LOCAL_VERSION;
        // With version "1.0", check_info stays empty; the real version is saved and restored
        // below.
        CommonData.LOCAL_VERSION = "1.0";
        AdNetManager.requestConfig(context);
        // The assert follows with no wait, so requestConfig has already stored its answer when it
        // returns.
        assertEquals("", SPHelper.getString(context, "check_info"));

        CommonData.LOCAL_VERSION = version;
        AdNetManager.requestConfig(context);
        assertTrue(SPHelper.getString(context, "check_info").contains("oppo"));
        assertTrue(SPHelper.getString(context, "web_ad").contains("oppo"));
        assertTrue(SPHelper.getString(context, "action_url").startsWith("https://"));
        assertTrue(AdHelper.force_city);
    }

    @Test
    public void healthArticlesComeByPageKeywordWordAndId() throws Exception {
        // Class 13 holds ten articles: page 1 has eight, page 2 has the remaining two.
        JSONArray page1 = new JSONArray(call(cb -> HealthyServer.getHealthyOnMainThread(cb, 1, 13)));
        JSONArray page2 = new JSONArray(call(cb -> HealthyServer.getHealthyOnMainThread(cb, 2, 13)));
        assertEquals(8, page1.length());
        assertTrue(page2.length() > 0);
        // A failed add means an id appeared twice, that is, on both pages.
        Set<Integer> ids = new HashSet<>();
        for (JSONArray page : new JSONArray[]{page1, page2}) {
            for (int i = 0; i < page.length(); i++) {
                assertEquals(13, page.getJSONObject(i).getInt("loreclass"));
                assertTrue(ids.add(page.getJSONObject(i).getInt("id")));
            }
        }
        // A page past the end hands the callback the string "-1".
        assertEquals("-1", call(cb -> HealthyServer.getHealthyOnMainThread(cb, 3, 13)));

        JSONArray byKey = new JSONArray(call(cb -> HealthyServer.getHealthyByKeyOnMainThread(cb, 1, "痛经")));
        assertEquals(1, byKey.length());
        // The keyword search matches the "keywords" field, while the word search below only needs
        // the word anywhere in the object.
        assertTrue(byKey.getJSONObject(0).getString("keywords").contains("痛经"));
        JSONArray byWord = new JSONArray(call(cb -> HealthyServer.getHealthyByWordOnMainThread(cb, 1, "排卵")));
        assertTrue(byWord.length() > 1);
        for (int i = 0; i < byWord.length(); i++) {
            assertTrue(byWord.getJSONObject(i).toString().contains("排卵"));
        }

        int id = page1.getJSONObject(0).getInt("id");
        JSONObject detail = new JSONObject(call(cb -> HealthyServer.getHealthyDetailOnMainThread(cb, id)));
        assertEquals(page1.getJSONObject(0).getString("title"), detail.getString("title"));
        assertTrue(detail.getString("message").length() > 0);
        // An unknown id also answers "-1".
        assertEquals("-1", call(cb -> HealthyServer.getHealthyDetailOnMainThread(cb, 999999)));
        try (InputStream img = new URL(detail.getString("img")).openStream()) {
            // The first byte is shifted 8 bits left and ORed with the second, giving the file's
            // first two bytes as one big-endian value.
            assertEquals(0xFFD8, img.read() << 8 | img.read());
        }
    }

    @Test
    public void dailyZipHoldsTheDaysPictureAndGbkText() {
        // downloadHistory returns "0" on success and writes the date's .jpg and .txt under
        // ALBUM_PATH.
        assertEquals("0", OneServer.downloadHistory("20260101"));
        assertTrue(new File(CommonData.ALBUM_PATH + "20260101.jpg").length() > 0);
        // Ending with "。" after trimming shows the text was decoded in the same encoding it was
        // written in.
        assertTrue(FileUtils.getInstance().readTxtFile(CommonData.ALBUM_PATH + "20260101.txt").trim().endsWith("。"));
        // one.json leaves out the 6th of each month
        assertEquals("-1", OneServer.downloadHistory("20260106"));
        // A failed day leaves no picture behind.
        assertTrue(!new File(CommonData.ALBUM_PATH + "20260106.jpg").exists());
    }

    @Test
    public void horoscopeOfEachPeriodForTheAppsKey() {
        Context context = RuntimeEnvironment.getApplication();
        String key = "YOUR_STAR_API_KEY";
        // Each show* method returns Object: a period model on success, or an Integer status such
        // as the 403 and 404 checked below.
        TodayStars today = (TodayStars) StarsServer.showToday(context, "白羊座", key);
        assertTrue(today.all.endsWith("%") && today.summary.length() > 0);
        // showToday also stores its answer under the key the horoscope page reads.
        assertTrue(StarsUtil.getValue(context, StarsServer.formatTime() + "白羊座_today").contains(today.summary));
        assertTrue(((TomorrowStars) StarsServer.showTomorrow(context, "金牛座", key)).QFriend.endsWith("座"));
        WeekStars week = (WeekStars) StarsServer.showWeek(context, "双鱼座", key);
        assertTrue(week.health.startsWith("健康：") && week.weekth > 0);
        assertTrue(((NextWeekStars) StarsServer.showNextWeek(context, "天蝎座", key)).love.startsWith("恋爱："));
        assertTrue(((MonthStars) StarsServer.showMonth(context, "处女座", key)).all.length() > 0);
        assertTrue(((YearStars) StarsServer.showYear(context, "摩羯座", key)).mima.startsWith("[\""));
        // A different key is refused with 403, and an unknown sign gets 404.
        assertEquals(403, StarsServer.showMonth(context, "白羊座", "another key"));
        assertEquals(404, StarsServer.showYear(context, "太阳座", key));
    }

    @Test
    public void smsCodeNeedsTheSignatureOfTokenServer() throws Exception {
        long time = Long.parseLong(TokenServer.getInstance().getServerTime());
        // The server's time is in milliseconds and within a minute of the local clock.
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 60000);
        assertTrue(call(cb -> PhoneServer.getVerCode("13800138000", cb)).matches("\\d{6}"));
        // A number that is not eleven digits gets an empty answer instead of a code.
        assertEquals("", call(cb -> PhoneServer.getVerCode("12345", cb)));

        String token = TokenServer.getInstance().buildToken("{\"mobile\":\"13800138000\"}");
        // The token is the URL-encoded message followed by '&' and its signature fields; swapping
        // the message while keeping that tail tests that the signature covers the message.
        String forged = URLEncoder.encode("{\"mobile\":\"13900139000\"}", "UTF-8") + token.substring(token.indexOf('&'));
        String url = TokenServer.serverUrl + "sendVerifyCodeForGirlApp.action?message=" + forged;
        assertEquals("sign invalid!", new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());
    }
}
