/*
 * Fetches health articles over HTTP by category, keyword, typed word or id. Each public method
 * runs its private fetch on ThreadPool and, when the fetch returns a non-empty string, passes it
 * to the callback on the UI thread through App.runOnUiThread. Each fetch builds its own OkHttp
 * client, unpacks the body with GZipUtils.uncompress and reports failure as a string. "-2" means
 * the network is unavailable or a step threw, and "-1" means the category list or the detail had
 * no content. Category results are also cached in SPHelper.
 */
package com.jalvino.biyun.net;

import android.text.TextUtils;

import com.jalvino.biyun.App;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.GZipUtils;
import com.jalvino.biyun.util.IHttpCallback;
import com.quavatra.starts.utils.NetManager;
import com.quavatra.starts.utils.ThreadPool;
import com.quavatra.starts.utils.XDns;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthyServer {

    /**
     * Each endpoint constant ends in "?", and each fetch appends its query parameters directly to
     * it.
     */
    private static String HEALTHY_URL        = "http://data.contenthost.example/getHealthListByLoreclass.action?";
    private static String HEALTHY_KEY_URL    = "http://data.contenthost.example/getHealthListByKeyword.action?";
    private static String HEALTHY_WORD_URL    = "http://data.contenthost.example/getHealthListByInputword.action?";
    private static String HEALTHY_DETAIL_URL = "http://data.contenthost.example/getHealthDetail.action?id=";

    /**
     * The callback runs on the UI thread and is skipped for an empty result. getHealthy never
     * returns empty, so here the callback always fires with JSON, "-1" or "-2".
     */
    public static void getHealthyOnMainThread(final IHttpCallback callback, final int page, final int category) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final String result = getHealthy(page, category);
                if (!TextUtils.isEmpty(result)) {
                    App.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: pageNum 2 and loreclass 5 append "&pageNum=2&loreclass=5&iszip=1" to HEALTHY_URL.
     */
    private static String getHealthy(int pageNum, int loreclass) {
        if (NetManager.isNetworkAvailable(App.getInstance())) {
            try {
                String url = HEALTHY_URL + "&pageNum=" + pageNum + "&loreclass=" + loreclass + "&iszip=1";
                // A new client is built on each call, with 3000 ms each for connect, write and
                // read, and no retry on connection failure.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .dns(new XDns(1500))
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get().url(url).build();
                Response response = client.newCall(request).execute();
                // new String without a charset decodes the bytes with the platform default.
                String result = new String(GZipUtils.uncompress(response.body().bytes()));
                // A body that is not a JSON array throws here, lands in the catch and returns
                // "-2".
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    // Only non-empty pages are stored, under one key per category such as
                    // "last_healthy_5", so an empty page leaves the previous cache in place.
                    SPHelper.putString(App.getInstance(), "last_healthy_" + loreclass, jsonArray.toString());
                    return jsonArray.toString();
                } else {
                    return "-1";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "-2";
            }
        }
        return "-2";
    }

    /**
     * Unlike the category fetch, the keyword fetch returns the body unchecked, so an empty body
     * means the callback is never called.
     */
    public static void getHealthyByKeyOnMainThread(final IHttpCallback callback, final int page, final String key) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final String result = getHealthyByKey(page, key);
                if (!TextUtils.isEmpty(result)) {
                    App.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * String.valueOf turns a null keyword into the text "null" before URL encoding. The result is
     * the decoded body with no JSON check.
     */
    private static String getHealthyByKey(int pageNum, String keyword) {
        if (NetManager.isNetworkAvailable(App.getInstance())) {
            try {
                String url = HEALTHY_KEY_URL + "pageNum=" + pageNum + "&keyword="
                        + URLEncoder.encode(String.valueOf(keyword), "UTF-8") + "&iszip=1";
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                                                                .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                                                                .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                                                                .dns(new XDns(1500))
                                                                .retryOnConnectionFailure(false)
                                                                .build();
                Request request = new Request.Builder().get().url(url).build();
                Response response = client.newCall(request).execute();
                String result = new String(GZipUtils.uncompress(response.body().bytes()));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "-2";
            }
        }
        return "-2";
    }

    /**
     * Same flow as the keyword search, but the text is sent as the inputword parameter.
     */
    public static void getHealthyByWordOnMainThread(final IHttpCallback callback, final int page, final String keyword) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final String result = getHealthyByWord(page, keyword);
                if (!TextUtils.isEmpty(result)) {
                    App.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Query example: pageNum 1 and "a b" give "pageNum=1&inputword=a+b&iszip=1", because
     * URLEncoder encodes a space as a plus sign.
     */
    private static String getHealthyByWord(int pageNum, String keyword) {
        if (NetManager.isNetworkAvailable(App.getInstance())) {
            try {
                String url = HEALTHY_WORD_URL + "pageNum=" + pageNum + "&inputword="
                        + URLEncoder.encode(String.valueOf(keyword), "UTF-8") + "&iszip=1";
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .dns(new XDns(1500))
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get().url(url).build();
                Response response = client.newCall(request).execute();
                String result = new String(GZipUtils.uncompress(response.body().bytes()));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "-2";
            }
        }
        return "-2";
    }

    /**
     * The callback receives the article JSON, "-1" or "-2"; getHealthyDetail never returns an
     * empty string.
     */
    public static void getHealthyDetailOnMainThread(final IHttpCallback callback, final int id) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final String result = getHealthyDetail(id);
                if (!TextUtils.isEmpty(result)) {
                    App.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    private static String getHealthyDetail(int id) {
        if (NetManager.isNetworkAvailable(App.getInstance())) {
            try {
                // The id goes after the "id=" that ends the URL; id 42 gives "...id=42&iszip=1".
                String url = HEALTHY_DETAIL_URL + id + "&iszip=1";
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                                                                .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                                                                .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                                                                .dns(new XDns(1500))
                                                                .retryOnConnectionFailure(false)
                                                                .build();
                Request request = new Request.Builder().get().url(url).build();
                Response response = client.newCall(request).execute();
                String result = new String(GZipUtils.uncompress(response.body().bytes()));
                JSONObject jsonObject = new JSONObject(result);
                // An article counts as empty only when "message" is missing or blank, and only
                // then is "-1" returned.
                if (!jsonObject.has("message") || TextUtils.isEmpty(jsonObject.getString("message"))) {
                    return "-1";
                } else {
                    // Returns the re-serialized object, not the raw body.
                    return jsonObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "-2";
            }
        }
        return "-2";
    }

}
