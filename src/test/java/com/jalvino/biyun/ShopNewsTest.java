/*
 * Tests the shop and news tabs of MainActivity, the shopping, search and detail screens they open,
 * and the generic web page. All of them run against a local HTTP server that ServersTest starts
 * once for the class. mainWithConfig sets the channel, requests the ad config, writes the wizard's
 * answers and waits for the host-list config before tests read any loaded URL. WebViews fetch
 * nothing here: tests read the last URL the WebView shadow recorded and call the installed
 * WebViewClient directly. Those calls check which links are blocked, loaded in place, opened in
 * another screen or handed to an app.
 */
package com.jalvino.biyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvino.adcommon.AdNetManager;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.net.ServersTest;
import com.jalvino.biyun.tool.SPHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The shop and news tabs, the shop search and the web pages, with the stand-in server's configs. */
@RunWith(RobolectricTestRunner.class)
public class ShopNewsTest {
    private final App app = App.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        ServersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServersTest.stopServer();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Taps a view; the app's listeners ignore a second tap within 500 ms. */
    static void tap(View view) throws InterruptedException {
        // A real 600 ms sleep clears the 500 ms double-tap window. idle(100) then runs what the
        // click posted.
        Thread.sleep(600);
        view.performClick();
        idle(100);
    }

