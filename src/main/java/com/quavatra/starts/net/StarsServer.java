/*
 * Performs the blocking horoscope requests; callers must stay off the main thread. All six public
 * calls share show. Their result is an Object that callers tell apart by type: the period's model,
 * an Integer HTTP status, or the thrown Exception.
 */
package com.quavatra.starts.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.quavatra.starts.model.MonthStars;
import com.quavatra.starts.model.NextWeekStars;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.model.TomorrowStars;
import com.quavatra.starts.model.WeekStars;
import com.quavatra.starts.model.YearStars;
import com.quavatra.starts.utils.StarsUtil;
import com.quavatra.starts.utils.XDns;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the horoscope server for one sign's fortune of one period:
 * GET STARS_URL?sign=<sign name>&period=<today|tomorrow|week|nextweek|month|year>&key=<key>,
 * answered with the JSON object of that period's model. Each call blocks, returns the model or,
 * on failure, the failure, and stores the raw JSON under formatTime() + sign + "_" + period.
 */
public class StarsServer {
    private static final String STARS_URL = "http://stars.contenthost.example/stars";

    /**
     * The day stamp of the stored answers, e.g. "20260101".
     */
    public static String formatTime() {
        // A new formatter on each call avoids sharing one SimpleDateFormat between threads. It
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static Object showToday(Context context, String sign, String key) {
        return show(context, sign, key, "today", TodayStars.class);
    }

    public static Object showTomorrow(Context context, String sign, String key) {
        return show(context, sign, key, "tomorrow", TomorrowStars.class);
    }

    public static Object showWeek(Context context, String sign, String key) {
        return show(context, sign, key, "week", WeekStars.class);
    }

    public static Object showNextWeek(Context context, String sign, String key) {
        return show(context, sign, key, "nextweek", NextWeekStars.class);
    }

    public static Object showMonth(Context context, String sign, String key) {
        return show(context, sign, key, "month", MonthStars.class);
    }

    public static Object showYear(Context context, String sign, String key) {
        return show(context, sign, key, "year", YearStars.class);
    }

    private static Object show(Context context, String sign, String key, String period, Class<?> model) {
        try {
            // Sign and key are URL-encoded because sign names can be non-ASCII; period is always
            // one of the fixed words below.
            String url = STARS_URL + "?sign=" + URLEncoder.encode(sign, "UTF-8") + "&period=" + period
                    + "&key=" + URLEncoder.encode(key, "UTF-8");
            // Each call builds its own client: 5 s to connect, 5 s to read, and at most 3 s for
            // the DNS lookup through XDns.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .dns(new XDns(3000))
                    .build();
            Response response = client.newCall(new Request.Builder().get().url(url).build()).execute();
            // The body is read before the status check, so it is consumed even on failure.
            String json = response.body().string();
            if (!response.isSuccessful()) {
                // A non-2xx status is returned as an Integer, e.g. 404, and nothing is stored.
                return response.code();
            }
            // fastjson maps the object's fields onto the model class by name.
            Object stars = JSONObject.parseObject(json, model);
            if (stars != null) {
                // Only a parsed answer is stored, under the day stamp, the sign, "_" and the
                // period. This lets a later read find it within the same day.
                StarsUtil.saveValue(context, formatTime() + sign + "_" + period, json);
            }
            return stars;
        } catch (Exception e) {
            // Encoding, network and parse errors are returned, not thrown.
            return e;
        }
    }
}
