package com.jalvino.biyun.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvino.biyun.App;
import com.jalvino.calendar.DateUtils;

/**
 * A key-value store apart from SPHelper. Today's values are kept under the day's date, so that
 * clearToday drops the values of earlier days and keeps what today already saved.
 */
public class RhythmUtil {
    private static final String NAME = "rhythm";
    private static final String TODAY = "today_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Drops the stored keys that contain keyPart and do not contain keepPart.
     */
    public static void remove(String keyPart, String keepPart) {
        SharedPreferences prefs = prefs(App.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.contains(keyPart) && !key.contains(keepPart)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    private static String todayPrefix() {
        return TODAY + DateUtils.longToDate(System.currentTimeMillis()) + "_";
    }

    public static String getTodayValue(Context context, String key) {
        return getValue(context, todayPrefix() + key);
    }

    public static void saveTodayValue(Context context, String key, String value) {
        saveValue(context, todayPrefix() + key, value);
    }

    /**
     * Drops the today-values of earlier days.
     */
    public static void clearToday() {
        SharedPreferences prefs = prefs(App.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        String today = todayPrefix();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(TODAY) && !key.startsWith(today)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