    static String url(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    static WebViewClient client(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getWebViewClient();
    }

    /** What the first start's wizard stores: a period that began today. */
    static void wizardDone(App app) {
        // SimpleDateFormat uses the default time zone, so "today" is the JVM's local day.
        app.getSharedPreferences("jalvino", 0).edit().putString("key", "3").putInt("num", 5).putInt("re", 28)
                .putString("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
    }

    /** MainActivity after the ad config (as LogoActivity asks for it) and its host-list config. */
    private MainActivity mainWithConfig() throws Exception {
        // The channel is read from the manifest meta-data before the config request, as the ad
        // config request uses CommonData.channelId.
        CommonData.channelId = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        AdNetManager.requestConfig(app);
        wizardDone(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 100 times at 50 ms, about 5 s, until "config_req_time" is stored, which
        // shows the host-list config has arrived. idle(100) then lets the main thread apply it.
        for (int i = 0; i < 100 && SPHelper.getString(app, "config_req_time").isEmpty(); i++) {
            Thread.sleep(50);
        }
        idle(100);
        return main;
    }

    private <T extends Activity> T follow(Activity from, Class<T> to) {
        // Fails with the expected class name if the last step opened a different screen, before
        // building the one it did open.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    @Test
    public void shopTabFiltersItsPageAndOpensLinksInTheDetailAndShoppingScreens() throws Exception {
        MainActivity main = mainWithConfig();
        WebView shop = main.findViewById(R.id.webShop);
        assertEquals("https://shop.example/index.php?r=class/sub&cid=97111", shadowOf(shop).getLastLoadedUrl());
        WebViewClient client = shadowOf(shop).getWebViewClient();
        // the shop's own requests load, others (not in the host list) are answered empty
        assertNull(client.shouldInterceptRequest(shop, "https://shop.example/static/app.js"));
        assertNull(client.shouldInterceptRequest(shop, "https://img.alicdn.com/goods/1.jpg"));
        assertNull(client.shouldInterceptRequest(shop, "https://ads.tracker.example/banner.js").getData());

        String goods = "http://www.5xing.shop/index.php?r=index/detail&id=7";
        // A goods link from the shop is taken over and opened in FXingDetailActivity, which loads
        // the same URL.
        assertTrue(client.shouldOverrideUrlLoading(shop, goods));
        FXingDetailActivity detail = follow(main, FXingDetailActivity.class);
        assertEquals(goods, url(detail, R.id.webShop));
        WebView page = detail.findViewById(R.id.webShop);
        WebViewClient links = client(detail, R.id.webShop);
        String taobao = "https://uland.taobao.com/coupon/edetail?e=x";
        // Which links are taken over depends on installed apps. Before the package is installed
        // the link stays in the WebView. After installing it, item links become app-scheme
        // Intents, and the goods id 9 is carried into the scheme's query.
        assertFalse(links.shouldOverrideUrlLoading(page, taobao)); // no Taobao app: loads in place
        PackageInfo taobaoApp = new PackageInfo();
        taobaoApp.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobaoApp);
        assertTrue(links.shouldOverrideUrlLoading(page, "https://item.jd.com/100.html"));
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("openApp.jdMobile://virtual?params="));
        assertTrue(links.shouldOverrideUrlLoading(page, "http://pdd.example/goods?id=9"));
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=9&"));
        assertTrue(links.shouldOverrideUrlLoading(page, taobao));
        assertEquals("taobao://uland.taobao.com/coupon/edetail?e=x", shadowOf(detail).getNextStartedActivity().getDataString());
        // taobao_load_config: the page kept (the link loaded in place above) is loaded again
        assertEquals(taobao, url(detail, R.id.webShop));

        tap(main.findViewById(R.id.imgRight));
        ShoppingActivity shopping = follow(main, ShoppingActivity.class);
        // imgRight opens the shopping screen. imgRight2 shows the category overlay, and tapping
        // entry 1 hides it again and opens that category in a detail screen.
        assertEquals("https://www.shop.example/index.php?r=index/wap", url(shopping, R.id.webShop));
        View overlay = shopping.findViewById(R.id.layoutCategory);
        tap(shopping.findViewById(R.id.imgRight2));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ViewGroup entries = shopping.findViewById(R.id.layoutCategorys);
        assertEquals("男装", ((TextView) entries.getChildAt(1)).getText().toString());
        tap(entries.getChildAt(1));
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(url(follow(shopping, FXingDetailActivity.class), R.id.webShop).endsWith("r=index/cat&cid=9&u=YOUR_USER_ID"));
        tap(shopping.findViewById(R.id.imgRight));
        assertTrue(url(follow(shopping, FXingDetailActivity.class), R.id.webShop).endsWith("r=every/e"));
        tap(shopping.findViewById(R.id.layoutSearch1));
        follow(shopping, ShopSearchActivity.class);
    }

    @Test
    public void shopSearchKeepsTheHistoryOfTypedAndHotWords() throws Exception {
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        // The history section stays hidden while no search has been stored.
        assertEquals(View.GONE, search.findViewById(R.id.layoutHistory).getVisibility());
        ((TextView) search.findViewById(R.id.etSearch)).setText("连衣裙");
        tap(search.findViewById(R.id.tvSearch));
        // The typed word is URL-encoded with Uri.encode into the kw parameter.
        assertEquals("https://www.shop.example/index.php?r=index/classify&kw=" + Uri.encode("连衣裙"), url(search, R.id.webSearchShop));
        ViewGroup hot = search.findViewById(R.id.layoutHot);
        assertEquals("面膜", ((TextView) hot.getChildAt(2)).getText().toString());
        tap(hot.getChildAt(2));
        assertTrue(url(search, R.id.webSearchShop).endsWith("&kw=" + Uri.encode("面膜")));
        WebView web = search.findViewById(R.id.webSearchShop);
        String result = "https://www.shop.example/index.php?r=index/detail&id=3";
        assertTrue(client(search, R.id.webSearchShop).shouldOverrideUrlLoading(web, result));
        SearchDetailActivity detail = follow(search, SearchDetailActivity.class);
        assertEquals(result, url(detail, R.id.webShop));

        search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ViewGroup history = search.findViewById(R.id.layoutHistorySearch);
        // A new screen reads the saved history newest first: the hot word tapped last comes before
        // the typed word.
        assertEquals(2, history.getChildCount());
        assertEquals("面膜", ((TextView) history.getChildAt(0)).getText().toString());
        tap(history.getChildAt(1)); // a history word searches again, and is not added twice
        assertTrue(url(search, R.id.webSearchShop).endsWith("&kw=" + Uri.encode("连衣裙")));
        // History is stored comma-joined, and searching an existing word does not add it again.
        assertEquals("面膜,连衣裙", SPHelper.getString(app, "search_history"));
        tap(search.findViewById(R.id.layoutHistoryDelete));
        assertEquals("", SPHelper.getString(app, "search_history"));
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.layoutHistory).getVisibility());

        // the keyboard's search key, which comes with no key event
        TextView typed = search.findViewById(R.id.etSearch);
        typed.setText("T恤");
        // onEditorAction passes no KeyEvent. Storing "T恤" shows that the search listener handles
        // the action without an event.
        typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("T恤", SPHelper.getString(app, "search_history"));
    }

