/*
 * Fetches remote ad settings over HTTP and stores them through SPHelper and into static fields of
 * the ad helper classes. requestConfig first runs configReq, which may set AdHelper.force_city,
 * then downloads a JSON array keyed by app version and applies the first entry matching
 * CommonData.LOCAL_VERSION. Both requests use OkHttp's blocking execute, so the caller's thread
 * waits up to the timeouts and the call has to run off the Android main thread. Every failure is
 * caught and only printed.
 */
package com.jalvino.adcommon;

import android.content.Context;
import android.text.TextUtils;

import com.jalvino.biyun.App;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.fragment.CenterFragment;
import com.jalvino.biyun.tool.SPHelper;
import com.quavatra.starts.utils.XDns;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdNetManager {
    /**
     * 纯靠配置穿过来，启动渠道，适用版本
     */
    public static void requestConfig(Context context) {
        // The file name is built from the local version, so each app version reads its own config
        // file.
        String url = "https://config.app.example/com.jalvino.biyun/" + "月经期管家_" + CommonData.LOCAL_VERSION + ".txt";
        configReq();
        String json = null;
        try {
            // Three-second limits on connect, write and read, with retryOnConnectionFailure false
            // so a failed connection is not retried.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .dns(new XDns(1500))
                    .retryOnConnectionFailure(false)
                    .build();
            Request request = new Request.Builder().get().url(url).build();
            Call call = okHttpClient.newCall(request);
            Response response = null;
            response = call.execute();
            // Reads the whole response body into memory as one string.
            json = response.body().string();
            // The body must be a JSON array of objects that each carry version and channel
            // strings; a missing field or a non-array body throws and ends the whole update.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String version = jsonObject.getString("version");
                String channel = jsonObject.getString("channel");
                if (!CommonData.LOCAL_VERSION.equals(version)) {
                    continue;
                }
                // The first entry for this version decides: if its channel list lacks this channel
                // the method returns without writing anything, and later entries with the same
                // version are never examined.
                if (!channel.contains(CommonData.channelId)) {
                    return;
                }
                // Fields are written in the order they are read, so an exception partway, such as
                // a non-numeric skip_percent, leaves earlier fields updated and later ones
                // unchanged.
                SPHelper.putString(context, "check_info", channel);
                if (jsonObject.has("gdt_channel")) {
                    SPHelper.putString(context, "gdt_channel", jsonObject.getString("gdt_channel"));
                }

                // Unlike gdt_channel and tou_channel, the per-format channel lists are stored only
                // when they contain this channel; otherwise the previously stored value is kept.
                if (jsonObject.has("gdt_native_channel")) {
                    String gdt_native_channel = jsonObject.getString("gdt_native_channel");
                    if (gdt_native_channel.contains(CommonData.channelId)) {
                        SPHelper.putString(context, "gdt_native_channel", gdt_native_channel);
                    }
                }

                if (jsonObject.has("gdt_banner_channel")) {
                    String gdt_banner_channel = jsonObject.getString("gdt_banner_channel");
                    if (gdt_banner_channel.contains(CommonData.channelId)) {
                        SPHelper.putString(context, "gdt_banner_channel", gdt_banner_channel);
                    }
                }

                if (jsonObject.has("tou_channel")) {
                    SPHelper.putString(context, "tou_channel", jsonObject.getString("tou_channel"));
                }

                if (jsonObject.has("tou_banner_channel")) {
                    String tou_banner_channel = jsonObject.getString("tou_banner_channel");
                    if (tou_banner_channel.contains(CommonData.channelId)) {
                        SPHelper.putString(context, "tou_banner_channel", tou_banner_channel);
                    }
                }
                // GDT ids are taken even when empty, while the Toutiao ids below are applied only
                // when non-empty.
                if (jsonObject.has("gdt_appid")) {
                    AdHelper.gdt_appkey = jsonObject.getString("gdt_appid");
                }
                if (jsonObject.has("gdt_splash_id")) {
                    AdHelper.gdt_splash_id = jsonObject.getString("gdt_splash_id");
                }
                if (jsonObject.has("gdt_splash_native_id")) {
                    AdHelper.gdt_splash_native_id = jsonObject.getString("gdt_splash_native_id");
                }
                if (jsonObject.has("gdt_banner_id")) {
                    AdHelper.gdt_banner_id = jsonObject.getString("gdt_banner_id");
                }

                if (jsonObject.has("tou_appid") && !TextUtils.isEmpty(jsonObject.getString("tou_appid"))) {
                    AdHelper.toutiao_app_key = jsonObject.getString("tou_appid");
                }
                if (jsonObject.has("tou_splash_id") && !TextUtils.isEmpty(jsonObject.getString("tou_splash_id"))) {
                    AdHelper.toutiao_splash_id = jsonObject.getString("tou_splash_id");
                }
                if (jsonObject.has("tou_banner_id") && !TextUtils.isEmpty(jsonObject.getString("tou_banner_id"))) {
                    AdHelper.toutiao_banner_id = jsonObject.getString("tou_banner_id");
                }
                //跳转url
                if (jsonObject.has("action_url") && !TextUtils.isEmpty(jsonObject.getString("action_url"))) {
                    SPHelper.putString(context, "action_url", jsonObject.getString("action_url"));
                }

                if (jsonObject.has("action_config") && !TextUtils.isEmpty(jsonObject.getString("action_config"))) {
                    SPHelper.putString(context, "action_config", jsonObject.getString("action_config"));
                }

                // web_ad is kept only when it mentions this channel; praise below is stored
                // unconditionally.
                if (jsonObject.has("web_ad") && jsonObject.getString("web_ad").contains(CommonData.channelId)) {
                    SPHelper.putString(context, "web_ad", jsonObject.getString("web_ad"));
                }

                if (jsonObject.has("praise")) {
                    SPHelper.putString(context, "praise", jsonObject.getString("praise"));
                }

                if (jsonObject.has("skip_percent")) {
                    AdHelper.skip_percent = jsonObject.getInt("skip_percent");
                }

                if (jsonObject.has("area_skip_percent")) {
                    AdHelper.area_skip_percent = jsonObject.getInt("area_skip_percent");
                }

                // open_offset is a day count measured from App.getFirstOpenTick; once more than
                // that many days have passed, open_per replaces the skip_percent read above. The
                // product is computed in long: open_offset 3 gives 259,200,000 ms, and open_offset
                // 30 gives 2,592,000,000 ms, which would overflow an int.
                if (jsonObject.has("open_offset") && jsonObject.has("open_per")) {
                    AdSplashView.open_offset = jsonObject.getInt("open_offset");
                    AdSplashView.open_percent = jsonObject.getInt("open_per");
                    // An offset of -1 stores both values but leaves skip_percent alone.
                    if (AdSplashView.open_offset != AdSplashView.INVALID) {
                        long firstTick = App.getFirstOpenTick();
                        long now = System.currentTimeMillis();
                        long offsetToday = (long) (AdSplashView.open_offset) * 24 * 60 * 60 * 1000;
                        if (now - firstTick > offsetToday) {
                            AdHelper.skip_percent = AdSplashView.open_percent;
                        }
                    }
                }

                if (jsonObject.has("home_book_url")) {
                    CenterFragment.home_book_url = jsonObject.getString("home_book_url");
                }
                if (jsonObject.has("chaping_chance")) {
                    ChapingHelper.chaping_chance = jsonObject.getInt("chaping_chance");
                }
                if (jsonObject.has("exit_chance")) {
                    ExitAdHelper.exit_chance = jsonObject.getInt("exit_chance");
                }
                if (jsonObject.has("tou_exit_id")) {
                    ExitAdHelper.toutiao_exit_id = jsonObject.getString("tou_exit_id");
                }
                if (jsonObject.has("gdt_exit_id")) {
                    ExitAdHelper.gdt_exit_id = jsonObject.getString("gdt_exit_id");
                }

                if (jsonObject.has("exit_enable_delay")) {
                    ExitAdHelper.exit_enable_delay = jsonObject.getInt("exit_enable_delay");
                }
                // Stops after applying the first entry whose version matches; if none matches, the
                // method ends having written nothing.
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets AdHelper.force_city to true only when the response body is exactly "0"; any other body
     * or a failed request leaves the field as it was, so it is never reset to false here.
     */
    private static void configReq() {
        String url = "https://cloud.vendor.example/ad.action";
        String json = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .dns(new XDns(1500))
                    .retryOnConnectionFailure(false)
                    .build();
            Request request = new Request.Builder().get().url(url).build();
            Call call = okHttpClient.newCall(request);
            Response response = null;
            response = call.execute();
            json = response.body().string();
            if (!TextUtils.isEmpty(json) && json.equals("0")) {
                AdHelper.force_city = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