    @Test
    public void newsTabLoadsTheActionUrlAndItsLinksInTheDetailOrTheSystem() throws Exception {
        MainActivity main = mainWithConfig();
        String actionUrl = SPHelper.getString(app, "action_url");
        // action_url comes from the config that mainWithConfig waited for.
        assertTrue(actionUrl.startsWith("https://news.partner.example/"));
        WebView news = main.findViewById(R.id.webNovel);
        assertEquals(actionUrl, shadowOf(news).getLastLoadedUrl());
        // a failed load keeps the error panel in place of the page when the progress completes
        shadowOf(news).getWebViewClient().onReceivedError(news, WebViewClient.ERROR_HOST_LOOKUP, "", actionUrl);
        shadowOf(news).getWebChromeClient().onProgressChanged(news, 100);
        assertEquals(View.GONE, news.getVisibility());
        String article = "https://news.partner.example/a/1.html";
        assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, article));
        NewsDetailActivity detail = follow(main, NewsDetailActivity.class);
        assertEquals(article, url(detail, R.id.x5WebView));
        WebView page = detail.findViewById(R.id.x5WebView);
        WebViewClient links = client(detail, R.id.x5WebView);
        // A link on the partner's own domain stays in the WebView and starts nothing. A link
        // elsewhere is handed to the system as ACTION_VIEW.
        assertFalse(links.shouldOverrideUrlLoading(page, "https://partner.example/b/2.html"));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(links.shouldOverrideUrlLoading(page, "https://elsewhere.example/c"));
        Intent out = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/c", out.getDataString());
    }

    @Test
    public void webPageShowsItsTitleAndUrlAndRetriesAfterAnError() throws Exception {
        String page = "http://config.example/com.jalvino.biyun/zb_privacy.htm";
        Intent intent = new Intent(app, WebH5Activity.class).putExtra("url", page).putExtra("title", "隐私政策");
        WebH5Activity h5 = Robolectric.buildActivity(WebH5Activity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) h5.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = h5.findViewById(R.id.x5StarsDetailwebView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // An error hides the WebView and shows the error panel. Loading about:blank changes the
        // recorded URL first, so the check after refresh proves the page URL was loaded again.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", page);
        assertEquals(View.GONE, web.getVisibility());
        View error = h5.findViewById(R.id.detail_webview_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        web.loadUrl("about:blank");
        h5.findViewById(R.id.detail_error_refresh).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // without a url it closes at once
        assertTrue(Robolectric.buildActivity(WebH5Activity.class).setup().get().isFinishing());
    }

    @Test
    public void screensNothingStartsCanBeStartedByName() throws Exception {
        // Each pair gives a class name and the extra key that holds its URL. The classes are
        // loaded by name and built with that extra, and none may finish at once.
        String[][] screens = {{"FXingActionDetailActivity", "f_xing_detail_url"}, {"WebActivity", "url"},
                {"BookDetailActivity", "book_detail_url"}, {"ReadDetailActivity", "read_detail_url"}, {"BookLoginActivity", "url"}};
        for (String[] s : screens) {
            Intent intent = new Intent().setClassName(app, "com.jalvino.biyun." + s[0]).putExtra(s[1], "https://book.partner.example/1");
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            assertFalse(s[0], screen.isFinishing());
        }
    }
}
